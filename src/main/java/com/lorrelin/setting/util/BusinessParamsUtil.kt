/*
 * Keeps a map of business setting entries keyed by numeric parameter id, merging one value into it
 * at a time. addData either overwrites the value of the entry already stored under an id or builds
 * a new entry. A new entry takes its display label and its variable code from the two private
 * lookup tables. The class holds no state of its own, so every call works only on the map the
 * caller passes in.
 */
package com.lorrelin.setting.util

import com.lorrelin.setting.data.ParamsList

/**
 * Stateless helper: its methods read nothing from instance fields, so one instance can serve any
 * number of maps.
 */
class BusinessParamsUtil {

    /**
     * Upserts the entry for id so that afterwards map[id] carries value; calling it again with the
     * same id replaces the value rather than adding a second entry.
     */
    fun addData(id: Int, value: String, map: MutableMap<Int, ParamsList>) {
        // A null here means the id has no entry yet; a ParamsList stored under the id counts as
        // existing.
        val list = map[id]
        val changeList: ParamsList
        if (list != null) {
            changeList = list
            // The stored object is changed in place, so any other reference to it sees the new
            // value; its label and variable code are left as they were.
            changeList.var_value = value
        } else {
            // Example: on an empty map, addData(40005, "1", map) stores ParamsList(40005, the
            // 40005 label, "1", "Posml_type"). An id missing from both tables still gets an entry,
            // with empty strings for the label and the variable code.
            changeList = ParamsList(id, getParamsName(id), value, getVarNo(id))
        }
        // For an existing id this puts back the same object; for a new id it is the step that
        // actually inserts the entry.
        map[id] = changeList
    }

    /**
     * Maps an id to its display label; unknown ids give an empty string.
     */
    private fun getParamsName(id: Int): String = when (id) {
        30040 -> "货号自动生成规则"//Subnocreate
        40031 -> "计份商品前缀"//fresh_jfbarbef
        50040 -> "边录边建档"//input_additem
        50044 -> "IC卡读写密码"//ic_password
        40001 -> "秤码格式"//fresh_type
        40002 -> "条码前缀"//fresh_barbef
        40003 -> "13位金额码精度"//Fresh_amtnums
        40004 -> "13位重量码精度"//Fresh_qtynums
        40005 -> "收银抹零设置"//Posml_type
        40006 -> "小程序订单是否语音提醒"//Order_voicetip
        40007 -> "只接收本门店订单"//Ordersour_type
        40008 -> "小程序订单接单后是否自动打印订单小票"//Order_autoprn
        40009 -> "低于进价销售"//Cansale_lowtype
        40010 -> "会员消费时是否需要输入密码"//Vip_inputpass
        40011 -> "销售小票是否打印会员信息"//Prn_vipinfo
        40012 -> "会员重要信息是否用*代替"//Vip_maskdisp
        40013 -> "销售小票打印标题1"//saleprn_title1
        40014 -> "销售小票打印标题2"//saleprn_title2
        40015 -> "销售小票门店名称字体"//saleprn_typeface
        40016 -> "销售小票对齐方式"//saleprn_alignment
        40017 -> "销售小票尾行信息1"//saleprn_Biko1
        40018 -> "销售小票尾行信息2"//saleprn_Biko2
        40019 -> "销售小票尾行信息3"//saleprn_Biko3
        40020 -> "充值小票对齐方式"//vipprn_alignment
        40021 -> "充值小票打印份数"//vipprn_Num
        40022 -> "充值小票尾行信息"//vipprn_Biko
        40023 -> "是否打印充值活动名称"//vipprn_actdisp
        40024 -> "充值小票是否打印支付方式"//vipprn_paydisp
        40025 -> "充值小票会员卡号后4位是否用*代替"//vipprn_cardrig4
        40026 -> "充值小票是否打印会员姓名"//vipprn_namedisp
        40027 -> "充值小票会员手机号中间4位是否用*代替"//vipprn_phonemid4
        40028 -> "充值小票是否打印操作员名称"//vipprn_operdisp
        40050 -> "销售小票二维码打印位置"//qr_codel
        40051 -> "销售小票二维码地址"//qr_codeg
        40052 -> "充值小票二维码打印位置"//vip_codel
        40053 -> "充值小票二维码地址"//vip_codeg
        40054 -> "前台挂单时是否打印挂单凭证"//po_print
        40055 -> "前台销售是否支持后6位条码检索(优先货号)"//right6_search
        40056 -> "扫描商品要自动累加"//scanrep_Fold
        40058 -> "收银启用餐饮特性"//Enable_catering

        40059 -> "厨打分单模式"//Sep_ordermode
        40060 -> "点选商品选择多单位"//cho_packunit

        40061 -> "二维码备注"//saleprn_Biko4

        50001 -> "是否可以复制业务单据"//Cancopy_sheet
        50002 -> "入库时自动更新当前门店商品档案进价"//inautoupdateprc
        50003 -> "入库时自动更新商品档案供应商"//inautoupdatesup
        50004 -> "总部是否可以给门店入库"//In_distbranch
        50005 -> "门店是否可以给其他门店调拨"//io_distbranch
        50006 -> "门店只能向总部要货"//Bo_onlyzb
        50007 -> "采购订单默认多少天内有效"//Po_validday
        50032 -> "单据中商品输入重复"//sheetinput_rep
        50033 -> "供应商付款日期缺省时，付款默认在单据日期后天数"//payday_afterorder
        50034 -> "收银付款最大金额"//payamt_max
        50037 -> "单据扫描录商品时自动弹编辑框"//scan_sheetautopop
        50038 -> "前台销售是否允许负库存销售"//notStock_sale

        else -> ""
    }

