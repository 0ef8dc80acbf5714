/*
 * Supplies a fresh, empty list of cy_makeinfo on each call; TakeOrderLoader passes it to lazy as
 * the list initializer.
 */
package com.lorrelin.front.ui.sale

import com.lorrelin.sqllibrary.food_data.cy_makeinfo

internal val MakeListFactory = {
    ArrayList<cy_makeinfo>()
}
