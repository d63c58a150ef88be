package com.soldetia.mMonit.Model.Covid.CovidDashboardModel

/**
 * One dashboard card: an NVR number or a location id, with the location name when known.
 */
class CovidDashboardCardNamesModel {
    var id: String? = null

    var name: String? = null
}
