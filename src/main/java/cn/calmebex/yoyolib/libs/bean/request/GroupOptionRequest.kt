package cn.calmebex.yoyolib.libs.bean.request

import com.vallaria.yoyodata.utils.sealeds.GroupFlagStatusSealed
import com.vallaria.yoyodata.utils.sealeds.GroupOptionSealed

/** 分组操作 */
class GroupOptionRequest(
    var op: GroupOptionSealed? = null,
    var groupName: String = "",
    var groupKey: String = "",
    var groupFlag: GroupFlagStatusSealed = GroupFlagStatusSealed.SendOnly
)
