/*
 * Fetches privileges for the member's type using its type id, member number and card number. It
 * then walks the first returned entry and that entry's first type info, storing each privilege
 * with priv_type 1 into viewModel.vipPrivilege and logging it.
 */
package com.lorrelin.front.ui.sale

import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.front.data.vip.GetVipTypePrivRequest
import com.lorrelin.front.data.vip.VipInfoBackup
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.sqllibrary.data.vip.vip_info

import kotlinx.coroutines.CoroutineScope

internal class VipPrivilegeLoader(
    private val vipInfo: vip_info,
    private val viewModel: SaleViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        val info = GetVipTypePrivRequest(vipInfo.viptype_id, vipInfo.vip_no, vipInfo.card_no)
        val result: BaseResult<List<VipInfoBackup>>? = HttpUtil.readVipTypePriv(info)
        // A null response, a nonzero code or empty data leaves vipPrivilege unchanged.
        if (result?.result == 0 && result.data.size != 0) {
            val result = result.data.first()
            if (!CheckUtil.isEmpty(result.typeinfolist)) {
                val type_info = result.typeinfolist.first()
                if (!CheckUtil.isEmpty(type_info.vipprivlist)) {
                    // Each match overwrites the previous one, so the last wins: for types [1, 2,
                    // 1] the third entry is kept. If nothing has type 1, the old value stays.
                    type_info.vipprivlist.forEach { vip_priv ->
                        if (vip_priv.priv_type == 1) {
                            viewModel.vipPrivilege = vip_priv
                            MyLog.i("会员特权：${viewModel.vipPrivilege}")
                        }
                    }
                }
            }
        }
    }
}
