/*
 * Captures the generic type CovidDashboardRspModel so Jackson's readValue can deserialize JSON
 * into it.
 */
package com.soldetia.mMonit.Utility

import com.soldetia.mMonit.Model.Covid.CovidDashboardModel.CovidDashboardRspModel
import com.fasterxml.jackson.core.type.TypeReference

class CovidDashboardTypeReference: TypeReference<CovidDashboardRspModel>()
