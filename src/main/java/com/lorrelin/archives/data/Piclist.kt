/*
 * One picture of an item: its id, its type and a nullable url.
 */
package com.lorrelin.archives.data

data class Piclist(val pic_id: Int, val pic_type: Int, val pic_url: String?)
