/*
 * Request and response shapes for the picture library: the folder tree, the files in a folder by
 * parent id, a new folder, and a delete. ChildBean nests itself, so the tree can have any depth.
 */
package com.lorrelin.hardware.entity

/** 图库目录树请求 */
class GetFilesBean

/** 目录下文件请求：pid 目录 */
class GetFilesDetailBean(var pid: Int = 0)

/** 新建文件夹 */
class NewFoldBean(var foldname: String, var pid: Int = 0)

/** 删除文件 */
class DelFiles(var id: Int?)

/** 子目录 */
class ChildBean(val fileid: Int, val pid: Int, val foldname: String?, val child: List<ChildBean>?)

/** 目录树 */
class GetFileListResult(var folderlist: List<FolderlistBean>) {
    class FolderlistBean(var fileid: Int, var pid: Int, var foldname: String?, var child: List<ChildBean>)
}

/** 目录下的文件 */
class GetFileListByIdResult(var filelist: List<FilelistBean>) {
    class FilelistBean(var filename: String?, var filepath: String?, var fileid: Int, var pid: Int,
                       var filetype: Int, var foldtype: Int)
}
