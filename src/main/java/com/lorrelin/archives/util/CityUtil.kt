package com.lorrelin.archives.util

import com.lorrelin.archives.data.City
import com.lorrelin.archives.data.StaffResult
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.wesley_ui.treeListView.Node

/** 省市区数据 */
class CityUtil {
    /** 地区列表转成树节点 */
    fun spliceCityData(data: List<City>?): List<Node> =
        data.orEmpty().map { Node(it.region_id, it.parent_id, it.region_name, it.region_id) }

    /** 省市区编号拼成名称 */
    fun getCityName(data: List<City>?, province: Any?, city: Any?, county: Any?): String =
        listOf(province, city, county).mapNotNull { id -> data?.firstOrNull { it.region_id == id?.toString() }?.region_name }
            .joinToString("")

    /** 员工与地区说明 */
    fun getStaffStr(sup: bi_sup, city: List<City>, staff: StaffResult): String =
        "${staff.oper_name.orEmpty()} ${getCityName(city, sup.province, sup.city, sup.county)}"
}
