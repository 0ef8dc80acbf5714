/*
 * Invokes the caller-supplied cleanup callback and nothing else.
 */
package com.lorrelin.documents.ui.supSettle

internal suspend fun voidSettleMasterFinally(onFinally: () -> Unit) {
    onFinally()
}
