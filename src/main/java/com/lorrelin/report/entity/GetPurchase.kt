package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 *   softid  int 必填 数据来源
 *   branch_jg  string 选填 机构号
 *   oper_no  string 选填 进货人工号
 *   bar_no  string 选填 进货单号　
 *   item_name string 选填 进货商品
 *   cls_id  int 选填 类别ID
 *   brand_id int 选填 品牌ID
 *   sup_id   int 选填 供货商ID
 *   date_type int 选填 日期类型 0时间点 1日销售 2周销售 3月销售 4年销售
 *   start_date long 选填 开始日期
 *   end_date  long 选填 结束日期
 *   pageindex  int 选填 第几页
 *   pagesize   int 选填 每页数量
 */


data class GetPurchase(
    val softid: Int = Parameters.SoftId, //数据来源
    var branch_jg: String? =if(Parameters.isHeadBranch()) null else Parameters.BranchNo,//机构号
    var oper_no: String? = null,//进货人
    var bar_no: String? = null,
    var item_name: String? = null,//进货商品
    var cls_id: Int? = null, //类别ID
    var brand_id: Int? = null,//品牌ID
    var sup_id:  Int? = null,//供货商id
    var date_type: Int? = null,//日期类型
    var start_date: Long = 0L, //开始日期
    var end_date: Long = 0L, //结束日期
    var pageindex: Int = 1,//第几页
    var pagesize: Int = 100,//每页数量
    val ischange: Boolean = true
)
