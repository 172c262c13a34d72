/*
 * One page of items of any type plus its PageBean paging info.
 */
package com.tv.reelrocket.data.model

data class PageListBean<T>(
    var list: List<T> = listOf(),
    val paginator: PageBean,
)
