/*
 * Holds the state for a store management screen and runs its network and database work in
 * coroutines. Most public methods hand launchOnUITryCatch three parts, a work block, a catch
 * handler and a finally handler, each built from the caller's callbacks. Store, business area and
 * region lists are published through LiveData, and cityData keeps the raw city records.
 * dataAssignment joins these: it fills each store's area name from areaList and its region name
 * from cityData. It therefore gives full results only after loadAreaData and getAllCity have
 * filled that state.
 */
package com.lorrelin.archives.ui.storeManager

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.AddStore
import com.lorrelin.archives.data.City
import com.lorrelin.archives.data.StopStore
import com.lorrelin.archives.data.StoreDelivery
import com.lorrelin.archives.data.StoreType
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.archives.util.CityUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.sqllibrary.data.bi.bi_area
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.wesley_ui.treeListView.Node
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoreViewModel : BaseViewModel() {

    /**
     * 门店列表
     */
    val storeList: MutableLiveData<List<bi_branch>> by lazy {
        createStoreList()
    }

    /**
     * 业务区域列表
     */
    val areaList: MutableLiveData<List<Node>> by lazy {
        createAreaList()
    }

    /**
     * 地区城市列表
     */
    val regionList: MutableLiveData<List<Node>> by lazy {
        createRegionList()
    }

    /**
     * 地区城市原数据
     */
    var cityData: List<City>? = null

    /**
     * Created on first use; getAllCity builds its own local CityUtil rather than using this one.
     */
    private val cityUtil: CityUtil by lazy {
        createCityUtil()
    }

    /**
     * 用于获取业务区域列表
     */
    fun loadAreaData(error: (message: String) -> Unit) {
        // The list is fetched on the IO dispatcher, and areaList is assigned only after
        // withContext returns to the launching context.
        launchOnUITryCatch({
            val list = withContext(Dispatchers.IO) {
                loadAreaDataResult()
            }
            areaList.value = list
        }, loadAreaDataCatch(error), loadAreaDataFinally())
    }

    /**
     * 门店查询-按业务区域Id
     */
    fun findBranchById(
        areaId: String,
        data: List<Node>,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (message: String) -> Unit
    ) {
        launchOnUITryCatch(
            findBranchByIdBlock(loadingDialog, this, areaId, data),
            findBranchByIdCatch(error),
            findBranchByIdFinally(closeDialog)
        )
        // Called right after launchOnUITryCatch returns, so the dialog is requested on the calling
        // thread whatever state the launched work is in.
        loadingDialog()
    }

    /**
     * 门店模糊查询
     * @param storeName 名称 不传: ""
     * @param storeNumber 编号 不传: ""
     * @param storeType 类型 不传: ""
     */
    fun fuzzyQuery(
        storeName: String,
        storeNumber: String,
        status: Int,
        storeType: String,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (message: String) -> Unit
    ) {
        launchOnUITryCatch(
            fuzzyQueryBlock(
                loadingDialog,
                this,
                storeName,
                storeNumber,
                status,
                storeType
            ),
            fuzzyQueryCatch(error),
            fuzzyQueryFinally(closeDialog)
        )
    }

    /**
     * 门店列表数据赋值
     */
    suspend fun dataAssignment(data: List<bi_branch>): List<bi_branch> {
        // Edits the given items in place and returns the same list; if areaList has no value yet,
        // no item is changed.
        withContext(Dispatchers.Default) {
            if (areaList.value != null) {
                for (item in data) {
                    // The raw area id is the fallback name: area_id 12 matching a node with id
                    // "12" named "East" gives "East", while no match leaves "12".
                    var areaName = item.area_id.toString()
                    // Linear scan of the area nodes for each store, stopping at the first id
                    // match.
                    for (node in areaList.value!!) {
                        if (areaName == node.id) {
                            areaName = node.name
                            break
                        }
                    }
                    item.areaName = areaName
                    // Uses the cityData field, so region names can only be resolved once
                    // getAllCity has stored the city records.
                    item.regionName =
                        cityUtil.getCityName(cityData, item.province, item.city, item.county)
                }
            }
        }
        return data
    }

    /**
     * 添加门店
     */
    fun addStore(
        checkNet: Boolean,
        data: AddStore,
        success: (e: bi_branch?) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (message: String) -> Unit
    ) {
        // When checkNet is true, nothing is launched and none of the callbacks are invoked,
        // including error and closeDialog; the other checkNet methods follow the same rule.
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            addStoreBlock(loadingDialog, data, this, success, error),
            addStoreCatch(error),
            addStoreFinally(closeDialog)
        )
    }

    /**
     * 修改门店
     */
    fun updateStore(
        checkNet: Boolean,
        data: AddStore,
        success: (e: bi_branch?) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (message: String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            updateStoreBlock(loadingDialog, data, this, success, error),
            updateStoreCatch(error),
            updateStoreFinally(closeDialog)
        )
    }

    /**
     * 查询库房信息
     */
    private fun getWarehouseData(number: String) {
        launchOnUITryCatch(
            getWarehouseDataBlock(number),
            getWarehouseDataCatch(),
            getWarehouseDataFinally()
        )
    }

    /**
     * 获取地区城市
     */
    fun getAllCity(checkNet: Boolean, end: () -> Unit, error: (message: String) -> Unit) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            val response = HttpUtil.getAllCityAsync()
            // A result code of 0 counts as success; any other code, or a null response, goes to
            // the error callback.
            if (response != null && response.result == 0) {
                val cityUtil = CityUtil()
                regionList.value = cityUtil.spliceCityData(response.data)
                // cityData must be set before dataAssignment runs below, because dataAssignment
                // reads it to build region names.
                cityData = response.data
                // The store list is relabelled and end is called only when a store list has
                // already been loaded; otherwise end is not invoked.
                if (storeList.value != null) {
                    dataAssignment(storeList.value!!)
                    end()
                }
            } else {
                // With a null response, the safe call gives null and toString turns it into the
                // text "null".
                error(response?.resultNote.toString())
            }
        }, getAllCityCatch(error), getAllCityFinally())
    }

    /**
     * 获取门店类型
     */
    fun getStoreType(
        checkNet: Boolean,
        success: (data: List<StoreType>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (message: String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            getStoreTypeBlock(loadingDialog, success, error),
            getStoreTypeCatch(error),
            getStoreTypeFinally(closeDialog)
        )
    }

    /**
     * 获取配送信息
     */
    fun getDeliveryStore(success: (data: List<StoreDelivery>) -> Unit, error: (message: String) -> Unit) {
        launchOnUITryCatch(
            getDeliveryStoreBlock(success),
            getDeliveryStoreCatch(error),
            getDeliveryStoreFinally()
        )
    }

    /**
     * 按业务区域Id查询业务区域
     */
    fun findAreaById(
        id: Int,
        success: (result: bi_area?) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (message: String) -> Unit
    ) {
        launchOnUITryCatch(
            findAreaByIdBlock(loadingDialog, success, id),
            findAreaByIdCatch(error),
            findAreaByIdFinally(closeDialog)
        )
    }

    /**
     * 停用或启用门店
     */
    fun stopOrStartStore(
        checkNet: Boolean,
        data: StopStore,
        isStart: Boolean,
        success: (e: bi_branch?) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (message: String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            stopOrStartStoreBlock(loadingDialog, isStart, data, success, error, this),
            stopOrStartStoreCatch(error),
            stopOrStartStoreFinally(closeDialog)
        )
    }

    /**
     * 批量修改库房-停用、启用
     */
    suspend fun updateWarehouseState(number: String, state: Int) {
        // Suspends the caller until the warehouse state change finishes on the IO dispatcher.
        withContext(Dispatchers.IO) {
            updateWarehouseStateBlock(number, state)
        }
    }

    /**
     * 获取区域名称
     */
    fun getAreaName(id: Int, end: (name: String) -> Unit) {
        // The name is passed back through end instead of being published to LiveData.
        launchOnUITryCatch(
            getAreaNameBlock(id, end, this),
            getAreaNameCatch(),
            getAreaNameFinally()
        )
    }
}
