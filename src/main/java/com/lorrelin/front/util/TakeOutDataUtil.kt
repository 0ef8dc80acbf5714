/*
 * Turns a takeout order message into a locally stored POS sale sheet, turns one of its refunds
 * into a negative return sheet, and sends receipts to the printer. Each sheet builder follows the
 * same order: it takes a sheet number and fills the pos_master header. It then looks up local
 * bi_item rows for each order line, plus the fixed box-fee and delivery-fee items, and converts
 * them to pos_detail lines. Next it builds one pos_pay row, inserts master, details and pays
 * through DaoUtils, and only then advances the SheetNoManager serial. The print helpers copy order
 * fields into a TakeOutOrder and post it on an IO coroutine.
 */
package com.lorrelin.front.util

import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyDataConvert.DoubleToDouble2
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.data.takeOutFood.WaiMaiOrder
import com.lorrelin.front.data.takeOutFood.WaiMaiOrderDetailMsg
import com.lorrelin.front.data.takeOutFood.WaiMaiOrderMsg
import com.lorrelin.front.data.takeOutFood.WaiMaiOrderRetMsg
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.TakeOutItem
import com.lorrelin.sqllibrary.data.TakeOutOrder
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.bi.bi_payinfo
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; every function reads shared settings from Parameters and shared
 * managers from DaoUtils and SheetNoManager singletons.
 */
