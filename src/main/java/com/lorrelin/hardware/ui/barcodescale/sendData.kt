/*
 * Converts barcode_detail rows into scale PLU records and hot-key records, then hands each list to
 * its callback. The loading callback runs first. The lists are built on the Default dispatcher,
 * and the callbacks run after that block returns, in the caller's context. The type argument picks
 * the variant: 2 puts a hot key read from preferences first, 0 stamps the current date, and 1
 * builds and sends no hot keys.
 */
package com.lorrelin.hardware.ui.barcodescale

import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.sqllibrary.data.local.barcode.barcode_detail
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BarcodeScaleViewModel.sendData(
    loadingDialog: () -> Unit,
    type: Int,
    pluData: (List<com.lorrelin.barcodescale.entity.PluData>) -> Unit,
    hotKeyData: (List<com.lorrelin.barcodescale.entity.HotKeyData>) -> Unit,
    data: List<barcode_detail>,
) {
    loadingDialog()
    val listPlu = arrayListOf<com.lorrelin.barcodescale.entity.PluData>()
    val listKey = arrayListOf<com.lorrelin.barcodescale.entity.HotKeyData>()
    // For type 2, one extra hot key with id -1 comes before every item key.
    if (type == 2) {
        val weightUnit =  SPUtil.getInstance().getString("hardware_DaHua_HotKey")
        listKey.add(com.lorrelin.barcodescale.entity.HotKeyData(-1, weightUnit ))
    }
    withContext(Dispatchers.Default) {
        data.forEach {
            val item = it.items
            // A row whose item has a negative id yields neither a PLU nor a hot key, so ids 5, -1
            // and 7 give two PLUs.
            if (item.item_id >= 0) {
                // Both item_code and item_subno must parse as integers. Otherwise toInt throws
                // NumberFormatException, and the whole send stops before any callback receives
                // data.
                listPlu.add(
                    com.lorrelin.barcodescale.entity.PluData(
                        it.item_code.toInt(),
                        item.item_name,
                        item.prc.toFloat(),
                        item.prc,
                        4,
                        codeType,
                        "0",
                        prefix,
                        0,
                        0,
                        1f,
                        item.item_subno.toInt(),
                        item.valid_days,
                        if (type == 0) Date() else null,
                        item.valid_days,
                        12,
                        item.valid_days,
                        0,
                        0,
                        0,
                        0,
                        if (item.item_flag == 2) 9 else 4,
                        daHuaItemType(item,type),
                        0,
                        item.item_py
                    )
                )
                if (type != 1) {
                    listKey.add(
                        com.lorrelin.barcodescale.entity.HotKeyData(
                            it.item_code.toInt(),
                            it.item_code
                        )
                    )
                }
            }
        }
    }
    pluData(listPlu)
    // For type 1, hotKeyData is never called, so its consumer gets only PLUs.
    if (type != 1) {
        hotKeyData(listKey)
    }
}
