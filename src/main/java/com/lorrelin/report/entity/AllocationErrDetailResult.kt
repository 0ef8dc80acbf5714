/*
 * Data class wrapping one reassignable, read-only list of ErrdetailList entries.
 */
package com.lorrelin.report.entity

data class AllocationErrDetailResult(
        var errdetaillist:List<ErrdetailList>
)
