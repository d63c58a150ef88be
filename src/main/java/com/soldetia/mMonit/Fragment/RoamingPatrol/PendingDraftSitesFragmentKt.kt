@file:JvmName("PendingDraftSitesFragmentKt")

package com.soldetia.mMonit.Fragment.RoamingPatrol

// Tab type shared between the fragment factory and the site click handler
var selectedTabType = 0
