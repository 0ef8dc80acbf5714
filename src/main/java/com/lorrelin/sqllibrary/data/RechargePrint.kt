/*
 * Carries recharge details as ten required, mutable fields; only amount is a Double, while the
 * other amounts and the balance are held as strings.
 */
package com.lorrelin.sqllibrary.data

data class RechargePrint(
    var operator                :String,
    var activityName            :String,
    var olderAmount             :String,
    var amount                  :Double,
    var giveAmount               :String,
    var balance                 :String,
    var payType                 :String,
    var vipNo                   :String,
    var vipName                 :String,
    var phone                   :String
)
