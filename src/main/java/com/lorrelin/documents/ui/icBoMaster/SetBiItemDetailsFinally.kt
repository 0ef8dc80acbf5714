/*
 * Declares an empty suspend extension on CoroutineScope that does nothing.
 */
package com.lorrelin.documents.ui.icBoMaster

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.setBiItemDetailsFinally() {
}
