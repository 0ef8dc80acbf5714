package com.lorrelin.sqllibrary.data

import com.lorrelin.sqllibrary.data.pos.up.pos_master

//挂单数据
data class GuaDan(
    val title: String,
    val barCode: String,
    val storeName: String,
    val time: String,
    val price: Double,
    val totalNum: Int,
    val oper_Name: String,
    val remindString: String,
    val posMaster: pos_master
)
