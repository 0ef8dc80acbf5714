/*
 * Writes a barcode_master through the DAO on the IO dispatcher, then calls success once the update
 * returns. If the update throws, success is skipped.
 */
package com.lorrelin.hardware.ui.barcodescale

import com.lorrelin.sqllibrary.data.local.barcode.barcode_master
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BarcodeScaleViewModel.updateScale(success: () -> Unit, data: barcode_master) {
    withContext(Dispatchers.IO) { DaoUtils.getBarcodeMasterManager().updateMaster(data) }
    success()
}
