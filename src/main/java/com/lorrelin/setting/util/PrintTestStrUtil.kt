/*
 * Builds the lines of a test receipt: title, store number, current time, a column header and one
 * sample item row. The four columns are padded to the widths saved as good_length, number_length,
 * price_length and amt_length, which default to 8. The list ends with page_length empty lines, 3
 * when unset.
 */
package com.lorrelin.setting.util

import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.hardware.util.PrintUtil
import com.lorrelin.sqllibrary.util.Parameters
import java.text.SimpleDateFormat
import java.util.Date

/** 小票测试打印的内容：按已存的字宽排出表头和一行商品 */
object PrintTestStrUtil {
    fun getListData(): List<String> {
        val sp = SPUtil.getInstance()
        val good = sp.getInt("good_length", 8)
        val num = sp.getInt("number_length", 8)
        val prc = sp.getInt("price_length", 8)
        val amt = sp.getInt("amt_length", 8)
        return listOf(
            "打印测试",
            "门店：${Parameters.BranchNo}",
            "时间：" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()),
            PrintUtil.charArithmeticLeft("商品", good) + PrintUtil.charArithmeticRight("数量", num) +
                PrintUtil.charArithmeticRight("单价", prc) + PrintUtil.charArithmeticRight("小计", amt),
            PrintUtil.charArithmeticLeft("测试商品", good) + PrintUtil.charArithmeticRight("1", num) +
                PrintUtil.charArithmeticRight("1.00", prc) + PrintUtil.charArithmeticRight("1.00", amt),
        ) + List(sp.getInt("page_length", 3)) { "" }
    }
}