object TakeOutDataUtil {
    /**
     * Builds, saves and returns the sale sheet for one takeout order; a null message still yields
     * a sheet with zero amounts and no item lines, provided the lookups and inserts do not throw.
     */
    fun getTakeOutPosMaster(takeOutOrderMsg: WaiMaiOrderMsg?, takeOutOrder: WaiMaiOrder?): pos_master {
        val mS = pos_master()
        try {
            val wareList = mutableListOf<bi_item>()
            // The number is taken here, but addSerialNumber runs only after all three inserts, so
            // an exception anywhere in between leaves the serial unadvanced.
            val number = SheetNoManager.getInstance().createSheetNo()
            //交易号
            val dealNo = DaoUtils.getmSysDealManager().sysDeal?.deal_no

            //商品List
            val detail = takeOutOrderMsg?.detail
            mS.sheet_no = number
            // Stored as epoch milliseconds in text form, not as a formatted date.
            mS.oper_date = "${System.currentTimeMillis()}"
            mS.branch_jg = Parameters.BranchNo
            mS.branch_no = Parameters.BranchNo
            mS.oper_id = Parameters.OperId
            mS.jh_id = Parameters.getJH_ID()
            // Sale sheets use 0 here; the refund builder uses 1.
            mS.sale_type = 0 //出库
            mS.deal_no = dealNo
            mS.custlist = mutableListOf()
            // The refund builder sets this from Constant.SALE_ORG_TYPE_RETURN instead of a
            // literal.
            mS.org_type = 3
            // The sale sheet takes its org_no from the message's orderId, while the refund sheet
            // takes it from takeOutOrder.
            mS.org_no = takeOutOrderMsg?.orderId ?: ""
            mS.real_amt = takeOutOrderMsg?.wmPoiReceiveCent ?: 0.0
            mS.org_amt = takeOutOrderMsg?.price ?: 0.0
            // The discount is what the platform keeps off the list price; a price of 25 with 20
            // received gives 5.
            mS.discount_amt = mS.org_amt - mS.real_amt
            // Both memos quote takeOutOrder's orderId; when takeOutOrder is null, the string
            // template writes the text null.
            mS.hangup_memo = "外卖订单！，外卖单号：${takeOutOrder?.orderId}"
            mS.sheet_memo = "外卖订单！，外卖单号：${takeOutOrder?.orderId}"

            // Each order line is matched to a local item through queryByItemNo on its id; a line
            // whose id is null or whose lookup returns null is dropped, so the sheet can hold
            // fewer lines than the order.
            detail?.forEach {

                val item = it.item_id?.toInt()?.let { it1 ->
                    DaoUtils.getmBiTItemInfoManger().queryByItemNo(it1)
                }
                item?.amount = it.num ?: 0.0
                item?.realPrice = it.price ?: 0.0
                if (item != null) {
                    // A fresh unit is built for the item's unit_id, and both its prices are
                    // overwritten with the platform unit price, so conversion works from order
                    // prices rather than stored ones.
                    item.unit = bi_item_unit(item, item.unit_id)
                    item.unit.sale_prc = it.price ?: 0.0
                    item.unit.pos_prc = it.price ?: 0.0

                    wareList.add(item)
                }
            }

            //盒费
            val boxPrice: Double = takeOutOrderMsg?.boxPrice ?: 0.0
            // The box fee becomes its own line from the local item with id -6, at quantity 1. It
            // is added only when the fee is positive and that item exists.
            if (boxPrice > 0) {
                val item: bi_item? = DaoUtils.getmBiTItemInfoManger().queryByItemId(-6)
                if (item != null) {
                    item.amount = 1.0
                    item.realPrice = boxPrice
                    item.unit = bi_item_unit(item, item.unit_id)
                    item.unit.sale_prc = boxPrice
                    item.unit.pos_prc = boxPrice
                    wareList.add(item)
                }
            }

            //配送费
            val deliveryFee: Double = takeOutOrderMsg?.deliveryFee ?: 0.0
            // The delivery fee is handled the same way, using the item with id -7.
            if (deliveryFee > 0) {
                val item: bi_item? = DaoUtils.getmBiTItemInfoManger().queryByItemId(-7)
                if (item != null) {
                    item.amount = 1.0
                    item.realPrice = deliveryFee
                    item.unit = bi_item_unit(item, item.unit_id)
                    item.unit.sale_prc = deliveryFee
                    item.unit.pos_prc = deliveryFee
                    wareList.add(item)
                }
            }

            //售卖商品
            mS.salelist = itemConversionDetail(wareList, mS.sheet_no, takeOutOrderMsg)
            // The extra list is built from the same wareList and sheet number. The detail list
            // above comes from the three-argument overload, which scales prices to the amount
            // received.
            mS.salemorelist = SaleOperatingUtil.itemMoreConversionDetail(wareList, mS.sheet_no)
            // The pay list needs mS.sheet_no, so it must be built after the header is filled.
            mS.paylist = getTakeOutPayList(takeOutOrderMsg, takeOutOrder, mS)

            // The inserts run in the order master, details, pays; an exception in any of them
            // skips addSerialNumber and is caught below.
            DaoUtils.getmPosMasterManager().insertMaster(mS)
            DaoUtils.getmPosDetailManager().insertDetails(mS.salelist)
            DaoUtils.getmPosPayManager().insertPays(mS.paylist)
            SheetNoManager.getInstance().addSerialNumber()


        } catch (e: Exception) {
            e.printStackTrace()
            // A failed build or save returns an empty sheet, which the caller does not upload.
            MyToast.showError("外卖单保存失败：${e.message}")
            return pos_master()
        }
        return mS
    }

