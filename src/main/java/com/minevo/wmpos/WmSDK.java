/*
 * A process-wide client facade that binds to a separate service package and forwards each SDK call
 * to the IWmAidlInterface it receives. bindService sends an intent naming the package and action.
 * The ServiceConnection then stores the interface, sets isServiceConnected and notifies the
 * listener, so other calls belong after onConnectSuccess. Every forwarded call catches any
 * Exception and only logs it, returning a fixed default such as null, false, -1, an empty string
 * or a code. Callers therefore see failure only through those values or through their own
 * callbacks. The connection callbacks and all forwarded methods share context, aidlInterface and
 * isServiceConnected.
 */
package com.minevo.wmpos;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.minevo.wmaidl.IOnAutoMatchCallBack;
import com.minevo.wmaidl.IOnAutoProductImageCallback;
import com.minevo.wmaidl.IOnBindPosCallback;
import com.minevo.wmaidl.IOnCheckSnCodeVerificationCallback;
import com.minevo.wmaidl.IOnDataOperate;
import com.minevo.wmaidl.IOnDownloadBySnCallback;
import com.minevo.wmaidl.IOnPreLearningCallback;
import com.minevo.wmaidl.IOnUnBindPosCallback;
import com.minevo.wmaidl.IWmAidlInterface;
import com.minevo.wmaidl.OnQueryPosRegisterInfoCallback;
import com.minevo.wmpos.base.WmSDKInterface;
import com.minevo.wmpos.bean.DetectResult;
import com.minevo.wmpos.bean.ImageBean;
import com.minevo.wmpos.bean.ImageProductBean;
import com.minevo.wmpos.bean.ProductMatch;
import com.minevo.wmpos.bean.ScaleBitmap;
import com.minevo.wmpos.bean.ScaleSetting;
import com.minevo.wmpos.listener.IOnWmServiceConListener;

import java.util.List;

public class WmSDK implements WmSDKInterface {

    /**
     * Created lazily by getInstance; all state below belongs to this one object.
     */
    private static WmSDK instance;
    private Context context;
    /**
     * Stays null until onServiceConnected runs. Methods that do not check isServiceConnected hit a
     * NullPointerException before that point, and their catch blocks swallow it and return the
     * default.
     */
    private IWmAidlInterface aidlInterface;
    private static final String SERVICE_PACKAGE = "com.minevo.wmaidl";
    //bind service
    private static final String SERVICE_ACTION = SERVICE_PACKAGE + ".service";
    //crop page action
    private static final String CROP_SCALE_ACTION = SERVICE_PACKAGE + ".cropbitmap";
    private static final String TAG = WmSDK.class.getSimpleName();
    /**
     * Only init and initWithCallback consult this flag; it turns true after aidlInterface is
     * assigned and false on disconnect.
     */
    private boolean isServiceConnected = false;
    private IOnWmServiceConListener onWmServiceConListener;

    public Context getContext() {
        return context;
    }

    /**
     * Double-checked locking keeps concurrent first calls from creating two instances while later
     * calls skip the lock.
     */
    public static WmSDK getInstance() {
        if (instance == null) {
            synchronized (WmSDK.class) {
                if (instance == null) {
                    instance = new WmSDK();
                }
            }
        }
        return instance;
    }


