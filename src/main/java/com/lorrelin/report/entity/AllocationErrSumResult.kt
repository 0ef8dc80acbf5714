/*
 * Data class wrapping one reassignable, read-only list of ErritemList entries.
 */
package com.lorrelin.report.entity

data class AllocationErrSumResult(
        var erritemlist:List<ErritemList>
)
