/*
 * Declares an empty function; calling it does nothing.
 */
package com.lorrelin.archives.ui.storeManager

fun warehouseDataBlock() {

}
