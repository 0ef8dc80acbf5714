/*
 * Mutable record of one recognition log that Gson stores whole in the json column; only id,
 * image_md5, sku_code, choose_result_type and filename also exist as table columns.
 */
package cn.calmebex.yoyolib.data.db.entity

/** 一次识别的日志（表 log_match_info） */
class LogMatchInfo {
    /**
     * Set by insert and restored from the row on each read.
     */
    var id: Long = 0
    var image_md5: String = ""
    var filename: String = ""
    var yoyo_code: String = ""
    /**
     * The only nullable field; a null is stored as SQL NULL, which the equality filter in
     * findBySku never matches.
     */
    var sku_code: String? = ""
    var sku_name: String = ""
    var md5s: String = ""
    var his_operations: String = ""
    var output: String = ""
    var predict_all: String = ""
    var predict: String = ""
    var predict_index: String = ""
    var weight: Int = 0
    var duration: String = ""
    var matched_at: String = ""
    var selected_at: String = ""
    var created_at: String = ""
    var updated_at: String = ""
    var is_auto_print: Int = 0
    var auto_print_score: Double = 0.0
    var a_top1_score: Double = 0.0
    var ai_version: String = ""
    var edge_version: String = ""
    var shop_code: String = ""
    var company_id: String = ""
    var device_id: String = ""
    var choose_result_type: Int = 0
    var price: Int = 0
    var price_unit: Int = 0
    var sale_price: Int = 0
    var amount: Int = 0
    var sale_weight: Int = 0
    var bar_code: String = ""
    var scale_no: String = ""
    var operator: String = ""
}
