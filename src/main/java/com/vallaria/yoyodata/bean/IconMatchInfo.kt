package com.vallaria.yoyodata.bean

/** 图标匹配信息（云端 / 本地 icon_match_data） */
data class IconMatchInfo(
    var yoyoCode: String? = null,
    var name: String? = null,
    var names: List<String>? = null,
    var images: List<String>? = null,
    var introduce: String? = null,
    var effect: String? = null,
    var composition: String? = null
)
