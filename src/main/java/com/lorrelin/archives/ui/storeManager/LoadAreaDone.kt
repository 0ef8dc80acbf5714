/*
 * Declares an empty function; calling it has no effect.
 */
package com.lorrelin.archives.ui.storeManager

fun loadAreaDone() {
}
