package com.lorrelin.archives.data

//cymaketypelist	是	没有传空数组
//maketype_id	是	做法分类id	是int类型
//maketype_subno	是	做法分类编码
data class DeleteMaketype(val cymaketypelist: List<Maketypelist>)
