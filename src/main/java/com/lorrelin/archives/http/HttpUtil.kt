/*
 * Wraps each archive command as a suspend function over Api.postAsync. Each method picks a module
 * ("bi", "sys" or "inc"), a command string and a request body, and the private call helper sends
 * the request, waits for the Deferred and converts the JSON data into the method's declared result
 * type. Several methods are plain aliases that delegate to another method. onFileUpLoadAsync alone
 * bypasses call and returns the upload result without conversion. Results are typed as nullable,
 * but each method that goes through call either returns a result or throws.
 */
package com.lorrelin.archives.http

import com.google.gson.Gson
import com.lorrelin.archives.data.AddItem
import com.lorrelin.archives.data.AddItemResult
import com.lorrelin.archives.data.AddNumRemarks
import com.lorrelin.archives.data.AddNumRemarksResult
import com.lorrelin.archives.data.AddTextRemarks
import com.lorrelin.archives.data.AddTextRemarksResult
import com.lorrelin.archives.data.CommodityDetails
import com.lorrelin.archives.data.DeleteImage
import com.lorrelin.archives.data.GetCommodityDetails
import com.lorrelin.archives.data.NumRemarks
import com.lorrelin.archives.data.TextRemarks
import okhttp3.RequestBody
import com.lorrelin.archives.data.CloudCommodity
import com.lorrelin.archives.data.CloudCommodityResult
import com.lorrelin.archives.data.DeleteBarcode
import com.lorrelin.archives.data.DeleteUnit
import com.lorrelin.archives.data.GetItemNo
import com.lorrelin.archives.data.GetItemNo5
import com.lorrelin.archives.data.ItemBarcodeRequest
import com.lorrelin.archives.data.ItemBarcodeResult
import com.lorrelin.archives.data.ItemNo
import com.lorrelin.archives.data.SysDataRequest
import com.lorrelin.archives.data.SysDataResult
import com.google.gson.reflect.TypeToken
import com.lorrelin.archives.data.AddArea
import com.lorrelin.archives.data.AddAreaResult
import com.lorrelin.archives.data.AddBrand
import com.lorrelin.archives.data.AddBrandResult
import com.lorrelin.archives.data.AddCls
import com.lorrelin.archives.data.AddClsResult
import com.lorrelin.archives.data.AddStaff
import com.lorrelin.archives.data.AddSupCls
import com.lorrelin.archives.data.AddSupClsResult
import com.lorrelin.archives.data.DeleteStaff
import com.lorrelin.archives.data.QuerySupCls
import com.lorrelin.archives.data.SupClsDetails
import com.lorrelin.archives.data.UpArea
import com.lorrelin.archives.data.UpBrand
import com.lorrelin.archives.data.UpCls
import com.lorrelin.archives.data.UpSupClsResponse
import com.lorrelin.archives.data.UpdateSupCls
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.sqllibrary.data.bi.bi_area
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.archives.data.AddSup
import com.lorrelin.archives.data.AddSupResult
import com.lorrelin.archives.data.City
import com.lorrelin.archives.data.DeleteSup
import com.lorrelin.archives.data.StaffResult

import com.lorrelin.archives.data.AddFlavor
import com.lorrelin.archives.data.AddcyMake
import com.lorrelin.archives.data.AddcyMaketype
import com.lorrelin.archives.data.DeleteFlavor
import com.lorrelin.archives.data.DeleteMake
import com.lorrelin.archives.data.DeleteMaketype
import com.lorrelin.archives.data.QuaryFlavorList
import com.lorrelin.archives.data.QuaryFlavorListResult
import com.lorrelin.archives.data.QuaryMakeListOne
import com.lorrelin.archives.data.QueryMakelistResult
import com.lorrelin.archives.data.QueryMaketypelist
import com.lorrelin.archives.data.UpFlavor
import com.lorrelin.archives.data.UpcyMake
import com.lorrelin.archives.data.UpcyMaketype
import com.lorrelin.archives.data.AddCoupon
import com.lorrelin.archives.data.AddCouponResult
import com.lorrelin.sqllibrary.food_data.cy_maketype

import com.lorrelin.archives.data.AddRole
import com.lorrelin.archives.data.DeleteRole
import com.lorrelin.archives.data.GetGrantsBean
import com.lorrelin.archives.data.QueryRoleList
import com.lorrelin.archives.data.QueryRoleListResult
import com.lorrelin.archives.data.SaveGrantsBean
import com.lorrelin.archives.data.UpdateRole
import com.lorrelin.sqllibrary.data.sys.sys_grant_android

