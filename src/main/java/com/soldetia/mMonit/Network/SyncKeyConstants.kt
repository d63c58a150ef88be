/*
 * Holds the sync type keys for travel expenses, online tests and covid data.
 */
package com.soldetia.mMonit.Network

object SyncKeyConstants {
    val travelExpSyncType: String = "travel_exp"
    val onlineTstSyncType: String = "online_test"
    val covidSyncType: String = "covid_tt"
}
