/*
 * Returns a new, default-configured Gson instance on every call.
 */
package com.lorrelin.documents.ui.deliveryplan

import com.google.gson.Gson

fun createGson() : Gson{
    return Gson()
}
