/*
 * Captures the generic type CovidExceptionsMasterRspModel so Jackson's readValue can deserialize
 * JSON into it.
 */
package com.soldetia.mMonit.Utility

import com.soldetia.mMonit.Model.Covid.CovidExceptionsMasterRspModel
import com.fasterxml.jackson.core.type.TypeReference

class CovidExceptionsMasterTypeReference: TypeReference<CovidExceptionsMasterRspModel>()
