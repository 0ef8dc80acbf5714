/*
 * One execution branch, held as a branch_jg string that defaults to empty.
 */
package com.lorrelin.documents.data.proTimeLimit

import java.io.Serializable

/** 活动门店 */
class ProTimeLimitBranchList : Serializable {
    var branch_jg = ""
}
