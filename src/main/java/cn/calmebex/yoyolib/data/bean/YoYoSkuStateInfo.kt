/*
 * Gson target for the JSON lists read by YoYoAidlUtil.parse; fields are filled by matching name.
 */
package cn.calmebex.yoyolib.data.bean

/** 商品在识别引擎中的状态与学习特征长度 */
class YoYoSkuStateInfo {
    var plu: String? = null
    var itemName: String? = null
    var existTag: Int = 0
    var lockTag: Int = 0
    var saleTag: Int = 0
    var featLength: Int = 0
}
