/*
 * An empty suspend function: calling it returns at once and has no effect.
 */
package com.lorrelin.vip.ui.viprecharge

internal suspend fun addPosOtherPayNoop() {
}
