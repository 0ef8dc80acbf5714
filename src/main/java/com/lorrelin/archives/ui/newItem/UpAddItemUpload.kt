/*
 * Shows a loading message, uploads the pictures through upImageLoad, attaches the resulting
 * picture ids to the item, then posts the server reply to liveData. It is a suspend function, so
 * callers run it inside a coroutine.
 */
package com.lorrelin.archives.ui.newItem

import com.lorrelin.archives.data.AddItem
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.corelibrary.util.MyLog

/*
    上传商品信息
     */
suspend fun NewItemViewModel.upAddItemUpload(showLoading:(text:String)->Unit,pics: MutableList<String>, data: AddItem){
    showLoading("商品档案上传中")
    upImageLoad(pics)
    MyLog.i("长度" + picIdList.size)
    if (picIdList != null) {
        val itemPicBeans =ArrayList<AddItem.ItemPicBean>()
        picIdList.forEachIndexed{ index,entry->
            val picBean = AddItem.ItemPicBean()
            picBean.pic_id = entry
            // The first id becomes the main picture (type 0); for ids a, b, c the types are 0, 1,
            // 1.
            picBean.pic_type = if (index == 0) 0 else 1
            itemPicBeans.add(picBean)
        }
        data.setPiclist(itemPicBeans)
    }
    val upAddModel=HttpUtil.upAddItemLoad(data)
    MyLog.i(upAddModel.toString())
    // Observers of liveData receive the upload response.
    liveData.value=upAddModel
}
