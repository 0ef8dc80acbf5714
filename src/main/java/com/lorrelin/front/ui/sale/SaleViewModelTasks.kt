/*
 * Top-level helpers that SaleViewModel launches as coroutines or uses as callbacks. They build the
 * category tree, run whole-order promotions, bind or create members, and show and mark AI-scale
 * results. Most return suspend blocks that capture the view model and write back through its
 * LiveData or fields, so nothing runs until the caller launches them. The blocks that read the
 * item table or save learning data move that work to Dispatchers.IO themselves. The category and
 * gift helpers run on whatever thread calls them.
 */
package com.lorrelin.front.ui.sale

import cn.calmebex.yoyolib.libs.YoYoUtils
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.data.SaleClsNode
import com.lorrelin.front.data.vip.AddVip
import com.lorrelin.front.data.vip.BindVipFace
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.vip.GetVipByPhoneAndVipNoData
import com.lorrelin.sqllibrary.manager.spec.SpecWholeGiveBean
import com.lorrelin.sqllibrary.manager.spec.SpecWholeGiveManager
import com.lorrelin.sqllibrary.manager.spec.SpecWholeLadderManager
import com.lorrelin.sqllibrary.manager.spec.SpecWholeManager
import com.lorrelin.sqllibrary.manager.spec.SpecWholeXYManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// SaleViewModel 的协程任务与回调

/** 分类：不按分类排序时先放热销(-99)，再放一级分类及其下级，childCls 含全部下级分类id */
internal fun initClsTask(obj: MutableList<SaleClsNode>, sortBoolean: Boolean) {
    // Builds one node with its whole subtree by recursion. childCls holds the node's own id plus
    // every descendant. Example: 10 with children 11 and 12, where 11 has child 13, gives [10, 11,
    // 13, 12].
    fun node(clsId: Int, name: String?): SaleClsNode {
        val n = SaleClsNode(clsId, name)
        val children = DaoUtils.getmBiTItemClsManager().queryParentNo(clsId)
        n.isHasChild = !CheckUtil.isEmpty(children)
        n.childrenNodes = children.map { node(it.cls_id, it.cls_name) }
        n.childCls = listOf(clsId) + n.childrenNodes.flatMap { it.childCls ?: emptyList() }
        return n
    }
    // The hot-selling node is added and preselected only when categories are not sorted.
    if (!sortBoolean) obj.add(SaleClsNode(-99, "热销").apply { checkBox = true })
    DaoUtils.getmBiTItemClsManager().queryBySortWidthLevel(1).forEach { obj.add(node(it.cls_id, it.cls_name)) }
}

/** 整单促销：满减、买X送Y、阶梯 */
internal fun wholeOrderSpecOperationTask(orderData: List<bi_item>?, model: SaleViewModel): suspend CoroutineScope.() -> Unit = {
    withContext(Dispatchers.IO) {
        // The three whole-order calculations run in this order on the same cart list with the
        // current member.
        SpecWholeManager.getInstance().allPriceCalculation(orderData, model.vip.value)
        SpecWholeXYManager.getInstance().allPriceXYCalculation(orderData, model.vip.value)
        SpecWholeLadderManager.getInstance().allPriceLadderCalculation(orderData, model.vip.value)
    }
}

/** 确认的整单赠送加入购物车 */
internal fun wholeOrderGiveSpecOperationTask(model: SaleViewModel, data: List<SpecWholeGiveBean>) {
    model.specGiveOperation(data)
}

/** 整单满足条件的赠送 */
internal fun wholeOrderSpecGiveData(orderData: List<bi_item>?, model: SaleViewModel): List<SpecWholeGiveBean> =
    SpecWholeGiveManager.getInstance().meetConditionsGive(orderData, model.vip.value)

