/*
 * Builds and stores point-of-sale sheets: it turns cart items into sale detail rows, kitchen rows,
 * flavor and method rows and pack component rows, and it assembles pos_master headers for pending
 * orders, normal sales, special returns and self-checkout. The sale and return builders stamp the
 * payments with a fresh sheet number, fill salelist and salemorelist, compute member points
 * through getVipPst and dealIntegral, and finish with getMasterAddAmt; saveUpPosData then writes
 * everything in one transaction. Global Parameters values such as SoftId, ISRefund and exercise
 * mode are read at each call, so ISRefund flips the sign of every row built while it is set.
 * getMasterAddAmt relies on kitchen rows and detail rows sharing the 1-based item index as
 * sheet_sort.
 */
package com.lorrelin.front.util

import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.front.data.CYMakeDetail
import com.lorrelin.front.data.adapterUnitData
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.dao.db.vip_integralsetupDao
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_detail_more
import com.lorrelin.sqllibrary.data.pos.up.pos_detail_ret
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.food_data.cy_makeinfo
import com.lorrelin.sqllibrary.food_data.cy_posdetail
import com.lorrelin.sqllibrary.food_data.cy_posdetail_kwzf
import com.lorrelin.sqllibrary.food_data.cy_posmaster
import com.lorrelin.sqllibrary.manager.HisenseUpDataManager
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.manager.spec.SpecPackManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

import java.util.ArrayList

object SaleOperatingUtil {

    /**
     * 挂单
     * 订单数据
     * @param master pos_master
     * @param vip    vip_info
     */
    fun onPendingOrder(master: pos_master, items: List<bi_item>, vip: vip_info?, isHaveDishes: Boolean = false) {
        // sysDeal may be null, in which case deal_no is stored as null.
        val dealNo = DaoUtils.getmSysDealManager().sysDeal?.deal_no
        master.apply {
            softid = Parameters.SoftId
            oper_date = System.currentTimeMillis().toString()
            jh_id = Parameters.getJH_ID()
            branch_jg = Parameters.BranchNo
            oper_id = Parameters.OperId
            deal_no = dealNo
            // Pending orders use sale_type 2, while the sale builders use 0 and the return
            // builders use 1.
            sale_type = 2
        }
        // Detail rows are numbered by item order, which is the same index the kitchen rows use, so
        // getMasterAddAmt can pair them.
        val list = itemConversionDetail(items, master.sheet_no)
        var cyPosDetList: List<cy_posdetail>? = null
        var cyPosDl: List<cy_posdetail_kwzf>? = null
        // Without the caller's flag both kitchen lists stay null, so getMasterAddAmt sets add_amt
        // to 0 and leaves real_amt unchanged.
        if (isHaveDishes) {
            //厨房配置
            cyPosDetList = itemConversionCyPosDetail(items, master.sheet_no)
            cyPosDl = itemConversionCyPosDetailKWZF(items, master.sheet_no)
        }
        // Must run before saveData so the per-line add_amt values and the reduced master real_amt
        // are what get persisted.
        getMasterAddAmt(master, list, cyPosDetList)
        AbnormalManager.setDetailData(
            AbnormalEnum.PendingOrder, vip,
            list
        )
        // The kitchen master comes from the pending master itself and is skipped by saveData when
        // null.
        saveData(master, list, master.cyPosMaster, cyPosDetList, cyPosDl)
    }

