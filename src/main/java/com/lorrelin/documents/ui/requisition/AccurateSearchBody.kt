/*
 * Runs an exact item search and routes the result: blank input stops at a prompt, no match calls
 * noValue, one match goes to setItems with the outbound branch, and several matches are saved as
 * JSON so the caller can open a picker by the saved name.
 */
package com.lorrelin.documents.ui.requisition

import android.content.Context

import com.google.gson.Gson
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.util.ItemSearchUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.util.LogSaveUtil

internal suspend inline fun RequisitionCreateViewModel.accurateSearchBody(
    str: String, noValue: () -> Unit,
    mSelOutBranch: bi_branch?, context: Context,
    crossinline muchItemToSelect: (type: String) -> Unit,
    crossinline onError: (msg: String) -> Unit
) {
    // An empty query returns before searching, and noValue is not called, so the caller sees only
    // the toast.
    if (str.isEmpty()) {
        MyToast.showInfo("请输入搜索条件")
        return
    }
    // 进行商品搜索
    val list = ItemSearchUtil.onAccurateSearch(
        str,
        true, true
    )
    if (CheckUtil.isEmpty(list)) {
        MyToast.showWarning("搜索无此商品")
        noValue()
    } else {
        when (list.size) {
            1 -> {
                setItems(list, mSelOutBranch)
            }
            else -> {
                val listStr = Gson().toJson(list)
                // This 17-digit millisecond string is both the saved file's name and the key
                // passed to muchItemToSelect.
                val timeStamp = TimeUtil.getTime("yyyyMMddHHmmssSSS")
                if (FileSaveUtil.saveFile(listStr, timeStamp, context)) {
                    muchItemToSelect(timeStamp)
                } else {
                    onError.invoke("数据保存失败！")
                    LogSaveUtil.save(
                        LogMessage(
                            "28",
                            "单据多商品跳转选择数据保存失败"
                        )
                    )
                }
            }
        }
    }
}
