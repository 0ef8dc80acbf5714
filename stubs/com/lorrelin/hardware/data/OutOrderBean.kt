// Stands in for the order handed to the LaKaLa/VPay and aggregate pay screens (vendor pay host, not available).
package com.lorrelin.hardware.data

import java.io.Serializable

class OutOrderBean(
    val orderNo: String, val payStatus: String, val outOrderNo: String, val date: String, val time: String,
    val amount: Double, val memo: String, val subject: String, val goods: String?, val requestCode: Int, val isSale: Boolean
) : Serializable
