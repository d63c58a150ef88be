/*
 * Captures the generic type RejectedQuestionsMainModel so Jackson can deserialize JSON into it.
 */
package com.soldetia.mMonit.Utility

import com.soldetia.mMonit.Model.RoamingPatrol.RejectedQuestionsMainModel
import com.fasterxml.jackson.core.type.TypeReference

class RejectedQuestModelTypeReference : TypeReference<RejectedQuestionsMainModel>()