    /**
     * Converts items to detail lines for a sale sheet. Each line's price is scaled by the ratio of
     * amount received to list price. Any leftover is then pushed onto the last line, so that the
     * lines' real_amt sum equals the received amount.
     */
    private fun itemConversionDetail(
        wareList: MutableList<bi_item>,
        sheetNo: String,
        takeOutOrderMsg: WaiMaiOrderMsg?,
    ): MutableList<pos_detail> {
        // With a null message both values fall back to 1.0, so the ratio is 1 and prices pass
        // through unscaled.
        val deliveryAmount = takeOutOrderMsg?.wmPoiReceiveCent ?: 1.0
        val orgAmount = takeOutOrderMsg?.price ?: 1.0
        // For example, 20 received on a price of 25 gives a ratio of 0.8.
        val percent = DoubleToDouble2(deliveryAmount / orgAmount)

        val posdetails = mutableListOf<pos_detail>()
        // sheet_sort numbers the lines from 1 in wareList order: order lines first, then the box
        // fee, then the delivery fee.
        var i = 1
        var totalAmount = 0.0
        wareList.forEach {
            val pd = pos_detail()
            pd.softid = Parameters.SoftId
            pd.sheet_no = sheetNo
            pd.sheet_sort = i
            pd.item_id = it.item_id
            pd.item_name = it.item_name
            pd.item_subno = it.item_subno
            pd.item_barcode = it.item_barcode
            pd.item_size = it.item_size
            // Without a unit, the unit, price and amount fields keep their pos_detail defaults,
            // and the line adds nothing to totalAmount.
            if (it.unit != null) {
                pd.unit_id = it.unit.unit_id
                pd.unit_name = it.unit.unit_name
                pd.unit_factor = it.unit.unit_factor
                // Total quantity is counted in base units; for example, 2 of a unit with factor 6
                // gives 12.
                pd.tot_qty = DoubleToDouble2(it.amount * it.unit.unit_factor)
                // The line amount comes from the already scaled price: a unit price of 10 times
                // 0.8 gives 8, and a quantity of 2 gives 16.
                pd.real_prc = DoubleToDouble2(it.unit.sale_prc * percent)
                pd.real_amt = DoubleToDouble2(pd.real_prc * it.amount)
                totalAmount += pd.real_amt

                // The org fields keep the unscaled platform price, so org_amt minus real_amt is
                // this line's share of the discount.
                pd.org_prc = it.unit.pos_prc
                pd.org_amt = DoubleToDouble2(it.unit.pos_prc * it.amount)
                pd.spec_type = it.unit.prcType
                pd.spec_id = it.unit.spec_id
                pd.sale_barno = it.unit.barCode
            }
            pd.sale_qty = it.amount

            pd.itemml_amt = 0.0
            pd.counter_no = "0"
            pd.sale_man = Parameters.OperId
            pd.item_type = it.item_flag
            pd.power_man = ""
            pd.birth_date = null
            pd.valid_date = null
            pd.tax_rate = 0.0
            pd.tax_amt = 0.0
            pd.org_sort = 0

            // When the unit has no barcode, the item id in text form stands in as sale_barno.
            if (CheckUtil.isEmpty(pd.sale_barno)) {
                pd.sale_barno = it.item_id.toString()
            }

            posdetails.add(pd)
            ++i
        }

        // The remainder covers rounding and any lines dropped earlier. Suppose received is 20 and
        // only a box-fee line survived with 4. Then diff is 16, and that last line becomes 20.
        val diff = deliveryAmount - totalAmount
        if (diff != 0.0 && posdetails.isNotEmpty()){
            val item = posdetails.last()
            item.real_amt = DoubleToDouble2(item.real_amt + diff)
            // The price is recomputed from the adjusted amount so that price times quantity still
            // matches; 20 over a quantity of 1 gives 20.
            item.real_prc = DoubleToDouble2(item.real_amt / item.sale_qty)
        }

        return posdetails
    }

