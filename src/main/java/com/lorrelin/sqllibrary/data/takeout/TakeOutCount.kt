package com.lorrelin.sqllibrary.data.takeout

/**
 * @param count 待完成订单数量
 */
data class TakeOutCount(
    val count: Int? = 0
){

}
