/*
 * Holds one PLU record as a mutable data class; every property is a constructor parameter with no
 * default, so each caller must supply all values.
 */
package com.lorrelin.barcodescale.entity

import java.util.Date

/**
 * Only dateProduced and pyCode accept null; generated equals, hashCode and copy use every
 * property.
 */
data class PluData(
    var iPluNo: Int,
    var strName: String,
    var dPrice: Float,
    var rPrice: Double,
    var ucUnit: Byte,
    var ucBarcodeType: String,
    var ucLabelNo: String,
    var ucDepart: String,
    var ucPkgRange: Byte,
    var ucPkgType: Byte,
    var dPkgWeight: Float,
    var iPluCode: Int,
    var iFreshDays: Int,
    var dateProduced: Date?,
    var iPackageDays: Int,
    var iPackageHours: Int,
    var iValidDays: Int,
    var ucProducedDateRule: Byte,
    var ucPackageDateFrom: Byte,
    var ucFreshnessDateFrom: Byte,
    var ucValidDateFrom: Byte,
    var ucFlag1: Int,
    var ucFlag2: Int,
    var ucFlag3: Int,
    var pyCode: String?
)
