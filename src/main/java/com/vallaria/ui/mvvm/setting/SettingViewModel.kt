/*
 * Wraps the settings repository's cloud activation, shop-info edit and device-info requests as
 * LiveData for the UI. Each method returns a new LiveData whose block collects the repository flow
 * and re-emits every HttpResult it yields.
 */
package com.vallaria.ui.mvvm.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.calmebex.yoyolib.data.reponsitory.InjectUtils
import cn.calmebex.yoyolib.data.reponsitory.settting.SettingRepository
import cn.calmebex.yoyolib.libs.bean.request.ActivateRequest
import cn.calmebex.yoyolib.libs.bean.request.ShopBaseInfo
import cn.calmebex.yoyolib.libs.bean.request.ShopInfoRequest
import cn.calmebex.yoyolib.libs.bean.response.GetDeviceInfoReply

import com.vallaria.yoyobase.livedata.liveData
import com.vallaria.yoyonet.http.HttpResult
import com.vallaria.yoyonet.http.base.BaseViewModel

import kotlinx.coroutines.flow.collectLatest

class SettingViewModel : BaseViewModel() {

    /**
     * Obtained once per ViewModel from InjectUtils and shared by all three request methods.
     */
    private var api: SettingRepository = InjectUtils.getSettingApiRepo()
    /**
     * Public and mutable, so other code can both post and observe shop info here.
     */
    val updateStoreInfo: MutableLiveData<ShopBaseInfo> = MutableLiveData()

    fun doCloudActivate(request: ActivateRequest): LiveData<HttpResult<String>> {
        return liveData {
            // collectLatest cancels an unfinished emit when a newer result arrives.
            api.createActive(request).collectLatest { emit(it) }
        }
    }

    fun editShopInfo(request: ShopInfoRequest): LiveData<HttpResult<String>> {
        return liveData {
            api.editShopInfo(request).collectLatest { emit(it) }
        }
    }

    fun deviceInfo(): LiveData<HttpResult<GetDeviceInfoReply>> {
        return liveData {
            api.deviceInfo().collectLatest { emit(it) }
        }
    }
}
