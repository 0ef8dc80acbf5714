package com.lorrelin.archives.data

//cymakelist	是	没有传空数组
//make_id	是	做法id	是int类型
//make_subno	是	做法编码	是字符串
data class DeleteMake(val cymakelist: List<Makelist>)
