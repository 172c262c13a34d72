package com.tv.reelrocket.data.model

/**
 * All defaults are zero or false, so a default instance reports no further pages.
 */
data class PageBean(
    var total: Int = 0,//总页面数量
    var more: Boolean = false,// 是否还有更多数据
    var pageSize: Int = 0,//每页数量
    var pageIndex: Int = 0// 表示当前页为第几页
)
