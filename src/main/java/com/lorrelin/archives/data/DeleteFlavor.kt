package com.lorrelin.archives.data

/**
 *口味列表       cyflavorlist                 是       否传空数组
 *口味ID        cyflavor_id                         是      是int类型
 *口味编码      cyflavor_subno                       是      是字符串类型
 *example：{"cyflavorlist":[{"cyflavor_id":35,"cyflavor_subno":"005202"},{"cyflavor_id":36,"cyflavor_subno":"005203"}]}
 */
data class DeleteFlavor(val cyflavorlist: List<Flavorlist>)
