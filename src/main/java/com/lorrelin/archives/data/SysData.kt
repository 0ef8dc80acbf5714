/*
 * Aliases for the sys_system request and result types used by HttpUtil.getSysSystem, which posts
 * to the inc module.
 */
package com.lorrelin.archives.data

import com.lorrelin.documents.data.icPo.IcPoSysRequestBean
import com.lorrelin.documents.data.icPo.IcPoSysResultBean

// 后台参数（sys_system）的请求与结果：与单据读取的是同一份
typealias SysDataRequest = IcPoSysRequestBean
typealias SysDataResult = IcPoSysResultBean
