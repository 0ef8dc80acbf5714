// Stand-in for the 元芒 AI-scale service SDK (AIDL of the service app com.minevo.wmaidl, not served): called members only.
package com.minevo.wmaidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.minevo.wmpos.bean.DetectResult;
import com.minevo.wmpos.bean.ImageBean;
import com.minevo.wmpos.bean.ImageProductBean;
import com.minevo.wmpos.bean.ProductMatch;
import com.minevo.wmpos.bean.ScaleBitmap;
import com.minevo.wmpos.bean.ScaleSetting;

import java.util.List;

public interface IWmAidlInterface extends IInterface {
    abstract class Stub extends android.os.Binder implements IWmAidlInterface {
        private static final String DESCRIPTOR = "com.minevo.wmaidl.IWmAidlInterface";

        // Only a service in this process can answer; the service app itself is not here.
        public static IWmAidlInterface asInterface(IBinder obj) {
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process makes queryLocalInterface give null, so this returns
            // null for it, whereas AIDL-generated asInterface wraps such a binder in a Proxy that
            // forwards each call across processes.
            return iin instanceof IWmAidlInterface ? (IWmAidlInterface) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    int init(boolean isGPU, int decivePort, float matchRatio) throws RemoteException;
    int initWithCallback(boolean isGPU, int decivePort, float matchRatio, IOnDataOperate onDataOperate) throws RemoteException;
    void initPos(String ip, String devicesType, String devicesModel, IOnBindPosCallback cb) throws RemoteException;
    void setCameraId(int id) throws RemoteException;
    ScaleBitmap getScaleBitmap(boolean isCamera) throws RemoteException;
    int saveScaleSetting(ScaleSetting scaleSetting) throws RemoteException;
    boolean getScaleSetting() throws RemoteException;
    boolean getScaleSettingWithRefParam(ScaleSetting scaleSetting) throws RemoteException;
    void unBindPos(String ip, String devicesType, IOnUnBindPosCallback cb) throws RemoteException;
    void clearTrainedData() throws RemoteException;
    DetectResult autoDetect() throws RemoteException;
    void setFeedBack(String productNo, String productName, String imgPath, boolean status) throws RemoteException;
    void setNoRecommend(String imgPath) throws RemoteException;
    void updateLearningData() throws RemoteException;
    String getLocalImagePath(String productNo) throws RemoteException;
    void imageLearn(int version, int coverMode, List<ImageBean> list, boolean open) throws RemoteException;
    void imageLearnSync(int version, int coverMode, List<ImageBean> list, boolean open) throws RemoteException;
    void imageLearnCancel() throws RemoteException;
    void exportData(IOnDataOperate onDataOperate) throws RemoteException;
    void importData(boolean tag, IOnDataOperate onDataOperate) throws RemoteException;
    void startServer() throws RemoteException;
    void stopServer() throws RemoteException;
    void copyProductImage(IOnDataOperate onDataOperate) throws RemoteException;
    void autoProductImage(List<ImageProductBean> list, IOnAutoProductImageCallback cb) throws RemoteException;
    void cropCameraBitmap() throws RemoteException;
    void openCropPage() throws RemoteException;
    boolean isInitSuccess() throws RemoteException;
    void updateDetectData(String[] productNoArray, IOnDataOperate onDataOperate) throws RemoteException;
    void openRegisterPage() throws RemoteException;
    void thumbnailsAutoMatch(List<ProductMatch> list, IOnAutoMatchCallBack cb) throws RemoteException;
    void queryPosByMac(OnQueryPosRegisterInfoCallback cb) throws RemoteException;
    void checkSnCodeVerification(String sn, long timeout, IOnCheckSnCodeVerificationCallback cb) throws RemoteException;
    void preLearning(List<ProductMatch> list, IOnPreLearningCallback cb) throws RemoteException;
    void downloadFeatureBySn(String sn, IOnDownloadBySnCallback cb) throws RemoteException;
    boolean getPosActivationStatus() throws RemoteException;
}
