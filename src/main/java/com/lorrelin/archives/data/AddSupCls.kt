/*
 * Wraps one mutable supcls_name string, with equals, hashCode and copy generated by data class.
 */
package com.lorrelin.archives.data

data class AddSupCls(
    var supcls_name :String
)
