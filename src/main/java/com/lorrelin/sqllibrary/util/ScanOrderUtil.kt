/*
 * Converts scan-order detail results into print data and renders kitchen tickets as printer
 * markup. getPrintMaster copies the order header fields and turns each detail line into an
 * ItemInfo, using private helpers to total extra charges and join make and pay names.
 * getYunPrintData then takes that print data and builds one tagged string, aligning name and
 * quantity columns by GB2312 byte width through printTwoData and getBytesLength. The object holds
 * no state, so its methods can be called in any order.
 */
package com.lorrelin.sqllibrary.util

import com.lorrelin.corelibrary.data.scanorderprint.ItemInfo
import com.lorrelin.corelibrary.data.scanorderprint.ScanOrderSalePrintData
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.sqllibrary.data.autoPush.VdCyOrderDeTail
import com.lorrelin.sqllibrary.data.autoPush.VdCyOrderDeTailResult
import com.lorrelin.sqllibrary.data.autoPush.VdCyOrderMake
import com.lorrelin.sqllibrary.data.autoPush.VdCyOrderPayInfo
import java.nio.charset.Charset
import java.util.Locale

object ScanOrderUtil {
    /**
     * 获取扫码点餐返回的自添加属性的打印用的数据
     */
    private fun getPrintAddAmt(datas: VdCyOrderDeTail?): Double {
        // Sums the extra charge of every make entry on one order line; a null line or a null make
        // list yields 0.0.
        var addAmt = 0.0
        datas?.makelist?.let {
            for (bill in it) {
                val addType = bill.add_type
                val addValue = bill.add_value
                // add_type 1 adds add_value once, 2 scales it by the line quantity, and 3 scales
                // it by quantity and real price; e.g. add_value 2.0 with qty 3 gives 6.0 for type
                // 2. A null or unknown type adds nothing, and null numbers count as 0.0.
                addAmt += if (addType != null) {
                    when (addType) {
                        1 -> addValue ?: 0.0
                        2 -> (addValue ?: 0.0) * (datas.qty ?: 0.0)
                        3 -> (addValue ?: 0.0) * (datas.qty ?: 0.0) * (datas.real_prc
                                ?: 0.0)
                        else -> 0.0
                    }
                } else {
                    0.0
                }
            }
        }
        return addAmt
    }

    /**
     * 获取并拼接做法名称
     * type 0：普通,1:yun平台
     */
    private fun getPrintMakeName(datas: List<VdCyOrderMake>?, type: Int? = 1): String {
        // Joins make names with "、" when type is anything other than 1, and with "/" for the
        // default type 1; e.g. names A and B with type 1 give A/B/ before trimming.
        val result = StringBuffer()
        result.append("")
        datas?.let {
            for (bill in it) {
                if (type != 1) {
                    result.append(bill.make_name)
                    result.append("、")
                } else {
                    result.append(bill.make_name)
                    result.append("/")
                }
            }
        }
        // Drops the trailing separator; with a null or empty list the buffer stays empty and the
        // result is an empty string.
        if (result.length > 1) {
            result.deleteCharAt(result.lastIndex)
        }
        return result.toString()
    }

    /**
     * 获取付款类型拼接成字符串
     */
    private fun getPrintPayName(datas: List<VdCyOrderPayInfo>?): String {
        // Joins pay names with "、" and trims the trailing separator the same way getPrintMakeName
        // does.
        val result = StringBuffer()
        result.append("")
        datas?.let {
            for (bill in it) {
                result.append(bill.pay_name)
                result.append("、")
            }
        }
        if (result.length > 1) {
            result.deleteCharAt(result.lastIndex)
        }
        return result.toString()
    }