    /**
     * 商品转换详情
     * @param items List<bi_item>
     * @param sheetNo String
     * @return List<pos_detail>
     */
    fun itemConversionDetail(
        items: List<bi_item>,
        sheetNo: String,
        data: EventFront.PaymentEvent? = null
    ): List<pos_detail> {
        // sheet_sort is 1-based and follows the order of items, so a detail row for items[k] has
        // sheet_sort k + 1.
        var i = 1
        val list = ArrayList<pos_detail>()
        for (item in items) {
            val detail = pos_detail()
            detail.softid = Parameters.SoftId
            detail.sheet_no = sheetNo
            detail.sheet_sort = i++
            detail.item_id = item.item_id
            detail.item_name = item.item_name
            detail.item_subno = item.item_subno
            detail.item_barcode = item.item_barcode
            detail.item_size = item.item_size
            detail.unit_id = item.unit.unit_id
            detail.unit_name = item.unit.unit_name
            detail.unit_factor = item.unit.unit_factor
            detail.sale_qty = item.amount
            // For flags 1 and 2 only the unit factor passes through DoubleToDouble2 before
            // multiplying, so the product itself is not normalized; all other flags normalize the
            // product instead.
            detail.tot_qty = if (item.item_flag == 1 || item.item_flag == 2) {
                item.amount.times(MyDataConvert.DoubleToDouble2(item.unit.unit_factor))
            } else {
                MyDataConvert.DoubleToDouble2(item.amount * item.unit.unit_factor)
            }
            // Real values use sale_prc and original values use pos_prc; with sale_prc 8, pos_prc
            // 10 and amount 2 the amounts before DoubleToDouble2 are 16 and 20.
            detail.real_prc = item.unit.sale_prc
            detail.real_amt = MyDataConvert.DoubleToDouble2(item.unit.sale_prc * item.amount)
            detail.org_prc = item.unit.pos_prc
            detail.org_amt = MyDataConvert.DoubleToDouble2(item.unit.pos_prc * item.amount)

            // For flag 3 the original price and amount are overwritten with the real ones, so the
            // row shows no difference between original and sold price.
            if (item.item_flag == 3) {   //Pos机详情保存条码价格
                detail.org_prc = detail.real_prc
                detail.org_amt = detail.real_amt
            }
            detail.spec_type = item.unit.prcType
            detail.spec_id = item.unit.spec_id
            detail.itemml_amt = 0.0
            detail.counter_no = "0"
            // sale_man is filled only when a payment event with an operator is passed; pending
            // orders and self-checkout leave it at the pos_detail default.
            if (data != null && data.yYYer != null) {
                detail.sale_man = data.yYYer.oper_no
            }
            detail.item_type = item.item_flag
            detail.power_man = ""    //上传字段
            detail.birth_date = null
            detail.valid_date = null
            //积分
            if (data?.vipInfo != null) {
                detail.vip_integral = VipIntegralManager.integralByItemCalculation(item)
            }
            detail.tax_rate = 0.0  //税率
            detail.tax_amt = 0.0   //税额
            detail.org_sort = 0    // 原单行号
            // The barcode falls back in order to the scanned code, the unit barcode, item_subno
            // and finally item_id; an empty but non-null scanCode still reaches the item_subno
            // step through the isEmpty check.
            detail.sale_barno = item.scanCode ?: item.unit.barCode
            if (CheckUtil.isEmpty(detail.sale_barno)) {
                if (item.item_subno != null) detail.sale_barno = item.item_subno.toString()
            }
            if (CheckUtil.isEmpty(detail.sale_barno)) {
                detail.sale_barno = detail.item_id.toString()
            }
            // Under refund only quantities and amounts are negated; prices stay positive.
            if (Parameters.ISRefund) {  //退货
                detail.sale_qty = -detail.sale_qty
                detail.tot_qty = -detail.tot_qty
                detail.real_amt = -detail.real_amt
                detail.org_amt = -detail.org_amt
            }
            list.add(detail)
        }
        return list
    }

    /**
     * 商品转换详情N品组成
     * @param items List<bi_item>
     * @param sheetNo String
     * @return List<pos_detail_more>
     */
    fun itemMoreConversionDetail(items: List<bi_item>, sheetNo: String): List<pos_detail_more> {
        // The sort passed on is the item's index in the full list plus one, so component rows
        // point at the matching pos_detail row even though items without a spec pack are skipped.
        val list = ArrayList<pos_detail_more>()
        for (i in items.indices) {
            val item = items[i]
            if (item.isSpecPack()) {
                list.addAll(
                    specPackToMore(item, i + 1, sheetNo)
                )
            }
        }
        return list
    }

    /**
     * 是否存在需要厨打或标签打印的菜品
     *
     */
    fun isHaveDishes(items: List<bi_item>): Boolean {
        // Only items with flag 5 or 0 are checked, and items without kitchen info are ignored; the
        // first item whose cook print or label print flag is "1" makes the result true.
        for (item in items) {
            if (item.item_flag == 5 || item.item_flag == 0) {
                var cookPrnFlag: String? = null
                var labelPrnFlag: String? = null

                val itemInfo = DaoUtils.getCyItemInfoManager().queryByItemId(item.item_id)
                if (itemInfo != null) {
                    cookPrnFlag = itemInfo.cookprn_flag
                    labelPrnFlag = itemInfo.labelprn_flag
                    // A missing label print flag is treated as "0", so only the cook print flag
                    // can decide for that item.
                    if (labelPrnFlag == null) labelPrnFlag = "0"
                    if (cookPrnFlag == "1" || labelPrnFlag == "1") return true
                }
            }
        }
        return false
    }

    /**
     * 厨房 items 商品转换
     * @param items List<bi_item>
     * @param sheetNo String
     * @return List<cy_posdetail>
     */
    private fun itemConversionCyPosDetail(items: List<bi_item>, sheetNo: String): List<cy_posdetail> {
        // Only flag 5 items produce kitchen rows, and sheet_sort is the item index plus one so
        // each row lines up with its pos_detail row.
        val list = ArrayList<cy_posdetail>()
        for (i in items.indices) {
            val item = items[i]
            if (item.item_flag == 5) {
                var addAmt = 0.0
                var add_value = 0.0
                item.makeInfo?.forEach {
                    // Add-on cost per method is a fixed amount for type 1, value times quantity
                    // for type 2, and value times line total for type 3; with amount 2 and
                    // sale_prc 10, values 1, 0.5 and 0.1 give 1 + 1 + 2 = 4. Other add_type values
                    // add nothing.
                    when (it.add_type) {   //附加方式  1-单价   2-数量  3-折扣
                        1 -> {
                            add_value = it.add_value
                            addAmt += add_value
                        }
                        2 -> {
                            add_value = it.add_value * item.amount
                            addAmt += add_value
                        }
                        3 -> {
                            add_value = it.add_value * (item.amount * item.unit.sale_prc)
                            addAmt += add_value
                        }
                    }
                }
                val posDetail = cy_posdetail().apply {
                    softid = Parameters.SoftId
                    sheet_no = sheetNo
                    sheet_sort = i + 1
                    item_id = item.item_id            //商品编号
                    cookprn_flag = "0"   //上传打印标识
                    cookprn_nums = 0  //打印次数
                    labelprn_flag = "0" //标签打印标识
                    urge_time = TimeUtil.currentStampTimeDate()  //催菜时间
                    urge_nums = 0  //催菜标识
                    //附加口味费用
                    add_amt = addAmt
                    // Under refund the add-on total is negated, so the later subtraction in
                    // getMasterAddAmt raises the negative real_amt by that amount.
                    if (Parameters.ISRefund) {  //退货
                        add_amt = -add_amt
                    }
                }
                list.add(posDetail)
            }
        }
        return list
    }

