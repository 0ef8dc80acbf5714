/*
 * Prints order lines to network printers according to print schemes stored for the current branch.
 * getCyPrintInterface loads each bi_cookprn_master of Parameters.BranchNo and gets or inserts its
 * cy_print_scheme. The print entry points then filter the order lines by each scheme's detail item
 * ids, group them by print_type and send AttributeBean lists to a printer control set up with the
 * scheme's IP and port 9100. Schemes with print_use_flag 1 post their lines through an event
 * instead. Each entry point logs out-of-scheme lines first, runs the per-scheme passes, then
 * reprints lines of masters with order_prnflag 1 under the default scheme with proj_id -1.
 */
package com.lorrelin.hardware.util

import com.lorrelin.corelibrary.base.BaseApp
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.printlibrary.bean.AttributeBean
import com.lorrelin.printlibrary.printConnector.IPrintCallBack
import com.lorrelin.printlibrary.printConnector.IPrinterControl
import com.lorrelin.printlibrary.printConnector.NewPrint
import com.lorrelin.printlibrary.printConnector.netWorkInterface
import com.lorrelin.sqllibrary.data.bi.bi_cookprn_master
import com.lorrelin.sqllibrary.data.local.cy_print_scheme
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CyPrintModeTwoUtil {

    /**
     * Synchronous variant that runs the database queries on the caller's thread. It fills projId,
     * cyScheme and cySchemeMaster, but not cyIPrinterControl, so printers are connected later per
     * scheme by the print methods.
     */
    fun getCyPrintInterface(): MutableList<CyPrintInterface> {
        val cyPrintInterfaces = mutableListOf<CyPrintInterface>()
        val  cyPrintSchemeList = getCyPrintSchemeList()
        cyPrintSchemeList.forEach {
            val cyPrintInterface = CyPrintInterface()
            cyPrintInterface.projId = it.proj_id
            cyPrintInterface.cyScheme = it
            cyPrintInterface.cySchemeMaster = DaoUtils.getBiCookPrnMasterManager().queryByBjNo(it.proj_id)
            cyPrintInterfaces.add(cyPrintInterface)
        }
        return cyPrintInterfaces
    }

    /**
     * Asynchronous variant: it runs on Dispatchers.Default and invokes the callback on that
     * background thread. Unlike the synchronous one, it sets only cyIPrinterControl on each entry,
     * not projId or cyScheme.
     */
    fun getCyPrintInterface(list: (MutableList<CyPrintInterface>) -> Unit) {
        CoroutineScope(Dispatchers.Default).launch {
            val cyPrintInterfaces = mutableListOf<CyPrintInterface>()
            val  cyPrintSchemeList = getCyPrintSchemeList()
            cyPrintSchemeList.forEach {
                val cyPrintInterface = CyPrintInterface()
                cyPrintInterface.cyIPrinterControl = getCyPrintControl(it)
                cyPrintInterfaces.add(cyPrintInterface)
            }
            list(cyPrintInterfaces)
        }
    }

    /**
     * Builds one scheme per branch master, in query order, inserting a default row for any master
     * that has none. It also stores the scheme on the master's cyPrintScheme field.
     */
    private fun getCyPrintSchemeList(): MutableList<cy_print_scheme> {
        val cyPrintSchemeList = mutableListOf<cy_print_scheme>()
        DaoUtils.getBiCookPrnMasterManager().queryByBranchNo(Parameters.BranchNo).forEach {
            val cyPrintScheme = getAndInsertCyPrintSchemeSetting(it)
            it.cyPrintScheme = cyPrintScheme
            cyPrintSchemeList.add(cyPrintScheme)
        }
       return   cyPrintSchemeList
    }

    /**
     * Reads the scheme for each branch master without inserting defaults, so cyPrintScheme stays
     * whatever queryByProjId returns when no row exists.
     */
    private  fun getBiCookPrnMaster() : MutableList<bi_cookprn_master> {
        val biCookPrnMasterList = DaoUtils.getBiCookPrnMasterManager().queryByBranchNo(Parameters.BranchNo)
        biCookPrnMasterList.forEach {
            it.cyPrintScheme = DaoUtils.getCyPrintSchemeManager().queryByProjId(it.proj_id)
        }
        return biCookPrnMasterList
    }


    /**
     * Returns a control only when isNetWork or isNetWork2 is set, and otherwise returns null;
     * callers use ?. so nothing prints in that case. isNetWork takes precedence, so print_ip wins
     * over print_standby_ip when both flags are set.
     */
    private  fun getCyPrintControl(data: cy_print_scheme, detailList: List<pos_detail>? = null): IPrinterControl? {
        val ip = when {
            data.isNetWork -> {
                data.print_ip
            }
            data.isNetWork2 -> {
                data.print_standby_ip
            }
            else -> {
                data.print_ip
            }
        }
        var nwi: netWorkInterface? = null
        if (data.isNetWork || data.isNetWork2) {
            nwi = NewPrint.getInstance().NewNetControl(BaseApp.context, object : IPrintCallBack {
                // A failed connection is written to the saved log with the chosen IP and the
                // scheme name.
                override fun onConnect(message: String, b: Boolean) {
                    MyLog.i("打印连接回调返回：$message")
                    if (!b) {
                        val str = "IP: " + ip + ", 打印方案：" + data.print_name
                        LogSaveUtil.save(LogMessage("0", "$str:连接失败！"))
                    }
                }

                override fun onDisConnect(message: String, b: Boolean) {
                    MyLog.i("打印连接回调返回：$message")
                }

                // A failed print logs the scheme and the lines passed in as detailList, which the
                // print methods supply for this scheme or group.
                override fun onPrintResult(b: Boolean) {
                    if (!b) {
                        printErrorLog(data, detailList)
                    }
                }
            })

            // The buzzer is enabled only when buzzing_flag equals 1; buzzing_time is narrowed to
            // Int for the library call.
            val buzzing = data.buzzing_flag == 1
            nwi!!.setIpAndPort(ip, "9100")
            nwi.setDefaultBuzzer(buzzing, data.buzzing_num, data.buzzing_time.toInt())
        }

        return nwi
    }

    /**
     * Logs the scheme's print_ip and name, then one row per line in detailList, under a
     * print-timeout message. With no detailList the item section stays empty.
     */
    private fun printErrorLog(data: cy_print_scheme, detailList: List<pos_detail>? = null) {
        val stringBuffer = StringBuffer()
        stringBuffer.append("IP: ").append(data.print_ip).append(", 打印方案：").append(data.print_name).append("\n")

        val stringBuffer1 = StringBuffer()
        if (null != detailList) {
            getPrintDetailBySchemeId(detailList as MutableList<pos_detail>, data.proj_id)
            detailList.forEach {
                stringBuffer1.append("-----商品名称：").append(it.item_name).append(", 商品id：").append(it.item_id).append(", 商品单位：").append(it.unit_name).append("------\n")
            }
        }
        LogSaveUtil.save(LogMessage("0", "$stringBuffer:打印超时！打印失败, 未打印商品：\n$stringBuffer1"))
    }


    //点餐数据通过方案ID捞取当前方案需要打印的商品
    fun getPrintItemBySchemeId(items: MutableList<pos_detail>, projId: Int): MutableList<pos_detail> {
        // Moves matching lines out of items into the result, so the caller's list is mutated.
        // After each removal the scan restarts from the head. Example: items [A,B,C] with scheme
        // ids {B} gives result [B] and leaves items as [A,C].
        val list = DaoUtils.getBiCookPrnDetailManager().queryByProjId(projId)

        val itemsNew: MutableList<pos_detail> = mutableListOf() //需要打印的商品集合

        var iterator = items.iterator()
        while (iterator.hasNext()) {
            val itemList = iterator.next()
            for (detail1 in list) {
                if (itemList.item_id == detail1.item_id) {
                    itemsNew.add(itemList)
                    iterator.remove()
                    // A fresh iterator is needed because the list changed; it rescans lines that
                    // were already checked, and those lines fail again.
                    iterator = items.iterator()
                    break
                }
            }
        }
        return itemsNew
    }


    //点餐数据通过方案ID捞取当前方案所有的商品
    fun getPrintDetailBySchemeId(items: MutableList<pos_detail>, projId: Int): MutableList<pos_detail> {
        // Non-mutating filter that keeps the order of items. A line is added once for each detail
        // record with its item_id, so duplicate detail rows for one item add that line more than
        // once.
        val list = DaoUtils.getBiCookPrnDetailManager().queryByProjId(projId)

        val itemsNew: MutableList<pos_detail> = mutableListOf() //需要打印的商品集合

        items.forEach { itemList ->
            list.forEach { detail1 ->
                if (itemList.item_id == detail1.item_id) {
                    itemsNew.add(itemList)
                }
            }
        }
        return itemsNew
    }

    /*
    *
    * 获取需要打印的商品数据
     */
    fun getPrintDataList(items: MutableList<pos_detail>, projId: Int): MutableList<CyDetailList> {

        // Splits the scheme's lines into print groups by print_type: type 1 gives one group per
        // line, type 2 one group per item class, and any other type a single group. Each group
        // keeps only lines that pass isPrintCy and isNormalOrCy. schemeData is used without a null
        // check.
        val schemeData = DaoUtils.getCyPrintSchemeManager().queryByProjId(projId) //方案数据

        val detailLists: MutableList<CyDetailList> = mutableListOf()

        when (schemeData.print_type) {
            1 -> {
                // Type 1 yields exactly items.size groups, including empty ones for filtered
                // lines. Example: three lines where one has item_type 2 give three groups, one of
                // them empty. Callers skip empty groups with CheckUtil.isEmpty.
                for (index in items.indices) {
                    val detailList = CyDetailList()
                    val details = mutableListOf<pos_detail>()
                    if (isPrintCy(items[index].item_id) && isNormalOrCy(items[index])) {
                        details.add(items[index])
                    }
                    detailList.detailList = details
                    detailLists.add(detailList)
                }
            }
            2 -> {
                // The snapshot keeps the indices stable while the loop below removes lines from
                // items itself.
                val list = mutableListOf<pos_detail>()

                items.forEach {
                    list.add(it)
                }

                var iterator = items.iterator()

                val size = list.size

                // For each snapshot line, the loop drains from items every line of the same
                // cls_id. Example: A(cls1), B(cls2), C(cls1) gives [A,C], then [B], then an empty
                // group for C, because its class is already drained. items is empty afterwards.
                for (index in 0 until size) {

                    val details = mutableListOf<pos_detail>()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        //查询该商品当前是否存在于打印方案里面
                        // 并且，查询该商品两个ID是否是同一个类型
                        if (equal(next.item_id, list[index].item_id)) {
                            if (isPrintCy(next.item_id) && isNormalOrCy(next)) {
                                details.add(next)
                            }
                            // The line is removed even when it fails the filters, so it is never
                            // examined for a later group.
                            iterator.remove()
                        }
                    }
                    // The previous iterator is exhausted, so each group needs a new one over what
                    // remains.
                    iterator = items.iterator()

                    val detailList = CyDetailList()
                    detailList.detailList = details
                    detailLists.add(detailList)
                }
            }
            else -> {
                // Every other print_type value, including the default 0, prints all passing lines
                // as one ticket.
                val detailList = CyDetailList()
                val details = mutableListOf<pos_detail>()
                items.forEach {
                    if (isPrintCy(it.item_id) && isNormalOrCy(it)) {
                        details.add(it)
                    }
                }
                detailList.detailList = details
                detailLists.add(detailList)
            }
        }

        return detailLists
    }

    /**
     * Only item_type 0 or 5 lines are printable; every other type is dropped from every group.
     */
    private  fun isNormalOrCy(item: pos_detail) = item.item_type == 0 || item.item_type == 5

    /**
     * Two items count as equal when their item-info records share cls_id. Each comparison costs
     * two database queries, so the type 2 grouping makes queries that grow with the square of the
     * line count.
     */
    private fun equal(itemId1: Int, itemId2: Int): Boolean {
        val iBTItemInfo1 = DaoUtils.getmBiTItemInfoManger().queryByItemId(itemId1)
        val iBTItemInfo2 = DaoUtils.getmBiTItemInfoManger().queryByItemId(itemId2)

        return iBTItemInfo1.cls_id == iBTItemInfo2.cls_id
    }


    //查询当前商品是否需要打印
    private fun isPrintCy(itemId: Int): Boolean {
        // Returns true only when an item-info record exists and its cookprn_flag is the string
        // "1"; a missing record gives false.
        var result = false

        val cyItemInfo = DaoUtils.getCyItemInfoManager().queryByItemId(itemId)
        if (cyItemInfo != null) {
            result = "1" == cyItemInfo.cookprn_flag
        }

        return result
    }

    //获取添加控菜总单方案里的数据 默认方案
    fun getCySchemePrintData(): cy_print_scheme {
        // The overall-order scheme uses the fixed proj_id -1. It is created and stored on first
        // use with print_null_num 1, and later calls return the stored, possibly edited row.
        var cySchemeData = DaoUtils.getCyPrintSchemeManager().queryByProjId(-1)
        if (cySchemeData == null) {
            cySchemeData = cy_print_scheme()
            cySchemeData.proj_id = -1
            cySchemeData.print_ip = ""
            cySchemeData.print_name = "控菜总单"
            cySchemeData.print_standby_ip = ""
            cySchemeData.print_use_flag = 0
            cySchemeData.print_type = 0
            cySchemeData.print_paper_type = 0
            cySchemeData.print_null_num = 1
            cySchemeData.print_num = 1
            cySchemeData.buzzing_flag = 1
            cySchemeData.buzzing_num = 1
            cySchemeData.buzzing_time = 1
            cySchemeData.other_one = ""
            cySchemeData.other_two = ""
            cySchemeData.other_three = ""
            cySchemeData.other_four = ""
            DaoUtils.getCyPrintSchemeManager().insertOrReplaceCyPrintScheme(cySchemeData)
        }
        // The variable is non-null here on both paths, since it was either found or just assigned.
        return cySchemeData!!
    }

    private fun getAndInsertCyPrintSchemeSetting(data: bi_cookprn_master): cy_print_scheme {
        // Defaults differ from the overall scheme: the name comes from the master's proj_name and
        // print_null_num is 3.
        var cySchemeSetting = DaoUtils.getCyPrintSchemeManager().queryByProjId(data.proj_id)
        if (cySchemeSetting == null) {
            cySchemeSetting = cy_print_scheme()
            cySchemeSetting.proj_id = data.proj_id
            cySchemeSetting.print_name = data.proj_name
            cySchemeSetting.print_ip = ""
            cySchemeSetting.print_standby_ip = ""
            cySchemeSetting.print_use_flag = 0
            cySchemeSetting.print_type = 0
            cySchemeSetting.print_paper_type = 0
            cySchemeSetting.print_null_num = 3
            cySchemeSetting.print_num = 1
            cySchemeSetting.buzzing_flag = 1
            cySchemeSetting.buzzing_num = 1
            cySchemeSetting.buzzing_time = 1
            cySchemeSetting.other_one = ""
            cySchemeSetting.other_two = ""
            cySchemeSetting.other_three = ""
            cySchemeSetting.other_four = ""
            DaoUtils.getCyPrintSchemeManager().insertOrReplaceCyPrintScheme(cySchemeSetting)
        }

        return cySchemeSetting
    }

    /**
     * Fire-and-forget: the block runs on Dispatchers.Default, and no Job is returned, so callers
     * cannot wait for it or cancel it.
     */
    fun coroutineScopePrint(coroutineScope: () -> Unit) {
        CoroutineScope(Dispatchers.Default).launch {
            coroutineScope()
        }
    }


    /*
    * 打印控菜数据
     */
    fun printCyData(sheetNo: String) {

        //1、记录未在打印方案内的商品
        getOutOfSchemeItems(sheetNo)

        //2、捞取打印方案
        val cyPrintInterfaceList = getCyPrintInterface() //获取打印方案
        //3、遍历打印方案
        val detailLists = DaoUtils.getmPosDetailManager().queryItemBySheetNo(sheetNo) //获取打印数据
        // Each scheme re-queries the sheet's lines for itself rather than sharing the detailLists
        // result used by the overall pass.
        cyPrintInterfaceList.forEach { cyPrintInterface ->

            val detailList = DaoUtils.getmPosDetailManager().queryItemBySheetNo(sheetNo) //获取打印数据
            // The control is built on the calling thread with this scheme's lines, which the
            // failure callback logs. It is null for schemes without a network flag.
            val cyPrintIPrinterControl: IPrinterControl? = cyPrintInterface.cyScheme?.let { getCyPrintControl(it, getPrintDetailBySchemeId(detailList, cyPrintInterface.projId)) } //获取当前方案打印设置和连接
            val projId = cyPrintInterface.projId //当前方案id
            val isUsePrintRemark = (cyPrintInterface.cyScheme?.print_use_flag == 1)

            // With print_use_flag 1 the scheme's lines go to the event instead of the printer, and
            // nothing is posted when the scheme matches no line.
            if(isUsePrintRemark){
                val detailListNew = getPrintDetailBySchemeId(detailList, projId) //根据方案捞取权限内的商品数量
                if (!CheckUtil.isEmpty(detailListNew)){
                    Event.ModeTwoPrintDishesEventBus.getInstance(detailListNew)
                }
            }else{
                // Printing runs on Dispatchers.IO, so this method returns, and the overall pass
                // starts, before the per-scheme tickets are sent.
                CoroutineScope(Dispatchers.IO).launch{

                    val detailListNew = getPrintDetailBySchemeId(detailList, projId) //根据方案捞取权限内的商品数量
                    val printDataList = getPrintDataList(detailListNew, projId) //获取重新处理打印排序后的数据
                    val printNum = cyPrintInterface.cyScheme?.print_num ?: 1 //打印份数
                    val addNullPrintNum = cyPrintInterface.cyScheme?.print_null_num ?: 1 //拼接空行数

                    printDataList.forEach {

                        val printList = it.detailList//获取控菜单子信息

                        if (!CheckUtil.isEmpty(printList)) {
                            // The range check holds exactly when printNum is at least 1, so 0 or
                            // negative copies print nothing. With printNum 2 the loop builds and
                            // sends the ticket twice.
                            if (printNum in 1..printNum) {
                                try {
                                    for (number in printNum downTo 1) {

                                        // print_type 0 uses the CYPrintModeTwo layout; any other
                                        // value, or a null scheme, uses CYPrint2.
                                        val printBean =
                                            if(cyPrintInterface.cyScheme?.print_type == 0)
                                                PrintUtil.CYPrintModeTwo(sheetNo, printList)
                                            else
                                                PrintUtil.CYPrint2(sheetNo, printList)

                                        // Blank beans are appended after the ticket content, one
                                        // per print_null_num.
                                        printBean.addAll(addNullPrintData(addNullPrintNum))
                                        cyPrintIPrinterControl?.printString(printBean)
                                    }
                                } catch (e: Exception) {
                                    // An exception stops the remaining copies of this group only;
                                    // the next group still prints.
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }

        // The overall pass receives the full sheet lines and picks out those belonging to masters
        // with order_prnflag 1.
        cyPrintOverallControlScheme(detailLists)
    }

    /**
     *  控菜总单方案捞取商品，如果有，则打印
     */
    private fun cyPrintOverallControlScheme(detailLists: List<pos_detail>) {
        //查询开启总单的商品数据集合
        val overallControlItems = getOverallControlItems(detailLists)
        // Nothing is scheduled and no default scheme is created when no line qualifies.
        if (!CheckUtil.isEmpty(overallControlItems)){
            CoroutineScope(Dispatchers.IO).launch{

                // The default scheme is fetched, or inserted on first use, inside the coroutine,
                // so its print_type, copies and blank lines drive this pass.
                val cySchemePrintData = getCySchemePrintData()
                val cyPrintIPrinterControl = getCyPrintControl(cySchemePrintData, overallControlItems) //获取当前方案打印设置和连接
                val printDataList = getPrintDataList(overallControlItems.toMutableList(), cySchemePrintData.proj_id) //获取重新处理打印排序后的数据
                val printNum = cySchemePrintData.print_num //打印份数
                val addNullPrintNum = cySchemePrintData.print_null_num //拼接空行数

                printDataList.forEach {

                    val printList = it.detailList//获取控菜单子信息

                    if (!CheckUtil.isEmpty(printList)) {
                        if (printNum in 1..printNum) {
                            try {
                                for (number in printNum downTo 1) {

                                    val printBean =
                                        if (cySchemePrintData.print_type != 0)
                                            // The sheet number comes from the first qualifying
                                            // line; the list is non-empty here because of the
                                            // check above.
                                            PrintUtil.CYPrint2(overallControlItems[0].sheet_no, printList)
                                        else
                                            PrintUtil.CYPrintModeTwo(overallControlItems[0].sheet_no, printList)

                                    printBean.addAll(addNullPrintData(addNullPrintNum))
                                    // The header bean is inserted at index 0 after the blank lines
                                    // are appended, so it prints first on every copy.
                                    printBean.add(0, AttributeBean(2, 1, "控菜总单打印"))
                                    cyPrintIPrinterControl?.printString(printBean)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }

        }
    }


    /*
    * 打印控菜数据：查询当前方案单号数据，重新计算打印商品
     */
    fun printCyDataTwo(sheetNo: String) {

        //1、记录未在打印方案内的商品
        getOutOfSchemeItems(sheetNo)

        //2、捞取打印方案
        val cyPrintInterfaceList = getCyPrintInterface() //获取打印方案
        //3、遍历打印方案
        val detailLists = DaoUtils.getmPosDetailManager().queryItemBySheetNo(sheetNo) //获取打印数据
        // Same flow as printCyData(sheetNo), except that the printer control is created per print
        // group inside the coroutine, so a failure log lists only that group's lines.
        cyPrintInterfaceList.forEach { cyPrintInterface ->

            val detailList = DaoUtils.getmPosDetailManager().queryItemBySheetNo(sheetNo) //获取打印数据
        val projId = cyPrintInterface.projId //当前方案id
        val isUsePrintRemark = (cyPrintInterface.cyScheme?.print_use_flag == 1)

            if(isUsePrintRemark){
                val detailListNew = getPrintDetailBySchemeId(detailList, projId) //根据方案捞取权限内的商品数量
                if (!CheckUtil.isEmpty(detailListNew)){
                    Event.ModeTwoPrintDishesEventBus.getInstance(detailListNew)
                }
            }else{
                CoroutineScope(Dispatchers.IO).launch{
                    val detailListNew = getPrintDetailBySchemeId(detailList, projId) //根据方案捞取权限内的商品数量
                    val printDataList = getPrintDataList(detailListNew, projId) //获取重新处理打印排序后的数据
                    val printNum = cyPrintInterface.cyScheme?.print_num ?: 1 //打印份数
                    val addNullPrintNum = cyPrintInterface.cyScheme?.print_null_num ?: 1 //拼接空行数

                    printDataList.forEach {

                        val printList = it.detailList//获取控菜单子信息
                        // The control is created before the empty check, so empty groups under
                        // print_type 1 or 2 also open a connection.
                        val cyPrintIPrinterControl: IPrinterControl? = cyPrintInterface.cyScheme?.let { scheme -> getCyPrintControl(scheme, it.detailList) } //获取当前方案打印设置和连接

                        if (!CheckUtil.isEmpty(printList)) {
                            if (printNum in 1..printNum) {
                                try {
                                    for (number in printNum downTo 1) {
                                        val printBean =
                                            if(cyPrintInterface.cyScheme?.print_type == 0)
                                                PrintUtil.CYPrintModeTwo(sheetNo, printList)
                                            else
                                                PrintUtil.CYPrint2(sheetNo, printList)

                                        printBean.addAll(addNullPrintData(addNullPrintNum))
                                        cyPrintIPrinterControl?.printString(printBean)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }

        cyPrintOverallControlScheme(detailLists)
    }

    /**
     * 销售单控菜打印
     */
    fun printCyData(items: List<pos_detail>) {

        //1、记录未在打印方案内的商品
        getOutOfSchemeItems(null, items as MutableList<pos_detail>)

        //2、捞取打印方案
        val cyPrintInterfaceList = getCyPrintInterface() //获取打印方案
        //3、遍历打印方案
        cyPrintInterfaceList.forEach { cyPrintInterface ->

            val cyPrintIPrinterControl: IPrinterControl? = cyPrintInterface.cyScheme?.let { getCyPrintControl(it, getPrintDetailBySchemeId(items, cyPrintInterface.projId)) } //获取当前方案打印设置和连接
            // The earlier cast smart-casts items to MutableList. The caller must therefore pass a
            // list that is mutable at runtime, or that cast throws ClassCastException.
            val projId = cyPrintInterface.projId //当前方案id
            val isUsePrintRemark = (cyPrintInterface.cyScheme?.print_use_flag == 1)

            if(isUsePrintRemark){
                val detailListNew = getPrintDetailBySchemeId(items, projId) //根据方案捞取权限内的商品数量
                if (!CheckUtil.isEmpty(detailListNew)){
                    Event.ModeTwoPrintDishesEventBus.getInstance(detailListNew)
                }
            }else{
                // This overload prints with AfreshCYPrint whatever the print_type, and it has no
                // sheet number to pass.
                CoroutineScope(Dispatchers.Default).launch {

                    val detailListNew = getPrintDetailBySchemeId(items, projId) //根据方案捞取权限内的商品数量
                    val printDataList = getPrintDataList(detailListNew, projId) //获取重新处理打印排序后的数据
                    val printNum = cyPrintInterface.cyScheme?.print_num ?: 1 //打印份数
                    val addNullPrintNum = cyPrintInterface.cyScheme?.print_null_num ?: 1 //拼接空行数

                    printDataList.forEach {

                        val printList = it.detailList//获取控菜单子信息

                        if (!CheckUtil.isEmpty(printList)) {
                            if (printNum in 1..printNum) {
                                try {
                                    for (number in printNum downTo 1) {
                                        val printBean = PrintUtil.AfreshCYPrint(printList)
                                        printBean.addAll(addNullPrintData(addNullPrintNum))
                                        cyPrintIPrinterControl?.printString(printBean)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }

        cyPrintOverallControlScheme(items)

    }

    /**
     * 销售单控菜打印
     */
    fun printCyDataTwo(items: List<pos_detail>) {

        //1、记录未在打印方案内的商品
        getOutOfSchemeItems(null, items as MutableList<pos_detail>)

        //2、捞取打印方案
        val cyPrintInterfaceList = getCyPrintInterface() //获取打印方案
        //3、遍历打印方案
        cyPrintInterfaceList.forEach { cyPrintInterface ->

            val projId = cyPrintInterface.projId //当前方案id
            // Same as printCyData(items), but a printer control is opened per print group, as in
            // printCyDataTwo(sheetNo).
            val isUsePrintRemark = (cyPrintInterface.cyScheme?.print_use_flag == 1)

            if(isUsePrintRemark){
                val detailListNew = getPrintDetailBySchemeId(items, projId) //根据方案捞取权限内的商品数量
                if (!CheckUtil.isEmpty(detailListNew)){
                    Event.ModeTwoPrintDishesEventBus.getInstance(detailListNew)
                }
            }else{
                CoroutineScope(Dispatchers.Default).launch {
                    val detailListNew = getPrintDetailBySchemeId(items, projId) //根据方案捞取权限内的商品数量
                    val printDataList = getPrintDataList(detailListNew, projId) //获取重新处理打印排序后的数据
                    val printNum = cyPrintInterface.cyScheme?.print_num ?: 1 //打印份数
                    val addNullPrintNum = cyPrintInterface.cyScheme?.print_null_num ?: 1 //拼接空行数

                    printDataList.forEach {

                        val printList = it.detailList//获取控菜单子信息
                        val cyPrintIPrinterControl: IPrinterControl? = cyPrintInterface.cyScheme?.let { scheme -> getCyPrintControl(scheme, it.detailList) } //获取当前方案打印设置和连接

                        if (!CheckUtil.isEmpty(printList)) {
                            if (printNum in 1..printNum) {
                                try {
                                    for (number in printNum downTo 1) {
                                        val printBean = PrintUtil.AfreshCYPrint(printList)
                                        printBean.addAll(addNullPrintData(addNullPrintNum))
                                        cyPrintIPrinterControl?.printString(printBean)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }

        // The overall pass reuses the same items, since getOutOfSchemeItems worked on a copy and
        // getPrintDataList mutated only the filtered list.
        cyPrintOverallControlScheme(items)
    }

    /**
     * Returns addPrintNum blank beans; 0 or a negative count gives an empty list, because 1..0 is
     * an empty range. Example: 3 gives three blank lines.
     */
    private fun addNullPrintData(addPrintNum: Int): MutableList<AttributeBean> {

        val mutableList = mutableListOf<AttributeBean>()

        for (index in 1..addPrintNum) {
            mutableList.add(AttributeBean(""))
        }
        return mutableList
    }

    /**
     * Flags decide first. With neither flag set, the method falls back to the first non-empty
     * address, print_ip before print_standby_ip, or to an empty string.
     */
    fun getUsableIP(item: cy_print_scheme): String {

        return when {
            item.isNetWork -> item.print_ip
            item.isNetWork2 -> item.print_standby_ip
            else -> {
                when {
                    (item.print_ip != null && "" != item.print_ip) -> {
                        item.print_ip
                    }
                    (item.print_standby_ip != null && "" != item.print_standby_ip) -> {
                        item.print_standby_ip
                    }
                    else -> {
                        ""
                    }
                }
            }
        }
    }

    /**
     * Works on a copy so the caller's lines are untouched. Each matched line is removed from the
     * copy, so it is returned at most once even when several masters list its item. The result is
     * ordered by master and detail record, not by input order.
     */
    private fun getOverallControlItems(detailLists: List<pos_detail>): MutableList<pos_detail> {
        val newItems = mutableListOf<pos_detail>()

        val list = mutableListOf<pos_detail>()
        detailLists.forEach {
            list.add(it)
        }

        var iterator = list.iterator()
        DaoUtils.getBiCookPrnMasterManager().queryByBranchNo(Parameters.BranchNo).forEach { master ->
            if (master.order_prnflag == 1){
                DaoUtils.getBiCookPrnDetailManager().queryByProjId(master.proj_id).forEach { detail ->

                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next.item_id == detail.item_id) {
                            newItems.add(next)
                            iterator.remove()
                        }
                    }
                    // The inner while exhausts the iterator, so a new one is needed for the next
                    // detail record.
                    iterator = list.iterator()
                }
            }
        }

        return newItems
    }

    /*
    * 查询订单是否有未在打印方案內的商品，如果有，则记录日志
    *
    * */
    fun getOutOfSchemeItems(sheetNo: String? = null, detailLists: MutableList<pos_detail>? = null) {

        // A non-null sheetNo takes precedence over detailLists. Otherwise a copy is made, empty
        // when detailLists is null, so the caller's list is not mutated by the removals below.
        val items : MutableList<pos_detail>? = if (sheetNo != null) {
            DaoUtils.getmPosDetailManager().queryItemBySheetNo(sheetNo)
        } else {
            val list = mutableListOf<pos_detail>()
            if(detailLists != null) {
                for (posDetail in detailLists) {
                    list.add(posDetail)
                }
            }
            list
        }

        if (items == null) {
            MyLog.v("打印数据：数据为空")
            return
        } else {
            MyLog.v("打印数据：$items")
        }

        //查询该订单的商品是否有存于打印方案里面，如果有则移除，最后未打印商品集合放开方案外
        val schemeMaster = DaoUtils.getBiCookPrnMasterManager().queryByBranchNo(Parameters.BranchNo)
        var iterator = items.iterator()
        // Removes every line whose item_id appears in any branch scheme, leaving only lines no
        // scheme will print.
        schemeMaster.forEach {
            val detailList = DaoUtils.getBiCookPrnDetailManager().queryByProjId(it.proj_id)
            while (iterator.hasNext()) {
                val item = iterator.next()

                // distinctBy keeps remove() to at most one call per next(); a second remove on the
                // same element would throw IllegalStateException.
                detailList.distinctBy { d -> d.item_id }.forEach { scheme ->
                    if (item.item_id == scheme.item_id) {
                        iterator.remove()
                    }
                }
            }

            // A fresh iterator lets the next scheme re-examine the lines still left.
            iterator = items.iterator()
        }

        val notPrint = items
        MyLog.v("未打印数据：$notPrint")

        // The saved log is written only when at least one line matched no scheme.
        if (notPrint.isNotEmpty()) {
            val stringBuffer = StringBuffer()
            notPrint.forEach {
                stringBuffer.append("------商品名称：").append(it.item_name).append(", 商品id：").append(it.item_id).append(", 商品单位：").append(it.unit_name).append("------")
            }
            LogSaveUtil.save(LogMessage("0", "未在方案内的商品信息：$stringBuffer"))
        }
    }
}
