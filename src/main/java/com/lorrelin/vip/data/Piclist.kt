package com.lorrelin.vip.data

import java.io.Serializable

//会员相关的图片
data class Piclist (
    val pic_id :Int,//是 数值 是图片id
    val pic_type :Int,//是 数值 是图片类型
    val pic_url :String,//是 字符 是图片地址
    val softid :Int,//是 数值 是软件ID
    val vip_id :Int//是 数值 是会员ID
) : Serializable
