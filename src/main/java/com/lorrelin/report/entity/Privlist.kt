/*
 * Immutable privilege record pairing an id and name with a viptype id.
 */
package com.lorrelin.report.entity

import java.io.Serializable

/**
 * Serializable allows Java object serialization of instances.
 */
data class Privlist(val priv_id:Int,val priv_name:String,val viptype_id:Int) :Serializable{
}
