package com.soldetia.mMonit.Model.Covid

/**
 * One group of the site-arm list: a location and its cameras. isChecked holds "YES" or "NO".
 */
class DataItem {

    var categoryId: String? = null

    var categoryName: String? = null

    var subCategory: ArrayList<SubCategoryItem> = ArrayList()

    var isChecked: String? = null
}
