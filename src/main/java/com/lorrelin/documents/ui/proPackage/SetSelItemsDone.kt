/*
 * Takes no arguments and does nothing when called.
 */
package com.lorrelin.documents.ui.proPackage

suspend fun setSelItemsDone() {

}
