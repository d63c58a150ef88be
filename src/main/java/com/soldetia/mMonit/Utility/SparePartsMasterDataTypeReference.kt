/*
 * Captures the generic type SparesMasterData so Jackson's readValue can deserialize JSON into that
 * model.
 */
package com.soldetia.mMonit.Utility

import com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement.SparesMasterData
import com.fasterxml.jackson.core.type.TypeReference

class SparePartsMasterDataTypeReference : TypeReference<SparesMasterData>()
