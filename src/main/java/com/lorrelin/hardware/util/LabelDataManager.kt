/*
 * Turns sale data into label-printer field lists. Restaurant sheets are looked up by sheet number,
 * reprints take caller-chosen detail lines, scan-to-order data comes in directly, and pre-packed
 * goods are handled one item at a time. Each of the four label builders reads a template id from
 * SPUtil under its own key and loads that template's fields through
 * LabelUtil.getCYLabelDetailedJava. It returns an empty list when the id is -1 or the template has
 * no fields. Sale lines are first expanded into one entry per printed copy, and each copy becomes
 * one PrintData whose PrintDetail entries follow the template order. Pre-packed items yield a
 * single flat PrintDetail list, and getPrePackLabelBarcode and dataCalculation build their barcode
 * text from system-branch settings.
 */
package com.lorrelin.hardware.util

import android.os.Environment
import com.blankj.utilcode.util.GsonUtils
import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.barcodescale.entity.PrintDetail
import com.lorrelin.corelibrary.data.scanorderprint.ItemInfo
import com.lorrelin.corelibrary.data.scanorderprint.ScanOrderSalePrintData
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.labeldesign.util.LabelUtil
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.food_data.cy_posdetail
import com.lorrelin.sqllibrary.food_data.cy_posdetail_kwzf
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * 标签打印数据处理
 */
object LabelDataManager {

    /**
     * Built once when the object is first used: the external storage root plus a fixed folder and
     * the file name label.txt.
     */
    val savePath = "${Environment.getExternalStorageDirectory().path}/zbw/VD/" +
            "${"label"}.txt"

