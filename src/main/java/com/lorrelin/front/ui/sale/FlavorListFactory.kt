/*
 * Supplies a fresh, empty list of cy_flavor on each call; TakeOrderLoader passes it to lazy as the
 * list initializer.
 */
package com.lorrelin.front.ui.sale

import com.lorrelin.sqllibrary.food_data.cy_flavor

internal val FlavorListFactory = {
    ArrayList<cy_flavor>()
}
