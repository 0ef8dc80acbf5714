package com.vallaria.yoyodata.utils

/** 空串（Java: StringExtKt.empty()） */
fun empty(): String = ""