    /**
     * 厨房 items 口味做法转换
     * @param items List<bi_item>
     * @param sheetNo String
     * @return List<cy_posdetail_kwzf>
     */
    private fun itemConversionCyPosDetailKWZF(items: List<bi_item>, sheetNo: String): List<cy_posdetail_kwzf> {
        val list = ArrayList<cy_posdetail_kwzf>()
        for (i in items.indices) {
            val item = items[i]
            if (item.item_flag == 5) {
                //商品口味做法
                //做法
                item.makeInfo?.forEach { t ->
                    val detailKwzf = cy_posdetail_kwzf().apply {
                        softid = Parameters.SoftId
                        sheet_no = sheetNo
                        sheet_sort = i + 1
                        add_amt = t.add_value
                        item_id = item.item_id
                        flavormake_flag = "1"//口味做法标识 0-口味 1-做法
                        flavormake_id = t.make_id
                        flavormake_name = t.make_name
                        // key_id is the list size before adding, so it is 0-based and keeps
                        // counting across all items of the sheet; an item with two methods and one
                        // flavor gets 0, 1 and 2, and the next item starts at 3.
                        key_id = list.size
                    }
                    list.add(detailKwzf)
                }
                //口味
                item.flavors?.forEach {
                    val detailKwzf = cy_posdetail_kwzf().apply {
                        softid = Parameters.SoftId
                        sheet_no = sheetNo
                        sheet_sort = i + 1
                        // Flavors carry no cost and are marked with flag "0", while methods use
                        // "1".
                        add_amt = 0.0
                        item_id = item.item_id
                        flavormake_flag = "0" //口味做法标识 0-口味 1-做法
                        flavormake_id = it.flavor_id
                        flavormake_name = it.flavor_name
                        key_id = list.size
                    }
                    list.add(detailKwzf)
                }
            }
        }
        return list
    }

    /**
     * N品组成
     * @param item bi_item
     * @param sort Int
     * @param sheetNo String
     * @return List<pos_detail_more>
     */
    private fun specPackToMore(item: bi_item, sort: Int, sheetNo: String): List<pos_detail_more> {
        //查询组成品
        val specId = item.unit.spec_id
        // Components are looked up by the unit's spec_id, and each component quantity is the pack
        // quantity times pack_qty; amount 2, pack_qty 3 and pos_prc 1.5 give qty 6 and amt 9.
        val itemMoreList = DaoUtils.getSpecPackItemManager().queryBySpecId(specId)
        val list = ArrayList<pos_detail_more>()
        for (i in itemMoreList.indices) {
            val specPackItem = itemMoreList[i]
            val qty = item.amount * specPackItem.pack_qty
            val more = pos_detail_more()
            // softid is copied from the component record rather than from Parameters.SoftId.
            more.softid = specPackItem.softid
            more.sheet_no = sheetNo
            more.sheet_sort = sort
            // key_id restarts at 1 for each pack, while sheet_sort ties the component rows to the
            // pack's detail row.
            more.key_id = i + 1
            more.item_id = specPackItem.data_id
            more.qty = qty
            more.prc = specPackItem.pos_prc
            more.amt = specPackItem.pos_prc * qty
            more.org_prc = specPackItem.pos_prc
            more.org_amt = specPackItem.pos_prc * qty
            more.unit_id = specPackItem.unit_id
            more.unit_factor = specPackItem.unit_factor
            val biUnit = DaoUtils.getBiUnitManager().queryByUnit(specPackItem.unit_id)
            // unit_name stays null when the unit is not found.
            more.unit_name = biUnit?.unit_name
            //退货
            if (Parameters.ISRefund) {
                more.qty = -more.qty
                more.amt = -more.amt
                more.org_amt = -more.org_amt
            }
            list.add(more)
        }
        return list
    }

    /**
     * 商品详情转换商品
     * @param details List<pos_detail>
     * @return List<bi_item>
     */
    fun detailConversionItem(details: List<pos_detail>): List<bi_item> {
        // Rebuilds cart items from stored detail rows by trying a regular item lookup first and a
        // spec pack second; rows that match neither are dropped, so the result can be shorter than
        // details.
        val list = ArrayList<bi_item>()
        for (i in details.indices) {
            val detail = details[i]
            //商品
            val biItem = DaoUtils.getmBiTItemInfoManger().queryByItemNo(detail.item_id)
            if (biItem != null) {
                // The unit is rebuilt from the stored unit_id, then the price type and real price
                // are restored; under a refund the stored negative sale_qty comes back as a
                // negative amount.
                biItem.unit = bi_item_unit(biItem, detail.unit_id)
                biItem.unit.prcType = detail.spec_type
                biItem.unit.sale_prc = detail.real_prc
                biItem.amount = detail.sale_qty
                list.add(biItem)
                continue
            }
            //寻找组合包
            val pack = SpecPackManager.getInstance().specByItemIDToItem(detail.item_id)
            if (pack != null) {
                pack.amount = detail.sale_qty
                list.add(pack)
            }
        }
        return list
    }

