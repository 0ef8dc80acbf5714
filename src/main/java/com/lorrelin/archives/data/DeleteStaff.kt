/*
 * Carries oper_no and phone; softid defaults to Parameters.SoftId unless passed explicitly.
 */
package com.lorrelin.archives.data

import com.lorrelin.sqllibrary.util.Parameters

data class DeleteStaff( val oper_no: String, val phone: String, val softid: Int = Parameters.SoftId)
