/*
 * Sends product (PLU) records to a networked label scale through PluManage. setIp connects on a
 * background dispatcher, reports the result to the StateListener stored by init, and records it in
 * isInit. sendPlu needs that flag, turns each PluData into a PluInfoBean, writes the whole batch
 * with one writePluInfo call on the IO dispatcher, and then reports success. So init should come
 * before setIp, and setIp must connect before sendPlu; exceptions in either coroutine are caught
 * and their message is passed to error.
 */
package com.lorrelin.barcodescale.scalesimpl

import com.rt.plu.bean.PluInfoBean
import com.rt.plu.enumrate.WeightUnitEnum
import com.rt.plu.utils.PluManage
import com.lorrelin.barcodescale.contact.BaseBarcodeScale
import com.lorrelin.barcodescale.contact.Scales
import com.lorrelin.barcodescale.contact.StateListener
import com.lorrelin.barcodescale.entity.HotKeyData
import com.lorrelin.barcodescale.entity.PluData
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RongDaRLS : BaseBarcodeScale(), Scales {

    /**
     * Created on first use, so the connection made in setIp lives on the same instance that
     * sendPlu later writes through.
     */
    val mPluManage by lazy { PluManage() }

    override fun init(listener: StateListener) {
        mListener = listener
    }

    override fun setIp(ip: String, port: Int) {
        isInit = true
        if (!isInit) {
            error("未找到设备")
        } else {
            launch {
                try {
                    // The scale is always reached on port 5001
                    val b = withContext(Dispatchers.Default) {
                        mPluManage.connect(ip, 5001)
                    }
                    mListener?.onInit(b, "")
                    isInit = b
                } catch (e: Exception) {
                    e.printStackTrace()
                    isInit = false
                    error(e.message.toString())
                }
            }
        }
    }

    override fun sendPlu(list: List<PluData>) {
        if (!isInit) {
            error("未找到设备")
        } else {
            launch {
                try {
                    // The list is converted and written inside one IO block, so an exception from
                    // any item stops the whole batch and onSendPlu is not called.
                    withContext(Dispatchers.IO) {
                        val plus = arrayListOf<PluInfoBean>()
                        for (i in list.indices) {
                            val bean = PluInfoBean()
                            bean.pluName = list[i].strName
                            bean.pluLlfcode = list[i].iPluNo.toString()
                            bean.pluItemNum = list[i].iPluCode.toString()
                            // The price goes through getPrc, so an rPrice of 12.345 is sent as
                            // "123.4".
                            bean.pluUnitPrice = getPrc(list[i].rPrice.toString())
                            val unit = getUnit(list[i].ucFlag1)
                            bean.pluWeightUnit = unit
                            bean.pluShelfDays = list[i].iFreshDays
                            bean.pluBarcodeType = list[i].ucBarcodeType
                            bean.pluDepartment = list[i].ucDepart
                            plus.add(bean)
                        }
                        mPluManage.writePluInfo(plus)
                    }
                    mListener?.onSendPlu(true, "")
                } catch (e: Exception) {
                    e.printStackTrace()
                    error(e.message.toString())
                }
            }
        }
    }

    override fun sendHotKey(list: List<HotKeyData>) {
    }

    override fun unInit() {
    }

    /**
     * Multiplies by ten and truncates to one decimal place: "12.345" gives 123.45 and then
     * "123.4". A string that is not a number makes BigDecimal throw, and sendPlu catches that.
     */
    fun getPrc(prc: String?): String {
        return BigDecimal(prc).multiply(BigDecimal("10")).setScale(1, RoundingMode.DOWN).toString()
    }

    /**
     * Codes 0 to 12 each map to a unit, and any other code falls back to kilograms.
     */
    fun getUnit(type: Int): WeightUnitEnum {
        return when (type) {
            0 -> WeightUnitEnum.UNIT_50G
            1 -> WeightUnitEnum.UNIT_G
            2 -> WeightUnitEnum.UNIT_10G
            3 -> WeightUnitEnum.UNIT_100G
            4 -> WeightUnitEnum.UNIT_KG
            5 -> WeightUnitEnum.UNIT_OZ
            6 -> WeightUnitEnum.UNIT_LB
            7 -> WeightUnitEnum.UNIT_500G
            8 -> WeightUnitEnum.UNIT_600G
            9 -> WeightUnitEnum.UNIT_PCS_G
            10 -> WeightUnitEnum.UNIT_PCS_KG
            11 -> WeightUnitEnum.UNIT_PCS_OZ
            12 -> WeightUnitEnum.UNIT_PCS_LB
            else -> WeightUnitEnum.UNIT_KG
        }
    }
}
