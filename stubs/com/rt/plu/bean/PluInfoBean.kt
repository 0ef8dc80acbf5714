// Stand-in for the Rongta (容大) PLU SDK's PLU record.
package com.rt.plu.bean

import com.rt.plu.enumrate.WeightUnitEnum

class PluInfoBean {
    var pluName: String = ""
    var pluLlfcode: String = ""
    var pluItemNum: String = ""
    var pluUnitPrice: String = ""
    var pluWeightUnit: WeightUnitEnum = WeightUnitEnum.UNIT_KG
    var pluShelfDays: Int = 0
    var pluBarcodeType: String = ""
    var pluDepartment: String = ""
}
