/*
 * Barcode scale models as plain constants with no fields or behaviour.
 */
package com.lorrelin.barcodescale

/** 条码秤型号 */
enum class ScalesType {
    DINGJIAN_LS6, RONGDA_RLS, DAHUA_TM_A, BLS_6_15, BLS_150AL
}
