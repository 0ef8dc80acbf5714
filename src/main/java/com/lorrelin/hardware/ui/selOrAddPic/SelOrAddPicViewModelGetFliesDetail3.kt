package com.lorrelin.hardware.ui.selOrAddPic

/**
 * 文件详情
 * */
suspend fun SelOrAddPicViewModel.getFliesDetailFinally(
    onFinally: () -> Unit,
){
    onFinally()
}