    /**
     * The refund counterpart of the scaled conversion. Quantities arrive negative and unit prices
     * positive, so every line amount is negative. The final step makes the lines sum to minus the
     * refund's received amount.
     */
    private fun itemRetConversionDetail(
        wareList: MutableList<bi_item>,
        sheetNo: String,
        refund: WaiMaiOrderRetMsg?,
    ): MutableList<pos_detail> {
        // The ratio comes from the refund's own received amount and price; a null refund gives 1.0
        // for both.
        val deliveryAmount = refund?.wmPoiReceiveCent ?: 1.0
        val orgAmount = refund?.price ?: 1.0
        val percent = DoubleToDouble2(deliveryAmount / orgAmount)

        val posdetails = mutableListOf<pos_detail>()
        var i = 1
        var totalAmount = 0.0
        wareList.forEach {
            val pd = pos_detail()
            pd.softid = Parameters.SoftId
            pd.sheet_no = sheetNo
            pd.sheet_sort = i
            pd.item_id = it.item_id
            pd.item_name = it.item_name
            pd.item_subno = it.item_subno
            pd.item_barcode = it.item_barcode
            pd.item_size = it.item_size
            if (it.unit != null) {
                pd.unit_id = it.unit.unit_id
                pd.unit_name = it.unit.unit_name
                pd.unit_factor = it.unit.unit_factor
                pd.tot_qty = DoubleToDouble2(it.amount * it.unit.unit_factor)
                // A scaled price of 8 on a quantity of -2 gives a line amount of -16.
                pd.real_prc = DoubleToDouble2(it.unit.sale_prc * percent)
                pd.real_amt = DoubleToDouble2(pd.real_prc * it.amount)
                totalAmount += pd.real_amt

                pd.org_prc = it.unit.pos_prc
                pd.org_amt = DoubleToDouble2(it.unit.pos_prc * it.amount)
                pd.spec_type = it.unit.prcType
                pd.spec_id = it.unit.spec_id
                pd.sale_barno = it.unit.barCode
            }
            pd.sale_qty = it.amount

            pd.itemml_amt = 0.0
            pd.counter_no = "0"
            pd.sale_man = Parameters.OperId
            pd.item_type = it.item_flag
            pd.power_man = ""
            pd.birth_date = null
            pd.valid_date = null
            pd.tax_rate = 0.0
            pd.tax_amt = 0.0
            pd.org_sort = 0

            if (CheckUtil.isEmpty(pd.sale_barno)) {
                pd.sale_barno = it.item_id.toString()
            }

            posdetails.add(pd)
            ++i
        }

        // The totals are negative here, so they are added rather than subtracted. With 20 received
        // and a total of -16, diff is 4, and the last line drops from -16 to -20, making the sum
        // -20.
        val diff = deliveryAmount + totalAmount
        if (diff != 0.0 && posdetails.isNotEmpty()){
            val item = posdetails.last()
            item.real_amt = DoubleToDouble2(item.real_amt - diff)
            // Dividing the adjusted amount by the negative quantity keeps the price positive; -20
            // over -2 gives 10.
            item.real_prc = DoubleToDouble2(item.real_amt / item.sale_qty)
        }

        return posdetails
    }

    /**
     * Unscaled conversion: each line uses the unit sale price as is, and no remainder step
     * follows. With a unit price of 10 and a quantity of -2, the line amount is -20.
     */
    private fun itemConversionDetail(wareList: MutableList<bi_item>, sheetNo: String): MutableList<pos_detail> {
        val posdetails = mutableListOf<pos_detail>()
        var i = 1
        wareList.forEach {
            val pd = pos_detail()
            pd.softid = Parameters.SoftId
            pd.sheet_no = sheetNo
            pd.sheet_sort = i
            pd.item_id = it.item_id
            pd.item_name = it.item_name
            pd.item_subno = it.item_subno
            pd.item_barcode = it.item_barcode
            pd.item_size = it.item_size
            if (it.unit != null) {
                pd.unit_id = it.unit.unit_id
                pd.unit_name = it.unit.unit_name
                pd.unit_factor = it.unit.unit_factor
                pd.tot_qty = DoubleToDouble2(it.amount * it.unit.unit_factor)
                pd.real_prc = it.unit.sale_prc
                pd.real_amt = DoubleToDouble2(it.unit.sale_prc * it.amount)

                pd.org_prc = it.unit.pos_prc
                pd.org_amt = DoubleToDouble2(it.unit.pos_prc * it.amount)
                pd.spec_type = it.unit.prcType
                pd.spec_id = it.unit.spec_id
                pd.sale_barno = it.unit.barCode
            }
            pd.sale_qty = it.amount

            pd.itemml_amt = 0.0
            pd.counter_no = "0"
            pd.sale_man = Parameters.OperId
            pd.item_type = it.item_flag
            pd.power_man = ""
            pd.birth_date = null
            pd.valid_date = null
            pd.tax_rate = 0.0
            pd.tax_amt = 0.0
            pd.org_sort = 0

            if (CheckUtil.isEmpty(pd.sale_barno)) {
                pd.sale_barno = it.item_id.toString()
            }

            posdetails.add(pd)
            ++i
        }

        return posdetails
    }