    /**
     * Covers the same ids as getParamsName, so an id added to one table needs a matching case in
     * the other, or new entries get an empty label or variable code.
     */
    private fun getVarNo(id: Int): String = when (id) {
        30040 -> "Subnocreate"
        40031 -> "fresh_jfbarbef"
        50040 -> "input_additem"
        50044 -> "ic_password"
        40001 -> "fresh_type"
        40002 -> "fresh_barbef"
        40003 -> "Fresh_amtnums"
        40004 -> "Fresh_qtynums"
        40005 -> "Posml_type"
        40006 -> "Order_voicetip"
        40007 -> "Ordersour_type"
        40008 -> "Order_autoprn"
        40009 -> "Cansale_lowtype"
        40010 -> "Vip_inputpass"
        40011 -> "Prn_vipinfo"
        40012 -> "Vip_maskdisp"
        40013 -> "saleprn_title1"
        40014 -> "saleprn_title2"
        40015 -> "saleprn_typeface"
        40016 -> "saleprn_alignment"
        40017 -> "saleprn_Biko1"
        40018 -> "saleprn_Biko2"
        40019 -> "saleprn_Biko3"
        40020 -> "vipprn_alignment"
        40021 -> "vipprn_Num"
        40022 -> "vipprn_Biko"
        40023 -> "vipprn_actdisp"
        40024 -> "vipprn_paydisp"
        40025 -> "vipprn_cardrig4"
        40026 -> "vipprn_namedisp"
        40027 -> "vipprn_phonemid4"
        40028 -> "vipprn_operdisp"
        40050 -> "qr_codel"
        40051 -> "qr_codeg"
        40052 -> "vip_codel"
        40053 -> "vip_codeg"
        40054 -> "po_print"
        40055 -> "right6_search"
        40056 -> "scanrep_Fold"
        40058 -> "Enable_catering"

        40059 -> "Sep_ordermode"
        40060 -> "cho_packunit"
        40061 -> "saleprn_Biko4"

        50001 -> "Cancopy_sheet"
        50002 -> "inautoupdateprc"
        50003 -> "inautoupdatesup"
        50004 -> "In_distbranch"
        50005 -> "io_distbranch"
        50006 -> "Bo_onlyzb"
        50007 -> "Po_validday"
        50032 -> "sheetinput_rep"
        50033 -> "payday_afterorder"
        50034 -> "payamt_max"
        50037 -> "scan_sheetautopop"
        50038 -> "notStock_sale"
        else -> ""
    }
}
