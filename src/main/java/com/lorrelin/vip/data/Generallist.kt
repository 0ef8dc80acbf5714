/*
 * A serializable record that cannot be changed, linking general_id, value_id and vip_id with a
 * name and value_data.
 */
package com.lorrelin.vip.data

import java.io.Serializable

data class Generallist(val general_id:Int,val general_name:String,val softid:Int,val value_data:String,val value_id :Int,val vip_id:Int): Serializable
