/*
 * Wraps a single Long update_time; being a data class, its equals, hashCode and copy work on that
 * one field.
 */
package com.lorrelin.archives.data

data class UpSupClsResponse (
    var update_time: Long
)
