/*
 * Carries one nullable scan_bar string that defaults to null, so GetScanBarInfoData() needs no
 * arguments.
 */
package com.lorrelin.front.data.vip

data class GetScanBarInfoData(
    var scan_bar: String? = null
)
