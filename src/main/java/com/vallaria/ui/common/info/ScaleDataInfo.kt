package com.vallaria.ui.common.info

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo

/** 网页传秤数据 */
class ScaleDataInfo(val data_list: List<YoYoItemInfo>? = null)
