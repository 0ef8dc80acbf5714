/*
 * Holds a list of takeout food items as one read-only value.
 */
package com.lorrelin.front.data.takeOutFood

data class SetWaiMaiFoodItem(val fooditemlist:List<WaiMaiFoodItem>);