    /**
     * Builds the single payment row of a sale sheet, under the pay info of type 102, for the
     * amount the store receives. The row matches mS.real_amt.
     */
    private fun getTakeOutPayList(
        takeOutOrderMsg: WaiMaiOrderMsg?,
        takeOutOrder: WaiMaiOrder?,
        mS: pos_master,
    ): MutableList<pos_pay> {
        // 支付列表
        val payList = mutableListOf<pos_pay>()
        val pos_pay = pos_pay()

        // 获取支付信息
        val paymentInfo: bi_payinfo = DaoUtils.getBiPayInfoManager().queryByPayType(102)
        // paymentInfo is declared non-null, so if the query returns null, the assignment above
        // throws, and the caller's catch reports a failed save.
        pos_pay.pay_name = paymentInfo.pay_name

        // 设置收款金
        pos_pay.pay_amt = takeOutOrderMsg?.wmPoiReceiveCent ?:0.0

        // 设定交易序列号
        pos_pay.sheet_no = mS.sheet_no

        // 设置定当收款金额
        pos_pay.fact_amt = takeOutOrderMsg?.wmPoiReceiveCent ?: 0.0

        // 数据源
        pos_pay.setSoftid(Parameters.SoftId)

        // 支付方式
        pos_pay.pay_id = paymentInfo.pay_id

        // 付款时间
        pos_pay.pay_time = takeOutOrder?.orderTime.toString()

        // 交易类型
        pos_pay.pay_type = paymentInfo.pay_type

        // 顺号
        pos_pay.sheet_sort = 1
        pos_pay.setSoftid(Parameters.SoftId)

        // 交易类型
        pos_pay.setTrade_type(0)

        // 钱币类型
        pos_pay.setCoin_id(1)
        payList.add(pos_pay)

        return payList
    }

    /**
     * Builds and saves a negative return sheet for the refund at the given position in the
     * message's refund list. An index outside that list throws, and the catch below turns this
     * into an empty sheet.
     */
    fun getTakeOutRetPosMaster(takeOutOrderMsg: WaiMaiOrderMsg?, takeOutOrder: WaiMaiOrder?, position: Int): pos_master {
        val mS = pos_master()
        try {
            val wareList = mutableListOf<bi_item>()
            val number = SheetNoManager.getInstance().createSheetNo()
            //交易号
            val dealNo = DaoUtils.getmSysDealManager().sysDeal?.deal_no

            //商品List
            val refund = takeOutOrderMsg?.refund?.get(position)
            val detail = refund?.detail
            // Same header sequence as the sale sheet, but with sale_type 1 and the return org
            // type.
            mS.sheet_no = number
            mS.oper_date = "${System.currentTimeMillis()}"
            mS.branch_jg = Parameters.BranchNo
            mS.branch_no = Parameters.BranchNo
            mS.oper_id = Parameters.OperId
            mS.jh_id = Parameters.getJH_ID()
            mS.sale_type = 1 //入库
            mS.org_type = Constant.SALE_ORG_TYPE_RETURN
            mS.deal_no = dealNo
            mS.custlist = mutableListOf()
            // Here org_no is the original order id taken from takeOutOrder, which setSRSheetNo
            // below also records.
            mS.org_no = takeOutOrder?.orderId ?: ""
            mS.real_amt = refund?.wmPoiReceiveCent ?: 0.0
            mS.org_amt = refund?.price ?: 0.0
            // The header amounts are negated after being read; a refund of price 25 with 20
            // received gives real -20, org -25, and a discount of -5.
            mS.real_amt = -mS.real_amt
            mS.org_amt = -mS.org_amt
            mS.discount_amt = mS.org_amt - mS.real_amt
            mS.hangup_memo = "外卖退货订单！原外卖单号：${takeOutOrder?.orderId}"
            mS.sheet_memo = "外卖退货订单！原外卖单号：${takeOutOrder?.orderId}"
            mS.setSRSheetNo(takeOutOrder?.orderId)

            detail?.forEach {
                val item = it.item_id?.toInt()?.let { item_id ->
                    DaoUtils.getmBiTItemInfoManger().queryByItemNo(item_id)
                }

                item?.amount = it.num ?: 0.0
                item?.realPrice = it.price ?: 0.0

                if (item != null) {
                    // Quantity and realPrice are negated while the unit prices stay positive, so
                    // the converted line amounts come out negative.
                    item.amount = -item.amount
                    item.realPrice = -item.realPrice
                    item.unit = bi_item_unit(item, item.unit_id)
                    item.unit.sale_prc = it.price ?: 0.0
                    item.unit.pos_prc = it.price ?: 0.0
                    wareList.add(item)
                }
            }

            //盒费
            val boxPrice: Double = refund?.boxPrice ?: 0.0
            // The fee lines take quantity -1 with positive unit prices, for the same reason.
            if (boxPrice > 0) {
                val item: bi_item? = DaoUtils.getmBiTItemInfoManger().queryByItemId(-6)
                if (item != null) {
                    item.amount = -1.0
                    item.realPrice = -boxPrice
                    item.unit = bi_item_unit(item, item.unit_id)
                    item.unit.sale_prc = boxPrice
                    item.unit.pos_prc = boxPrice
                    wareList.add(item)
                }
            }

            //配送费
            val deliveryFee: Double = refund?.deliveryFee ?: 0.0
            if (deliveryFee > 0) {
                val item: bi_item? = DaoUtils.getmBiTItemInfoManger().queryByItemId(-7)
                if (item != null) {
                    item.amount = -1.0
                    item.realPrice = -deliveryFee
                    item.unit = bi_item_unit(item, item.unit_id)
                    item.unit.sale_prc = deliveryFee
                    item.unit.pos_prc = deliveryFee
                    wareList.add(item)
                }
            }

            // Only ret_status 1 takes the unscaled conversion. Any other value, or a null refund,
            // takes the scaled conversion with its remainder step.
            val retStatus = refund?.ret_status == 1

            //售卖商品
            mS.salelist = if (retStatus) {
                itemConversionDetail(wareList, mS.sheet_no)
            }else{
                itemRetConversionDetail(wareList, mS.sheet_no, refund)
            }

            // The extra list and pay row are built from the same negative wareList and the refund
            // message, after the detail list.
            mS.salemorelist = SaleOperatingUtil.itemMoreConversionDetail(wareList, mS.sheet_no)
            // The pay row is built from the refund message rather than the whole order, so its
            // amount matches mS.real_amt.
            mS.paylist = getTakeOutRetPayList(refund, takeOutOrder, mS)

            DaoUtils.getmPosMasterManager().insertMaster(mS)
            DaoUtils.getmPosDetailManager().insertDetails(mS.salelist)
            DaoUtils.getmPosPayManager().insertPays(mS.paylist)
            SheetNoManager.getInstance().addSerialNumber()


        } catch (e: Exception) {
            e.printStackTrace()
            // A failed build or save returns an empty sheet, which the caller does not upload.
            MyToast.showError("外卖单保存失败：${e.message}")
            return pos_master()
        }
        return mS
    }

