/*
 * Lets the user browse a folder tree and the pictures in the selected folder, pick a picture to
 * return to the caller, long-press a picture to delete it, add a folder, upload a local image and
 * page through more pictures. The activity reads two view-model streams: mMain fills the folder
 * list, and mDetail fills the picture list. Each click or result calls a view-model operation with
 * the shared show, err and hide callbacks, then reloads the affected list. An upload runs as a
 * chain: copy the picked image, upload it, delete the copies, then reload the folder.
 */
package com.lorrelin.hardware.ui.selOrAddPic

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.data.PicInfo
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.hardware.R
import com.lorrelin.hardware.entity.GetFilesBean
import com.lorrelin.hardware.entity.GetFilesDetailBean
import com.lorrelin.hardware.entity.NewFoldBean
import com.lorrelin.wesley_ui.treeListView.Node
import java.io.File

/** 图库：选文件夹、新建文件夹、上传图片、分页看图片；点图片选中返回 pic_info，长按删除 */
class SelOrAddPicActivity : BaseMvvmActivity<SelOrAddPicViewModel>() {
    /**
     * Request code sent with the image picker; onActivityResult ignores any other code.
     */
    private val requestPick = 1
    private var mSelPid = ""
    /**
     * Snapshots of what each ListView shows, so a clicked position indexes the same item the user
     * saw.
     */
    private var folds: List<Node> = listOf()
    private var pics: List<PicInfo> = listOf()
    /**
     * These three lambdas are passed to every view-model call, so loading, error and hide behave
     * the same everywhere.
     */
    private val show: (String) -> Unit = { onShowLoading(it) }
    private val hide: () -> Unit = { onHideLoading() }
    private val err: (String) -> Unit = { showError(it) }

    override fun setLayoutRes() = R.layout.hardware_activity_sel_or_add_pic

    override fun init() {
        val foldLv = findViewById<ListView>(R.id.pic_fold_lv)
        val picLv = findViewById<ListView>(R.id.pic_list_lv)
        // The clicked folder's id becomes mSelPid, which later serves as the parent for new
        // folders and the target for uploads and paging.
        foldLv.setOnItemClickListener { _, _, i, _ -> mSelPid = folds[i].id; loadDetail() }
        picLv.setOnItemClickListener { _, _, i, _ ->
            setResult(RESULT_OK, Intent().putExtra(Constant.BUNDEL_PIC_INFO, pics[i]))
            finish()
        }
        picLv.setOnItemLongClickListener { _, _, i, _ ->
            mViewModel?.delSysFile(isNetWork(), pics[i].fileid) { loadDetail() }
            true
        }
        findViewById<Button>(R.id.pic_new_fold_bt).setOnClickListener {
            val name = findViewById<EditText>(R.id.pic_fold_name_et).text.toString()
            if (name.isEmpty()) return@setOnClickListener MyToast.showInfo("请输入文件夹名称")
            // With no folder selected, or a non-numeric id, the new folder gets parent 0; for
            // example, mSelPid "" gives NewFoldBean(name, 0).
            mViewModel?.newFold(isNetWork(), NewFoldBean(name, mSelPid.toIntOrNull() ?: 0), show,
                { MyToast.showSuccess(it); loadFolds() }, err, hide)
        }
        findViewById<Button>(R.id.pic_upload_bt).setOnClickListener {
            if (mSelPid.isEmpty()) return@setOnClickListener MyToast.showInfo("请选择文件夹")
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestPick)
        }
        findViewById<Button>(R.id.pic_more_bt).setOnClickListener {
            val vm = mViewModel ?: return@setOnClickListener
            // Paging stops once page reaches masterMaxCount; no request is sent.
            if (vm.page >= vm.masterMaxCount) return@setOnClickListener MyToast.showInfo("没有更多了")
            // The success callback redraws from mDetail because loading more appends to that list
            // in place without setting a new value, so the observer does not fire.
            vm.onLoadMoreFilesDetail(isNetWork(), GetFilesDetailBean(mSelPid.toInt()), show, { showPics(vm.mDetail.value) }, err, hide)
        }
        loadFolds()
    }

    override fun startObserve() {
        mViewModel?.mMain?.observe(this) {
            folds = it
            findViewById<ListView>(R.id.pic_fold_lv).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, it.map { n -> n.name })
        }
        mViewModel?.mDetail?.observe(this) { showPics(it) }
    }

    private fun showPics(list: List<PicInfo>?) {
        // toList copies the list, so later in-place appends to mDetail do not change pics until
        // the next redraw.
        pics = list?.toList() ?: listOf()
        findViewById<ListView>(R.id.pic_list_lv).adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, pics.map { it.filename })
    }

    private fun loadFolds() = mViewModel?.getFiles(isNetWork(), GetFilesBean(), show, {}, err, hide)

    private fun loadDetail() = mViewModel?.getFilesDetail(isNetWork(), GetFilesDetailBean(mSelPid.toInt()), show, {}, err, hide)

    /** content:// 没有文件路径：按原文件名复制到缓存 */
    private fun copyToCache(uri: Uri): String? = runCatching {
        // Uses the provider's display name; a null cursor or an empty result falls back to a
        // timestamped .jpg name.
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: "pick_${System.currentTimeMillis()}.jpg"
        // A file with the same name in cache/pick is overwritten.
        val file = File(File(cacheDir, "pick").apply { mkdirs() }, name)
        // A null stream or a failed copy throws inside runCatching, so the method returns null and
        // the upload is abandoned.
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        file.absolutePath
    }.getOrNull()

    /** 选好的本地图片：复制、上传、删副本，再刷新 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != requestPick || resultCode != RESULT_OK || uri == null) return
        // Only content URIs are copied into the cache, and only those copies are deleted after the
        // upload.
        val copied = uri.scheme == "content"
        val path = (if (copied) copyToCache(uri) else uri.path) ?: return
        val vm = mViewModel ?: return
        // The order is copy, upload, delete the copies, then remove the cache file and reload;
        // each step runs only when the one before succeeds.
        vm.getNewPathList(this, mutableListOf(path), show, err, hide) { newList ->
            vm.upPic(isNetWork(), "1", mSelPid, newList, show,
                { vm.deleteFileList(newList, show, err, hide) { if (copied) File(path).delete(); loadDetail() } }, err, hide)
        }
    }
}