    /**
     * 保存方法
     * @param master pos_master
     * @param details List<pos_detail>
     * @param cyPosMaster cy_posmaster?
     * @param cyPosList List<cy_posdetail>?
     * @param cyPosStyleList List<cy_posdetail_kwzf>?
     */
    private fun saveData(
        master: pos_master, details: List<pos_detail>,
        cyPosMaster: cy_posmaster?,
        cyPosList: List<cy_posdetail>?, cyPosStyleList: List<cy_posdetail_kwzf>?
    ) {
        // All inserts share one transaction, so a failure rolls back the whole pending order;
        // saveData has no catch, so the exception reaches onPendingOrder's caller.
        DaoManager.getInstance().daoSession.callInTx {
            //pos_master
            DaoUtils.getmPosMasterManager().insertMaster(master)
            DaoUtils.getmPosDetailManager().insertDetails(details)
            //厨房 items 商品转换
            if (!CheckUtil.isEmpty(cyPosList)) {
                DaoUtils.getCyPosDetailManager().insertList(cyPosList!!)
            }
            //厨房 口味做法两个都需要
            if (!CheckUtil.isEmpty(cyPosStyleList)) {
                DaoUtils.getCyPosDetailKwzfManager().insertList(cyPosStyleList!!)
            }
            cyPosMaster?.let {
                DaoUtils.getCyPosMasterManager().insertMaster(it)
            }
        }
    }

