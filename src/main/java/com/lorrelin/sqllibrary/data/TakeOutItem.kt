package com.lorrelin.sqllibrary.data

//外卖菜品
data class TakeOutItem(
    var name                :String?              =null,
    var size                :Double?              =0.0,
    var price               :Double?              =0.0,
    var amount              :Double?              =0.0
)
