package com.soldetia.mMonit.Activity.RoamingPatrolModule

import com.soldetia.mMonit.Model.SiteModel

/**
 * Top-level, so one shared copy lives for the whole process.
 */
var tabTxtNew = "New"
var tabTxtSave = "Saved"
var tabTxtRej = "Rejected"
var siteArrayList = arrayListOf<SiteModel>()
var draftedSitesArrayList = arrayListOf<SiteModel>()
var rejSitesArrayList = arrayListOf<SiteModel>()
