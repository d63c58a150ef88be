/*
 * Plain holder for one subcategory entry, in which every value, isChecked included, is a nullable
 * String.
 */
package com.soldetia.mMonit.Model.Covid

class SubCategoryItem {

    var subId: String? = null

    var subCategoryName: String? = null

    var categoryId: String? = null

    var siteType: String? = null

    var isChecked: String? = null

    var armStatus: String? = null
}
