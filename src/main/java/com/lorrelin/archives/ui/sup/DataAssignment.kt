/*
 * Changes supplier records in place. It fills each record's areaName from the model's city data
 * and swaps its sale_man number for the matching staff name.
 */
package com.lorrelin.archives.ui.sup

import com.lorrelin.archives.data.StaffResult
import com.lorrelin.sqllibrary.data.bi.bi_sup

/**
 * 数据匹配
 * @width data
 */
class DataAssignment(
    private val data: List<bi_sup>,
    private val model: SupManagerViewModel,
    private val staffList: List<StaffResult>?
) {
    fun run() {
        for (i in data) {
            // 匹配省市区数据
            i.areaName = model.util.getCityName(
                model.cityData,
                i.province,
                i.city,
                i.county
            )
            // 拿到销售经理数据
            if (staffList != null) {
                // When staffList is null, sale_man keeps its number.
                for (k in staffList.indices) {
                    if (staffList[k].oper_no == i.sale_man) {
                        i.sale_man = staffList[k].oper_name
                        // The first matching staff entry wins.
                        break
                    }
                }
            }
        }
    }
}