    private fun itemConversionDetailRet(wareList: MutableList<bi_item>, sheetNo: String): MutableList<pos_detail> {
        val posdetails = mutableListOf<pos_detail>()
        var i = 1
        wareList.forEach {
            val pd = pos_detail()
            pd.softid = Parameters.SoftId
            pd.sheet_no = sheetNo
            pd.sheet_sort = i
            pd.item_id = it.item_id
            pd.item_name = it.item_name
            pd.item_subno = it.item_subno
            pd.item_barcode = it.item_barcode
            pd.item_size = it.item_size
            if (it.unit != null) {
                pd.unit_id = it.unit.unit_id
                pd.unit_name = it.unit.unit_name
                pd.unit_factor = it.unit.unit_factor
                pd.tot_qty = DoubleToDouble2(it.amount * it.unit.unit_factor)
                pd.real_prc = it.unit.sale_prc
                pd.real_amt = DoubleToDouble2(it.unit.sale_prc * it.amount)

                pd.org_prc = it.unit.pos_prc
                pd.org_amt = DoubleToDouble2(it.unit.pos_prc * it.amount)
                pd.spec_type = it.unit.prcType
                pd.spec_id = it.unit.spec_id
                pd.sale_barno = it.unit.barCode
            }
            pd.sale_qty = it.amount

            // 标志为3的商品原价取实价
            if (it.item_flag == 3) {
                pd.org_prc = pd.real_prc
                pd.org_amt = pd.real_amt
            }

            pd.itemml_amt = 0.0
            pd.counter_no = "0"
            pd.sale_man = Parameters.OperId
            pd.item_type = it.item_flag
            pd.power_man = ""
            pd.birth_date = null
            pd.valid_date = null
            pd.tax_rate = 0.0
            pd.tax_amt = 0.0
            pd.org_sort = 0

            if (CheckUtil.isEmpty(pd.sale_barno)) {
                pd.sale_barno = it.item_id.toString()
            }

            posdetails.add(pd)
            ++i
        }

        return posdetails
    }