    /**
     * 发送给Yun平台
     */
    fun getYunPrintData(data: ScanOrderSalePrintData): String {
        // Each item becomes a bold line with its 1-based number and name, with the quantity
        // right-aligned in a 16-byte row and its make names on the next line.
        val items = StringBuffer()
        var totalQty = 0.0
        data.itemList?.let {
            for ((index, bill) in it.withIndex()) {
                val leftStr = "${index + 1}." + bill.item_name
                val rightStr = "${bill.item_qty}"
                var makeNames = "<BR>${bill.make_name}"
                makeNames += "</B>"
                val temp = "<BR><B>" + printTwoData(leftStr, rightStr, 4) + makeNames
                items.append(temp)
                // Null quantities count as 0.0 in the total printed at the bottom.
                totalQty += (bill.item_qty ?: 0.0)
            }
        }
        // Header, memo, item rows, order time and quantity total are joined in this fixed order,
        // and oper_date is formatted through TimeUtil.
        return "<CB>" + "厨打小票" + "</CB><BR><BR>" +
                "<N><BOLD>取餐号：${data.pick_no}  时间：${data.takegoods_time}</BOLD><BR>" +

                "渠道：扫码点餐（${data.pickType}）" +
                "<BR>备注：${data.order_memo}<BR>--------------------------------<BR>" + "品名                        数量</N>$items<BR><BR>--------------------------------<N><L>下单时间：${TimeUtil.timeStamp2Date(data.oper_date.toString(), null)}</L><BR>" +
                "数量总计：${totalQty}</N><BR><BR><BR><BR>"
    }

    /**
     * 转换打印对象
     */
    fun getPrintMaster(data: VdCyOrderDeTailResult): ScanOrderSalePrintData {
        // Builds a fresh print object; the item list is always assigned, so it is empty rather
        // than null when detaillist is null.
        val printData = ScanOrderSalePrintData()
        val itemList = mutableListOf<ItemInfo>()
        printData.order_memo = data.order_memo
        // Locale.ROOT keeps the upper-casing independent of the device language.
        printData.pick_no = data.pick_no?.uppercase(Locale.ROOT)
        printData.oper_date = data.oper_date
        printData.pick_type = data.pick_type
        printData.takegoods_time = data.takegoods_time
        printData.jg_phone = data.phone
        printData.pay_name = getPrintPayName(data.paylist)
        data.detaillist?.let {
            for (bill in it) {
                val itemInfo = ItemInfo()
                itemInfo.add_value = getPrintAddAmt(bill)
                itemInfo.item_name = bill.iteminfo?.item_name
                // Each item keeps two renderings of its makes: make_name joined with "/" for the
                // kitchen ticket, and label_make_name joined with "、".
                itemInfo.make_name = getPrintMakeName(bill.makelist)
                itemInfo.label_make_name = getPrintMakeName(bill.makelist, 0)
                itemInfo.item_prc = bill.real_prc
                itemInfo.item_qty = bill.qty
                itemInfo.item_id = bill.item_id
                itemInfo.allAmt = bill.real_amt
                itemInfo.unit_name = bill.iteminfo?.unit_name
                itemList.add(itemInfo)
            }
        }
        printData.itemList = itemList
        return printData
    }

    /**
     * 打印两列数据 左对齐一列 右对齐一列
     * 数据间用空格进行填充
     * type 决定行宽：0→32，1→48，2→24，4→16
     */
    private fun printTwoData(leftText: String, rightText: String, type: Int): String {
        val sb = StringBuilder()
        // Lengths are GB2312 byte counts, so a Chinese character takes two columns and an ASCII
        // character one.
        val leftTextLength = getBytesLength(leftText)
        val rightTextLength = getBytesLength(rightText)
        val marginBetweenMiddle = when (type) {
            0 -> 32
            1 -> 48
            2 -> 24
            4 -> 16
            else -> 0
        }
        sb.append(leftText)
        // 计算两侧文字中间的空格
        var marginBetweenLength =
            if (leftTextLength + rightTextLength > marginBetweenMiddle) marginBetweenMiddle - (leftTextLength + rightTextLength) % marginBetweenMiddle else marginBetweenMiddle - leftTextLength - rightTextLength
        // With width 16, left 1.AB (4 bytes) and right 2.0 (3 bytes) get 16 - 7 = 9 spaces. If the
        // two texts total 20 bytes, 16 - 20 % 16 = 12 spaces are added, which pushes the right
        // text to the end of the wrapped row.
        for (i in 0 until marginBetweenLength) {
            sb.append(" ")
        }
        sb.append(rightText)
        return sb.toString()
    }

    /**
     * 获取数据长度
     * utf-8编码，汉字占3个字节，gb2312编码，汉字占2个字节
     */
    private fun getBytesLength(msg: String): Int {
        // Returns the encoded byte count, which printTwoData uses as the column width of the text.
        return msg.toByteArray(Charset.forName("GB2312")).size
    }
}
