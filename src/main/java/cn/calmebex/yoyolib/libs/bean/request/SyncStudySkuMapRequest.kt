package cn.calmebex.yoyolib.libs.bean.request

import cn.calmebex.yoyolib.libs.enums.SetStudyModeType

/** 从指定设备下载学习地图 */
class SyncStudySkuMapRequest(var ip: String = "", var port: Int = 0, var mode: SetStudyModeType = SetStudyModeType.MERGER)
