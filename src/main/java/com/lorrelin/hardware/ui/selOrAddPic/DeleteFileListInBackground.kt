/*
 * Deletes each path in the list in order, one deleteFile call per entry, through the shared
 * UpLoadImageUtil instance.
 */
package com.lorrelin.hardware.ui.selOrAddPic

import com.lorrelin.hardware.util.UpLoadImageUtil

/**删除数据*/
suspend fun deleteFileListInBackground( newPathList: MutableList<String>){
    for(i in newPathList){
        UpLoadImageUtil.getInstance().deleteFile(i)
    }
}
