package com.lorrelin.documents.util

import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.icPo.IcPoCreDetailBean
import com.lorrelin.sqllibrary.data.DocumentItem
import com.lorrelin.sqllibrary.data.DocumentPrintData

/** 单据打印：明细转成打印行，交给打印服务（hardware 的 Event.PrintDocumentEventBus 事件） */
class DanJuPrintUtil {
    fun documentPrintDataChange(data: DocumentPrintData, details: List<IcPiDetailsBean>) {
        data.item_list = details.map { DocumentItem(it.item_name, it.item_barcode, it.qty, it.prc, it.amt) }
        post(data)
    }

    fun icPoDocumentPrintDataChange(data: DocumentPrintData, details: List<IcPoCreDetailBean>) {
        data.item_list = details.map { DocumentItem(it.item_name, it.item_barcode, it.qty, it.prc, it.amt) }
        post(data)
    }

    /** 按类名发事件：打印模块没在构建里时只提示 */
    private fun post(data: DocumentPrintData) {
        try {
            Class.forName("com.lorrelin.hardware.util.Event\$PrintDocumentEventBus")
                .getMethod("getInstance", DocumentPrintData::class.java).invoke(null, data)
        } catch (e: ClassNotFoundException) {
            com.lorrelin.corelibrary.util.MyToast.showWarning("打印服务不可用")
        }
    }
}