/** 按手机号找会员并绑定 openId；没有会员时用手机号和昵称新建 */
internal fun vipBindOpenIdTask(showLoading: (String) -> Unit, openId: String, model: SaleViewModel, phone: String,
                               nickname: String, checkNet: Boolean, error: (String) -> Unit): suspend CoroutineScope.() -> Unit = {
    showLoading("会员绑定中！")
    val ret = HttpUtil.readVipByPhoneAndVipNo(GetVipByPhoneAndVipNoData(phone))
    if (ret == null || ret.result != 0) {
        // A null response is reported as the text "null".
        error(ret?.resultNote.toString())
    } else if (CheckUtil.isEmpty(ret.data)) {
        // No member has this phone, so one is created with the phone and nickname. The openId is
        // passed in two fields.
        model.addVip(checkNet, AddVip(null, phone, nickname, openId, openId, phone, Parameters.BranchNo), error)
    } else {
        val vip = ret.data[0]
        val bind = HttpUtil.bindVipFaceAsync(BindVipFace(vip.vip_id, openId))
        // The first member found for the phone is bound. It becomes the sale's member only if the
        // bind returns result 0.
        if (bind?.result == 0) model.setVipInfo(vip) else error(bind?.resultNote.toString())
    }
}

/** 新建会员，成功后带入 */
internal fun addVipTask(vip1: AddVip, model: SaleViewModel, error: (String) -> Unit): suspend CoroutineScope.() -> Unit = {
    val ret = HttpUtil.addVipAsync(vip1)
    if (ret?.result == 0) {
        // The new member is read back by phone to get the full record. If that read is empty, no
        // member is set and no error is shown.
        val vips = HttpUtil.readVipByPhoneAndVipNo(GetVipByPhoneAndVipNoData(vip1.phone))?.data
        if (!CheckUtil.isEmpty(vips)) model.setVipInfo(vips!![0])
    } else {
        error(ret?.resultNote.toString())
    }
}

/** 会员单上传完成后开新单 */
internal fun toPaySettlementCallback(model: SaleViewModel): () -> Unit = { model.onOpenNewOrder() }

/**
 * Upload errors are logged and shown as a toast. The caller gets no other signal.
 */
internal fun toPaySettlementError(): suspend CoroutineScope.(Throwable) -> Unit = {
    it.printStackTrace()
    MyToast.showError("交易数据上传失败：${it.message}")
}

/** 堂食查询后加入购物车；有未结账的单时带上它的流水号 */
internal fun addShoppingCallback(item: bi_item, model: SaleViewModel, weigh: Double?): (Boolean, Int) -> Unit = { whetherCan, flowId ->
    if (!whetherCan) item.flow_id = flowId
    model.addItemToShopping(item, weigh)
}

/** AI 识别结果：按条码或自编码显示识别到的商品 */
internal fun aiGoodsShowTask(list: List<String>, model: SaleViewModel, matching: String, isEmpty: Boolean): suspend CoroutineScope.() -> Unit = {
    model.mMatchingTag = matching
    model.aiIdentify = !isEmpty
    if (!isEmpty) {
        // Each code is tried as an item subno first, then as a barcode taking the first match.
        // Codes that match neither are dropped.
        val items = withContext(Dispatchers.IO) {
            list.mapNotNull { DaoUtils.getmBiTItemInfoManger().queryByItemSubno(it) ?: DaoUtils.getmBiTItemInfoManger().queryByBarcode(it).firstOrNull() }
        }
        // Only a non-empty result replaces the item list. An empty result leaves the list as it
        // was.
        model.getItems().value = items
    }
}

/** AI 反馈：1 悠悠，2 衣码 */
internal fun aiMarkTask(intIsAiSelect: Int, model: SaleViewModel, item: bi_item?): suspend CoroutineScope.() -> Unit = {
    item?.let {
        // Other values mark nothing. Both AI flags are reset afterwards even when item is null.
        when (intIsAiSelect) {
            1 -> model.aiMarkYoYo(it)
            2 -> model.aiMarkYM(it)
        }
    }
    model.aiIdentify = false
    model.aiSearch = false
}

/** 保存悠悠的学习数据 */
internal fun aiSaveStudyDataTask(isUploadScales: Boolean, intIsAiSelect: Int): suspend CoroutineScope.() -> Unit = {
    if (isUploadScales && intIsAiSelect == 1) withContext(Dispatchers.IO) { YoYoUtils.saveStudyData() }
}

/** 商品按编号排序 */
internal fun sortItemComparator(): Comparator<bi_item> = compareBy { it.item_no }
