/*
 * Turns document detail lines into print rows and hands the filled print data to the hardware
 * print event; both public methods overwrite item_list on the passed object and then post that
 * same object.
 */
package com.lorrelin.documents.util

import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.icPo.IcPoCreDetailBean
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.DocumentItem
import com.lorrelin.sqllibrary.data.DocumentPrintData

/** 单据打印：明细转成打印行，交给打印服务（hardware 的 Event.PrintDocumentEventBus 事件） */
class DanJuPrintUtil {
    /**
     * Any existing item_list is replaced by one row per detail, in detail order; an empty detail
     * list posts data with no rows.
     */
    fun documentPrintDataChange(data: DocumentPrintData, details: List<IcPiDetailsBean>) {
        data.item_list = details.map { DocumentItem(it.item_name, it.item_barcode, it.qty, it.prc, it.amt) }
        post(data)
    }

    fun icPoDocumentPrintDataChange(data: DocumentPrintData, details: List<IcPoCreDetailBean>) {
        data.item_list = details.map { DocumentItem(it.item_name, it.item_barcode, it.qty, it.prc, it.amt) }
        post(data)
    }

    /**
     * Both converters end here, so the print data is handed off only after item_list has been set.
     */
    private fun post(data: DocumentPrintData) {
        Event.PrintDocumentEventBus.getInstance(data)
    }
}
