package com.lorrelin.documents.ui.inventory

/**
 * Does nothing when called; completion needs no follow-up work here.
 */
internal fun onSetBiItemDetailsDone(){
}
