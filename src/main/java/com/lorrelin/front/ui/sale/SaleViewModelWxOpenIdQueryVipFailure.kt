/*
 * Passes the throwable's message to onError; a null message arrives as "null".
 */
package com.lorrelin.front.ui.sale

    fun wxOpenIdQueryVipFailure(
        e: Throwable,
        onError: (String) -> Unit
    ) {
        onError(e.message.toString())
    }