    /**
     * Builds the negative payment row of a return sheet. It uses the same pay type 102 and the
     * refund's received amount.
     */
    private fun getTakeOutRetPayList(
        refund: WaiMaiOrderRetMsg?,
        takeOutOrder: WaiMaiOrder?,
        mS: pos_master,
    ): MutableList<pos_pay> {
        // 支付列表
        val payList = mutableListOf<pos_pay>()
        val pos_pay = pos_pay()

        // 获取支付信息
        val paymentInfo: bi_payinfo = DaoUtils.getBiPayInfoManager().queryByPayType(102)
        pos_pay.pay_name = paymentInfo.pay_name

        // 设置收款金
        pos_pay.pay_amt = refund?.wmPoiReceiveCent ?:0.0
        // Negated after reading, so 20 received becomes -20, matching the return sheet's real_amt.
        pos_pay.pay_amt = -pos_pay.pay_amt

        // 设定交易序列号
        pos_pay.sheet_no = mS.sheet_no

        // 设置定当收款金额
        pos_pay.fact_amt = refund?.wmPoiReceiveCent ?: 0.0
        pos_pay.fact_amt = -pos_pay.fact_amt

        // 数据源
        pos_pay.setSoftid(Parameters.SoftId)

        // 支付方式
        pos_pay.pay_id = paymentInfo.pay_id

        // 退单类型
        pos_pay.trade_type = 4

        // 付款时间
        pos_pay.pay_time = refund?.orderTime.toString()

        // 交易类型
        pos_pay.pay_type = paymentInfo.pay_type

        // 顺号
        pos_pay.sheet_sort = 1
        pos_pay.setSoftid(Parameters.SoftId)

        // 交易类型
        pos_pay.setTrade_type(4)

        // 钱币类型
        pos_pay.setCoin_id(1)
        payList.add(pos_pay)

        return payList
    }

    /**
     * Returns true at the first line whose food_status is the string "0"; null or empty input
     * returns false.
     */
    fun whetherExistNotRelevanceItem(data: MutableList<WaiMaiOrderDetailMsg>?): Boolean {
        if (data != null) {
            data.forEach {
                if (it.food_status == "0"){
                    return true
                }
            }
        }
        return false
    }

    /**
     * Copies the order into a print payload and posts it from a new IO coroutine, so the call
     * returns before the event is sent. Null fields pass through unchanged.
     */
    fun printOrder(order: WaiMaiOrderMsg, takeOutOrder: WaiMaiOrder?) {
        CoroutineScope(Dispatchers.IO).launch {
            val printData = TakeOutOrder()
            val list = mutableListOf<TakeOutItem>()
            order.detail?.forEach {
                val item = TakeOutItem()
                item.name = it.name
                item.amount = it.tot_price
                item.price = it.price
                item.size = it.num
                list.add(item)
            }
            printData.takeOutItemList = list
            printData.address = order.address
            printData.discountPrice = order.reduce_fee
            printData.mealFee = order.boxPrice
            printData.name = order.name
            // The order time fills both the confirm time and the pay time.
            printData.orderConfirmTime = order.orderTime
            printData.orderStatus = order.orderStatus
            printData.originPrice = order.price
            printData.phone = order.phone
            // price and originPrice both take order.price, so the printed original and final
            // prices are equal.
            printData.price = order.price
            printData.deliveryFee = order.deliveryFee
            printData.sheet_no = order.orderId
            printData.userNote = order.userNote
            // Without a takeOutOrder, the serial prints as "1" and the type name as empty.
            printData.thirdSn = takeOutOrder?.thirdSn ?: "1"
            printData.payTime = order.orderTime
            printData.typeName = takeOutOrder?.typeName2 ?: ""
            Event.PrintTakeOutEventBus.getInstance(printData)
        }
    }

