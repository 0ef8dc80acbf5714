/*
 * An empty request and its result, the generated barcode, for HttpUtil.getItemBarcode.
 */
package com.lorrelin.archives.data

/** 自动生成商品条码 */
class ItemBarcodeRequest

class ItemBarcodeResult(val item_barcode: String)
