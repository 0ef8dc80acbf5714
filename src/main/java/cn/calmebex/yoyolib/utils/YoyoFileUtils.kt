/*
 * Collects the file-system helpers used around the app: existence checks, a memo file in the cache
 * dir, activation (SN) data, the comma-separated item list, log cleanup, bitmap saving and copying
 * asset files into the private "lib" directory. The item list is written by writeData and read
 * back by readLocationData, so both must keep the same column order. The SN data can be kept in
 * two places, shared preferences and a file under PathConstant.snLogPath; snMapFile merges them
 * and clearSnMapFile removes the file copy. Most methods catch their own exceptions and log them,
 * so callers get false, an empty value or null instead of an exception.
 */
package cn.calmebex.yoyolib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vallaria.ui.common.enums.PriceUnitTypeEnum
import com.vallaria.yoyobase.App
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.toSafeInt
import com.vallaria.yoyobase.utils.ext.toSafeLong
import com.vallaria.yoyodata.sp.getSnBean
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.sealeds.ActivateStatusSealed

import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Date

object YoyoFileUtils {

    @JvmStatic
    fun checkFileExist(name: String?): Boolean {
        return FileUtils.isFileExists(name)
    }

    @JvmStatic
    fun checkImageExist(name: String): Boolean {
        return try {
            // Uses the same path that getLocalImageUrl builds, so a name that passes this check
            // maps to a readable URL there.
            FileUtils.isFileExists(PathConstant.pathShortCuts + name)
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
            false
        }

    }

