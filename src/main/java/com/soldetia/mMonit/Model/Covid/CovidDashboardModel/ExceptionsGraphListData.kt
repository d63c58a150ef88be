/*
 * Jackson-bound time slice of dashboard exception counts; each field is nullable and stays null
 * when its JSON key is missing.
 */
package com.soldetia.mMonit.Model.Covid.CovidDashboardModel

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class ExceptionsGraphListData : Serializable {
    @JsonProperty("from")
    var from: String? = null

    @JsonProperty("to")
    var to: String? = null

    @JsonProperty("crowd")
    var crowd: Int? = null

    @JsonProperty("glove")
    var glove: Int? = null

    @JsonProperty("mask")
    var mask: Int? = null

    @JsonProperty("headgear")
    var headgear: Int? = null

    @JsonProperty("faulty")
    var faulty: Int? = null

    /**
     * Stays null, not an empty list, when the key is absent.
     */
    @JsonProperty("exception_data")
    var exceptionData: ArrayList<IndividualExceptionData>? = null
}
