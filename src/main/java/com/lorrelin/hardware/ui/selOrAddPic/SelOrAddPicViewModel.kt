/*
 * Backs a screen that browses a folder tree and its file details, uploads local files into a
 * chosen folder, creates folders and deletes files. Each public action hands three blocks to
 * launchOnUITryCatch from BaseViewModel: the work, a handler that gets the exception, and a
 * cleanup step. Progress and results reach the caller through the lambdas it passes in. The
 * suspend helpers move blocking file work onto Dispatchers.IO. addNote flattens folder results
 * into Node lists, mMain and mDetail hold the tree and the file details, and page and
 * totalRecordNum are kept for paging.
 */
package com.lorrelin.hardware.ui.selOrAddPic

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.PicInfo
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.hardware.entity.ChildBean
import com.lorrelin.hardware.entity.DelFiles
import com.lorrelin.hardware.entity.GetFileListResult
import com.lorrelin.hardware.entity.GetFilesBean
import com.lorrelin.hardware.entity.GetFilesDetailBean
import com.lorrelin.hardware.entity.NewFoldBean
import com.lorrelin.hardware.http.HttpUtil
import com.lorrelin.wesley_ui.treeListView.Node

import java.io.File

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class SelOrAddPicViewModel : BaseViewModel() {
    //一共获取的条数
    var totalRecordNum = 0

    //页码数
    var page = 1

    //单次返回的页数
    val onPageNum = 49
    /**
     * Mirrors totalRecordNum on every read, so it follows any later change to that field.
     */
    val masterMaxCount get() = totalRecordNum

    //主目录
    val mMain = MutableLiveData<List<Node>>()

    //子目录文件详情
    val mDetail = MutableLiveData<MutableList<PicInfo>>()

    //遍历子目录
    fun getFiles(
        checkNet: Boolean,
        data: GetFilesBean?,
        show: (msg: String) -> Unit,
        success: (msg: String) -> Unit,
        error: (code: String) -> Unit,
        final: () -> Unit
    ) {
        // When checkNet is true the method returns before launching, so none of the callbacks,
        // final included, is invoked.
        if (checkNet) return
        launchOnUITryCatch(
            getFilesBody(show, data,this, success, error),
            onGetFilesError(error),
            onGetFilesFinally(final)
        )
    }

    fun getFilesDetail(
        checkNet: Boolean,
        data: GetFilesDetailBean,
        show: (msg: String) -> Unit,
        success: (msg: String) -> Unit,
        error: (code: String) -> Unit,
        final: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            getFilesDetailBody(show, this, data, success,error),
            onGetFilesDetailError(error),
            onGetFilesDetailFinally(final)
        )
    }

    fun onLoadMoreFilesDetail(
        checkNet: Boolean,
        data: GetFilesDetailBean?,
        show: (msg: String) -> Unit,
        success: (msg: String) -> Unit,
        error: (code: String) -> Unit,
        final: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            loadMoreFilesDetailBody(show, this,data,success,error),
            onLoadMoreFilesDetailError(error),
            onLoadMoreFilesDetailFinally(final)
        )
    }


    //获取新的list
    suspend fun getNewPathAsync(mContext: Context, oldPathList: MutableList<String>): MutableList<String> {
        // Moves the path work off the calling thread; the caller resumes with the list built on
        // the IO dispatcher.
        return withContext(Dispatchers.IO) {
            getNewPathInBackground(oldPathList,mContext)
        }
    }

    //获取新的list
    fun getNewPathList(
        mContext: Context,
        oldPathList: MutableList<String>,
        show: (msg: String) -> Unit,
        error: (code: String) -> Unit,
        `finally`: () -> Unit,
        success: (list:MutableList<String>) -> Unit
    ){
        launchOnUITryCatch(
            getNewPathListBody(show, this,mContext, oldPathList, success,error),
            onGetNewPathListError(error),
            onGetNewPathListFinally(`finally`)
        )
    }

    //移除外部空间图片
    suspend fun deleteFileListAsync(newPathList: MutableList<String>) {
        // Runs the deletion on the IO dispatcher and suspends until it finishes, so deleteFileList
        // reports completion only after the deletion is done.
        withContext(Dispatchers.IO) {
            deleteFileListInBackground(newPathList)
        }
    }

    //移除外部空间图片
    fun deleteFileList(
        newPathList: MutableList<String>,
        show: (msg: String) -> Unit,
        error: (code: String) -> Unit,
        `finally`: () -> Unit,
        finish: (msg: String) -> Unit
    ) {
        launchOnUITryCatch(
            {
                // The order matters: show runs before the deletion starts, and finish runs only if
                // deleteFileListAsync returns without throwing.
                show.invoke("图片处理中")
                deleteFileListAsync(newPathList)
                finish.invoke("处理完成")
            },
            {
                it.printStackTrace()
                // A thrown exception skips finish; the caller receives only its message text.
                error.invoke(it.message.toString())
            },
            {
                // Runs as the cleanup block, so a caller can hide its progress display here
                // whether the work succeeded or failed.
                `finally`.invoke()
            }
        )
    }

    //上传图片
    fun upPic(
        checkNet: Boolean,
        fileType: String,
        mSelPid: String,
        pics: MutableList<String>,
        show: (msg: String) -> Unit,
        success: () -> Unit,
        error: (ex: String) -> Unit,
        final: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            upPicBody(show, this, mSelPid, pics, fileType, success),
            onUpPicError(error),
            onUpPicFinally(final)
        )
    }

    //上传图片到服务器
    suspend fun onImageUpLoad(mSelPid: String, pics: MutableList<String>, fileType: String) {
        // The upload runs on the IO dispatcher, so callers must use this from a coroutine.
        withContext(Dispatchers.IO) {
            onImageUpLoadInBackground(pics, mSelPid, fileType)
        }
    }


    //新建文件夹
    fun newFold(
        checkNet: Boolean,
        data: NewFoldBean?,
        show: (msg: String) -> Unit,
        success: (msg: String) -> Unit,
        error: (msg: String) -> Unit,
        final: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            newFoldBody(show, data, success, error),
            onNewFoldError(error),
            onNewFoldFinally(final)
        )
    }


    /**
     * 目录添加节点
     *
     */
    fun addNote(
        cls: GetFileListResult.FolderlistBean,
        listCls: MutableList<Node>?
    ) {
        // Adds only the descendants of cls, not cls itself, in pre-order: each child comes before
        // its own subtree. For example, children [X, Y] where X has child Z give X, Z, Y. Each
        // Node takes fileid as its id and pid as its parent id. listCls must not be null, or the
        // !! throws.
        for (child in cls.child) {
            listCls!!.add(
                Node(
                    child.fileid.toString(),
                    child.pid.toString(),
                    child.foldname, ""
                )
            )
            addChildNote(child, listCls)
        }
    }

    /**
     * 目录添加节点
     *
     */
    private fun addChildNote(childCls: ChildBean, listCls: MutableList<Node>?) {
        MyLog.i("打印addChildNote：${childCls}")
        // Unlike addNote, this skips a folder whose child list is null, so leaf folders end the
        // recursion.
        if (childCls.child != null) {
            for (child in childCls.child) {
                listCls!!.add(
                    Node(
                        child.fileid.toString(),
                        child.pid.toString(),
                        child.foldname, ""
                    )
                )
                addChildNote(child, listCls)
            }

        }
    }

    //获取上传图片结构
    fun getUpData(mSelPid: String, filePath: String, fileType: String): MutableMap<String, String> {
        val file = File(filePath)
        val name = file.name
        val map = hashMapOf<String, String>()
        map["key"] = TokenApi.token
        // The file name gets a random prefix from 0 to 9999, so "a.jpg" may become "42a.jpg".
        // Uploading the same name twice is then less likely to produce the same fn.
        map["fn"] = Random.nextInt(10000).toString() + name
        map["pid"] = mSelPid
        map["type"] = fileType
        // The type and fold keys both carry fileType.
        map["fold"] = fileType
        return map
    }

    //获取body
    fun getFileBody(path: String, fileType: String): RequestBody {
        val file = File(path)
        // "1" maps to JPEG, "2" to MP3 and "3" to MPEG4. Any other code falls back to JPEG.
        var type = when (fileType) {
            "1" -> "image/jpeg".toMediaTypeOrNull()        //图片
            "2" -> "audio/mp3".toMediaTypeOrNull()         //音频
            "3" -> "video/mpeg4".toMediaTypeOrNull()
            else -> "image/jpeg".toMediaTypeOrNull()
        }
        // The body is built from the File itself, so the file must still exist at that path when
        // the request is sent.
        return RequestBody.create(type, file)
    }

    //删除文件
    fun delSysFile(checkNet: Boolean, id: Int?, success: () -> Unit) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingShow?.invoke("加载中")
                val files = DelFiles(id)
                val bean: BaseResult<String>? = HttpUtil.delFileAsync(files)
                MyLog.i("返回结果：$bean")
                if (bean == null) {
                    errToast?.invoke(bean?.resultNote.toString())
                    return@launchOnUITryCatch
                }
                // A result of 0 counts as success: the returned data is shown as a success toast
                // and success() runs. Any other code shows resultNote through errToast.
                if (bean.result == 0) {
                    MyToast.showSuccess(bean.data)
                    success()
                } else {
                    errToast?.invoke(bean.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            {
                // The loading indicator is hidden in the cleanup block, after the success path,
                // the failure path or an exception.
                loadingHide?.invoke()
            }
        )
    }

}
