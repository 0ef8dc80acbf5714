/*
 * Restores a held order, found by sheet number, into SaleViewModel. It loads the master record,
 * refreshes the member from the server when possible, restores the salesperson, converts stored
 * detail rows into cart items and reprices them. It then reattaches flavor and make choices,
 * publishes the cart and selection, and finally deletes the stored order. Deletion is the last
 * step, so if any earlier step throws, the stored order is kept.
 */
package com.lorrelin.front.ui.sale

import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.NetWorkUtil
import com.lorrelin.front.data.vip.ReqGetVipListEntry
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.util.SaleOperatingUtil
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.manager.spec.SpecPriceManager
import com.lorrelin.sqllibrary.util.DaoUtils

import kotlinx.coroutines.CoroutineScope

internal class TakeOrderLoader(
    private val sheetNo: String,
    private val viewModel: SaleViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        //根据单号更新会员信息
        val posMaster = DaoUtils.getmPosMasterManager().queryMasterBySheetNo(sheetNo)
        // The member is fetched only when the order has a nonzero vip_id and the device is online;
        // otherwise the view model keeps whatever member it already held.
        if (0 != posMaster.vip_id && NetWorkUtil.isNetworkConnected()) {
            val info = ReqGetVipListEntry()
            info.setVip_id("${posMaster.vip_id}")
            val result: BaseResult<List<vip_info>>? = HttpUtil.readVip(info)
            // A null response or a nonzero result code skips the update; a member is set only if
            // the data is non-empty and its first entry has vip_status 1.
            if (result?.result == 0) {
                if (!CheckUtil.isEmpty(result.data) && result.data[0].vip_status == 1) {
                    viewModel.setVipInfo(result.data[0])
                }
            }
        }

        //根据单号更新营业员信息
        if (!CheckUtil.isEmpty(posMaster.yyy_no)) {
            val oper = DaoUtils.getmSysOperManager().queryOperNo(posMaster.yyy_no)
            viewModel.yyy.value = oper
        }
        //转换菜品数据
        val detailList = DaoUtils.getmPosDetailManager().queryItemBySheetNo(sheetNo)
        val list = SaleOperatingUtil.detailConversionItem(detailList)
        //更新菜品价格,检查会员特权
        for (item in list.toMutableList()) {
            SpecPriceManager.getInstance().priceCalculation(item, list, viewModel.vip.value, viewModel.vipPrivilege)
        }
        //获取口味做法数据
        for (i in list.indices) {
            val item = list[i]
            // Only items with item_flag 5 get their flavor and make choices looked up.
            if (item.item_flag == 5) {
                val falvors = lazy(FlavorListFactory)
                val makes = lazy(MakeListFactory)
                val stringBuilder = StringBuilder()
                val listKwzf = DaoUtils.getCyPosDetailKwzfManager()
                    .queryBySheetNoAndID(sheetNo, i + 1, item.item_id)
                if (null != listKwzf) {
                    for (cyPosDetailKwzf in listKwzf) {
                        // A flag of "0" marks a flavor and any other value marks a make; ids that
                        // resolve to nothing are skipped.
                        if (cyPosDetailKwzf.flavormake_flag == "0") {
                            val flavor = DaoUtils.getFlavorManager()
                                .queryById(cyPosDetailKwzf.getFlavormake_id())
                            if (null != flavor) {
                                falvors.value.add(flavor)
                                stringBuilder.append(flavor.flavor_name).append("、")
                            }
                        } else {
                            val make = DaoUtils.getMakeInfoManager()
                                .queryMakeId(cyPosDetailKwzf.getFlavormake_id())
                            if (null != make) {
                                makes.value.add(make)
                                stringBuilder.append(make.make_name).append("、")
                            }
                        }
                    }
                }
                // Drops the trailing separator: a flavor "A" and a make "B" build "A、B、", which
                // becomes "A、B". Items with no resolved names keep their existing message.
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.deleteCharAt(stringBuilder.lastIndex)
                    item.setDishesMsg(stringBuilder.toString())
                }
                // Lists are attached only when non-empty, so an item without choices keeps its
                // current values.
                if (falvors.value.isNotEmpty()) item.setFlavors(falvors.value)
                if (makes.value.isNotEmpty()) item.makeInfo = makes.value
            }

        }
        viewModel.cyPosMaster.value = DaoUtils.getCyPosMasterManager().queryBySheetNo(sheetNo)
        //将菜单显示条目集合赋值
        viewModel.mPrevious = list.size - 1
        viewModel.previous.value = viewModel.mPrevious
        if (list.size > 0) list[viewModel.mPrevious].checkBox = true
        // Publishes a copy, so later changes to the local list do not reach the LiveData value.
        viewModel.mShopping.value = list.toMutableList()
        viewModel.isQuDan = true
        viewModel.onUpdateDataUI()
        //取单后删除单据
        SaleOperatingUtil.delPosMaster(sheetNo)
    }
}
