/*
 * Converts a member lookup response into a local member record by round-tripping its vipinfo
 * through Gson JSON, then attaching the privilege list.
 */
package com.lorrelin.front.util

import com.google.gson.Gson
import com.lorrelin.hardware.entity.VipInfoResp
import com.lorrelin.sqllibrary.data.vip.vip_info

/**
 * 会员接口数据转本地会员信息
 */
object VipDataChangeUtil {
    /** 同名字段照搬，会员特权取自 vipprivlist */
    fun vipInfoRespToVipInfo(resp: VipInfoResp): vip_info {
        val gson = Gson()
        val info = gson.fromJson(gson.toJson(resp.vipinfo), vip_info::class.java)
        info.vipprivlist = resp.vipprivlist
        return info
    }
}
