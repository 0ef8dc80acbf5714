/*
 * Mutable holder for an optional privilege id that stays null until assigned.
 */
package com.lorrelin.vip.data

/**
 * The null default makes the no-argument call Vippriv() valid.
 */
data class Vippriv(
    var priv_id: Int? = null
)
