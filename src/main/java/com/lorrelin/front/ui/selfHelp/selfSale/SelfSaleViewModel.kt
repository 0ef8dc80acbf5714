/*
 * Keeps a self-checkout cart as one ArrayList of bi_item inside LiveData and republishes the
 * payment totals after every change. A scanned code is resolved in turn as a weighing barcode, an
 * exact item search, an auxiliary barcode and then a pack spec, and any hit goes through itemSpec.
 * itemSpec puts the line at the front, prices it through SpecPriceManager and publishes a
 * SelfOperation so observers know whether a row was added or updated. Deletes and quantity changes
 * reprice against the same list, and each entry point refreshes the totals in its finallyBlock.
 * The member in vip and vipPrivilege is passed into every pricing call, so setting or clearing the
 * member affects the prices that follow.
 */
package com.lorrelin.front.ui.selfHelp.selfSale

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.front.data.SalePayData
import com.lorrelin.front.data.self.OperationType
import com.lorrelin.front.data.self.SelfOperation
import com.lorrelin.front.data.vip.GetVipTypePrivRequest
import com.lorrelin.front.data.vip.VipInfoBackup
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.util.WeighingUtil
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.vip.VipPrivilege
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.manager.spec.SpecPackManager
import com.lorrelin.sqllibrary.manager.spec.SpecPriceManager
import com.lorrelin.sqllibrary.manager.spec.SpecWholeLadderManager
import com.lorrelin.sqllibrary.manager.spec.SpecWholeManager
import com.lorrelin.sqllibrary.manager.spec.SpecWholeXYManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelfSaleViewModel : BaseViewModel(){
    /**
     * Set by setVip to the last privilege with priv_type 1 in the response, and cleared by
     * clearVip. It is handed to every priceCalculation call.
     */
    internal var vipPrivilege: VipPrivilege? = null//会员权益

    /**
     * 购物车
     */
    private val mShopping = MutableLiveData<List<bi_item>>()

    /**
     * 结算信息
     */
    private val salePay = MutableLiveData<SalePayData>()
    /**
     * Exposes the same LiveData that onUpdateDataUI mutates and reassigns, so observers get each
     * recomputed total.
     */
    val paymentData: MutableLiveData<SalePayData>
        get() = salePay

    /**
     * 购物车操作类型（增加、删除、更新）及位置
     */
    private val opType = MutableLiveData<SelfOperation>()
    /**
     * Observers read the operation type and index to redraw one row rather than the whole list.
     * The index is 0 for a new line and for whole-order updates.
     */
    val OPType: MutableLiveData<SelfOperation>
        get() = opType

    /**
     * 购物车商品列表，为空时先初始化
     */
    val shoppingDetail: java.util.ArrayList<bi_item>
        get() {

            // Creates the list once and then returns that same instance, so every method edits the
            // cart in place. Edits to the list do not notify mShopping observers, so changes are
            // reported through opType instead.
            if (mShopping.value == null)
                mShopping.value = java.util.ArrayList<bi_item>()
            return (mShopping.value ?: emptyList()) as java.util.ArrayList<bi_item>
        }


    /**
     * Published only from setVip's finallyBlock, so the member is set even when the privilege
     * request fails, returns null or throws.
     */
    val vip = MutableLiveData<vip_info>()
    /**
     * 设置会员：先查询会员特权，完成后更新会员信息
     */
    fun setVip(vipInfo: vip_info) {
        // The request is keyed by the member's type id, member number and card number. Only the
        // first VipInfoBackup and its first type info are examined.
        launchOnUITryCatch({
            val mParams = GetVipTypePrivRequest(vipInfo.viptype_id,vipInfo.vip_no,vipInfo.card_no)
            val gsonConverterFactory = HttpUtil.readVipTypePriv(mParams)
            if (gsonConverterFactory != null) {
                if (gsonConverterFactory.result == 0) {
                    if ((gsonConverterFactory.data as List<*>).size != 0) {
                        val vipInfoBackup = (gsonConverterFactory.data as List<*>).first() as VipInfoBackup
                        if (!CheckUtil.isEmpty(vipInfoBackup.typeinfolist)) {
                            val typelist = vipInfoBackup.typeinfolist
                            val vipTypeInfo = typelist.first()
                            if (!CheckUtil.isEmpty(vipTypeInfo.vipprivlist)) {
                                // Every entry with priv_type 1 overwrites the field, so the last
                                // match wins. If there is no match, the previous value is left
                                // unchanged.
                                for (vipPrivilege in vipTypeInfo.vipprivlist) {
                                    if (vipPrivilege.priv_type == 1) {
                                        this@SelfSaleViewModel.vipPrivilege = vipPrivilege
                                        MyLog.i("会员特权：" + this@SelfSaleViewModel.vipPrivilege.toString())
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }, finallyBlock = {
            vip.value = vipInfo
        })
    }

    /**
     * Later pricing runs without member prices or privileges. Lines already in the cart are not
     * repriced until allItemSpecPrc or a cart edit runs.
     */
    fun clearVip(){
        vip.value = null
        vipPrivilege = null
    }

    /**
     * 扫码加入购物车
     * 依次按称重条码、商品条码货号、辅助条码、套餐查找商品
     */
    fun addItem(data: String, error: (msg: String) -> Unit) {
        launchOnUITryCatch(
            {
                // A weighing barcode wins over every other lookup, and the item it returns is
                // added as is.
                val weighing = WeighingUtil.isWeighingItem(data)
                if (weighing != null) {
                    itemSpec(weighing)
                    return@launchOnUITryCatch
                }

                // Result order when nothing matches: auxiliary barcode, then pack spec, then an
                // error.
                val item = DaoUtils.getmBiTItemInfoManger().queryByItemAccurateSearch(data)
                if (CheckUtil.isEmpty(item)) {//找其他渠道

                    val mBarcodeInfoList = DaoUtils.getBiBarcodeManager().queryByBarCode(data)
                    if (CheckUtil.isEmpty(mBarcodeInfoList)) {//没有辅助条码时按套餐查找
                        val packItem = SpecPackManager.getInstance().specToItemSale(data,vip.value)
                        if (packItem != null) {
                            // The member price replaces the sale price only when a member is set
                            // and vip_prc is non-zero. A vip_prc of 0.0 is treated as no member
                            // price.
                            if(vip.value != null && packItem.unit.vip_prc != 0.0){
                                //会员优先使用会员价
                                packItem.unit.sale_prc = packItem.unit.vip_prc
                            }

                            itemSpec(packItem)
                        } else {
                            MyLog.e("==$data==")
                            error("无法找到扫描码为 $data 的商品")
                            LogSaveUtil.save(LogMessage("68",SelfSaleViewModel::class.java.simpleName+"_addItem："+"无法找到扫描码为 $data 的商品"))
                        }
                    } else {
                        // The code is accepted only if exactly one auxiliary barcode maps to it.
                        // The item is cloned so the cart line does not share state with the lookup
                        // result, and it gets the unit named by the barcode.
                        if (mBarcodeInfoList.size == 1) {
                            val item = DaoUtils.getmBiTItemInfoManger().queryByItemNo(mBarcodeInfoList[0].item_id).clone()
                            item.unit =  bi_item_unit(item,mBarcodeInfoList[0].unit_id)
                            itemSpec(item)
                        } else {
                            error("辅助条码重复，不唯一")
                            LogSaveUtil.save(LogMessage("68",SelfSaleViewModel::class.java.simpleName+"_addItem："+"辅助条码重复，不唯一"))
                        }
                    }
                } else {
                    if (item.size == 1) {
                        // Items with item_flag 1 are rejected here, because the error says weighed
                        // goods cannot be added directly. They enter only through the
                        // weighing-barcode path above.
                        if(item[0].item_flag != 1){
                            val cloneItem = item[0].clone()
                            MyLog.i("${cloneItem.item_name}")
                            if (getNewUnit(cloneItem)) {

                                itemSpec(cloneItem)
                            }
                        }else{
                            error("称重商品无法直接加入购物车")
                            LogSaveUtil.save(LogMessage("68",SelfSaleViewModel::class.java.simpleName+"_addItem："+"称重商品无法直接加入购物车"))
                        }


                    } else {
                        error("条码货号不唯一，查询到商品的个数为${item.size}个")
                        LogSaveUtil.save(LogMessage("68",SelfSaleViewModel::class.java.simpleName+"_addItem："+"条码货号不唯一，查询到商品的个数为${item.size}个"))
                    }
                }
            },
            { e ->
                error.invoke(e.message.toString())
                // Every failure is passed to the caller's error callback as text and is also
                // logged with code 68.
                LogSaveUtil.save(LogMessage("68",SelfSaleViewModel::class.java.simpleName+"_addItem："+"错误："+ e.message.toString()))
            }
        , finallyBlock = {
            onUpdateDataUI()//须放在购物车更新完毕后
        })
    }

    //整单促销计算，在IO线程计算后刷新购物车
    fun wholeOrderSpecOperation(success:(() -> Unit)) {
        // The list reference is read before the switch to IO, and the three calculators mutate
        // that same list there.
        val mShopping = mShopping.value
        launchOnUITryCatch(
            { withContext(Dispatchers.IO){
                // Runs in fixed order: plain whole-order rules, then XY rules, then ladder rules,
                // each on the result of the one before.
                SpecWholeManager.getInstance().allPriceCalculation(mShopping,vip.value)
                SpecWholeXYManager.getInstance().allPriceXYCalculation(mShopping,vip.value)
                SpecWholeLadderManager.getInstance().allPriceLadderCalculation(mShopping,vip.value)//阶梯
            }
            },
            finallyBlock = {
                this@SelfSaleViewModel.mShopping.value = mShopping
                opType.value = SelfOperation(OperationType.UPDATE, 0)
                onUpdateDataUI()
                success.invoke()
            }
        )
    }

    /**
     * 检查商品价格问题 并添加到购物车里
     */
    internal fun itemSpec(item: bi_item) {
        // Logs the unit name and sale price, writing "null" if the unit is missing.
        LogSaveUtil.save(LogMessage("0","添加商品："+ item.item_name +"  单位："+ (item.unit?.unit_name ?: "null")+"  价格： "+ (item.unit?.sale_prc ?: "null")))
        // Non-weighed lines start at quantity 1. Weighed lines take the scale weight as their
        // amount.
        if (item.mWeigh == null) {
            item.amount = 1.0
        } else {
            item.amount = item.mWeigh.weigh
        }
        val shoppingDetail = shoppingDetail
        // Newest line goes to index 0, so an ADD always refers to row 0.
        shoppingDetail.add(0, item)
        // The sizes are compared before and after pricing to detect whether priceCalculation
        // changed the list length. Example: the cart goes from 2 lines to 3. If it stays at 3, the
        // result is ADD 0. If pricing brings it to 2, the result is UPDATE at index 1.
        val size1 = shoppingDetail.size
        SpecPriceManager.getInstance()
            .priceCalculation(item, shoppingDetail, vip.value,vipPrivilege)
        val size2 = shoppingDetail.size;
        if (size1 == size2) {
            opType.value = SelfOperation(OperationType.ADD, 0)
        } else {
            opType.value = SelfOperation(OperationType.UPDATE, size2 -1)
        }
    }

    /**
     * 添加购物袋商品
     */
    fun onShoppingBag(item_id: Int, error: (msg: String) -> Unit){
        launchOnUITryCatch({
            // Looks up the bag by item id. The clone is given a fresh unit before pricing, as
            // addItem does.
            val queryByItemId = DaoUtils.getmBiTItemInfoManger().queryByItemId(item_id)
            if(queryByItemId != null){
                val cloneItem = queryByItemId.clone()
                MyLog.i("${cloneItem.item_name}")
                if (getNewUnit(cloneItem)) {

                    itemSpec(cloneItem)
                }
            }else{
                error("没有找到购物袋，请联系营业员")
            }

        },{e ->
            error.invoke(e.message.toString())
            LogSaveUtil.save(LogMessage("68",SelfSaleViewModel::class.java.simpleName+"_onShoppingBag："+"错误："+e.message))
        }, finallyBlock = {
            onUpdateDataUI()//须放在购物车更新完毕后
        })

    }

    /**
     * 删除操作
     */
    fun delItem(position: Int, error: (msg: String) -> Unit) {
        launchOnUITryCatch(
            {
                val shoppingDetail = shoppingDetail
                val size = shoppingDetail.size
                // The position can be stale if the UI fires again before the list has shrunk. In
                // that case the user gets a message instead of an exception.
                if (position >= size) {
                    error("操作速度过快，请稍等")
                    MyLog.i("下标越界，集合长度为$size 下标为$position")
                } else {
                    val shopping = shoppingDetail
                    if (!CheckUtil.isEmpty(shopping)) {
                        val item2 = shoppingDetail[position]
                        // The line is removed before repricing, so priceCalculation sees the
                        // remaining cart together with the removed item. Promotions that depended
                        // on the removed line can then be recomputed.
                        shoppingDetail.removeAt(position)
                        LogSaveUtil.save(LogMessage("68",SelfSaleViewModel::class.java.simpleName+"_delItem："+"删除商品："+ item2.item_name))
                        SpecPriceManager.getInstance()
                            .priceCalculation(item2, shopping, vip.value,vipPrivilege)
                        opType.value = SelfOperation(OperationType.DELETE, position)
                    }
                }
            },
            { e ->
                LogSaveUtil.save(LogMessage("68",SelfSaleViewModel::class.java.simpleName+"_delItem："+"错误："+ e.message))
                error(e.message.toString())
            }
        , finallyBlock = {
            onUpdateDataUI()
        })
    }

    //数量加减，数量不大于1时减少即删除商品
    fun numberChange(
        position: Int,
        operator: Boolean,
        error: (msg: String) -> Unit
    ) {
        launchOnUITryCatch(
            {
                val shoppingDetail = shoppingDetail
                val size = shoppingDetail.size
                if (position >= size) {
                    error("操作速度过快，请稍等")
                    MyLog.i("下标越界，集合长度为$size 下标为$position")
                    return@launchOnUITryCatch
                } else {
                    val item = shoppingDetail[position]
                    val number = item.amount
                    if (operator) {
                        LogSaveUtil.save(LogMessage("68",SelfSaleViewModel::class.java.simpleName+"_numberChange："+"数量+1："+ item.item_name))
                        // Each tap changes the amount by exactly 1, including on weighed lines.
                        item.amount = number + 1
                        SpecPriceManager.getInstance()
                            .priceCalculation(item, shoppingDetail, vip.value,vipPrivilege)
                        opType.value = SelfOperation(OperationType.UPDATE, position)
                    } else {
                        // Decrementing at 1 or below deletes the line. Example: 0.8 kg is deleted,
                        // while 2.5 becomes 1.5. delItem launches its own work and refreshes the
                        // totals in its own finallyBlock.
                        if (number <= 1) {
                            delItem(position, error)
                        } else {
                            LogSaveUtil.save(LogMessage("68",SelfSaleViewModel::class.java.simpleName+"_numberChange："+"数量-1："+ item.item_name))
                            item.amount = number - 1
                            SpecPriceManager.getInstance()
                                .priceCalculation(item, shoppingDetail, vip.value,vipPrivilege)
                            opType.value = SelfOperation(OperationType.UPDATE, position)
                        }
                    }
                }
            },
            { e ->
                LogSaveUtil.save(LogMessage("68",SelfSaleViewModel::class.java.simpleName+"_numberChange："+"错误："+ e.message))
                error(e.message.toString())
            }
        , finallyBlock = {
            onUpdateDataUI()
        })
    }


    //整单价格重新计算
    fun allItemSpecPrc() {
        LogSaveUtil.save(LogMessage("68",SelfSaleViewModel::class.java.simpleName+"_allItemSpecPrc："+"整单促销计算"))
        // Iterates a copy, so pricing calls that reshape the live list cannot break the loop. Each
        // call still receives the live list.
        val mutableList = mShopping.value?.toMutableList()
        if (mutableList != null) {
            for (item in mutableList) {
                // Pack lines are reset to vip_prc when a member is set and that price is non-zero,
                // and to pos_prc otherwise.
                if (item.isSpecPack) {
                    if(vip.value != null && item.unit.vip_prc != 0.0){
                        item.unit.sale_prc = item.unit.vip_prc
                    }else {
                        item.unit.sale_prc = item.unit.pos_prc
                    }
                } else {
                    // When priceCalculation returns false and the unit still carries a spec, the
                    // unit is rebuilt from its unit_id, which replaces the old unit object.
                    if (!SpecPriceManager.getInstance().priceCalculation(item, mShopping.value, vip.value,vipPrivilege)) {
                        if (item.unit.spec != null) {
                            item.unit = bi_item_unit(item,item.unit.unit_id)
                        }
                    }
                }
            }
            // Nothing is emitted if the cart was never created.
            opType.value = SelfOperation(OperationType.UPDATE, 0)
            onUpdateDataUI()
        }
    }

    /**
     * 付款页用到的内容数据
     */
    private fun onUpdateDataUI() {
        var orderAmount = 0.0;    //实收金额
        var allOrgAmount = 0.0;   //优惠前金额
        var salesNum = 0.0;       //总数量
        var discountedPayment = 0.0;//优惠金额
        // An empty or missing cart yields zero for every total.
        val shopping = mShopping.value ?: ArrayList()
        for (i in shopping.indices) {
            val bi_item = shopping[i]
            if (bi_item.mWeigh != null) {

                // A weighed line counts as one piece whatever its weight. When type is "0" (an
                // amount barcode, WeighingUtil) and prcType is 0, the scale's sum is used as both
                // the paid and the original amount.
                salesNum += 1//称重商品按1件计
                if (bi_item.mWeigh.type== "0" && bi_item.unit.prcType == 0) {//按金额售卖
                    orderAmount += bi_item.mWeigh.sum
                    allOrgAmount += bi_item.mWeigh.sum
                } else {
                    // Each line's product is passed through DoubleToDouble2 before it is summed,
                    // so the totals add per-line results.
                    orderAmount += MyDataConvert.DoubleToDouble2(bi_item.unit.sale_prc * bi_item.amount)
                    allOrgAmount += MyDataConvert.DoubleToDouble2(bi_item.unit.pos_prc * bi_item.amount)
                }
            } else {
                orderAmount += MyDataConvert.DoubleToDouble2(bi_item.unit.sale_prc * bi_item.amount)
                allOrgAmount += MyDataConvert.DoubleToDouble2(bi_item.unit.pos_prc * bi_item.amount)
                // Example: quantity 3 adds 3 here, while a 0.75 kg weighed line adds 1.
                salesNum += bi_item.amount
            }
            // Lines with item_flag 3 still count toward the amounts but add nothing to the
            // discount.
            if(bi_item.item_flag != 3){
                if (bi_item.mWeigh != null &&bi_item.mWeigh.type== "0" && bi_item.unit.prcType == 0) {//按金额售卖
                    // An amount-sold weighed line always adds zero discount.
                    discountedPayment += bi_item.mWeigh.sum - bi_item.mWeigh.sum
                } else {
                    // Unlike the totals, the discount is not passed through DoubleToDouble2.
                    // Example: pos 10, sale 8 and amount 3 give 30 − 24 = 6.
                    discountedPayment += bi_item.unit.pos_prc * bi_item.amount - bi_item.unit.sale_prc * bi_item.amount//优惠金额计算
                }
            }
        }

        // Reuses the existing SalePayData object and then reassigns it to trigger observers.
        val salePayData = salePay.value?:SalePayData()
        salePayData.amount = orderAmount
        salePayData.number = salesNum
        salePayData.orgAmount = allOrgAmount
        salePayData.discountedPrice = discountedPayment
        salePay.value = salePayData
    }

    /**
     * 为商品重新生成单位信息
     */
    internal fun getNewUnit(item: bi_item): Boolean  {
        // The unit is rebuilt from item.unit_id. The method always returns true, so the callers'
        // checks always pass.
        item.unit = bi_item_unit(item,item.unit_id)
            return true
    }

}
