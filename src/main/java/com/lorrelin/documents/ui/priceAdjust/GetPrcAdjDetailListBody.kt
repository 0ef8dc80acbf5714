/*
 * Fetches price-adjustment detail lines over HTTP, marks which price fields each line may edit
 * from the header's price-type codes, and stores the lines in the view model. On result code 0 it
 * then calls onSuccess; otherwise onError gets the server's note.
 */
package com.lorrelin.documents.ui.priceAdjust

import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.documents.data.priceAdjust.PrcAdjDetailRequest
import com.lorrelin.documents.http.HttpUtil

suspend fun getPrcAdjDetailListBody(
    reqData: PrcAdjDetailRequest,
    onSuccess: () -> Unit,
    onError: (msg: String) -> Unit,
    model: PriceAdjustCreateViewModel
) {
    val result = HttpUtil.getPrcAdjMasterDetail(reqData)
    // A null response also fails this check, so onError then receives the text "null".
    if (result?.result == 0) {
        result.data.prclist?.let { list ->
            val prcTypes =
                when (!CheckUtil.isEmpty(result.data.prctype_json)) {
                    true -> {
                        StringBuilder(result.data.prctype_json)
                    }
                    false -> {
                        StringBuilder(result.data.prc_type.toString())
                    }
                }
            var disInPrc = false
            var disPosPrc = false
            var disVipPrc = false
            var disPsPrc = false
            //获取可编辑价格字段
            for (index in 0 until prcTypes.length) {
                val temp = prcTypes[index].toString()
                when (temp) {
                    "0" -> disInPrc = true
                    "6" -> disPsPrc = true
                    "2" -> disPosPrc = true
                    "3" -> disVipPrc = true
                }
            }

            list.forEach {
                it.disInPrc = disInPrc
                it.disPosPrc = disPosPrc
                it.disVipPrc = disVipPrc
                it.disPsPrc = disPsPrc
                it.disOtherPrc = false
            }
            model.setDetails(list)
        }
        // Runs even when prclist is null, in which case the model's details stay untouched.
        onSuccess.invoke()
    } else {
        onError.invoke(result?.resultNote.toString())
    }
}
