/*
 * Runs an exact item search for the entered text and branches on how many items come back. With
 * none, it warns and calls noValue. With one, it checks the item against existing count lines and
 * the filter before loading its stock. With several, it saves them as JSON to a timestamped file
 * and passes that file name to muchItemToSelect so the user can choose.
 */
package com.lorrelin.documents.ui.inventory

import android.content.Context
import com.google.gson.Gson
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.util.ItemSearchUtil
import com.lorrelin.sqllibrary.data.bi.bi_item

internal fun InventEntryAddViewModel.onAccurateSearchBody(
    str: String,
    noValue:()->Unit,
    checkNet:Boolean,
    context:Context,
    muchItemToSelect: (String) -> Unit,
){
    val list = ItemSearchUtil.onAccurateSearch(str,
        true,
        true
    )
    if (CheckUtil.isEmpty(list)) {
        MyToast.showWarning("搜索无此商品")
        noValue()
    } else if (list.size == 1) {
        val biItem: bi_item = list[0]
        //判断之前是否已经存过了，如果存过了return
        val details = mDetails.value
        if (details != null) {
            var indexDetails = -1
            // Linear scan for the first line with the same item_id; -1 means the item has not yet
            // been counted.
            for (j in details.indices) {
                if (details[j].item_id == biItem.item_id) {
                    indexDetails = j
                    break
                }
            }
            if (indexDetails >= 0) {
                // A repeated item moves its existing line to the front; for example, a match at
                // index 2 swaps with index 0.
                if (details.size > 1) {
                    val temp = details[indexDetails]
                    details[indexDetails] = details[0]
                    details[0] = temp
                    // The swap edits the list in place without changing its reference, so the same
                    // list is set again to signal the change.
                    mDetails.value = mDetails.value
                }
                MyToast.showWarning("当前商品已进行盘点，不能重复录入！")
                return
            }
        }
        if (itemFilter(biItem)) {
            onGetSheetPdInitStock(checkNet, list)
        }else{
            errToast?.invoke("此商品不在盘点范围内！")
        }
    } else {
        val json: String = Gson().toJson(list)
        val fileName = TimeUtil.getTime("yyyyMMddHHmmssSSS")
        // check throws IllegalStateException with this message when saving fails, so
        // muchItemToSelect never receives a file that was not written.
        check(
            FileSaveUtil.saveFile(
                json,
                fileName,
                context
            )
        ) { "数据保存失败！" }
        muchItemToSelect(fileName)
    }
}
