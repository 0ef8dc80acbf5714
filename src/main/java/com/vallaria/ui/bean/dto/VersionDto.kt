package com.vallaria.ui.bean.dto

/** 云端 SO 版本 */
class VersionDto(var name: String? = null, var version: String? = null, var url: String? = null)
