/*
 * Supplies a new Gson instance on each call, with default settings.
 */
package com.lorrelin.documents.ui.stocklimit

import com.google.gson.Gson

internal object GsonProvider : () -> Gson {
    override fun invoke(): Gson = Gson()
}