import com.lorrelin.archives.data.AddStore
import com.lorrelin.archives.data.AddWarehouse
import com.lorrelin.archives.data.QueryStore
import com.lorrelin.archives.data.QueryWarehouse
import com.lorrelin.archives.data.StopStore
import com.lorrelin.archives.data.StoreType
import com.lorrelin.sqllibrary.data.bi.bi_branch

/**
 * 档案的接口调用：每个方法一个命令，请求带登录token，返回 BaseResult（网络不通时抛出异常，由调用处的 catch 处理）
 */
object HttpUtil {
    /**
     * A single Gson instance, used both to read response data in call and to build the item update
     * body.
     */
    private val gson = Gson()

    /** 发请求并把 data 转成 T */
    private suspend inline fun <reified T> call(module: String, cmd: String, req: Any?, page: Int = 1, rows: Int = 2000): BaseResult<T> {
        // A new Api proxy is created on each call; the !! throws when the repository has no
        // coroutine service, and the caller receives that exception.
        val api = HttpRepository.getCoroutineService()!!.create(Api::class.java)
        // The request carries cmd inside BaseRequest as well as in the path.
        val res = api.postAsync(module, cmd, BaseRequest(cmd, req, page, rows)).await()
        // Copies the status fields as they are; only data is parsed again.
        return BaseResult<T>().apply {
            result = res.result
            resultNote = res.resultNote
            totalRecordNum = res.totalRecordNum
            // T is reified, so the TypeToken keeps generic arguments: for BaseResult<List<City>>
            // the JSON array becomes a List<City>, not a list of maps. A null data element gives
            // null data.
            data = gson.fromJson(res.data, object : TypeToken<T>() {}.type)
        }
    }

    // 商品类别
    suspend fun newClsAsync(req: AddCls): BaseResult<AddClsResult>? = call("bi", Constant.CMD_ADD_CLS, req)
    /**
     * The detail query sends the id object returned by newClsAsync as its request body.
     */
    suspend fun getClsDetailAsync(req: AddClsResult): BaseResult<bi_cls>? = call("bi", Constant.CMD_GET_CLS_DETAIL, req)
    suspend fun upClsAsync(req: UpCls): BaseResult<String>? = call("bi", Constant.CMD_UP_CLS, req)
    /**
     * Deletes that take a single id send a one-key map, which Gson writes as a JSON object such as
     * {"cls_id":"12"}.
     */
    suspend fun delClsAsync(clsId: String): BaseResult<String>? = call("bi", Constant.CMD_DEL_CLS, mapOf("cls_id" to clsId))

    // 品牌
    suspend fun newBrandAsync(req: AddBrand): BaseResult<AddBrandResult>? = call("bi", Constant.CMD_ADD_BRAND, req)
    suspend fun getBrandDetailAsync(req: AddBrandResult): BaseResult<bi_brand>? = call("bi", Constant.CMD_GET_BRAND_DETAIL, req)
    suspend fun upBrandAsync(req: UpBrand): BaseResult<String>? = call("bi", Constant.CMD_UP_BRAND, req)
    suspend fun delBrandAsync(brandId: String): BaseResult<String>? = call("bi", Constant.CMD_DEL_BRAND, mapOf("brand_id" to brandId))

    // 区域
    suspend fun newAreaAsync(req: AddArea): BaseResult<AddAreaResult>? = call("bi", Constant.CMD_ADD_AREA, req)
    /**
     * Areas follow the same pattern: creating returns an id object, which is then sent to the
     * detail query.
     */
    suspend fun getAreaDetailAsync(req: AddAreaResult): BaseResult<bi_area>? = call("bi", Constant.CMD_GET_AREA_DETAIL, req)
    suspend fun upAreaAsync(req: UpArea): BaseResult<String>? = call("bi", Constant.CMD_UP_AREA, req)
    suspend fun delAreaAsync(areaId: String): BaseResult<String>? = call("bi", Constant.CMD_DEL_AREA, mapOf("area_id" to areaId))

    // 供应商类别
    suspend fun supClsDetailsAsync(req: QuerySupCls): BaseResult<List<SupClsDetails>>? = call("bi", Constant.CMD_QUERY_SUP_CLS, req)
    /**
     * Creating returns the new id in AddSupClsResult, while an update returns an UpSupClsResponse
     * instead of a plain string.
     */
    suspend fun addSupClsAsync(req: AddSupCls): BaseResult<AddSupClsResult>? = call("bi", Constant.CMD_ADD_SUP_CLS, req)
    suspend fun updateSupClsAsync(req: UpdateSupCls): BaseResult<UpSupClsResponse>? = call("bi", Constant.CMD_UPDATE_SUP_CLS, req)
    /**
     * Unlike the class, brand and area deletes, this sends the id as a number and not as a string.
     */
    suspend fun deleteSupClsAsync(supClsId: Int): BaseResult<String>? = call("bi", Constant.CMD_DELETE_SUP_CLS, mapOf("supcls_id" to supClsId))

