/*
 * Empty hook that does nothing when called.
 */
package com.lorrelin.documents.ui.deliveryplan

suspend fun finishGetStore(){

}
