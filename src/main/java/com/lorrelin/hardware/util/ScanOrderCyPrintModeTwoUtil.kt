/*
 * Sends a scan order's dishes to kitchen printers. Each cook-printer scheme of the current branch
 * gets the order items its detail table lists, split into tickets by the scheme's print type and
 * printed on its own IO coroutine over a network printer connection. Items in schemes whose master
 * has order_prnflag 1 are also printed together on an extra ticket under proj_id -1.
 * scanOrderPrintCyData is the entry point: it copies the order header into one shared
 * ScanOrderSalePrintData, and every coroutine swaps its ticket's items into that object under a
 * lock before rendering. Reading scheme settings also inserts default rows for masters that have
 * none, and items that match no scheme are only logged.
 */
package com.lorrelin.hardware.util

import com.lorrelin.corelibrary.base.BaseApp
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.data.scanorderprint.ItemInfo
import com.lorrelin.corelibrary.data.scanorderprint.ScanOrderSalePrintData
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.printlibrary.bean.AttributeBean
import com.lorrelin.printlibrary.printConnector.IPrintCallBack
import com.lorrelin.printlibrary.printConnector.IPrinterControl
import com.lorrelin.printlibrary.printConnector.NewPrint
import com.lorrelin.sqllibrary.data.bi.bi_cookprn_master
import com.lorrelin.sqllibrary.data.local.cy_print_scheme
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ScanOrderCyPrintModeTwoUtil {

    /**
     * Returns after copying the header when the order has no items. All printing runs on
     * coroutines, so this returns before any ticket is sent, and print exceptions are only caught
     * and logged inside those coroutines.
     */
    fun scanOrderPrintCyData(data: ScanOrderSalePrintData){
        val newData = ScanOrderSalePrintData()
        newData.apply {
            pick_no = data.pick_no
            takegoods_time = data.takegoods_time
            oper_date = data.oper_date
            pick_type = data.pick_type
            order_memo = data.order_memo
            jg_phone = data.jg_phone
            pay_name = data.pay_name
            replenish_print = data.replenish_print
            itemList = data.itemList?.toMutableList()
        }
        if (data.itemList == null){
            return
        }
        // The cast cannot fail here, because a null data.itemList has already returned and
        // newData.itemList is a copy of it.
        getOutOfSchemeItems(newData.itemList as MutableList<ItemInfo>) // 记录不在方案内的商品
        //1.获取打印方案
        val socpis = getCyPrintInterface()
        // Taken before any coroutine starts and handed to the overall ticket once all schemes are
        // launched.
        val copyData = data.itemList?.toMutableList()
        socpis.forEach { socpi ->
            val detailList = data.itemList?.toMutableList()
            // Built on the caller's thread. The filtered list is given only to the print-failure
            // callback, so a failed print logs that scheme's items. It is null when the scheme is
            // in neither network mode, and printString is then skipped through control?.
            val control = socpi.cyScheme?.let { getCyPrintControl(it, detailList?.let { l -> getPrintDetailBySchemeId(l, socpi.projId) }) }
            // One coroutine per scheme. These run concurrently with each other and with the
            // overall ticket, and all of them share newData.
            CoroutineScope(Dispatchers.IO).launch {
                val socdls = if (detailList != null){
                    getPrintDetailBySchemeId(detailList,socpi.projId)
                } else null
                val printDataList = if (socdls != null) {
                    getPrintDataList(socdls,socpi.projId)
                } else null
                // Falls back to 1 only when cyScheme is null. A stored print_num of 0 gives the
                // empty range 1..0, and nothing is printed.
                val printNum = socpi.cyScheme?.print_num?:1 //打印份数
                val nullNum = socpi.cyScheme?.print_null_num?:1 //打印空服存数
                if (printDataList != null){
                    MyLog.v("进来厨打分单: 进来打印")
                    for (list in printDataList){
                        val detailList1 = list.detailList
                        MyLog.e("进来厨打分单: ${list.detailList}")
                        // Print types 1 and 2 can produce empty groups, and those groups are
                        // skipped here.
                        if (!CheckUtil.isEmpty(detailList1)){
                            try {
                                for (i in 1..printNum){
                                    // The lock makes assigning itemList and rendering one step.
                                    // Without it, another coroutine could replace itemList between
                                    // the two, and this ticket would print another scheme's
                                    // dishes.
                                    val printData = synchronized(newData) {
                                        newData.itemList = detailList1
                                        PrintUtil.printScanOrderDishes(newData)
                                    }
                                    // Blank lines are appended to each copy, and their count comes
                                    // from print_null_num.
                                    printData.addAll(addNullPrintData(nullNum))
                                    control?.printString(printData)
                                    MyLog.v("进来厨打分单: $printData")
                                }
                            }catch (e: Exception){
                                e.printStackTrace()
                                MyLog.e("进来厨打分单: $e")
                            }
                        }
                    }
                }
            }

        }

        // 控菜总单打印
        cyPrintOverallControlScheme(copyData, newData)
    }

    /**
     * Each entry carries the scheme's proj_id, its settings row and the master row found by
     * queryByBjNo with that proj_id.
     */
    fun getCyPrintInterface():MutableList<ScanOrderCyPrintInterface>{
        val socps = mutableListOf<ScanOrderCyPrintInterface>()
        for (item in getCyPrintSchemeList()){
            val socp = ScanOrderCyPrintInterface()
            socp.projId = item.proj_id
            socp.cyScheme = item
            socp.cySchemeMaster = DaoUtils.getBiCookPrnMasterManager().queryByBjNo(item.proj_id)
            socps.add(socp)
        }
        return socps
    }

    /**
     * Besides returning the settings, this attaches each one to its master object and inserts rows
     * that are missing.
     */
    private fun getCyPrintSchemeList():List<cy_print_scheme>{
        val schemeList = mutableListOf<cy_print_scheme>()
        val cookPrnList = DaoUtils.getBiCookPrnMasterManager().queryByBranchNo(Parameters.BranchNo)
        for (item in cookPrnList){
            val cySchemeSetting = getAndInsertCyPrintSchemeSetting(item)
            item.cyPrintScheme = cySchemeSetting
            schemeList.add(cySchemeSetting)
        }
        return schemeList
    }

    /**
     * The address is chosen in order: isNetWork uses print_ip, and isNetWork2 uses
     * print_standby_ip only when isNetWork is false. When both are false, no control is created
     * and null is returned.
     */
    fun getCyPrintControl(data: cy_print_scheme, detailList:MutableList<ItemInfo>? = null):IPrinterControl?{
      var printControl:IPrinterControl? = null
      var ip = data.print_ip
        if (data.isNetWork) ip = data.print_ip
        else if (data.isNetWork2) ip = data.print_standby_ip


      if (data.isNetWork || data.isNetWork2){
            val iPrintCallBack =  object : IPrintCallBack{
                override fun onConnect(message: String?, success: Boolean) {
                    MyLog.i("打印连接回调返回："+message)

                    if (!success){
                        val logs = "IP: ${ip}, 打印方案：${data.print_name}"
                        LogSaveUtil.save(LogMessage("0","$logs:连接失败！"))
                    }
                }

                override fun onDisConnect(message: String?, connected: Boolean) {
                    MyLog.i("打印连接回调返回："+message)
                }

                override fun onPrintResult(success: Boolean) {
                    if (!success){
                        printErrorLog(data,detailList)
                    }
                }
            }
            printControl =NewPrint.getInstance().NewNetControl(
                BaseApp.context,iPrintCallBack
            )
            // The buzzer is enabled only when buzzing_flag is exactly 1, and buzzing_time is
            // narrowed from Long to Int.
            val flag = data.buzzing_flag == 1;
            printControl.setIpAndPort(ip,"9100")
            printControl.setDefaultBuzzer(flag,data.buzzing_num,data.buzzing_time.toInt())
        }
        return printControl
    }

    /**
     * Writes one log entry with the scheme's print_ip and name, plus one line for each item in
     * detailList. A null list logs the header only.
     */
    fun printErrorLog(data: cy_print_scheme, detailList:MutableList<ItemInfo>? = null){
        val sb = StringBuffer()
        val logs = "IP: ${data.print_ip}, 打印方案：${data.print_name}\n"
        if (detailList != null){
            getPrintDetailBySchemeId(detailList,data.proj_id)
            for (item in detailList){
                sb.append("-----商品名称：${item.item_name}, 商品id：${item.item_id}, 商品单位：${item.unit_name}------\n")
            }
        }
        LogSaveUtil.save(LogMessage("0","$logs:打印超时！打印失败, 未打印商品：\n$sb"))
    }

    // 获取方案内的商品
    fun getPrintDetailBySchemeId(items: MutableList<ItemInfo>, projId: Int):MutableList<ItemInfo>{
        // Keeps the items in their order. An item is added once for every detail row with an equal
        // item_id, so duplicate detail rows duplicate it in the result.
        val details = DaoUtils.getBiCookPrnDetailManager().queryByProjId(projId)
        val detailList = mutableListOf<ItemInfo>()
        for (item in items){
            for (detail in details){
                if (item.item_id == detail.item_id){
                    detailList.add(item)
                }
            }
        }
        return detailList
    }

    /**
     * True only for item_flag 0 or 5. False when item_id is null or when no item record is found.
     */
    private fun isNormalOrCy(itemInfo: ItemInfo) : Boolean{
        val biTItemInfo = itemInfo.item_id?.let { DaoUtils.getmBiTItemInfoManger().queryByItemId(it) } ?: return false
        return biTItemInfo.item_flag == 0 || biTItemInfo.item_flag == 5
    }

    // 将获取的方案商品集合根据方案打印类型裁剪为指定集合
    fun getPrintDataList(items:MutableList<ItemInfo>, projId: Int):MutableList<ScanOrderCyDetailList>{
        val cyScheme = DaoUtils.getCyPrintSchemeManager().queryByProjId(projId)
        val detailLists = mutableListOf<ScanOrderCyDetailList>()
        val printType = cyScheme.print_type // 判断打印类型  打印类型（0:合打 1:逐个打印 2:按大类打
        // Type 1 gives one group per item, type 2 one group per category (cls_id), and any other
        // value one group. Only items passing both isPrintCy and isNormalOrCy are placed in
        // groups.
        when (printType) {
            1 -> {
                items.forEach loop@{ itemInfo ->
                    val detailList = mutableListOf<ItemInfo>()
                    // An ineligible item still adds an empty group, which callers skip.
                    if (itemInfo.item_id?.let { isPrintCy(it) } == true && isNormalOrCy(itemInfo)) detailList.add(itemInfo)
                    val cyDetail = ScanOrderCyDetailList()
                    cyDetail.detailList = detailList
                    detailLists.add(cyDetail)
                }
            }

            2 -> {
                // 按大类别找出所有数据
                val copyItems = mutableListOf<ItemInfo>()
                // A snapshot of the original order and size, needed because the loop below removes
                // entries from items, which is the caller's list.
                for (item in items){
                    copyItems.add(item)
                }
                var myIterator = items.iterator()
                var m1 = 0
                val totalCount = copyItems.size
                // Example: items A(cls 1), B(cls 2), C(cls 1). Pass 0 groups [A, C] and leaves
                // [B]. Pass 1 groups [B]. Pass 2 looks for C's category, finds nothing left and
                // adds an empty group.
                while (m1 < totalCount) {
                    val detailList = mutableListOf<ItemInfo>()
                    loop@ while (myIterator.hasNext()) {
                        val itemInfo = myIterator.next()
                        // Skips items of another category, and skips every item when either
                        // item_id is null, which leaves that pass's group empty.
                        if (itemInfo.item_id?.let { id -> copyItems[m1].item_id?.let { equal(id, it) } } != true) continue@loop
                        if (isPrintCy(itemInfo.item_id!!) && isNormalOrCy(itemInfo)) detailList.add(itemInfo)
                        // Every item of the matched category is removed, eligible or not, so each
                        // category is collected only once.
                        myIterator.remove()
                    }
                    // The iterator is exhausted after a pass, so a fresh one restarts from the
                    // first remaining item.
                    myIterator = items.iterator()
                    val cyDetail = ScanOrderCyDetailList()
                    cyDetail.detailList = detailList // 找出大类别下属的所有
                    detailLists.add(cyDetail)
                    m1++
                }
            }
            else -> {
                val detailList = mutableListOf<ItemInfo>()
                items.forEach loop@{ itemInfo ->
                    if (itemInfo.item_id?.let { isPrintCy(it) } == true && isNormalOrCy(itemInfo))detailList.add(itemInfo)
                }
                val cyDetail = ScanOrderCyDetailList()
                cyDetail.detailList = detailList
                detailLists.add(cyDetail)
            }
        }
        return detailLists
    }

    /**
     * Two items are equal here when their item records share cls_id, which needs one lookup per
     * item.
     */
    private fun equal(itemId1: Int, itemId2: Int):Boolean{
        val data1 = DaoUtils.getmBiTItemInfoManger().queryByItemId(itemId1)
        val data2 = DaoUtils.getmBiTItemInfoManger().queryByItemId(itemId2)
        return data1.cls_id == data2.cls_id
    }

    /**
     * 是否有开厨打打印标志
     */
    private fun isPrintCy(itemId: Int):Boolean{
        // Only the string "1" counts as enabled, and an item with no record is treated as not
        // enabled.
        val data = DaoUtils.getCyItemInfoManager().queryByItemId(itemId)
        return data != null && "1" == data.cookprn_flag
    }

    // 获取控菜总单打印方案，不存在时创建默认方案
    fun getCySchemePrintData():cy_print_scheme{
        // The overall ticket's scheme is stored under proj_id -1. Once the default row is
        // inserted, later calls return the stored row, so edits to it are kept.
        var printScheme = DaoUtils.getCyPrintSchemeManager().queryByProjId(-1)
        if (printScheme == null){
            // The defaults have empty IP addresses and print_type 0, so the overall ticket prints
            // as one combined group.
            printScheme = cy_print_scheme()
            printScheme.apply {
                proj_id = -1
                print_ip = ""
                print_name = "控菜总单"
                print_standby_ip = ""
                print_use_flag = 0
                print_type = 0
                print_paper_type = 0
                print_null_num = 1
                print_num = 1
                buzzing_flag = 1
                buzzing_num = 1
                buzzing_time = 1L
                other_one = ""
                other_two = ""
                other_three = ""
                other_four = ""
            }
            DaoUtils.getCyPrintSchemeManager().insertOrReplaceCyPrintScheme(printScheme)
        }
        return printScheme
    }

    /**
     * Uses the same defaults as the overall scheme, named after the master's proj_name. An
     * existing row is returned as it is.
     */
    private fun getAndInsertCyPrintSchemeSetting(data: bi_cookprn_master):cy_print_scheme{
        var printScheme = DaoUtils.getCyPrintSchemeManager().queryByProjId(data.proj_id)
        if (printScheme == null){
            printScheme = cy_print_scheme()
            printScheme.apply {
                proj_id = data.proj_id
                print_name = data.proj_name
                print_ip = ""
                    print_standby_ip = ""
                    print_use_flag = 0
                    print_type = 0
                    print_paper_type = 0
                    print_null_num = 1
                    print_num = 1
                    buzzing_flag = 1
                    buzzing_num = 1
                    buzzing_time = 1L
                    other_one = ""
                    other_two = ""
                    other_three = ""
                    other_four = ""
            }
            DaoUtils.getCyPrintSchemeManager().insertOrReplaceCyPrintScheme(printScheme)
        }
        return printScheme
    }

    // 添加指定数量的空行
    fun addNullPrintData(num: Int):MutableList<AttributeBean>{
        // A num of 0 or less gives an empty list, because the range 1..num is empty.
        val bean = mutableListOf<AttributeBean>()
        for (i in 1..num){
            bean.add(AttributeBean(""))
        }
        return bean
    }

    //返回控菜总单方案（order_prnflag 为 1）内的商品信息
    private fun getOverallControlItems(items:MutableList<ItemInfo>):MutableList<ItemInfo>{
        // Works on a copy, so the caller's list is left unchanged.
        val itemCopys = mutableListOf<ItemInfo>()
        val overallControlItems = mutableListOf<ItemInfo>()
        for (item in items){
            itemCopys.add(item)
        }
        var myIterator: MutableIterator<ItemInfo> = itemCopys.iterator()
        val data = DaoUtils.getBiCookPrnMasterManager().queryByBranchNo(Parameters.BranchNo)
        // Only masters with order_prnflag 1 take part.
        for (i in data){
            if (i.order_prnflag == 1) {//先找到要匹配的控菜方案
                val details = DaoUtils.getBiCookPrnDetailManager().queryByProjId(i.proj_id)
                for (detail in details) { //控菜方案里的商品
                    // Matched items are removed from the copy, so an item listed under several
                    // such schemes or details is added once. The result follows detail order, not
                    // order-line order.
                    while (myIterator.hasNext()){
                        val item = myIterator.next()
                        if (item.item_id == detail.item_id) {
                            //如果条件相同，删除该商品，已判断完毕，并将下边的所有数据移动
                            overallControlItems.add(item)
                            myIterator.remove()
                        }
                    }
                    // The iterator is exhausted after each detail, so it is recreated for the next
                    // one.
                    myIterator = itemCopys.iterator() //每循环一次，便重新给迭代器赋值
                }
            }
        }
        return overallControlItems
    }

    //记录不在打印方案中的商品信息
    fun getOutOfSchemeItems(detailLists: MutableList<ItemInfo>?){
        val itemCopys = mutableListOf<ItemInfo>() //装载打印数据
        // A null list leaves the copy empty, and nothing is logged as out of scheme.
        detailLists?.let { src -> itemCopys.addAll(src) }
        MyLog.v("打印数据：$itemCopys")
        val data = DaoUtils.getBiCookPrnMasterManager().queryByBranchNo(Parameters.BranchNo)
        var myIterator = itemCopys.iterator()
        // Every branch master counts here, whatever its order_prnflag, so an item covered by any
        // scheme is not reported.
        data.forEach { master->
            val details = DaoUtils.getBiCookPrnDetailManager().queryByProjId(master.proj_id)
            // distinctBy leaves at most one match per item, so remove is called no more than once
            // after each next. A second call at the same position would throw
            // IllegalStateException.
            myIterator.forEach { item->
                details.distinctBy { d -> d.item_id }.forEach { detail->
                    //如果条件相同，删除该商品，已判断完毕，并将下边的所有数据移动
                    if (item.item_id == detail.item_id) {
                        myIterator.remove()
                    }
                }
            }
            myIterator = itemCopys.iterator()
        }
        MyLog.v("未打印数据：$itemCopys")
        // A log entry is written only when some item matched no scheme.
        if (itemCopys.isNotEmpty()) {
            val sb = StringBuffer()
            itemCopys.forEach{
                sb.append("------商品名称：${it.item_name}, 商品id：${it.item_id}, 商品单位：${it.unit_name}------")
            }
            LogSaveUtil.save(LogMessage("0","未在方案内的商品信息：$sb"))
        }
    }

    // 控菜总单点菜类
    private fun cyPrintOverallControlScheme(details:MutableList<ItemInfo>?,newData:ScanOrderSalePrintData){
        // A null list skips the overall ticket, and so does an empty result below.
        if (details == null) return
        val copyData = getOverallControlItems(details) // 获取打印数据 （控菜总单方案内的商品）
        if (!CheckUtil.isEmpty(copyData)){
            CoroutineScope(Dispatchers.IO).launch {
                // On first use this creates and stores the proj_id -1 scheme on the IO thread.
                val printScheme = getCySchemePrintData()
                val control = getCyPrintControl(printScheme, copyData)
                // Grouping follows the print_type of the proj_id -1 scheme, and the copied list it
                // receives may be emptied by type 2.
                val socdlList = getPrintDataList(copyData, printScheme.proj_id)
                // There is no fallback here, unlike the per-scheme path, so print_num 0 prints no
                // copies.
                val printNum = printScheme.print_num //打印份数
                val nullNum = printScheme.print_null_num //打印空服存数
                for (list in socdlList){
                    val detailList = list.detailList
                    if (!CheckUtil.isEmpty(detailList)){
                        try {
                            for (i in 1..printNum){
                                // Uses the same lock as the scheme coroutines, because they share
                                // newData and its itemList.
                                val printData = synchronized(newData) {
                                    newData.itemList = detailList
                                    PrintUtil.printScanOrderDishes(newData)
                                }
                                printData.addAll(addNullPrintData(nullNum))
                                // The title line is inserted at index 0, so it prints above the
                                // dishes, and the blank lines stay at the end.
                                printData.add(0, AttributeBean(2, 1, "控菜总单打印"))
                                control?.printString(printData)
                            }
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }

                }
            }
        }
    }

}