    // 供应商
    suspend fun getSupClsAsync(): BaseResult<List<SupClsDetails>>? = supClsDetailsAsync(QuerySupCls(""))
    /**
     * The fuzzy search sends only sup_name in a one-key map.
     */
    suspend fun fuzzyQuerySupAsync(data: String): BaseResult<List<bi_sup>>? = call("bi", Constant.CMD_QUERY_SUP, mapOf("sup_name" to data))
    suspend fun addSupAsync(req: AddSup): BaseResult<AddSupResult>? = call("bi", Constant.CMD_ADD_SUP, req)
    /**
     * The command name is written out here, and the detail comes back as a list.
     */
    suspend fun supDetailsAsync(req: AddSupResult): BaseResult<List<bi_sup>>? = call("bi", "GetSupDetail", req)
    /**
     * Create and update share the AddSup body and differ only in the command.
     */
    suspend fun updateSupAsync(req: AddSup): BaseResult<String>? = call("bi", Constant.CMD_UPDATE_SUP, req)
    /**
     * Several suppliers can be removed at once through DeleteSup.suplist.
     */
    suspend fun deleteSupAsync(req: DeleteSup): BaseResult<String>? = call("bi", Constant.CMD_DELETE_SUP, req)
    /**
     * The city list and the staff lookups use the sys module and send no body, so BaseRequest gets
     * null data.
     */
    suspend fun getAllCityAsync(): BaseResult<List<City>>? = call("sys", Constant.CMD_CITY_LIST, null)
    /**
     * This returns number and name records, while staffListAsync below returns full AddStaff
     * records.
     */
    suspend fun staffAllAsync(): BaseResult<List<StaffResult>>? = call("sys", Constant.CMD_QUERY_STAFF_ALL, null)

    // 员工
    suspend fun staffListAsync(): BaseResult<List<AddStaff>>? = call("sys", Constant.CMD_QUERY_STAFF_LIST, null)
    /**
     * The created staff record is returned in full, typed as AddStaff.
     */
    suspend fun addStaffAsync(req: AddStaff): BaseResult<AddStaff>? = call("sys", Constant.CMD_ADD_STAFF, req)
    suspend fun updateStaffAsync(req: AddStaff): BaseResult<String>? = call("sys", Constant.CMD_UPDATE_STAFF, req)
    suspend fun deleteStaffAsync(req: DeleteStaff): BaseResult<String>? = call("sys", Constant.CMD_DELETE_STAFF, req)

