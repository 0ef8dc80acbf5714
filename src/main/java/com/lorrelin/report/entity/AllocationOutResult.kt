/*
 * Data class wrapping one reassignable, read-only list of OuttotbranchList entries.
 */
package com.lorrelin.report.entity

data class AllocationOutResult(
        var outtotbranchlist:List<OuttotbranchList>
)