    /**
     * 删除单据
     * @param sheetNo String
     */
    fun delPosMaster(sheetNo: String): Boolean {
        // Only the master, detail and kitchen tables are cleared for the sheet; pay, component and
        // customer rows are left alone. An exception rolls back the transaction, is printed, and
        // yields false.
        return try {
            DaoManager.getInstance().daoSession.callInTx {
                DaoUtils.getmPosMasterManager().deleteBySheetNo(sheetNo)
                DaoUtils.getmPosDetailManager().deleteBySheetNo(sheetNo)
                DaoUtils.getCyPosDetailManager().deleteBySheetNo(sheetNo)
                //口味 做法
                DaoUtils.getCyPosDetailKwzfManager().deleteBySheetNo(sheetNo)
                DaoUtils.getCyPosMasterManager().deleteBySheetNo(sheetNo)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 获取上传数据正常
     * @param data PaymentEvent
     * @param pays List<pos_pay>
     * @param memo String?
     */
    fun getUpMasterPos(data: EventFront.PaymentEvent, pays: List<pos_pay>, memo: String?): pos_master {
        // Each call creates a new sheet number, so building the same event twice yields two
        // different sheets.
        val sheetNo = SheetNoManager.getInstance().createSheetNo()
        val dealNo = DaoUtils.getmSysDealManager().sysDeal?.deal_no

        //支付转换
        payConversion(pays, sheetNo)
        val masterPos = pos_master().apply {
            this.softid = Parameters.SoftId
            // yyy_no falls back to an empty string when no operator is set.
            this.yyy_no = if (data.yYYer != null) data.yYYer.oper_no else ""
            this.sheet_no = sheetNo
            this.deal_no = dealNo
            this.branch_no = Parameters.getBranchWarehouse()
            this.sale_type = 0
            this.oper_date = System.currentTimeMillis().toString()
            this.oper_id = Parameters.OperId
            this.hangup_memo = memo
            this.sheet_memo = hangup_memo
            this.jh_id = Parameters.getJH_ID()
            this.branch_jg = Parameters.BranchNo
            if (data.vipInfo != null) {
                this.vip_id = data.vipInfo?.vip_id!!
                this.vip_no = data.vipInfo?.vip_no
                this.vip_name = data.vipInfo?.vip_name
            }
            this.number = data.number.toInt()
            this.org_amt = data.orgAmt    //原价
            this.real_amt = data.amount           //实际销售金额
            this.ml_amt = MyDataConvert.DoubleToDouble2(data.wipeOut)           //抹零金额
            // getVipPst subtracts discountedPrice from orgAmt to get the discounted amount.
            this.discount_amt = data.discountedPrice  //折扣金额 的反
            // Passing the event lets each detail row receive sale_man and per-line points.
            this.salelist = itemConversionDetail(data.details, sheetNo, data)
            this.salemorelist = itemMoreConversionDetail(data.details, sheetNo)
            this.paylist = pays

            //判断：vip是否存在 & 积分高   判断：积分---> 计算公式
            if (data.vipInfo != null && data.vipInfo.integral_flag == "1") {
                this.vip_integral = VipIntegralManager.integralCalculation(this.salelist)
                val vipPst = getVipPst(data, pays)
                this.vip_integral *= vipPst
                this.vip_integral = dealIntegral(this.vip_integral)
            }
            //厨房
            this.boolCY = isHaveDishes(data.details)
            this.cyPosMaster = data.cyMaster
            this.cyPosMaster?.sheet_no = sheetNo
            if (boolCY) {
                this.cydetail = itemConversionCyPosDetail(data.details, sheetNo)
                this.cykwzf = itemConversionCyPosDetailKWZF(data.details, sheetNo)
            }

            //练习模式
            var mode = 0
            // In exercise mode the sheet gets modeType 1 and up set to true; otherwise modeType
            // stays 0.
            if (Parameters.isISExerciseMode()) { //练习模式
                mode = 1
                this.up = true
            }
            this.modeType = mode
        }
        // Runs after the apply block because it needs salelist and cydetail; it subtracts the
        // add-on total from real_amt, so it must run once per master.
        getMasterAddAmt(masterPos, masterPos.salelist, masterPos.cydetail)
        return masterPos
    }

    /**
     * 获取上传数据  负单 退货
     * @param data PaymentEvent
     * @param pays List<pos_pay>
     * @param memo String?
     */
    fun getUpSpecialReturnMasterPos(data: EventFront.PaymentEvent, pays: List<pos_pay>, memo: String?): pos_master {
        // The share is computed before pay amounts are negated, because getPayOfVip sums fact_amt;
        // with orgAmt 100 and a type 4 pay of 20 the share is 0.8, but after negation it would be
        // 1.2.
        val vipPst = getVipPst(data, pays)
        //异常原因退货情况
        for (pay in pays) {
            pay.fact_amt = -pay.fact_amt
            pay.pay_amt = -pay.pay_amt
            // Every pay of the return gets negative amounts and trade_type 4.
            pay.trade_type = 4
        }
        val sheetNo = SheetNoManager.getInstance().createSheetNo()
        val dealNo = DaoUtils.getmSysDealManager().sysDeal?.deal_no

        //支付转换
        payConversion(pays, sheetNo)
        val masterPos = pos_master().apply {
            this.org_type = Constant.SALE_ORG_TYPE_RETURN
            this.softid = Parameters.SoftId
            this.yyy_no = if (data.yYYer != null) data.yYYer.oper_no else ""
            this.sheet_no = sheetNo
            // srSheetNo is set to the new sheet's own number.
            this.srSheetNo = sheet_no
            this.deal_no = dealNo
            this.branch_no = Parameters.getBranchWarehouse()
            this.sale_type = 1
            this.oper_date = System.currentTimeMillis().toString()
            this.oper_id = Parameters.OperId
            this.hangup_memo = memo
            this.sheet_memo = hangup_memo
            this.jh_id = Parameters.getJH_ID()
            this.branch_jg = Parameters.BranchNo
            if (data.vipInfo != null) {
                this.vip_id = data.vipInfo?.vip_id!!
                this.vip_no = data.vipInfo?.vip_no
                this.vip_name = data.vipInfo?.vip_name
            }
            this.number = data.number.toInt()
            // Original, real and wipe-out amounts are negated, while discount_amt keeps its sign.
            this.org_amt = -data.orgAmt    //原价
            this.real_amt = -data.amount            //实际销售金额
            this.ml_amt = -MyDataConvert.DoubleToDouble2(data.wipeOut)      //抹零金额
            this.discount_amt = data.discountedPrice  // 折扣金额 的反
            this.salelist = itemConversionDetail(data.details, sheetNo, data)
            this.salemorelist = itemMoreConversionDetail(data.details, sheetNo)
            this.paylist = pays

            //判断：vip是否存在 & 积分高   判断：积分---> 计算公式
            if (data.vipInfo != null && data.vipInfo.integral_flag == "1") {
                this.vip_integral = VipIntegralManager.integralCalculation(this.salelist)
                this.vip_integral *= vipPst
                this.vip_integral = dealIntegral(this.vip_integral)
            }
            //负值
            this.vip_integral = -this.vip_integral

            //厨房
            this.boolCY = isHaveDishes(data.details)
            // Unlike the sale builder, the kitchen master is attached only when kitchen items
            // exist.
            if (boolCY) {
                this.cyPosMaster = data.cyMaster
                this.cyPosMaster?.sheet_no = sheetNo
                this.cydetail = itemConversionCyPosDetail(data.details, sheetNo)
                this.cykwzf = itemConversionCyPosDetailKWZF(data.details, sheetNo)
            }
            this.isIs_sheetno = false //是否正向单据
            //练习模式
            var mode = 0
            if (Parameters.isISExerciseMode()) {   //练习模式
                mode = 1
                this.up = true
            }
            this.modeType = mode
        }
        getMasterAddAmt(masterPos, masterPos.salelist, masterPos.cydetail)
        return masterPos
    }

    /**
     * 积分百分比
     * @param data PaymentEvent
     * @param pays List<pos_pay>
     * @return Double
     */
    private fun getVipPst(data: EventFront.PaymentEvent, pays: List<pos_pay>): Double {
        // unique() gives null when no setup row exists for this SoftId, and that case returns a
        // share of 1.0.
        val setup = DaoManager.getInstance().daoSession.vip_integralsetupDao.queryBuilder()
            .where(vip_integralsetupDao.Properties.Softid.eq(Parameters.SoftId)).unique()
        return if (setup == null) {
            1.0
        } else if (setup.spare_flag == "1" || setup.gift_flag == "1" || setup.ml_flag == "1") {
            //折后金额
            val disAmt = data.orgAmt - data.discountedPrice
            //备用金抵扣 && 礼券
            val adjustAmt = disAmt - (if (setup.spare_flag == "1") getPayOfVip(pays, 4) else 0.0) - (if (setup.gift_flag == "1") getPayOfVip(
                pays,
                7
            ) + getPayOfVip(pays, 12) else 0.0) - (if (setup.ml_flag == "1") data.wipeOut else 0.0)
            // The share is the discounted amount minus the deductions enabled by the flags,
            // divided by the discounted amount; orgAmt 120 and discount 20 give 100, and pay type
            // 4 of 10 plus types 7 and 12 of 15 plus wipe-out 0.5 give 74.5 / 100 = 0.745. A zero
            // discounted amount returns 1.0 to avoid dividing by zero.
            if (disAmt == 0.0) 1.0 else adjustAmt / disAmt
        } else {
            1.0
        }
    }

    /**
     * 获取积分计算支付
     * @param datas List<pos_pay>
     * @param payType Int
     * @return Double
     */
    private fun getPayOfVip(datas: List<pos_pay>, payType: Int): Double {
        // Sums fact_amt over pays of the given type and returns 0.0 when none match.
        var money = 0.0
        for (pay in datas) {
            if (pay.pay_type == payType) money += pay.fact_amt
        }
        return money
    }

    /**
     * vip积分取整
     * @param integrals Double
     * @return Double
     */
    private fun dealIntegral(integrals: Double): Double {
        var dealIntegrals = integrals
        val setup = DaoManager.getInstance().daoSession.vip_integralsetupDao.queryBuilder()
            .where(vip_integralsetupDao.Properties.Softid.eq(Parameters.SoftId)).unique()
        if (setup != null) {
            // Rounding mode 1 uses rint, which rounds halves to even (2.5 becomes 2), mode 2
            // floors and mode 3 ceils; 7.5 gives 8, 7 and 8. Other modes or a missing setup leave
            // the value unrounded.
            when (setup.integral_calc) {
                1 -> dealIntegrals = Math.rint(dealIntegrals)
                2 -> dealIntegrals = Math.floor(dealIntegrals)
                3 -> dealIntegrals = Math.ceil(dealIntegrals)
            }
        }
        return dealIntegrals
    }

    /**
     * 获取档口号
     * @return String
     */
    private fun getGradeNo(sheetNo: String): String {
        // Both configuration rows must exist with value "1" for the stored grade to be used; if
        // only the first is "1", the grade is JH plus the last four characters of the sheet
        // number.
        val sysCfg1 = DaoUtils.getSystemBranchManager().loadById(40029)
        val sysCfg2 = DaoUtils.getSystemBranchManager().loadById(40030)
        var gradeNo = ""
        if (sysCfg1 != null && sysCfg1.var_value == "1") {
            if (sysCfg2 != null && sysCfg2.var_value == "1") {
                gradeNo = Parameters.strGrade ?: ""
            } else {
                // With JH "01" and sheet "AB12345" the grade is "012345"; sheet numbers shorter
                // than four characters give an empty grade.
                if (sheetNo.length >= 4) {
                    val jh = Parameters.getJH()
                    val sheet = sheetNo.substring(sheetNo.length - 4, sheetNo.length)
                    gradeNo = jh + sheet
                }
            }
        }
        return gradeNo
    }

    /**
     * 获取数据  自助收银
     * @param data SelfPaymentEvent
     * @param pays List<pos_pay>
     */
    fun getSelfUpMasterPos(data: EventFront.SelfPaymentEvent, pays: List<pos_pay>): pos_master {
        // The self-checkout master takes amounts as given, while the detail rows are negated by
        // itemConversionDetail under ISRefund; no points, kitchen data or getMasterAddAmt step
        // apply here.
        val sheetNo = SheetNoManager.getInstance().createSheetNo()
        val dealNo = DaoUtils.getmSysDealManager().sysDeal?.deal_no

        //支付转换
        payConversion(pays, sheetNo)
        val masterPos = pos_master().apply {
            this.softid = Parameters.SoftId
            this.sheet_no = sheetNo
            this.deal_no = dealNo
            this.branch_no = Parameters.getBranchWarehouse()
            this.sale_type = if (Parameters.ISRefund) 1 else 0
            this.oper_date = System.currentTimeMillis().toString()
            this.oper_id = Parameters.OperId
            this.jh_id = Parameters.getJH_ID()
            this.branch_jg = Parameters.BranchNo
            if (data.vipInfo != null) {
                this.vip_id = data.vipInfo?.vip_id!!
                this.vip_no = data.vipInfo?.vip_no
                this.vip_name = data.vipInfo?.vip_name
            }
            this.number = data.number.toInt()
            this.org_amt = data.orgAmt    //原价
            this.real_amt = data.amount           //实际销售金额
            this.ml_amt = MyDataConvert.DoubleToDouble2(data.wipeOut)           //抹零金额
            this.discount_amt = data.discountedPrice  //折扣金额 的反
            this.salelist = itemConversionDetail(data.details, sheetNo)
            this.salemorelist = itemMoreConversionDetail(data.details, sheetNo)
            // Reads pays[0], so pays must hold at least one entry.
            this.hangup_memo = "自助收银：" + pays[0].pay_name
            this.sheet_memo = hangup_memo
            this.paylist = pays
        }
        return masterPos
    }

    /**
     * 付款内容转换
     * @param pays List<pos_pay>
     * @param sheetNo String
     */
    private fun payConversion(pays: List<pos_pay>, sheetNo: String) {
        // Pays are stamped in place with the sheet, a 1-based sheet_sort and fixed coin values,
        // and their amounts are normalized; the two timestamps come from separate clock reads and
        // can differ slightly.
        for (i in pays.indices) {
            val pay = pays[i]
            pay.softid = Parameters.SoftId
            pay.sheet_no = sheetNo
            pay.sheet_sort = i + 1
            pay.coin_id = 1 //币种标识
            pay.coin_rate = 1.0 //币种汇率
            pay.pay_time = System.currentTimeMillis().toString()
            pay.sys_date = System.currentTimeMillis().toString()
            pay.pay_amt = MyDataConvert.DoubleToDouble2(pay.pay_amt)
            pay.fact_amt = MyDataConvert.DoubleToDouble2(pay.fact_amt)
        }
    }

    /**
     * 上传数据处理   结账调用
     * @param data pos_master
     * @return Boolean
     */
    fun saveUpPosData(data: pos_master): Boolean {
        // The upload manager is called before the transaction and outside the try, so it runs even
        // when saving later fails, and its own exceptions are not caught here.
        HisenseUpDataManager.posDataUpDta(data)
        return try {
            // All inserts share one transaction; any exception rolls it back, is printed, and the
            // method returns false. Optional lists are inserted only when non-empty.
            DaoManager.getInstance().daoSession.callInTx {
                DaoUtils.getmPosMasterManager().insertMaster(data)
                DaoUtils.getmPosDetailManager().insertDetails(data.salelist)
                DaoUtils.getmPosPayManager().insertPays(data.paylist)
                if (!CheckUtil.isEmpty(data.salemorelist)) {
                    DaoUtils.getMoreManager().insertDetailMores(data.salemorelist)
                }
                //会员
                if (!CheckUtil.isEmpty(data.custlist)) {
                    DaoUtils.getPosCustManager().insertPosCust(data.custlist)
                }
                //厨房
                if (!CheckUtil.isEmpty(data.cydetail)) {
                    DaoUtils.getCyPosDetailManager().insertList(data.cydetail)
                }
                //口味  做法
                if (!CheckUtil.isEmpty(data.cykwzf)) {
                    DaoUtils.getCyPosDetailKwzfManager().insertList(data.cykwzf)
                }
                //厨房
                if (data.cyPosMaster != null) {
                    DaoUtils.getCyPosMasterManager().insertMaster(data.cyPosMaster)
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 获取item 可选单位列表
     * @param item bi_item
     * @return List<adapterUnitData>
     */
    fun getItemUnitList(item: bi_item): List<adapterUnitData> {
        val list = ArrayList<adapterUnitData>()
        // Spec packs and items without a price list get an empty unit list.
        if (item.isSpecPack()) return list
        if (CheckUtil.isEmpty(item.bi_item_prcList)) {
            return list
        }
        for (i in item.bi_item_prcList.indices) {
            val prc = item.bi_item_prcList[i]
            val data = adapterUnitData()
            //单位
            val biUnit = DaoUtils.getBiUnitManager().queryByUnit(prc.unit_id)
            val unitName = biUnit?.unit_name
            //价格
            val branchPrc =
                DaoUtils.getBiItemBranchPrcManager()
                    .queryByItemAndUnit(prc.item_id, prc.unit_id, Parameters.BranchNo)
            data.unit_name = unitName
            data.unit_id = prc.unit_id
            // check compares against the currently chosen unit, whereas the zero-price rule below
            // compares against the item's own unit_id.
            data.check = item.unit.unit_id == prc.unit_id //选中
            var boolPrice = true   //价格检测
            if (branchPrc == null) {
                data.pos_prc = prc.pos_prc
                data.unit_factor = prc.unit_factor
                data.in_prc = prc.in_prc
                data.vip_prc = prc.vip_prc
                data.sale_prc = prc.pos_prc
            } else {
                data.pos_prc = branchPrc.pos_prc
                data.unit_factor = branchPrc.unit_factor
                data.in_prc = branchPrc.in_prc
                data.vip_prc = branchPrc.vip_prc
                data.sale_prc = branchPrc.pos_prc
            }
            // This is true only when sale_prc is exactly zero.
            if (data.sale_prc - 0.0 != 0.0) boolPrice = false
            if (boolPrice && data.unit_id != item.unit_id) {
                // A zero-priced unit other than the item's own unit is priced as item.prc times
                // the unit factor; prc 2 and factor 12 give 24.
                data.sale_prc = item.prc * data.unit_factor
                data.pos_prc = data.sale_prc
            }
            list.add(data)
        }
        return list
    }

    /**
     * 获取口味
     * @return List<cy_flavor>
     */
    fun getFlavorAll() = DaoUtils.getFlavorManager().all ?: ArrayList()

    /**
     * 获取口味和做法  适配器使用
     * @param item bi_item
     * @return List<CYMakeDetail>
     */
    fun getMakeDetailList(item: bi_item): List<CYMakeDetail> {
        // Items without linked methods are offered every method; items with links get only those,
        // pre-checked when the link is the default and the item's mustsel_type is 1.
        val cyMakeList = DaoUtils.getMakeItemManager().queryItem(item.item_id)
        val itemInfo = DaoUtils.getCyItemInfoManager().queryByItemId(item.item_id)
        val isMail = itemInfo != null && 1 == itemInfo.mustsel_type
        var list: List<cy_makeinfo>? = null
        if (CheckUtil.isEmpty(cyMakeList)) {
            list = DaoUtils.getMakeInfoManager().all
        } else {
            list = ArrayList<cy_makeinfo>()
            for (makeItem in cyMakeList!!) {
                val info = DaoUtils.getMakeInfoManager().queryMakeId(makeItem.make_id)
                if (info != null) {
                    if (makeItem.isdef == 1 && isMail) {
                        info.check = true
                    }
                    list.add(info)
                }
            }
        }
        if (CheckUtil.isEmpty(list)) {
            return ArrayList()
        }
        // Methods are grouped under their type in type order; types with no methods are skipped
        // and reset to unchecked, and methods whose type is absent are dropped. A null type list
        // gives an empty result.
        val typeList = DaoUtils.getMakeTypeManager().queryAll()
        if (typeList != null) {
            val makeList = ArrayList<CYMakeDetail>()
            for (typeInfo in typeList) {
                val sonList = ArrayList<cy_makeinfo>()
                list!!.forEach {
                    if (typeInfo.maketype_id == it.maketype_id) {
                        sonList.add(it)
                    }
                }
                if (sonList.size != 0) {
                    typeInfo.check = false
                    makeList.add(CYMakeDetail(typeInfo, sonList))
                }
            }
            return makeList
        }
        return ArrayList()
    }

    /**
     * 详情转换为退货明细
     * @param list List<pos_detail>
     * @return List<pos_detail_ret>
     */
    private fun getSheetRetInfo(list: List<pos_detail>): List<pos_detail_ret> {
        // Return rows are numbered from 1 and copy the source sheet and row number; numbers are
        // stored as strings and real_amt is negated.
        var i = 1
        return ArrayList<pos_detail_ret>().apply {
            list.forEach {
                this.add(
                    pos_detail_ret(
                        null, Parameters.SoftId, it.sheet_no, i++,
                        it.sheet_no, it.sheet_sort, it.item_id, it.unit_id,
                        it.unit_factor.toString(), it.sale_qty.toString(),
                        it.tot_qty.toString(), it.org_prc.toString(),
                        (-it.real_amt).toString()
                    )
                )
            }
        }
    }

    /**
     * 判断是否使用抖音劵
     * @param posPays List<pos_pay>
     * @return Boolean
     */
    fun judgeWhetherUseDyCoupon(posPays: List<pos_pay>): Boolean {
        for (it in posPays) {
            // Returns true at the first pay of type 51; an empty list gives false.
            if (it.pay_type == 51) return true
        }
        return false
    }

    /**
     * 删除练习模式下的所有数据
     */
    fun delExerciseModeData() {
        // Each practice sheet is deleted in its own transaction, so an exception stops the loop
        // while sheets already deleted stay deleted; the master row is removed last. A null list
        // does nothing.
        try {
            //pos_master
            val list = DaoUtils.getmPosMasterManager().exerciseModeMaster
            if (list != null) {
                list.forEach {
                    DaoManager.getInstance().daoSession.callInTx {
                        DaoUtils.getmPosDetailManager().deleteBySheetNo(it.sheet_no)
                        //支付
                        DaoUtils.getmPosPayManager().deleteBySheetNo(it.sheet_no)
                        //N品组成
                        DaoUtils.getMoreManager().deleteBySheetNo(it.sheet_no)
                        //会员
                        DaoUtils.getPosCustManager().deleteBySheetNo(it.sheet_no)
                        //厨房
                        DaoUtils.getCyPosDetailManager().deleteBySheetNo(it.sheet_no)
                        //口味  做法 都删除
                        DaoUtils.getCyPosDetailKwzfManager().deleteBySheetNo(it.sheet_no)
                        DaoUtils.getCyPosMasterManager().deleteBySheetNo(it.sheet_no)
                        //删除pos
                        DaoUtils.getmPosMasterManager().deleteExerciseMaster(it)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 厨房 在外部加入
     * @param master pos_master
     * @param details List<pos_detail>
     * @param cyDetails List<cy_posdetail>?
     */
    private fun getMasterAddAmt(
        master: pos_master,
        details: List<pos_detail>,
        cyDetails: List<cy_posdetail>?
    ) {
        try {
            var addAmtSum = 0.0
            if (null != cyDetails) {
                for (posDetail in cyDetails) {
                    // Each kitchen row's add-on goes onto the detail row at sheet_sort - 1 and is
                    // summed; rows at sort 1 with 4.0 and sort 3 with 1.5 turn real_amt 50 into
                    // 44.5. A sort outside details throws before add_amt and real_amt are set,
                    // while earlier detail rows keep their changes.
                    details[posDetail.sheet_sort - 1].add_amt = posDetail.add_amt
                    addAmtSum += posDetail.add_amt
                }
            }
            //口味做法
            master.add_amt = addAmtSum
            master.real_amt -= master.add_amt          //实际销售金额 从新计算
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
