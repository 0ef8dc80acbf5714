package com.lorrelin.vip.data

import java.io.Serializable

/**
 * 描述：会员标签类
 */
 data class VipLabel(val label_desc : String ,
                     val label_id:Int,
                     val label_name:String ,
                     val softid:Int ,
                     val sys_flag:String ,
                     @Transient var isSelect:Boolean = false ):Serializable
/**
label_desc:String  标签描述
label_id:Int 标签ID
label_name:String 标签名字
softid:Int 账套ID
sys_flag:String 系统维护标签
**/
