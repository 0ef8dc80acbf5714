package cn.calmebex.yoyolib.libs.bean.request

import cn.calmebex.yoyolib.libs.enums.SetStudyModeType

/** 设置学习数据 */
class StudyDataRequest(var data: ByteArray? = null, var mode: SetStudyModeType = SetStudyModeType.MERGER)
