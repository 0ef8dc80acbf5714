package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 * 商品库存查询
 */
data class GetWarehouse(val softid: Int = Parameters.SoftId//软件id
                        , var branch_jg: String? = if (Parameters.isHeadBranch()) null else Parameters.BranchNo//门店编号
                        , var oper_no: String? = null//操作员编号
                        , var bar_no: String? = null//商品条码
                        , var item_name: String? = null//商品名称
                        , var cls_id: Int? = null//商品类别
                        , var brand_id: Int? = null//商品品牌
                        , var start_date: Long = 0L//开始时间
                        , var end_date: Long = 0L//结束时间
                        , var pageindex: Int = 1//第几页
                        , val pagesize: Int = 100//每页长度
                        , val ischange: Boolean = true)//是否为盘点