    /**
     * Binds the service lifecycle to this facade; the same object must be passed to both
     * bindService and unbindService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface yields the local Stub in-process or a Proxy across processes.
            aidlInterface = IWmAidlInterface.Stub.asInterface(service);
            Log.i(TAG, "connect success");
            // The flag is set after aidlInterface is assigned, so the listener below sees a usable
            // interface when onConnectSuccess fires.
            isServiceConnected = true;
            if (onWmServiceConListener != null) {
                onWmServiceConListener.onConnectSuccess();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "connect fail");
            // Called when the service process goes away; init calls then return 4003 until a new
            // connection arrives.
            isServiceConnected = false;
            if (onWmServiceConListener != null) {
                onWmServiceConListener.onConnectFailed();
            }
        }
    };

    /**
     * bind service
     */
    @Override
    public void bindService(Context baseContext, IOnWmServiceConListener onWmServiceConListener) {
        // Storing the application context rather than an Activity keeps the binding from being
        // tied to one screen.
        this.context = baseContext.getApplicationContext();
        this.onWmServiceConListener = onWmServiceConListener;
        Intent intent = new Intent();
        intent.setPackage(SERVICE_PACKAGE);
        intent.setAction(SERVICE_ACTION);
        // BIND_AUTO_CREATE starts the service if it is not running; the result arrives
        // asynchronously through serviceConnection, not from this call.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * unbind service
     */
    @Override
    public void unbindService() {
        // context is null only if bindService never ran, so unbinding is skipped in that case.
        if (serviceConnection != null && context != null) {
            context.unbindService(serviceConnection);
        }
    }


    @Override
    public int init(boolean isGPU, int decivePort) {
        // Delegates with a fixed matchRatio of 0.8.
        return init(isGPU,decivePort,0.8f);
    }




    @Override
    public int init(boolean isGPU, int decivePort, float matchRatio){
        // Trace: if not connected, 4003 is returned at once; if the remote call throws, 1001
        // survives and is returned; otherwise the service's own value is returned.
        int result = 1001;
        if(!isServiceConnected){
            result = 4003;
            return result;
        }
        try {
            result = aidlInterface.init(isGPU, decivePort, matchRatio);
        } catch (Exception e) {
            Log.i(TAG, "init:" + e.toString());
        }
        Log.i(TAG, "init:" + result);
        return result;
    }



    @Override
    public int initWithCallback(boolean isGPU, int decivePort, float matchRatio, IOnDataOperate onDataOperate){

        // Same result rules as init; onDataOperate is handed to the service along with the
        // settings.
        int result = 1001;
        if(!isServiceConnected){
            result = 4003;
            return result;
        }
        try {
            result = aidlInterface.initWithCallback(isGPU, decivePort, matchRatio,onDataOperate);
        } catch (Exception e) {
            Log.i(TAG, "initWithCallback:" + e.toString());
        }
        Log.i(TAG, "initWithCallback:" + result);
        return result;
    }








    @Override
    public void initPos(String ip, String devicesType, String devicesModel, IOnBindPosCallback onBindPosCallback) {
        // Unlike init, this checks no flag; the outcome reaches the caller only through
        // onBindPosCallback, and a thrown exception means that callback may never fire.
        try {
            aidlInterface.initPos(ip, devicesType, devicesModel, onBindPosCallback);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }


    @Override
    public void setCameraId(int id) {
        try {
            aidlInterface.setCameraId(id);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }


    @Override
    public ScaleBitmap getScaleBitmap(boolean isCamera) {
        // null means the call failed or the service returned none.
        ScaleBitmap bitmap = null;
        try {
            bitmap = aidlInterface.getScaleBitmap(isCamera);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        return bitmap;
    }

    @Override
    public int saveScaleSetting(ScaleSetting scaleSetting) {
        // -1 is the value when the remote call throws.
        int result = -1;
        try {
            result = aidlInterface.saveScaleSetting(scaleSetting);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        return result;
    }

    @Override
    public boolean getScaleSetting() {
        // false covers both a failed remote call and a false reply, which callers cannot tell
        // apart.
        boolean success = false;
        try {
            success = aidlInterface.getScaleSetting();
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        return success;
    }

    @Override
    public boolean getScaleSettingWithRefParam(ScaleSetting scaleSetting) {
        boolean success = false;
        try {
            success = aidlInterface.getScaleSettingWithRefParam(scaleSetting);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        return success;
    }

    @Override
    public void unBindPos(String ip, String devicesType, IOnUnBindPosCallback onUnBindPosCallback) {

        try {
            aidlInterface.unBindPos(ip, devicesType, onUnBindPosCallback);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }


    @Override
    public void clearTrainedData() {
        try {
            aidlInterface.clearTrainedData();
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }


    @Override
    public DetectResult autoDetect() {
        DetectResult detectResult = null;
        try {
            detectResult = aidlInterface.autoDetect();
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        return detectResult;
    }


    @Override
    public void setFeedBack(String productNo, String productName, String imgPath, boolean status) {
        try {
            aidlInterface.setFeedBack(productNo, productName, imgPath, status);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }


    @Override
    public void setNoRecommend(String imgPath) {
        try {
            aidlInterface.setNoRecommend(imgPath);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }


    @Override
    public void updateLearningData() {
        try {
            aidlInterface.updateLearningData();
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }


    @Override
    public String getLocalImagePath(String productNo) {
        // An empty string is returned when the remote call throws.
        String path = "";
        try {
            path = aidlInterface.getLocalImagePath(productNo);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        return path;
    }


    @Override
    public void imageLearn(int version, int coverMode, List<ImageBean> imageBeanList, boolean open) {
        try {
            aidlInterface.imageLearn(version, coverMode, imageBeanList, open);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }


    @Override
    public void imageLearnSync(int version, int coverMode, List<ImageBean> imageBeanList, boolean open) {

        try {
            aidlInterface.imageLearnSync(version, coverMode, imageBeanList, open);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }


    @Override
    public void imageLearnCancel() {

        try {
            aidlInterface.imageLearnCancel();
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }

    }

    @Override
    public void exportData(IOnDataOperate onDataOperate) {

        try {
            aidlInterface.exportData(onDataOperate);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }

    }

    @Override
    public void importData(boolean tag, IOnDataOperate onDataOperate) {

        try {
            aidlInterface.importData(tag, onDataOperate);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }

    @Override
    public void startServer() {

        try {
            aidlInterface.startServer();
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }

    @Override
    public void stopServer() {

        try {
            aidlInterface.stopServer();
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }

    }



    @Override
    public void copyProductImage(IOnDataOperate onDataOperate){

        try {
            aidlInterface.copyProductImage(onDataOperate);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }

    }



    @Override
    public void autoProductImage(List<ImageProductBean> productNoList, IOnAutoProductImageCallback onAutoProductImageCallback) {
        try {
            aidlInterface.autoProductImage(productNoList,onAutoProductImageCallback);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }



    @Override
    @Deprecated
    public void cropCameraBitmap() {
        try {
            aidlInterface.cropCameraBitmap();
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }



    @Override
    public void openCropPage(){
        try {
            aidlInterface.openCropPage();
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }



    @Override
    public boolean isInitSuccess() {


        boolean isInitSuccess = false;
        try {
            // Starts false, so a missing connection reads the same as an unfinished init.
            isInitSuccess = aidlInterface.isInitSuccess();
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }

        return isInitSuccess;

    }




    @Override
    public void updateDetectData(String[] productNoArray, IOnDataOperate onDataOperate){
        // A null or empty array returns without contacting the service, so onDataOperate is never
        // called in that case.
        if (productNoArray == null || productNoArray.length == 0) {
            return;
        }

        try {
            aidlInterface.updateDetectData(productNoArray, onDataOperate);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }



    @Override
    public void openRegisterPage(){
        try {
            aidlInterface.openRegisterPage();
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }





    @Override
    public boolean isServicePackageInstalled(Context context) {
        // getPackageInfo throws NameNotFoundException when the service package is absent; this
        // needs no bound connection.
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }





    @Override
    public void thumbnailsAutoMatch(List<ProductMatch> productMatchInfoList, IOnAutoMatchCallBack onAutoMatchCallBack) {
        // An empty or null list returns at once and onAutoMatchCallBack is never invoked; failures
        // here log at error level rather than info.
        if (productMatchInfoList == null || productMatchInfoList.size() == 0) {
            return;
        }

        try {
            aidlInterface.thumbnailsAutoMatch(productMatchInfoList, onAutoMatchCallBack);
        }  catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    @Override
    public void queryPosByMac(OnQueryPosRegisterInfoCallback onQueryPosRegisterInfoCallback) {

        try {
            // Results come back through onSuccess or onFailed of the given callback, which
            // OnQueryPosRegisterInfoCallback.Stub dispatches from incoming transactions.
            aidlInterface.queryPosByMac(onQueryPosRegisterInfoCallback);
        }  catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }



    @Override
    public void checkSnCodeVerification(String sn, long timeout, IOnCheckSnCodeVerificationCallback
                                        onCheckSnCodeVerificationCallback) {
        try {
            // timeout is passed through unchanged; nothing here enforces or measures it.
            aidlInterface.checkSnCodeVerification(sn,timeout,onCheckSnCodeVerificationCallback);
        }  catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }




    @Override
    public void preLearning(List<ProductMatch>productMatchInfoList , IOnPreLearningCallback onPreLearningCallback) {
        try {
            // Unlike thumbnailsAutoMatch, a null or empty list is forwarded to the service as is.
            aidlInterface.preLearning(productMatchInfoList,onPreLearningCallback);
        }  catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }



    @Override
    public void downloadFeatureBySn(String sn, IOnDownloadBySnCallback onDownloadBySnCallback) {

        try {
            aidlInterface.downloadFeatureBySn(sn,onDownloadBySnCallback);
        }  catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }




    @Override
    public boolean getPosActivationStatus() {

        // false is returned on any exception, including calls made before the service connects.
        boolean activationStatus = false;

        try {
            activationStatus= aidlInterface.getPosActivationStatus();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return activationStatus;
    }



}
