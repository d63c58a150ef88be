/*
 * Captures the generic type SparesResponseData so Jackson's readValue can deserialize JSON into
 * that model.
 */
package com.soldetia.mMonit.Utility

import com.soldetia.mMonit.Model.SiteStatusModuleModel.SpareManagement.SparesResponseData
import com.fasterxml.jackson.core.type.TypeReference

class SparesResponseDataTypeReference : TypeReference<SparesResponseData>()
