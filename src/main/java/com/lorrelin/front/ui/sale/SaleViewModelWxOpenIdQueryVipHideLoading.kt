/*
 * Runs the supplied hideLoading callback once and does nothing else.
 */
package com.lorrelin.front.ui.sale

    fun wxOpenIdQueryVipHideLoading(
        hideLoading: () -> Unit
    ) {
        hideLoading()
    }
