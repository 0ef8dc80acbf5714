/*
 * Event classes passed on the default EventBus between the source-order picker dialog and the
 * document page: a query text, the list of orders found, and the order the user picked.
 */
package com.lorrelin.documents.util

import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import org.greenrobot.eventbus.EventBus

/** 选原单弹窗与单据页之间的事件 */
object EventUtil {
    /** 弹窗里按文字查原单 */
    class ToQueryMasterByStrEventBus(val str: String?)

    /** 单据页把查到的原单发给弹窗 */
    class SendMasterEventBus(val data: List<GetIcPiMasterListResult>?) {
        companion object {
            /**
             * getInstance posts a new event on the default bus rather than returning one; a null
             * list is posted as it is.
             */
            @JvmStatic
            fun getInstance(data: List<GetIcPiMasterListResult>?) = EventBus.getDefault().post(SendMasterEventBus(data))
        }
    }

    /** 弹窗里选中的原单 */
    class SendSelectMasterEventBus(val data: GetIcPiMasterListResult)
}