    // 商品档案
    suspend fun addItemAsync(req: AddItem): BaseResult<AddItemResult>? = call("bi", Constant.CMD_ADD_ITEM, req)
    suspend fun getCommodityDetailsAsync(req: GetCommodityDetails): BaseResult<CommodityDetails>? = call("bi", Constant.CMD_GET_ITEM_DETAIL, req)
    /** 修改商品：带商品ID和上次修改时间 */
    suspend fun updateCommodityAsync(itemId: Int, time: Long, req: AddItem): BaseResult<String>? =
        call("bi", Constant.CMD_UPDATE_COMMODITY, gson.toJsonTree(req).asJsonObject.apply {
            addProperty("item_id", itemId); addProperty("update_time", time)
        })
    /**
     * Same request, with the arguments in another order.
     */
    suspend fun updateCommodityAsync(req: AddItem, time: Long, itemId: Int): BaseResult<String>? = updateCommodityAsync(itemId, time, req)
    /**
     * Alias of addItemAsync.
     */
    suspend fun upAddItemLoad(req: AddItem): BaseResult<AddItemResult>? = addItemAsync(req)
    suspend fun deleteUnitAsync(req: DeleteUnit): BaseResult<String>? = call("bi", Constant.CMD_DELETE_UNIT, req)
    /**
     * Overload that builds the DeleteUnit body from the two ids.
     */
    suspend fun deleteUnitAsync(itemId: Int, unitId: Int): BaseResult<String>? = deleteUnitAsync(DeleteUnit(itemId, unitId))
    suspend fun deleteBarcodeAsync(req: DeleteBarcode): BaseResult<String>? = call("bi", Constant.CMD_DELETE_BARCODE, req)
    /**
     * Overload that builds DeleteBarcode from the item id and the barcode.
     */
    suspend fun deleteBarcodeAsync(itemId: Int, barcode: String): BaseResult<String>? = deleteBarcodeAsync(DeleteBarcode(itemId, barcode))
    suspend fun deleteImageAsync(req: DeleteImage): BaseResult<String>? = call("bi", Constant.CMD_DEL_ITEM_PIC, req)
    /**
     * Alias of deleteImageAsync.
     */
    suspend fun getDeleteImageAsync(req: DeleteImage): BaseResult<String>? = deleteImageAsync(req)
    /** 云端商品库按条码查询 */
    suspend fun cloudCommodityAsync(req: CloudCommodity): BaseResult<List<CloudCommodityResult>>? = call("bi", Constant.CMD_QUERY_CLOUD, req)
    /**
     * Both item-number commands return the same ItemNo type; only the command and the request type
     * differ.
     */
    suspend fun itemNoAsync(req: GetItemNo): BaseResult<ItemNo>? = call("bi", Constant.CMD_GET_ITEM_NO, req)
    suspend fun itemNo5Async(req: GetItemNo5): BaseResult<ItemNo>? = call("bi", Constant.CMD_GET_ITEM_NO5, req)
    /**
     * This is the only command sent to the inc module.
     */
    suspend fun getSysSystem(req: SysDataRequest): BaseResult<SysDataResult>? = call("inc", Constant.CMD_GET_SYS_SYSTEM, req)
    /**
     * Asks the server for a generated barcode; the request has no fields, so Gson writes it as an
     * empty object.
     */
    suspend fun getItemBarcode(req: ItemBarcodeRequest): BaseResult<ItemBarcodeResult>? = call("bi", Constant.CMD_GET_ITEM_BARCODE, req)
    suspend fun addTextRemarksAsync(req: AddTextRemarks): BaseResult<AddTextRemarksResult>? = call("bi", Constant.CMD_ADD_TEXT_REMARKS, req)
    suspend fun addNumRemarksAsync(req: AddNumRemarks): BaseResult<AddNumRemarksResult>? = call("bi", Constant.CMD_ADD_NUM_REMARKS, req)
    /**
     * The memo title lists use command names written out here and send no body.
     */
    suspend fun getTextRemarksAsync(): BaseResult<List<TextRemarks>>? = call("bi", "GetStrmemoList", null)
    /**
     * Alias of getTextRemarksAsync.
     */
    suspend fun textRemarksAsync(): BaseResult<List<TextRemarks>>? = getTextRemarksAsync()
    suspend fun getNumRemarksAsync(): BaseResult<List<NumRemarks>>? = call("bi", "GetNummemoList", null)
    /** 上传商品图片，成功时 resultNote 为图片ID */
    suspend fun onFileUpLoadAsync(map: MutableMap<String, String>, body: RequestBody): BaseResult<String>? =
        HttpRepository.getCoroutineService()?.create(Api::class.java)?.onFileUpLoadAsync(map, body)?.await()
    // 口味
    suspend fun QueryFlavorlistAsync(req: QuaryFlavorList): BaseResult<List<QuaryFlavorListResult>>? = call("bi", Constant.CMD_QUARY_QUARYCYFLAVOR, req)
    suspend fun AddcyFlavorAsync(req: AddFlavor): BaseResult<String>? = call("bi", Constant.CMD_ADD_ADDCYFLAVOR, req)
    /**
     * The update sends UpFlavor, which carries the flavor's last update_time along with the new
     * name and code.
     */
    suspend fun UpcyFlavorsync(req: UpFlavor): BaseResult<String>? = call("bi", Constant.CMD_UPDATA_UPCYFLAVOR, req)
    suspend fun DelcyFlavorAsync(req: DeleteFlavor): BaseResult<String>? = call("bi", Constant.CMD_DEL_DELCYFLAVOR, req)

    // 做法分类、做法
    suspend fun QueryMakeTypelistAsync(req: QueryMaketypelist): BaseResult<List<cy_maketype>>? = call("bi", Constant.CMD_QUERY_MAKETYPELIST, req)
    /**
     * Creating a category or a make uses command names written out here, while the other make
     * commands use constants.
     */
    suspend fun AddcyMaketypeAsync(req: AddcyMaketype): BaseResult<String>? = call("bi", "AddCyMakeType", req)
    suspend fun UpcyMaketypeAsync(req: UpcyMaketype): BaseResult<String>? = call("bi", Constant.CMD_UPDATA_UPMAKETYPE, req)
    suspend fun DelcyMaketypeAsync(req: DeleteMaketype): BaseResult<String>? = call("bi", Constant.CMD_DEL_DELMAKETYPE, req)
    /**
     * QuaryMakeListOne sets the category id, the name or the pinyin code depending on which
     * constructor built it.
     */
    suspend fun QueryMakelistAsync(req: QuaryMakeListOne): BaseResult<List<QueryMakelistResult>>? = call("bi", Constant.CMD_QUERY_MAKELIST, req)
    suspend fun AddcyMakeAsync(req: AddcyMake): BaseResult<String>? = call("bi", "AddCyMakeInfo", req)
    suspend fun UpcyMakeAsync(req: UpcyMake): BaseResult<String>? = call("bi", Constant.CMD_UPDATA_UPMAKE, req)
    suspend fun DelcyMakeAsync(req: DeleteMake): BaseResult<String>? = call("bi", Constant.CMD_DEL_DELMAKE, req)

