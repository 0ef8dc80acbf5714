/*
 * Data class wrapping one reassignable, read-only list of IointotList entries.
 */
package com.lorrelin.report.entity

data class AllocationInputResult(
        var iointotlist:List<IointotList>
)
