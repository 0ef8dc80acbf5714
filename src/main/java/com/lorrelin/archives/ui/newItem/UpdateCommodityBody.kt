/*
 * Uploads the pictures, attaches their ids to the item, sends the update request with time and
 * itemId, and reports the outcome through onSuccess or onError. The picture list is only replaced
 * when picIdList has been assigned.
 */
package com.lorrelin.archives.ui.newItem

import com.lorrelin.archives.data.AddItem
import com.lorrelin.archives.http.HttpUtil

suspend fun NewItemViewModel.updateCommodityBody(
    loadingDialog:()->Unit,
    pics: MutableList<String>,
    data: AddItem,
    time:Long,
    itemId:Int,
    onSuccess:(key:String)->Unit,
    onError:(errText:String)->Unit,
    isUpload:Boolean
) {
    loadingDialog()
    upImageLoad(pics)

    // picIdList is lateinit: the picture list is only set once it has been assigned
    val picIdsReady = try {
        // Reading an unassigned lateinit property throws, which the catch turns into false.
        picIdList
        true
    } catch (e: UninitializedPropertyAccessException) {
        false
    }
    if (picIdsReady) {
        val itemPicBeans =ArrayList<AddItem.ItemPicBean>()
        picIdList.forEachIndexed{ index,entry->
            val picBean = AddItem.ItemPicBean()
            picBean.pic_id = entry
            // When isUpload is set, three ids get types 0, 1, 1; otherwise every picture gets type
            // 1.
            picBean.pic_type = if (isUpload){
                if (index == 0) 0 else 1
            }else{
                1
            }
            itemPicBeans.add(picBean)
        }
        data.setPiclist(itemPicBeans)
    }

    val result = HttpUtil.updateCommodityAsync(data,time,itemId)
    // Only a reply whose result equals 0 counts as success, and it hands its data to onSuccess.
    if (result?.result==0){
        onSuccess(result.data)
    }else{
        // A null reply also ends up here, and onError then receives the text "null".
        onError(result?.resultNote.toString())
    }

}
