/*
 * crowd_type and crowd_value are both Int and default to 0.
 */
package com.lorrelin.documents.data.proTimeLimit

import java.io.Serializable

/** 活动会员：crowd_value 为会员等级或标签ID */
class ProTimeLimitVipList : Serializable {
    var crowd_type = 0
    var crowd_value = 0
}
