package com.vallaria.yoyodata.utils.sealeds

/** 学习数据导出方式 */
sealed class StudyDataExportSealed(val type: Int)
