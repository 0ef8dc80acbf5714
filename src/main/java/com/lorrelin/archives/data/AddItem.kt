/*
 * Holds every field of an item create or edit request. HttpUtil.addItemAsync sends it as it is,
 * while updateCommodityAsync turns it into a Gson tree and adds item_id and update_time, which
 * this class does not carry. Fields start at 0, 0.0, '0', empty lists or null, so a caller sets
 * only what the form filled in.
 */
package com.lorrelin.archives.data

import com.lorrelin.corelibrary.data.request.Archives_BarCode
import com.lorrelin.corelibrary.data.request.Archives_UnitPrc

/** 新增/修改商品的请求数据 */
class AddItem {
    var item_subno: String? = null
    var item_barcode: String? = null
    var item_name: String? = null
    var item_jc: String? = null
    var item_py: String? = null
    var cls_id = 0
    var brand_id = 0
    var item_size: String? = null
    var sup_id = 0
    var item_flag = 0
    var unit_name: String? = null
    var item_place: String? = null
    /**
     * The flag fields are Char values, not strings or booleans, and each starts at '0'.
     */
    var stock_flag = '0'
    var zk_flag = '0'
    var chgprc_flag = '0'
    var prcgrant_flag = '0'
    var oto_flag = '0'
    var valid_flag = '0'
    var tj_flag = '0'
    var sn_flag = '0'
    var in_prc = 0.0
    var vip_prc = 0.0
    var pf_prc = 0.0
    var pos_prc = 0.0
    var oto_prc = 0.0
    var ps_prc = 0.0
    var other_prc1 = 0.0
    var other_prc2 = 0.0
    var other_prc3 = 0.0
    var other_prc4 = 0.0
    var other_prc5 = 0.0
    var other_prc6 = 0.0
    var other_prc7 = 0.0
    var other_prc8 = 0.0
    var other_prc9 = 0.0
    /**
     * These are typed as List, so code that holds only an AddItem cannot add to them and must
     * assign a new list instead.
     */
    var barlist: List<Archives_BarCode> = mutableListOf()
    var unitlist: List<Archives_UnitPrc> = mutableListOf()
    var display_flag = 0
    var ps_type = 0
    var otoout_type = 0
    var freight_id = 0
    var integral_type = 0
    var integral_rate = 0.0
    var bulk = 0.0
    var weight = 0.0
    var stockmax_days = 0
    var stocksafe_days = 0
    var maxorder_qty = 0.0
    var valid_days = 0
    var tip_days = 0
    var in_tax = 0.0
    var out_tax = 0.0
    var textmemolist: List<ItemTextMemoBean> = mutableListOf()
    var nummemolist: List<ItemNumMemoBean> = mutableListOf()
    var pic = ""
    var pics: MutableList<AddItemPic> = mutableListOf()
    @JvmField
    var piclist: List<ItemPicBean> = mutableListOf()

    fun setPiclist(list: List<ItemPicBean>) {
        piclist = list
    }

    class ItemPicBean {
        var pic_id = 0
        var pic_type = 0
    }

    class ItemTextMemoBean {
        var strmemo_id = 0
        var strmemo_title: String? = null
        var strmemo_data: String? = null
    }

    class ItemNumMemoBean {
        var nummemo_id = 0
        var nummemo_title: String? = null
        var nummemo_data: String? = null
    }

    /**
     * Lists only item_subno, item_name and item_barcode; none of the prices, flags or lists
     * appear.
     */
    override fun toString() = "AddItem(item_subno=$item_subno, item_name=$item_name, item_barcode=$item_barcode)"
}
