/*
 * Declares the in-process contract for camera capture, recognition, map-rule and learning-data
 * calls, together with a Stub base class that handles only local binder lookup. A Stub registers
 * itself under DESCRIPTOR when it is constructed. asInterface finds it again through
 * queryLocalInterface, so a client gets back the very object the service returned from onBind.
 * asInterface never builds a remote proxy: a null binder, or one with no matching local interface,
 * yields null. YoYoAidlUtil is the caller shown here, and it turns every result into a fallback
 * value when the service is absent or throws.
 */
package cn.calmebex.yoyolib.core.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.norroro.engine.combean.ProductModelsBean;
import com.norroro.engine.combean.RecogImageBean;
import com.norroro.engine.combean.RecogOutputBean;
import com.norroro.engine.combean.SdkConfigBean;
import com.norroro.engine.rulebean.MapSkuOutBean;

import java.util.List;

/** YoYo 识别服务接口（YoYoAidlImpl 实现，YoYoService 提供，同进程绑定） */
public interface IYoYoAidlInterface extends IInterface {

    abstract class Stub extends android.os.Binder implements IYoYoAidlInterface {
        /**
         * Key shared by attachInterface and queryLocalInterface; if the two used different
         * strings, asInterface would always return null.
         */
        private static final String DESCRIPTOR = "cn.calmebex.yoyolib.core.aidl.IYoYoAidlInterface";

        public Stub() {
            // Registers this object so that queryLocalInterface(DESCRIPTOR) on it returns the
            // object itself.
            attachInterface(this, DESCRIPTOR);
        }

        public static IYoYoAidlInterface asInterface(IBinder obj) {
            // A null binder short-circuits to null instead of throwing.
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            // A local interface of another type, or none at all, also gives null, so callers must
            // be ready for a missing service.
            return iin instanceof IYoYoAidlInterface ? (IYoYoAidlInterface) iin : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, which is the object onBind hands out.
            return this;
        }
    }

    /**
     * Each method declares RemoteException; YoYoAidlUtil catches any exception from these calls
     * and maps it to a fallback.
     */
    byte[] cameraGetPictures() throws RemoteException;
    String cameraInfo() throws RemoteException;
    String cameraVersion() throws RemoteException;
    void unInitRecognition() throws RemoteException;
    int initRecognition(ProductModelsBean bean) throws RemoteException;
    String nativeGetVersion() throws RemoteException;
    String nativeGetSubVersion() throws RemoteException;
    RecogImageBean recognitionJpegData(long recognitionID) throws RemoteException;
    /**
     * Takes four x/y pairs that YoYoAidlUtil.runInferenceCommon passes through unchanged.
     */
    RecogOutputBean runInferenceCommon(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) throws RemoteException;
    RecogOutputBean runInferenceCommons(byte[] data) throws RemoteException;
    void setYoyoSdkConfig(SdkConfigBean bean) throws RemoteException;
    int initMapRule(int totalSize, List<YoYoItemInfo> data, ProductModelsBean bean) throws RemoteException;
    void unInitMapRule() throws RemoteException;
    void skuSyncMapRule(int totalSize, List<YoYoItemInfo> data) throws RemoteException;
    MapSkuOutBean getSkuOutputMapRule(RecogOutputBean output) throws RemoteException;
    int updateMapSkuMark(long recogID, String userSkuCode, int learnMode) throws RemoteException;
    int updateMapSkuMarkV2(long recogID, String userSkuCode, String userSkuName, int learnMode) throws RemoteException;
    int setMapDataManager(int mode, long callTime) throws RemoteException;
    String versionMapRule() throws RemoteException;
    int updateSkuStatusMapRule(List<YoYoItemInfo> list, int tag) throws RemoteException;
    void getSkuStatusMapRule() throws RemoteException;
    int dealLearnData(RecogOutputBean output, List<YoYoItemInfo> list, int type) throws RemoteException;
    int delLearnData(YoYoItemInfo info) throws RemoteException;
    int matchLearningReal(boolean isOpen) throws RemoteException;
    int subProcessId() throws RemoteException;
    String getUsbCameraList() throws RemoteException;
    void setUsbCamera(String deviceName) throws RemoteException;
    int deleteSkuStatus(List<YoYoItemInfo> list) throws RemoteException;
    int updateSkuStatus(List<YoYoItemInfo> list, int tag) throws RemoteException;
    int deleteSkuLearningData(YoYoItemInfo infoItem) throws RemoteException;
    int updateSkuOutLimit(int limit) throws RemoteException;
    String getSkuStateList(List<YoYoItemInfo> list) throws RemoteException;
    String getSkuFeatLength(List<YoYoItemInfo> list) throws RemoteException;
    int getSoInheritStatus() throws RemoteException;
    void setDebugMode(boolean isOpen) throws RemoteException;
    void stopCamera() throws RemoteException;
}
