/*
 * Runs the supplied finally block directly and adds nothing else.
 */
package com.lorrelin.documents.ui.requisition

fun RequisitionCreateViewModel.onAddFinally(finallyBlock: () -> Unit){
    finallyBlock()
}