    // 优惠券（支付方式）
    suspend fun couponListAsync(name: String): BaseResult<List<AddCoupon>>? = call("bi", Constant.CMD_GET_COUPON, mapOf("pay_name" to name))
    /**
     * Creating returns AddCouponResult, and updating reuses the same AddCoupon body.
     */
    suspend fun addCouponAsync(req: AddCoupon): BaseResult<AddCouponResult>? = call("bi", Constant.CMD_ADD_COUPON, req)
    suspend fun updateCouponAsync(req: AddCoupon): BaseResult<String>? = call("bi", Constant.CMD_UPDATE_COUPON, req)
    suspend fun deleteCouponAsync(payId: Int): BaseResult<String>? = call("bi", Constant.CMD_DELETE_COUPON, mapOf("pay_id" to payId))
    // 角色权限
    suspend fun getRoleListAsync(req: QueryRoleList): BaseResult<List<QueryRoleListResult>>? = call("sys", Constant.CMD_QUERY_ROLE_LIST, req)
    suspend fun addRoleAsync(req: AddRole): BaseResult<String>? = call("sys", Constant.CMD_ADD_ROLE, req)
    /**
     * AddRole carries the flags in its own field names, while updates use UpdateRole, whose flags
     * are named default_is_ and whose update_time is a string.
     */
    suspend fun updateRoleAsync(req: UpdateRole): BaseResult<String>? = call("sys", Constant.CMD_UPDATE_ROLE, req)
    suspend fun deleteRoleAsync(req: DeleteRole): BaseResult<String>? = call("sys", Constant.CMD_DELETE_ROLE, req)
    /**
     * The grants for one role come back as sys_grant_android rows, while saveGrantsAsync sends
     * them back as one grant_str.
     */
    suspend fun getGrantsAsync(req: GetGrantsBean): BaseResult<List<sys_grant_android>>? = call("sys", Constant.CMD_QUERY_ROLE_PERMISSION, req)
    suspend fun saveGrantsAsync(req: SaveGrantsBean): BaseResult<String>? = call("sys", Constant.CMD_UPDATE_ROLE_PERMISSION, req)
    // 门店、仓库
    suspend fun findStoreById(req: QueryStore): BaseResult<bi_branch>? = call("bi", Constant.CMD_QUERY_STORE, req)
    /**
     * Add and update share the AddStore body, whose update_time defaults to 0.
     */
    suspend fun addStoreAsync(req: AddStore): BaseResult<String>? = call("bi", Constant.CMD_ADD_STORE, req)
    suspend fun updateStoreAsync(req: AddStore): BaseResult<String>? = call("bi", Constant.CMD_UPDATE_STORE, req)
    /**
     * Stop and start take the same StopStore body and differ only in the command.
     */
    suspend fun stopStoreAsync(req: StopStore): BaseResult<String>? = call("bi", Constant.CMD_STOP_STORE, req)
    suspend fun startStoreAsync(req: StopStore): BaseResult<String>? = call("bi", Constant.CMD_START_STORE, req)
    suspend fun getStoreTypeAsync(): BaseResult<List<StoreType>>? = call("bi", Constant.CMD_STORE_TYPE, null)
    suspend fun warehouseDetailAsync(req: QueryWarehouse): BaseResult<bi_branch>? = call("bi", Constant.CMD_QUERY_WAREHOUSE, req)
    /**
     * Alias of warehouseDetailAsync.
     */
    suspend fun getWarehouseDetailAsync(req: QueryWarehouse): BaseResult<bi_branch>? = warehouseDetailAsync(req)
    /**
     * Warehouse edits carry the last update_time in AddWarehouse.
     */
    suspend fun updateWarehouseAsync(req: AddWarehouse): BaseResult<String>? = call("bi", Constant.CMD_UPDATE_WAREHOUSE, req)
}
