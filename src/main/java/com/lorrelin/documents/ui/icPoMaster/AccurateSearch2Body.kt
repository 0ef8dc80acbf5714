/*
 * Resolves a search string to items and routes by how many match. No match shows a warning and
 * calls noValue. A single match is filtered against the view model's current details and passed to
 * selItems. Several matches are saved as JSON to a file, and that file name goes to
 * muchItemToSelect.
 */
package com.lorrelin.documents.ui.icPoMaster

import android.content.Context
import com.google.gson.Gson
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.util.ItemSearchUtil
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.LogSaveUtil

/*
 * * @describe: 单据商品跳转选择数据主体
 * * @param: str 搜索条件
 * * @param: noValue 无数据回调
 * * @param: muchItemToSelect 多个数据时回调
 * * @param: error 错误回调
 * */
fun accurateSearch2Body(
    str: String,
    noValue: () -> Unit,
    model: IcPoMasterCreateViewModel,
    context: Context,
    muchItemToSelect: (key: String) -> Unit,
    error: (String) -> Unit,
) {
    if (str.isEmpty()) {
        MyToast.showInfo("请输入搜索条件")
        return
    }
    val it = ItemSearchUtil.onAccurateSearch(str, true, true)
    if (CheckUtil.isEmpty(it)) {
        MyToast.showWarning("搜索无此商品")
        noValue()
        return
    }
    // With exactly one match the selection screen is skipped, and filterIcPoMasterItem gets the
    // current details plus both accurateSearch2Item functions.
    if (it.size == 1) {
        model.selItems(
            model.danJuUtil.filterIcPoMasterItem(
                model.mDetails.value, it as MutableList<bi_item>, ::accurateSearch2Item1, ::accurateSearch2Item2
            )
        )
        return
    }
    //多个数据跳转步骤
    val searchItemJson = Gson().toJson(it)
    // This millisecond timestamp is both the saved file's name and the key handed to the selection
    // screen.
    val fileName = TimeUtil.getTime("yyyyMMddHHmmssSSS")
    if (FileSaveUtil.saveFile(searchItemJson, fileName, context)) {
        //跳转选择页面
        muchItemToSelect(fileName)
    } else {
        error("数据保存失败！")
        LogSaveUtil.save(LogMessage("28", "单据多商品跳转选择数据保存失败"))
    }
}
