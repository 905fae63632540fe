package com.obtezo.appstore.lite.network.response

import com.obtezo.appstore.lite.network.data.CategoryLabelBean

/**
 * The left-hand category list; list stays null when the server sends none.
 */
data class CategoryLabelsResp(
    var list: MutableList<CategoryLabelBean>? = null
)
