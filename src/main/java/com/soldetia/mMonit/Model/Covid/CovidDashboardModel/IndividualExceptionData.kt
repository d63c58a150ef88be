package com.soldetia.mMonit.Model.Covid.CovidDashboardModel

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * One exception code and its count within a time slot. Also stored as JSON in the local
 * dashboard table and read back with the same keys.
 */
class IndividualExceptionData : Serializable {
    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("count")
    var expCount: Int? = null
}
