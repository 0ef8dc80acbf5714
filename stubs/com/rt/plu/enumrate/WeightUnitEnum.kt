// Stand-in for the Rongta (容大) PLU SDK's weight units.
package com.rt.plu.enumrate

enum class WeightUnitEnum {
    UNIT_50G, UNIT_G, UNIT_10G, UNIT_100G, UNIT_KG, UNIT_OZ, UNIT_LB, UNIT_500G, UNIT_600G,
    UNIT_PCS_G, UNIT_PCS_KG, UNIT_PCS_OZ, UNIT_PCS_LB
}
