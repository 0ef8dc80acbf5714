/*
 * Loads four native libraries once, in the class's static initializer, and declares the native
 * entry points of a recognition engine. A config flag decides the loading method. Either the
 * libraries are loaded by full path from the app's private "lib" directory, or by name from the
 * normal library path. recogEngineInit returns a long handle. That handle is passed to uninit, get
 * and set param, and process, so init must come first and uninit comes last.
 */
package com.norroro.engine;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.norroro.engine.combean.RecogFeatBean;
import com.norroro.engine.combean.RecogImageBean;
import com.norroro.engine.combean.RecogInitParamBean;
import com.norroro.engine.combean.RecogMatBean;
import com.norroro.engine.combean.RecogOutputBean;
import com.norroro.engine.combean.RecogRegionCropBean;
import com.norroro.engine.combean.RecogYcAttriBean;
import com.norroro.engine.combean.YYVersionBean;
import com.vallaria.yoyobase.App;
import com.vallaria.yoyobase.log.LogExtKt;
import com.vallaria.yoyodata.utils.ScBaseConfig;

import java.io.File;

class LiteEngineCommon {

    static {
        // getDir returns, and creates if absent, an app-private directory named app_lib, used only
        // when libraries are loaded dynamically.
        File soCache = App.INSTANCE.getDir("lib", Context.MODE_PRIVATE);
        // When true, the .so files must already be in that directory before this class is first
        // used, or System.load throws an UnsatisfiedLinkError.
        if (ScBaseConfig.INSTANCE.isLoadSoDynamically()) {
            File file = new File(soCache.getAbsolutePath());
            // list returns null if the path is not a readable directory; the result is only
            // logged, not checked.
            String[] fileList = file.list();
            LogExtKt.logI("so初始化>>LiteEngineCommon>>识别so动态装载\n" +
                    "路径：" + soCache.getAbsolutePath() + "\n" +
                    "文件：" + GsonUtils.getGson().toJson(fileList));

            // System.load needs an absolute file path, so each name is joined to the directory.
            // Both branches load the same four libraries in the same order.
            System.load(soCache.getAbsolutePath() + File.separator + "libMNN.so");
            System.load(soCache.getAbsolutePath() + File.separator + "librknnrt.so");
            System.load(soCache.getAbsolutePath() + File.separator + "libyoyoai.so");
            System.load(soCache.getAbsolutePath() + File.separator + "libliteenginecommon.so");

        } else {
            LogExtKt.logI("so初始化>>LiteEngineCommon>>识别so静态装载");
            // loadLibrary takes the bare name and maps it to lib<name>.so on the app's native
            // library path.
            System.loadLibrary("MNN");
            System.loadLibrary("rknnrt");
            System.loadLibrary("yoyoai");
            System.loadLibrary("liteenginecommon");
        }
    }

    /*
        引擎初始化
     */
    protected static native long recogEngineInit(RecogInitParamBean recogInitParamBean);

    /*
        引擎反初始化
    */
    protected static native int recogEngineUninit(long recogHandle);

    /*
        获取参数
    */
    protected static native int recogGetParam(long recogHandle, int param);

    /*
        设置参数
    */
    protected static native int recogSetParam(long recogHandle, int param);

    /*
        版本信息
    */
    protected static native int recogVersion(YYVersionBean yyBean);


    /*
        获取图像
    */
    protected static native int recogGetImage(long handle, long imageHandle, RecogImageBean recogImageBean);

    /*
        引擎运行
    */
    protected static native int recogProcess(long recogHandle, RecogMatBean inputImageParam, RecogRegionCropBean recogRegionCropBean, RecogOutputBean recogOutputBean, RecogYcAttriBean[] recogYc, RecogFeatBean[] recogFeatBeans);
}
