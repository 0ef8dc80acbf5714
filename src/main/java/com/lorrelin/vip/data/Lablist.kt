package com.lorrelin.vip.data

//查询标签对应表实体类
data class Lablist(
    //标签id
    var label_id:Int
)
