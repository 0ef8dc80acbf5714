package cn.calmebex.yoyolib.libs.bean.request

/** 局域网学习数据同步（/api/mdns/group/study/data/sync） */
class StudyDataSyncRequest(
    var aiMode: Int = 0,
    var mapRuleVersion: String = "",
    var exportMode: Int = 0,
    var lastTimestamp: Long = 0,
    var groupKey: String = "",
    var systemOS: String = ""
)