    /**
     * The same mapping as printOrder, but every amount, price and quantity is negated with null
     * counted as 0, and orderStatus is forced to -1.
     */
    fun printOrderCancel(order: WaiMaiOrderMsg, takeOutOrder: WaiMaiOrder?) {
        CoroutineScope(Dispatchers.IO).launch {
            val printData = TakeOutOrder()
            val list = mutableListOf<TakeOutItem>()
            order.detail?.forEach {
                val item = TakeOutItem()
                item.name = it.name
                item.amount = -(it.tot_price ?: 0.0)
                item.price = -(it.price ?: 0.0)
                item.size = -(it.num ?: 0.0)
                list.add(item)
            }
            printData.takeOutItemList = list
            printData.address = order.address
            printData.discountPrice = -(order.reduce_fee ?: 0.0)
            printData.mealFee = -(order.boxPrice ?: 0.0)
            printData.name = order.name
            printData.orderConfirmTime = order.orderTime
            printData.orderStatus = -1
            printData.originPrice = -(order.price ?: 0.0)
            printData.phone = order.phone
            printData.price = -(order.price ?: 0.0)
            printData.deliveryFee = -(order.deliveryFee ?: 0.0)
            printData.sheet_no = order.orderId
            printData.userNote = order.userNote
            printData.thirdSn = takeOutOrder?.thirdSn ?: "1"
            printData.payTime = order.orderTime
            printData.typeName = takeOutOrder?.typeName2 ?: ""
            Event.PrintTakeOutEventBus.getInstance(printData)
        }
    }

    /**
     *0，未处理1，商家驳回退款请求2，商家同意退款3，客服驳回退款请求4，客服帮商家同意退款5，超过3小时自动同意6，系统自动确认7，用户取消退款申请8，用户取消退款申诉
     */
    fun getTakeOutOrderStatus(status: Int): String {
        // Any code outside 0 to 8 falls to the else branch.
        return when(status){
            0 -> "未处理"
            1 ->"商家驳回退款请求"
            2 ->"商家同意退款"
            3 ->"客服驳回退款请求"
            4 ->"客服帮商家同意退款"
            5 ->"超过3小时自动同意"
            6 ->"系统自动确认"
            7 ->"用户取消退款申请"
            8 ->"用户取消退款申诉"
            else -> "未知"
        }
    }

    /**
     * Prints the refund at the given position with negated amounts, taking the header fields from
     * the order and the money fields from the refund.
     */
    fun printReturnOrder(order: WaiMaiOrderMsg, takeOutOrder: WaiMaiOrder?, position: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val printData = TakeOutOrder()
            val list = mutableListOf<TakeOutItem>()
            // With no refund list, size defaults to -1, so every non-negative position returns
            // here; with 2 refunds, position 2 also returns.
            if (position >= (order.refund?.size ?: -1)) return@launch
            val retMsg = order.refund?.get(position)
            retMsg?.detail?.forEach {
                val item = TakeOutItem()
                item.name = it.name
                item.amount = -(it.tot_price ?: 0.0)
                item.price = -(it.price ?: 0.0)
                item.size = -(it.num ?: 0.0)
                list.add(item)
            }

            order.detail?.forEach {
            }
            printData.takeOutItemList = list
            printData.address = order.address
            printData.discountPrice = -(retMsg?.reduce_fee ?: 0.0)
            printData.mealFee = -(retMsg?.boxPrice ?: 0.0)
            printData.name = order.name
            printData.orderConfirmTime = retMsg?.orderTime
            // orderStatus keeps the order's value, unlike printOrderCancel, which forces -1.
            printData.orderStatus = order.orderStatus
            printData.originPrice = -(retMsg?.price ?: 0.0)
            printData.phone = order.phone
            printData.price = -(retMsg?.price ?: 0.0)
            printData.deliveryFee =  -(retMsg?.deliveryFee ?: 0.0)
            printData.sheet_no = order.orderId
            printData.userNote = order.userNote
            printData.thirdSn = takeOutOrder?.thirdSn ?: "1"
            // Both times come from the refund, not from the original order.
            printData.payTime = retMsg?.orderTime
            printData.typeName = takeOutOrder?.typeName2 ?: ""
            Event.PrintTakeOutEventBus.getInstance(printData)
        }
    }
}