    /**
     * 详情改为标签数据
     */
    fun detailToLabel(sheetNo: String): List<PrintData> {
        // The master record for the sheet carries the sale lines, the table rows read by
        // getTerrace, and the flavour/method rows in cykwzf that the cyFlavor and cyMake fields
        // filter by sheet_sort.
        val posMaster = DaoUtils.getmPosMasterManager().queryMasterBySheetNo(sheetNo)
        val saleDatas = posMaster?.salelist
        val wayDatas = posMaster?.paylist
        val custlist = posMaster?.custlist
        val salemorelist = posMaster?.salemorelist
        val cymaster = posMaster?.cymaster
        val cydetail = posMaster?.cydetail
        val cykwzf = posMaster?.cykwzf

        //获取标签模板
        val print_label =
            SPUtil.getInstance().getInt("CY_PRINT_LABEL", -1)
        val printLabelDataList = ArrayList<PrintData>()
        // The template's field list decides which fields each label gets and in what order. A
        // field whose labelName matches no branch of the when below adds nothing to the label.
        val labelPrintData = LabelUtil.getCYLabelDetailedJava(print_label)
        // A configured template id and a non-empty field list are both required; otherwise the
        // empty list is returned and no labels are produced.
        if (print_label != -1) {
            if (!labelPrintData.isNullOrEmpty()) {
                val saleList = posMaster?.salelist
                val saleArrayList = ArrayList<pos_detail>()
                // Only lines with item_type 5 whose item info has labelprn_flag "1" get labels. A
                // null flag counts as "0", and a line with no item info record is skipped.
                // Example: a sheet with three lines, of which only one is type 5 and flagged,
                // yields labels for that one line alone.
                saleList!!.forEach {
                    val queryByItemId = DaoUtils.getCyItemInfoManager().queryByItemId(it.item_id)
                    if (it.item_type == 5 && queryByItemId != null && (queryByItemId.labelprn_flag
                            ?: "0") == "1"
                    ) {
                        saleArrayList.add(it)
                    }

                }
                // The table number is read once per sheet and printed on every label of the batch.
                val terrace = getTerrace(posMaster)
                // One entry per printed copy, with add_amt already added to each copy's real_amt.
                // The index i and the list size drive the cyNumber field.
                val detailHandlers = detailHandlers(saleArrayList)
                detailHandlers.forEachIndexed { i, detail ->
                    //单个份数
                    val printDatas = ArrayList<PrintDetail>()
                    labelPrintData.forEach {
                        when (it.labelName) {
                            //标签名称
                            "cyName" -> {
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        detail.item_name
                                    )
                                )
                            }
                            //口味
                            "cyFlavor" -> {
                                // Flag "0" selects the flavour rows for this line, matched by
                                // sheet_sort; an empty string prints when none match.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        getFlaOrMakeStr(cykwzf, "0", detail.sheet_sort)
                                    )
                                )
                            }
                            //做法
                            "cyMake" -> {
                                // Flag "1" selects the method rows in the same way as the flavour
                                // field.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        getFlaOrMakeStr(cykwzf, "1", detail.sheet_sort)
                                    )
                                )
                            }
                            //单位
                            "cyUnitName" -> {
                                printDatas.add(PrintDetail(it.labelName, detail.unit_name))
                            }
                            //自定义1
                            "cyText1" -> {
                                // The cyText fields print the alias text stored in the template,
                                // so every label shows the same text.
                                printDatas.add(PrintDetail(it.labelName, it.labelAlias))
                            }
                            //自定义2
                            "cyText2" -> {
                                printDatas.add(PrintDetail(it.labelName, it.labelAlias))
                            }
                            //自定义3
                            "cyText3" -> {
                                printDatas.add(PrintDetail(it.labelName, it.labelAlias))
                            }
                            //自定义4
                            "cyText4" -> {
                                printDatas.add(PrintDetail(it.labelName, it.labelAlias))
                            }
                            "cyPrice" -> {
                                // real_prc goes through Double.toString, so it has no fixed
                                // decimals: 12.5 prints as "12.5", while cyTotal is formatted by
                                // doubleToString2.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        detail.real_prc.toString()
                                    )
                                )
                            }
                            "cyTotal" -> {
                                // Per-unit amount: real_amt, already raised by add_amt in
                                // detailHandlers, divided by sale_qty. Example: real_amt 30 plus
                                // add_amt 6 gives 36, and with sale_qty 3 each label shows 12.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        MyDataConvert.doubleToString2(detail.real_amt / detail.sale_qty)
                                    )
                                )
                            }
                            "amount" -> {
                                // Prints the whole line's adjusted real_amt, so each of the three
                                // labels for a three-portion line shows the full line amount, not
                                // a per-portion share.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        detail.real_amt.toString()
                                    )
                                )
                            }
                            "weight" -> {
                                // The line's sale_qty is printed as it stands, including any
                                // fraction.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        detail.sale_qty.toString()
                                    )
                                )
                            }
                            //台位号
                            "cyTerrace" -> {
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        terrace
                                    )
                                )
                            }
                            //流水号
                            "cySheetNoEnd" -> {
                                // Keeps the last four characters of sheet_no; a sheet number
                                // ending in 0123 prints "0123".
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        "${detail.sheet_no.substring(detail.sheet_no.length - 4)}"
                                    )
                                )
                            }
                            //打印时间
                            "cyTime" -> {
                                // The time is read again for every label as it is built, not once
                                // for the batch.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        TimeUtil.getTime("yyyy-MM-dd HH:mm:ss")
                                    )
                                )
                            }
                            //门店名称
                            "cyBranchName" -> {
                                printDatas.add(PrintDetail(it.labelName, Parameters.BranchName))
                            }
                            //门店电话
                            "cyBranchTel" -> {
                                // Uses getTel, so a branch with no phone prints an empty string.
                                printDatas.add(PrintDetail(it.labelName, getTel()))
                            }
                            //当前第几份
                            "cyNumber" -> {
                                // The count runs across the whole sheet, not per line. Two lines
                                // with 2 and 1 copies give "1/3", "2/3" and "3/3".
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        "${i + 1}/${detailHandlers.size}"
                                    )
                                )

                            }
                        }
                    }
                    // One PrintData per copy, so the returned list is as long as the expanded
                    // list.
                    printLabelDataList.add(PrintData(1, printDatas))
                }
                // The whole batch is logged through the list's toString.
                MyLog.i("标签打印数据" + printLabelDataList.toString())
            }
        }

        return printLabelDataList
    }


    /**
     * Repeats each line sale_qty.toInt() times, using the same object with no add_amt adjustment.
     * toInt truncates, so 2.7 gives two entries and any quantity below 1 gives none.
     */
    private fun detailHandler(detail: List<pos_detail>): List<pos_detail> {
        val arrayList = ArrayList<pos_detail>()
        detail.forEach{
            val italQty = it.sale_qty.toInt()
            for (i in 0 until italQty) {
                arrayList.add(it)
            }
        }
        return arrayList
    }

    private fun getTel(): String {
        // Reads tel from the warehouse record for the current branch number and turns null into an
        // empty string.
        return Parameters.getWarehouse(Parameters.BranchNo).tel ?: ""
    }

    /**
     * Desk number of the first table row. The result is empty when there are no rows or when the
     * first row or its desk_no is null.
     */
    private fun getTerrace(posMaster: pos_master): String{
        var str = ""
        if(!posMaster.cymaster.isNullOrEmpty()){
            val cyPosMaster = posMaster.cymaster[0]
            str = cyPosMaster?.desk_no ?: ""
        }
        return str
    }

    private fun getFlaOrMakeStr(
        data: List<cy_posdetail_kwzf>?,
        type: String,
        sort: Int
    ): String {
        // No rows gives an empty string; rows that match neither the flag nor the sort also give
        // an empty string.
        if(data == null){
            return ""
        }
        val flaOrMake = StringBuilder()
        val flaOrMakeL = ArrayList<cy_posdetail_kwzf>()
        data.forEach {
            if(it.flavormake_flag == type && it.sheet_sort == sort){
                flaOrMakeL.add(it)
            }
        }
        flaOrMakeL.forEach {
            // Names are joined with "、" after each one. Names A and B build "A、B、", and the step
            // below trims the final separator, giving "A、B".
            flaOrMake.append(it.flavormake_name).append("、")
        }
        if (flaOrMake.isNotEmpty()){
            // The separator is a single character, so removing the last char drops exactly that
            // separator.
            flaOrMake.deleteCharAt(flaOrMake.lastIndex)
        }
        return flaOrMake.toString()
    }

    /**
     * Starts from prc and adds add_amt of every row whose sheet_sort equals sort, then formats
     * with doubleToString2. Example: prc 10 with rows adding 2 and 3 for that sort gives 15. A
     * null or empty list returns prc alone, formatted.
     */
    private fun getTotal(prc: Double, data: List<cy_posdetail>?, sort: Int): String {

        if(data.isNullOrEmpty()){
            return MyDataConvert.doubleToString2(prc)
        }
        var addAmt = prc
        data.forEach {
            if(sort == it.sheet_sort){
                addAmt += it.add_amt
            }
        }

        return MyDataConvert.doubleToString2(addAmt)
    }

    private fun detailHandlers(detail: List<pos_detail>): List<pos_detail> {
        val arrayList = ArrayList<pos_detail>()
        // Each line is serialised and parsed back through Gson before it is changed. The database
        // row is then found by the sheet_no, item_id and sheet_sort key.
        detail.map { GsonUtils.fromJson(GsonUtils.toJson(it), pos_detail::class.java) }.forEach {
            val cyPosDetail = DaoUtils.getCyPosDetailManager().queryBySheetNOAndItemIdAndSort(
                it.sheet_no, it.item_id, it.sheet_sort
            )
            // add_amt is added to real_amt of a copy of the caller's line, so the caller's own
            // lines keep their amounts and printing them again gives the same totals. That copy is
            // then added to the list italQty times, so all labels of one line share the adjusted
            // amount.
            it.real_amt += (cyPosDetail?.add_amt ?: 0.0)
            val queryByItemId = DaoUtils.getCyItemInfoManager().queryByItemId(it.item_id)
            // An item with weigh_flag 1 gets exactly one label whatever its quantity. Other items
            // get one label per whole unit. Examples: quantity 0.75 on a weighed item gives 1
            // label, quantity 3 on another item gives 3, and 0.5 gives none.
            var italQty = if (queryByItemId != null && queryByItemId.weigh_flag == 1) 1 else it.sale_qty.toInt()
            for (i in 0 until italQty) {
                arrayList.add(it)
            }
        }
        return arrayList
    }

    /**
     * 重新打印详情改为标签数据
     */
    fun afreshDetailToLabel(data: List<pos_detail>): List<PrintData> {
        // The master is found from the first line's sheet_no, so all lines are taken to belong to
        // that sheet. An empty list throws on data[0].
        val posMasterS = DaoUtils.getmPosMasterManager().queryMasterBySheetNo(data[0].sheet_no)
        val saleDatas = posMasterS?.salelist
        val wayDatas = posMasterS?.paylist
        val custlist = posMasterS?.custlist
        val salemorelist = posMasterS?.salemorelist
        val cymaster = posMasterS?.cymaster
        val cydetail = posMasterS?.cydetail
        // The flavour/method rows of that sheet feed the cyFlavor and cyMake fields below.
        val cykwzf = posMasterS?.cykwzf

        //获取标签模板
        val print_label =
            SPUtil.getInstance().getInt("CY_PRINT_LABEL", -1)
        val printLabelDataList = ArrayList<PrintData>()
        val labelPrintData = LabelUtil.getCYLabelDetailedJava(print_label)
        if (print_label != -1) {
            if (!labelPrintData.isNullOrEmpty()) {
                val terrace = getTerrace(posMasterS)
                // Unlike detailToLabel, there is no item_type or labelprn_flag filter here: every
                // line the caller passes is expanded and printed. Lines still get add_amt and the
                // weigh_flag copy rule.
                val detailHandlers = detailHandlers(data)

                // The field mapping matches detailToLabel except that the amount and weight
                // labelNames have no branch here, so those template fields add nothing.
                detailHandlers.forEachIndexed { i, detail ->
                    //单个份数
                    val printDatas = ArrayList<PrintDetail>()
                    labelPrintData.forEach {
                        when (it.labelName) {
                            //标签名称
                            "cyName" -> {
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        detail.item_name
                                    )
                                )
                            }
                            //口味
                            "cyFlavor" -> {
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        getFlaOrMakeStr(cykwzf, "0", detail.sheet_sort)
                                    )
                                )
                            }
                            //做法
                            "cyMake" -> {
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        getFlaOrMakeStr(cykwzf, "1", detail.sheet_sort)
                                    )
                                )
                            }
                            //自定义1
                            "cyText1" -> {
                                printDatas.add(PrintDetail(it.labelName, it.labelAlias))
                            }
                            //自定义2
                            "cyText2" -> {
                                printDatas.add(PrintDetail(it.labelName, it.labelAlias))
                            }
                            //自定义3
                            "cyText3" -> {
                                printDatas.add(PrintDetail(it.labelName, it.labelAlias))
                            }
                            //自定义4
                            "cyText4" -> {
                                printDatas.add(PrintDetail(it.labelName, it.labelAlias))
                            }
                            "cyPrice" -> {
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        detail.real_prc.toString()
                                    )
                                )
                            }
                            "cyTotal" -> {
                                // Same per-unit amount as in detailToLabel: the adjusted real_amt
                                // divided by sale_qty.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        MyDataConvert.doubleToString2(detail.real_amt / detail.sale_qty)
                                    )
                                )
                            }
                            //台位号
                            "cyTerrace" -> {
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        terrace
                                    )
                                )
                            }
                            //流水号
                            "cySheetNoEnd" -> {
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        "${detail.sheet_no.substring(detail.sheet_no.length - 4)}"
                                    )
                                )
                            }
                            //打印时间
                            "cyTime" -> {
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        TimeUtil.getTime("yyyy-MM-dd HH:mm:ss")
                                    )
                                )
                            }
                            //门店名称
                            "cyBranchName" -> {
                                printDatas.add(PrintDetail(it.labelName, Parameters.BranchName))
                            }
                            //门店电话
                            "cyBranchTel" -> {
                                printDatas.add(PrintDetail(it.labelName, getTel()))
                            }
                            //当前第几份
                            "cyNumber" -> {
                                // Numbered across all reprinted copies, for example "2/5".
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        "${i + 1}/${detailHandlers.size}"
                                    )
                                )

                            }
                            //单位
                            "cyUnitName" -> {
                                printDatas.add(PrintDetail(it.labelName, detail.unit_name))
                            }
                        }
                    }
                    printLabelDataList.add(PrintData(1, printDatas))
                }
                MyLog.i("标签打印数据" + printLabelDataList.toString())
            }
        }

        // Empty when no template is set or the template has no fields.
        return printLabelDataList
    }

    /**
     * 扫码点单
     */

    fun scanOrderDataToLabel(data: ScanOrderSalePrintData): List<PrintData> {
        //获取标签模板
        val print_label =
            SPUtil.getInstance().getInt("SCANORDER_PRINT_LABEL", -1)
        val printLabelDataList = ArrayList<PrintData>()
        val labelPrintData = LabelUtil.getCYLabelDetailedJava(print_label)
        if (print_label != -1) {
            if (!labelPrintData.isNullOrEmpty()) {
                // A null itemList leaves dataHandlers null, so no labels are built and the empty
                // list is returned.
                val dataHandlers = data.itemList?.let { scanOrderDetailHandlers(it) }
                dataHandlers?.forEachIndexed { i, detail ->
                    //单个份数
                    val printDatas = ArrayList<PrintDetail>()
                    labelPrintData.forEach {
                        when (it.labelName) {
                            //标签名称
                            "cyName" -> {
                                // Every field from the scan-order data replaces null with an empty
                                // string or, for numbers, a default.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        detail.item_name ?: ""
                                    )
                                )
                            }
                            //台位号
                            "cyTerrace" -> {
                                // The table field and the serial-number field both print pick_no,
                                // since the order data has no desk or sheet number of its own.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        data.pick_no ?: ""
                                    )
                                )
                            }
                            //流水号
                            "cySheetNoEnd" -> {
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        data.pick_no ?: ""
                                    )
                                )
                            }
                            //打印时间
                            "cyTime" -> {
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        TimeUtil.getTime("yyyy-MM-dd HH:mm:ss")
                                    )
                                )
                            }
                            //门店名称
                            "cyBranchName" -> {
                                printDatas.add(PrintDetail(it.labelName, Parameters.BranchName))
                            }
                            //门店电话
                            "cyBranchTel" -> {
                                // The phone comes from the order's jg_phone, not from the
                                // warehouse record that getTel reads.
                                printDatas.add(PrintDetail(it.labelName, data.jg_phone ?: ""))
                            }
                            //当前第几份
                            "cyNumber" -> {
                                // Numbered across all copies of all items in the order.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        "${i + 1}/${dataHandlers.size}"
                                    )
                                )

                            }
                            //单位
                            "cyUnitName" -> {
                                printDatas.add(PrintDetail(it.labelName, detail.unit_name ?: ""))
                            }
                            //自定义1-4
                            "cyText1", "cyText2", "cyText3", "cyText4" -> {
                                printDatas.add(PrintDetail(it.labelName, it.labelAlias))
                            }
                            "cyPrice" -> {
                                // A null item_prc prints as 0 through doubleToString2.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        MyDataConvert.doubleToString2(detail.item_prc ?: 0.0)
                                    )
                                )
                            }
                            "cyTotal" -> {
                                // Per-unit amount: allAmt divided by item_qty, with null allAmt
                                // taken as 0 and null item_qty as 1. Example: allAmt 24 and
                                // item_qty 2 print 12.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        MyDataConvert.doubleToString2(
                                            (detail.allAmt ?: 0.0) / (detail.item_qty ?: 1.0)
                                        )
                                    )
                                )
                            }
                            "cyMake" -> {
                                // This path takes the method text straight from label_make_name.
                                // There is no cyFlavor branch, so a flavour field in the template
                                // adds nothing.
                                printDatas.add(
                                    PrintDetail(
                                        it.labelName,
                                        detail.label_make_name ?: ""
                                    )
                                )
                            }
                        }
                    }
                    // One PrintData per copy, as in the other sale builders.
                    printLabelDataList.add(PrintData(1, printDatas))
                }
                MyLog.i("标签打印数据" + printLabelDataList.toString())
            }
        }

        return printLabelDataList
    }


    /**
     * Changes the caller's ItemInfo objects in place: add_value becomes a per-unit value. Example:
     * add_value 6 with item_qty 3 becomes 2. A second run over the same list divides again.
     */
    private fun scanOrderDetailHandlers(detail: List<ItemInfo>): List<ItemInfo> {
        val arrayList = ArrayList<ItemInfo>()
        detail.forEach {
            // A null quantity gives no copies; toInt truncates, so 2.9 gives two copies.
            val italQty = it.item_qty?.toInt() ?: 0
            it.add_value = (it.add_value ?: 0.0) / (it.item_qty ?: 1.0)
            for (i in 0 until italQty) {
                arrayList.add(it)
            }
        }
        return arrayList
    }

    /**
     * 预打包商品改为标签打印数据
     * @param isPrintFiled   是否打印项名
     */
    fun prePackDataToLabel(
        item: bi_item,
        isPrintFiled: Boolean = false
    ): List<PrintDetail> {
        // The date format is created only when a produceDate field is reached.
        val sdf by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }
        // DecimalFormat with "#0.00" keeps exactly two decimals and at least one integer digit, so
        // 0.5 prints as "0.50".
        var format = DecimalFormat("#0.00")

        //获取标签模板
        val print_label =
            SPUtil.getInstance().getInt("PRE_PACK_PRINT_LABEL", -1)
        val printLabelDataList = ArrayList<PrintDetail>()
        val labelPrintData = LabelUtil.getCYLabelDetailedJava(print_label)
        if (print_label != -1) {
            if (!labelPrintData.isNullOrEmpty()) {
                // One item gives one label, so the fields go straight into a flat PrintDetail list
                // rather than one PrintData per copy.
                labelPrintData.forEach {
                    when (it.labelName) {
                        //标签名称
                        "product" -> {
                            printLabelDataList.add(
                                PrintDetail(
                                    it.labelName,
                                    item.item_name
                                )
                            )
                        }
                        //规格
                        "format" -> {
                            printLabelDataList.add(
                                PrintDetail(it.labelName, item.item_size)
                            )
                        }
                        //单位
                        "unit" -> {
                            // With isPrintFiled the value is preceded by a caption such as "单位：";
                            // otherwise only the raw value is printed.
                            if (isPrintFiled) {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, "单位：${item.unit.unit_name}")
                                )
                            } else {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, item.unit.unit_name!!)
                                )
                            }

                        }
                        //价格
                        "price" -> {
                            if (isPrintFiled) {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, "零售价：${item.unit.pos_prc}")
                                )
                            } else {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, item.unit.pos_prc.toString())
                                )
                            }

                        }
                        //会员价格
                        "vipPrice" -> {
                            if (isPrintFiled) {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, "会员价：${item.unit.vip_prc}")
                                )
                            } else {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, item.unit.vip_prc.toString())
                                )
                            }

                        }
                        //重量
                        "weight" -> {
                            if (isPrintFiled) {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, "重量：${item.amount}")
                                )
                            } else {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, item.amount.toString())
                                )
                            }

                        }
                        //总价
                        "amount" -> {
                            // Total is weight times retail price: amount 1.25 at pos_prc 8.0 gives
                            // 10.0, printed as "10.00".
                            val amount = item.amount * item.unit.pos_prc
                            if (isPrintFiled) {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, "总价：${format.format(amount)}")
                                )
                            } else {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, format.format(amount))
                                )
                            }

                        }
                        //保质期
                        "shelfLife" -> {
                            if (isPrintFiled) {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, "保质期：${item.valid_days}")
                                )
                            } else {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, item.valid_days.toString())
                                )
                            }

                        }
                        //产地
                        "origin" -> {
                            printLabelDataList.add(
                                PrintDetail(it.labelName, item.item_place)
                            )
                        }
                        //门店名
                        "storeName" -> {
                            printLabelDataList.add(PrintDetail(it.labelName, Parameters.BranchName))
                        }
                        //货号
                        "itemNum" -> {
                            printLabelDataList.add(
                                PrintDetail(it.labelName, item.item_subno)
                            )
                        }
                        //生产日期
                        "produceDate" -> {
                            // The production date is the current day at the moment the label is
                            // built.
                            if (isPrintFiled) {
                                printLabelDataList.add(
                                    PrintDetail(
                                        it.labelName,
                                        "生产日期：${sdf.format(System.currentTimeMillis())}"
                                    )
                                )
                            } else {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, sdf.format(System.currentTimeMillis()))
                                )
                            }

                        }
                        //供应商编号
                        "supNo" -> {
                            // The supplier is looked up separately for the supNo and supName
                            // fields. Without a caption, a missing supplier prints an empty
                            // string.
                            val biSupInfo = getBiSupInfo(item.sup_id)
                            if (isPrintFiled) {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, "货商编号：${biSupInfo?.sup_no}")
                                )
                            } else {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, biSupInfo?.sup_no ?: "")
                                )
                            }

                        }
                        //供应商
                        "supName" -> {
                            val biSupInfo = getBiSupInfo(item.sup_id)
                            if (isPrintFiled) {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, "供应商：${biSupInfo?.sup_name}")
                                )
                            } else {
                                printLabelDataList.add(
                                    PrintDetail(it.labelName, biSupInfo?.sup_name ?: "")
                                )
                            }

                        }

                        "text1", "text2", "text3", "text4", "text5", "text6" -> {
                            // Free-text fields print the template's alias text.
                            printLabelDataList.add(
                                PrintDetail(it.labelName, it.labelAlias)
                            )
                        }
                        "barCode" -> {
                            // The barcode text is built by getPrePackLabelBarcode from the same
                            // item.
                            printLabelDataList.add(
                                PrintDetail(
                                    it.labelName,
                                    getPrePackLabelBarcode(
                                        item
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }

        return printLabelDataList
    }

    private fun getBiSupInfo(supId: Int): bi_sup? {
        return DaoUtils.getmBiSupManager().queryBySupId(supId)
    }

    /**
     * 获取打包条码
     */
    fun getPrePackLabelBarcode(item: bi_item):String {
        // The barcode is a prefix, then item_subno, then a five-character value, then "4". The
        // var_value of record 40001 picks the value. When that record is missing or its value is
        // "0", the value is amount times pos_prc rounded by DoubleToDouble2 and scaled by the
        // precision in record 40003. When it is "1", the value is amount rounded by
        // DoubleToDouble3 and scaled by the precision in record 40004. Any other value adds
        // nothing between item_subno and "4".
        val system_branch = DaoUtils.getSystemBranchManager().loadById(40001)
        //数值超过5位时保持此标识
        var str = "notPrint"
        val stringBuffer = StringBuffer()

        // The prefix comes from record 40002 for item_flag 1 or record 40031 for item_flag 2. When
        // that record is missing, or for any other flag, the prefix is "25".
        if (item.item_flag == 1) {
            val sys_system_branch = DaoUtils.getSystemBranchManager().loadById(40002)
            if (sys_system_branch == null) {
                stringBuffer.append("25")
            } else {
                stringBuffer.append(sys_system_branch.var_value)
            }
        } else if (item.item_flag == 2) {
            val sys_system_branch = DaoUtils.getSystemBranchManager().loadById(40031)
            if (sys_system_branch == null) {
                stringBuffer.append("25")
            } else {
                stringBuffer.append(sys_system_branch.var_value)
            }
        } else {
            stringBuffer.append("25")
        }
        //货号
        stringBuffer.append(item.item_subno)

        //金额
        if (system_branch == null) {
            //如果不存在，默认保留2位小数，同下
            val sys_system_branch = DaoUtils.getSystemBranchManager().loadById(40003)
            // When record 40003 is missing, the precision defaults to "2", which is a scale factor
            // of 100 in dataCalculation.
            val pluPrecision = if (sys_system_branch == null) {
                "2"
            } else {
                sys_system_branch.var_value
            }
            // Example: amount 1.25 at pos_prc 10 gives 12.5; with precision "2" that becomes
            // "1250", which is padded to "01250". With prefix "25" and item_subno "12345" the
            // barcode is "2512345012504".
            val doubleValue = MyDataConvert.DoubleToDouble2(item.amount * item.unit.pos_prc)
            val value = dataCalculation(doubleValue, pluPrecision)
            // Values up to five characters are left-padded with zeros to exactly five; longer
            // values keep the marker instead.
            if (value.length <= 5) {
                str = value
                val mulLength = 5 - value.length
                for (i in 0 until mulLength) {
                    str = "0$str"
                }
            }
            stringBuffer.append(str)
        } else if (system_branch.var_value == "0") {
            val sys_system_branch = DaoUtils.getSystemBranchManager().loadById(40003)
            val pluPrecision = if (sys_system_branch == null) {
                "2"
            } else {
                sys_system_branch.var_value
            }
            val doubleValue = MyDataConvert.DoubleToDouble2(item.amount * item.unit.pos_prc)
            val value = dataCalculation(doubleValue, pluPrecision)
            if (value.length <= 5) {
                str = value
                val mulLength = 5 - value.length
                for (i in 0 until mulLength) {
                    str = "0$str"
                }
            }
            stringBuffer.append(str)
        } else if (system_branch.var_value == "1") {
            // In this branch the value is the weight itself rather than a price; its precision
            // comes from record 40004, with a default of "2".
            val sys_system_branch = DaoUtils.getSystemBranchManager().loadById(40004)
            val pluFigure = MyDataConvert.DoubleToDouble3(item.amount)
            val pluPrecision = if (sys_system_branch == null) {
                "2"
            } else {
                sys_system_branch.var_value
            }
            val value: String
            if (item.item_flag != 2) {
                value = dataCalculation(pluFigure, pluPrecision)
            } else {
                // Precision "5" is not in dataCalculation's table, so it maps to factor 1 and the
                // weight goes to doubleToInt unscaled.
                value = dataCalculation(pluFigure, "5")
            }
            // The same five-character rule applies: for example, weight 0.456 with precision "3"
            // gives "456", padded to "00456".
            if (value.length <= 5) {
                str = value
                val mulLength = 5 - value.length
                for (i in 0 until mulLength) {
                    str = "0$str"
                }
            }
            stringBuffer.append(str)
        }
        // Every path ends by appending the fixed "4", including the path that appended no value.
        stringBuffer.append("4")
        return stringBuffer.toString()
    }

    /**
     * 按小数位数将数值放大并取整
     */
    private fun dataCalculation(value: Double, precision: String): String {
        // Precision "1" to "4" gives a factor of 10, 100, 1000 or 10000. Any other string, such as
        // "0" or "5", gives 1.
        var bei = 1
        when (precision) {
            "1" -> {
                bei = 10
            }
            "2" -> {
                bei = 100
            }
            "3" -> {
                bei = 1000
            }
            "4" -> {
                bei = 10000
            }
            else -> {
                bei = 1
            }
        }
        // The scaled double is converted by doubleToInt and returned as text. Example: 3.456 with
        // precision "2" passes 345.6 to doubleToInt.
        return MyDataConvert.doubleToInt(value * bei).toString()
    }
}
