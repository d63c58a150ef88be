package com.soldetia.mMonit.Model.Covid.CovidDashboardModel

/**
 * One pie slice: the exception code, its summed count and its colour.
 */
class CovidDashboardDynamicPieChartGraph {
    var name: String? = null

    var count: Int = 0

    var color: String? = null
}