    fun init() {
        try {
            // Creates config.txt if it is missing and leaves an existing file untouched.
            FileUtils.createOrExistsFile(PathConstant.path + "config.txt");
        } catch (e: java.lang.Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }

    fun writeMemo(content: String) {
        try {
            // Replaces any existing memo content, because the two-argument call does not append.
            FileIOUtils.writeFileFromString(memoPath, content)
        } catch (e: java.lang.Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }

    private val memoPath: String
        private get() = App.getCacheDir().absolutePath + "/memo"

    fun deleteMemo() {
        try {
            if (FileUtils.isFileExists(memoPath)) {
                FileUtils.delete(memoPath)
            }
        } catch (e: java.lang.Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }

    fun clearSnMapFile(status: Int) {
        // The same path is built in snMapFile, and the two must match or this would delete a
        // different file from the one being read.
        val path: String = PathConstant.snLogPath + "/" + ScaleDataManager.getInstance().code + "_"
                .plus(ScBaseConfig.productType).plus("_sn")

        // The file is removed only when status equals the not-activated code; any other status
        // leaves it in place.
        if (status == ActivateStatusSealed.CodeNotActive.status) {
            if (FileUtils.isFileExists(path)) {
                if (FileUtils.delete(path)) {
                    logE("未激活，snMapFile 存在 删除成功")
                } else {
                    logE("未激活，snMapFile 删除失败")
                }
            } else {
                logE("未激活，snMapFile 不存在")
            }
        }
    }

    @JvmStatic
    val snMapFile: MutableMap<String, String>
        get() {
            // The path is code + "_" + productType + "_sn" under snLogPath; string concatenation
            // gives the same result whichever way the plus calls group.
            val path: String = PathConstant.snLogPath + "/" + ScaleDataManager.getInstance().code + "_"
                    .plus(ScBaseConfig.productType).plus("_sn")

            val spSnBean: String = getSnBean()
            val fileSnBean: String = if (FileUtils.isFileExists(path)) {
                FileIOUtils.readFile2String(path)
            } else {
                ""
            }
            logI("激活码>>snPath = $path")

            // The preferences copy is always Base64, so it is decoded whenever it is non-empty.
            val spSnMapBean =
                    if (spSnBean.isNotEmpty()) String(
                            Base64.decode(spSnBean.toByteArray(charset = Charsets.UTF_8), Base64.DEFAULT)
                    ) else ""
            val fileMapBean =
                    if (fileSnBean.isNotEmpty())
                        // The file copy may hold plain JSON or Base64, so it is decoded only when
                        // it is not already JSON.
                        if (!isJsonString(fileSnBean)) String(
                                Base64.decode(
                                        fileSnBean.toByteArray(charset = Charsets.UTF_8),
                                        Base64.DEFAULT
                                )
                        ) else fileSnBean else ""
            logI("激活信息>>spSnMapBean = $spSnMapBean")
            logI("激活信息>>fileMapBean = $fileMapBean")
            val tmpMap = object : TypeToken<Map<String, String>>() {}.type
            var snMap: MutableMap<String, String> = mutableMapOf()

            try {
                // 两处都有数据时取时间较新的一份
                snMap = if (spSnMapBean.isNotEmpty() && fileMapBean.isNotEmpty()) {
                    val sp = Gson().fromJson<MutableMap<String, String>>(spSnMapBean, tmpMap)
                    val file = Gson().fromJson<MutableMap<String, String>>(fileMapBean, tmpMap)
                    val spTime = sp["time"]?.toSafeLong(0) ?: 0L
                    val fileTime = file["time"]?.toSafeLong(0) ?: 0L
                    // The strict comparison means the file copy wins on equal times, and also when
                    // neither copy has a usable "time" entry, since both then count as 0. For
                    // example, sp time 200 against file time 100 returns the preferences map.
                    if (spTime > fileTime) sp else file
                } else if (spSnMapBean.isNotEmpty()) {
                    Gson().fromJson(spSnMapBean, tmpMap)
                } else if (fileMapBean.isNotEmpty()) {
                    Gson().fromJson(fileMapBean, tmpMap)
                } else {
                    mutableMapOf()
                }
            } catch (e: Exception) {
                logE(Log.getStackTraceString(e))
                // A JSON parse failure in either copy discards both and returns an empty map
                // rather than keeping the copy that did parse.
                snMap = mutableMapOf()
            }
            logI("激活码信息>>snMap = ${GsonUtils.getGson().toJson(snMap)}")

            return snMap
        }

    @JvmStatic
    fun getLocalImageUrl(name: String): String {
        // An empty name gives an empty string instead of the bare shortcut directory path.
        return if (name.isEmpty()) {
            ""
        } else {
            PathConstant.pathShortCuts + name
        }
    }

    @JvmStatic
    fun readLocationData(locationDataPath: String?): List<YoYoItemInfo> {
        // Returns an empty list when the file is missing or cannot be opened.
        val yoyoItemInfos = mutableListOf<YoYoItemInfo>()
        // 判断文件是否存在
        if (FileUtils.isFileExists(locationDataPath)) {
            var fileInputStream: FileInputStream? = null
            var inputStreamReader: InputStreamReader? = null
            var bufferedReader: BufferedReader? = null
            try {
                fileInputStream = FileInputStream(locationDataPath)
                inputStreamReader = InputStreamReader(
                        fileInputStream, StandardCharsets.UTF_8
                )
                bufferedReader = BufferedReader(inputStreamReader)
                var str = ""
                // Each line is one item; readLine strips the "\r\n" endings that writeData
                // appends.
                while (bufferedReader.readLine().also { str = it.getOrEmpty() } != null) {
                    try {
                        // Columns are split on plain commas with no quoting, so a value that
                        // contains a comma moves every later column one place along.
                        val split = str.split(",".toRegex()).toTypedArray()

                        val itemInfo = YoYoItemInfo()
                        itemInfo.itemName = split.getOrNull(0).getOrEmpty()
                        itemInfo.plu = split.getOrNull(1).getOrEmpty()
                        itemInfo.itemCode = split.getOrNull(2).getOrEmpty()
                        // Price and flag columns go through toSafeInt, so missing or non-numeric
                        // text does not throw here.
                        itemInfo.unitPrice = split.getOrNull(3).toSafeInt()
                        itemInfo.unitType =
                                PriceUnitTypeEnum.getPriceUnitType(split.getOrNull(4).toSafeInt())
                        itemInfo.itemType = split.getOrNull(5).toSafeInt()
                        itemInfo.tupian = split.getOrNull(6).getOrEmpty()
                        itemInfo.isLock = split.getOrNull(7).toSafeInt()
                        itemInfo.isOn = split.getOrNull(8).toSafeInt()
                        // The tenth column (pinyin) is read only when present, which also lets
                        // nine-column lines load.
                        if (split.size >= 10) {
                            itemInfo.pinyin = split.getOrNull(9).getOrEmpty()
                        }
                        yoyoItemInfos.add(itemInfo)

                    } catch (e: Exception) {
                        // A line that fails to parse is skipped, and the rest of the file is still
                        // read.
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                logE(Log.getStackTraceString(e))
            } finally {
                try {
                    bufferedReader?.close()
                    fileInputStream?.close()
                    inputStreamReader?.close()
                } catch (e: Exception) {
                    logE(Log.getStackTraceString(e))
                }
            }

        }
        return yoyoItemInfos
    }

    @JvmStatic
    fun writeData(dataPath: String, itemInfoMap: Map<String, YoYoItemInfo>) {
        // Runs asynchronously, so the method returns before the file is written; synchronizing on
        // the object makes overlapping calls write one after another.
        ThreadManager.getExecutorService().execute { synchronized(this) {
            try {
                val list = mutableListOf<YoYoItemInfo>()
                itemInfoMap.forEach {
                    list.add(it.value)
                }

                FileUtils.createOrExistsDir(PathConstant.pathSku)
                val tmpDataFile =
                        File(PathConstant.pathSku, "data.txt.tmp")
                // Deletes any leftover temp file from an earlier run, because the batches below
                // append to it.
                FileUtils.delete(tmpDataFile)
                val backDataFile = "$dataPath.bak"
                if (FileUtils.isFileExists(backDataFile)) {
                    logI("tmpDataFile存在,即将删除老的临时文件")
                    FileUtils.delete(backDataFile)
                }

                val sb = StringBuilder()
                var count = 0

                // 每50条写入一次临时文件
                list.forEachIndexed { i, itemInfo ->
                    sb.append(itemInfo.itemName).append(",")
                    sb.append(itemInfo.plu).append(",")
                    sb.append(itemInfo.itemCode).append(",")
                    sb.append(itemInfo.unitPrice).append(",")
                    sb.append(itemInfo.unitType).append(",")
                    sb.append(itemInfo.itemType).append(",")
                    sb.append(itemInfo.tupian).append(",")
                    sb.append(itemInfo.isLock).append(",")
                    sb.append(itemInfo.isOn).append(",")
                    sb.append(itemInfo.pinyin)
                    sb.append("\r\n")

                    ++count
                    // Flushes every 50 rows to keep the buffer small. For 120 items, writes happen
                    // after items 50 and 100, and the last 20 rows are written when i reaches 119.
                    if (50 == count) {
                        FileIOUtils.writeFileFromString(tmpDataFile.path, sb.toString(), true)
                        count = 0
                        sb.setLength(0)
                    }

                    // Writes the final partial batch; when the row count is an exact multiple of
                    // 50, count is 0 here and the 50-row write above has already stored
                    // everything.
                    if (count > 0 && i == list.size - 1) {
                        FileIOUtils.writeFileFromString(tmpDataFile.path, sb.toString(), true)
                    }
                }

                if (FileUtils.isFileExists(dataPath)) {
                    // The blankj rename keeps the file in its own directory and only changes its
                    // name.
                    FileUtils.rename(dataPath, "data.txt.bak")  //data.txt.bak 重命名
                }

                // The full list is written to the temp file first and renamed afterwards, so
                // readers do not see a half-written data.txt while the loop runs.
                FileUtils.rename(tmpDataFile, tmpDataFile.name.replace(".tmp", ""))
            } catch (e: Exception) {
                logE(Log.getStackTraceString(e))
            }
        } }
    }


    fun cleanLogFile() {
        ThreadManager.getExecutorService().execute {
            try {
                // Runs on the executor so that listing and deleting files does not block the
                // caller.
                cleanLogFile(PathConstant.pathLog)
            } catch (e: Exception) {
                logE(Log.getStackTraceString(e))
            }
        }
    }

    /**
     * 清理日志文件 为多少天前的日志
     */
    private fun cleanLogFile(filePath: String) {
        try {
            // 文件不存在
            if (!FileUtils.isFileExists(filePath)) {
                return
            }
            // Only the directory's direct entries are listed; nested folders are not searched.
            val files = FileUtils.listFilesInDir(filePath)

            if (files.isEmpty()) {
                return
            }
            files.forEach {
                // 保存最近7天的日志
                if (it.isFile && System.currentTimeMillis() - it.lastModified() > 7 * 24 * 3600 * 1000L) {
                    FileUtils.delete(it)
                }
            }
        } catch (e: Exception) {
            logE(Log.getStackTraceString(e))

        }
    }

    fun saveBitmapByte2File(data: ByteArray?, width: Int, md5: String): String {
        var fos: FileOutputStream? = null
        try {
            // Files go to Pictures/tmp/ on shared external storage; for md5 "abc" and width 300
            // the name is abc_300.jpg.
            val piFolder =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            .path + "/tmp/"
            val file = File(piFolder, md5 + "_" + width + ".jpg")
            FileUtils.createOrExistsDir(piFolder)

            // Opening the stream truncates any file already at that name.
            fos = FileOutputStream(file)
            fos.write(data)

            // The path is returned before finally runs, so the stream is still closed; on an
            // IOException the method returns "" instead.
            return file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return ""
    }

    fun soExists(soName: String): Boolean {
        // Looks in the same private "lib" directory that the two-argument copyAssetsFiles2Dir
        // writes to.
        val filePath: String =
                App.getDir("lib", Context.MODE_PRIVATE).absolutePath + "/" + soName
        val file = File(filePath)
        return file.exists()
    }

    fun copyAssetsFiles2Dir(context: Context, filename: String) {
        var fileOutputStream: FileOutputStream? = null
        var inputStream: InputStream? = null
        logI("拷贝>>开始>>:$filename")
        try {
            inputStream = context.assets.open(filename)
            var buffers = ByteArray(8192)
            // The buffer is sized to available() when that is positive, otherwise 8192 bytes; the
            // read loop copies the whole asset whichever size is used.
            val inputStreamLength = inputStream.available()
            if (inputStreamLength > 0) {
                buffers = ByteArray(inputStreamLength)
            }

            val fileDir = context.getDir("lib", Context.MODE_PRIVATE).absolutePath
            val fileSo = File(fileDir + "/" + filename)

            // The result is only logged; the copy goes ahead even when creation reports failure.
            val soResult = FileUtils.createOrExistsFile(fileSo)
            if (soResult) {
                logI("fileSo file create success")
            } else {
                logI("fileSo file create fail")
            }

            logI("拷贝>>结束>> Yoyo is Path:" + fileSo.absolutePath)
            // Opening the stream truncates any earlier copy, so each call replaces the file
            // completely.
            fileOutputStream = FileOutputStream(fileSo)
            var len = 0
            while (inputStream.read(buffers).also { len = it } != -1) {
                fileOutputStream.write(buffers, 0, len)
            }
            fileOutputStream.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }
    }

    /**
     * Works like the two-argument copy, but writes into the given directory path instead of the
     * private "lib" directory.
     */
    fun copyAssetsFiles2Dir(context: Context, filename: String, path: String) {
        var fileOutputStream: FileOutputStream? = null
        var inputStream: InputStream? = null
        logI("拷贝>>开始>>:$filename")
        try {
            inputStream = context.assets.open(filename)
            var buffers = ByteArray(8192)
            val inputStreamLength = inputStream.available()
            if (inputStreamLength > 0) {
                buffers = ByteArray(inputStreamLength)
            }
            SLogUtils.e("初始化>>算法自测>>$path")
            // The target is path + "/" + filename, so path should not end with a slash.
            val fileSo = File(path.plus("/").plus(filename))

            val soResult = FileUtils.createOrExistsFile(fileSo)
            if (soResult) {
                logI("初始化>>算法自测>>fileSo file create success")
            } else {
                logI("初始化>>算法自测>>fileSo file create fail")
            }

            logI("初始化>>算法自测>>拷贝>>结束>> Yoyo is Path:" + fileSo.absolutePath)
            fileOutputStream = FileOutputStream(fileSo)
            var len = 0
            while (inputStream.read(buffers).also { len = it } != -1) {
                fileOutputStream.write(buffers, 0, len)
            }
            fileOutputStream.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }
    }

    /**
     * The second parameter is passed to Base64.decode as its flags, whatever its name suggests.
     */
    fun base64ToBitmap(base64: String, NO_WRAP: Int): Bitmap? {
        var bitmap: Bitmap? = null
        if (TextUtils.isEmpty(base64)) {
            return null
        }

        try {
            // 去掉 "data:image/...;base64," 之类的前缀
            val baseStrArr = base64.split(",".toRegex())
            // For "data:image/png;base64,AAAA" the part after the first comma, "AAAA", is decoded;
            // a string without a comma is decoded as it is.
            val base64Str = if (base64.contains(",")) baseStrArr[1] else baseStrArr[0]

            val decode = Base64.decode(base64Str, NO_WRAP)
            // BitmapFactory returns null for bytes it cannot decode, so callers must handle null
            // here as well as for empty input.
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)

        } catch (e: java.lang.Exception) {
            SLogUtils.i(Log.getStackTraceString(e))
        }

        return bitmap
    }

    fun saveBitmapFile(image: Bitmap, file: File) {
        val befordBitmapZoomTime = Date().time
        var bos: BufferedOutputStream? = null
        try {
            // Creates missing parent directories so that opening the output stream does not fail
            // on a new folder.
            FileUtils.createOrExistsDir(file.parentFile)
            bos = BufferedOutputStream(FileOutputStream(file))
            // Always saves as WEBP at quality 75, whatever extension the file name has.
            image.compress(Bitmap.CompressFormat.WEBP, 75, bos)
            bos.flush()
        } catch (e: java.lang.Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        } finally {
            // 测试图片压缩时间
            SLogUtils.i("icon裁剪>> 图片保存时间为-> ${Date().time - befordBitmapZoomTime}")
            if (null != bos) {
                try {
                    bos.close()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

        }
    }
}
