/*
 * Static entry point for a weighing-scale recognition SDK. The init overloads copy the caller's
 * configuration into shared singletons, register a service-connection listener with YoYoAidlUtil,
 * and create one MainView that runs initialization, activation and recognition. Later calls such
 * as aiMatching and aiMark go to that view, and the remaining calls go to YoYoAidlUtil,
 * CommonUtilsKt, AiMatchManager or NsdScaleFindServer, with results wrapped in Reply objects.
 * Weight data passed to setScaleData before the service is connected and init has finished is held
 * in scaleDataTemp. It is re-sent by onServiceConnect or onEventInit, whichever completes the
 * pair. Every caller shares the static flags; unInit drops the view and the init flag so that a
 * later init builds a new view.
 */
package cn.calmebex.yoyolib.libs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cn.calmebex.scalesingle.jni.ActivateUtils;
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil;
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo;
import cn.calmebex.yoyolib.data.bean.YoYoSkuStateInfo;
import cn.calmebex.yoyolib.data.db.AppDatabase;
import cn.calmebex.yoyolib.data.db.entity.LogMatchInfo;
import cn.calmebex.yoyolib.libs.bean.request.AIMatchingRequest;
import cn.calmebex.yoyolib.libs.bean.request.ActivateInfo;
import cn.calmebex.yoyolib.libs.bean.request.ActivateRequest;
import cn.calmebex.yoyolib.libs.bean.request.AiMarkRequest;
import cn.calmebex.yoyolib.libs.bean.request.CameraAreaRequest;
import cn.calmebex.yoyolib.libs.bean.request.CheckScaleRequest;
import cn.calmebex.yoyolib.libs.bean.request.DealLearnDataMapRuleRequest;
import cn.calmebex.yoyolib.libs.bean.request.DeleteSkuLearningRequest;
import cn.calmebex.yoyolib.libs.bean.request.GroupOptionRequest;
import cn.calmebex.yoyolib.libs.bean.request.ImageMarkInfoRequest;
import cn.calmebex.yoyolib.libs.bean.request.InitRequest;
import cn.calmebex.yoyolib.libs.bean.request.LearnModeRequest;
import cn.calmebex.yoyolib.libs.bean.request.MatchYoYoIconRequest;
import cn.calmebex.yoyolib.libs.bean.request.ScaleDataRequest;
import cn.calmebex.yoyolib.libs.bean.request.ShopBaseInfo;
import cn.calmebex.yoyolib.libs.bean.request.ShopInfoRequest;
import cn.calmebex.yoyolib.libs.bean.request.StudyDataRequest;
import cn.calmebex.yoyolib.libs.bean.request.StudyDataSyncRequest;
import cn.calmebex.yoyolib.libs.bean.request.SyncStudySkuMapRequest;
import cn.calmebex.yoyolib.libs.bean.request.UpdateSkuRequest;
import cn.calmebex.yoyolib.libs.bean.response.GetDeviceInfoReply;
import cn.calmebex.yoyolib.libs.bean.response.GetVersionReply;
import cn.calmebex.yoyolib.libs.bean.response.MatchingReply;
import cn.calmebex.yoyolib.libs.bean.response.StreamReply;
import cn.calmebex.yoyolib.libs.callback.HttpCallbackListener;
import cn.calmebex.yoyolib.libs.callback.IYoYoAIDLListener;
import cn.calmebex.yoyolib.libs.callback.IYoYoAiListener;
import cn.calmebex.yoyolib.libs.callback.IYoyoDownloadMapListener;
import cn.calmebex.yoyolib.libs.callback.IYoyoImageListener;
import cn.calmebex.yoyolib.libs.callback.IYoyoSdkInitListener;
import cn.calmebex.yoyolib.libs.enums.CameraModeEnum;
import cn.calmebex.yoyolib.libs.enums.ProductLevelEnum;
import cn.calmebex.yoyolib.libs.enums.SetStudyModeType;
import cn.calmebex.yoyolib.match.AiMatchManager;
import cn.calmebex.yoyolib.match.icon.IconMatchUtils;
import cn.calmebex.yoyolib.match.info.ConvertLog2LearnDataInfo;
import cn.calmebex.yoyolib.match.log.AiMatchLog;
import cn.calmebex.yoyolib.utils.CommonUtilsKt;
import cn.calmebex.yoyolib.utils.DictionaryUtil;
import cn.calmebex.yoyolib.utils.DownloadUtils;
import cn.calmebex.yoyolib.utils.PathConstant;
import cn.calmebex.yoyolib.utils.ScaleDataManager;
import cn.calmebex.yoyolib.utils.YoyoFileUtils;
import cn.calmebex.yoyolib.utils.YoyoLogUtils;
import cn.calmebex.yoyolib.view.MainView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.common.collect.Lists;
import com.norroro.engine.combean.RecogOutputBean;
import com.norroro.engine.combean.SdkConfigBean;
import com.norroro.engine.enums.MapSkuFeatSpaceProcessModeType;
import com.vallaria.net.nsd.NsdScaleFindServer;
import com.vallaria.net.nsd.bean.GroupNearHostInfo;
import com.vallaria.net.nsd.bean.HostInfo;
import com.vallaria.ui.bean.AIBean;
import com.vallaria.ui.bean.AIRawBean;
import com.vallaria.ui.bean.ItemSkuIconBean;
import com.vallaria.ui.bean.dto.ActivateInfoDto;
import com.vallaria.ui.bean.dto.QrCodeActivateInfoDto;
import com.vallaria.ui.bean.dto.VersionDto;
import com.vallaria.ui.bean.request.DeviceInfoRequestKt;
import com.vallaria.ui.common.enums.RecognitionModelEnum;
import com.vallaria.ui.common.enums.WeightStableEnum;
import com.vallaria.ui.common.enums.YoYoActivityTagEnum;
import com.vallaria.ui.constants.YoyoSdkConfig;
import com.vallaria.ui.mvvm.learn.LearnActivity;
import com.vallaria.ui.mvvm.setting.YoyoSettingActivity;
import com.vallaria.ui.view.dialog.DlgCommonConfirm;
import com.vallaria.ui.view.dialog.DlgOneClickLearning;
import com.vallaria.yoyobase.log.SLogUtils;
import com.vallaria.yoyobase.utils.AppUtilsKt;
import com.vallaria.yoyobase.utils.NetWorkUtil;
import com.vallaria.yoyobase.utils.ThreadManager;
import com.vallaria.yoyobase.utils.ext.NumberExtKt;
import com.vallaria.yoyodata.bean.response.Reply;
import com.vallaria.yoyodata.constants.ReplyCode;
import com.vallaria.yoyodata.sp.SpUtilKt;
import com.vallaria.yoyodata.utils.ScBaseConfig;
import com.vallaria.yoyodata.utils.sealeds.ActivateStatusSealed;
import com.vallaria.yoyodata.utils.sealeds.StudyDataAddSealed;
import com.vallaria.yoyodata.utils.sealeds.StudyDataExportSealed;
import com.vallaria.yoyonet.bean.info.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对外暴露调用方法类
 */
public class YoYoUtils {

    /**
     * Created by the first init call that passes validation, and null before that and after
     * unInit. aiMatching and aiMark return ErrNotInit while it is null. When it is non-null, init
     * replays the cached replies instead of building a second view.
     */
    private static MainView mainView;

    /**
     * Last init reply seen by mIyoyoAiListener. It is replayed to the current caller listener when
     * init runs again while mainView already exists.
     */
    private static Reply<?> tempInitReply;

    /**
     * Last activation reply seen by mIyoyoAiListener. It is replayed the same way as
     * tempInitReply, and before it, on a repeated init.
     */
    private static Reply<?> tempActiveReply;

    /**
     * Caller listener from the latest three-argument init that passed validation. Each call
     * replaces it, even with null, so every forward below checks it for null first.
     */
    private static IYoYoAiListener tempIyoyoAiListener;

    /**
     * Handed to MainView only when the view is first created. Setting it after the view exists
     * does not reach that view.
     */
    private static IYoyoSdkInitListener iYoyoSdkInitListener;

    /**
     * Like iYoyoSdkInitListener, this reaches MainView only if it is set before the first init
     * builds the view.
     */
    private static IYoyoImageListener iYoyoImageListener;

    /**
     * Set by the config-taking init overloads, or created with defaults by getYoyoSdkConfig and
     * the three-argument init. onServiceConnect builds and sends an SdkConfigBean only while this
     * is non-null.
     */
    private static YoyoSdkConfig yoyoSdkConfig;

    // 服务是否连接成功
    private static boolean isServiceConnect = false;

    // yoyo服务初始化是否完成
    private static boolean isInitSuccess = false;

    // 传秤数据是否成功
    private static boolean isScaleDataSuccess = false;

    // 第二次传秤是否进入过
    private static boolean isSecScale = false;

    // 存储第二次传秤的数据
    private static ScaleDataRequest scaleDataTemp;

    /**
     * Stores the listener for the next MainView creation. It has no effect on a view that init
     * already built.
     */
    public static void setiYoyoSdkInitListener(IYoyoSdkInitListener iYoyoSdkInitListener) {
        YoYoUtils.iYoyoSdkInitListener = iYoyoSdkInitListener;
    }

    /**
     * Stores the image listener for the next MainView creation. It has no effect on a view that
     * already exists.
     */
    public static void setiYoyoImageListener(IYoyoImageListener iYoyoImageListener) {
        YoYoUtils.iYoyoImageListener = iYoyoImageListener;
    }

    /**
     * 部分配置类获取初始化
     */
    public static YoyoSdkConfig getYoyoSdkConfig() {
        // Creates a default instance on first use, so callers always get an object. The
        // config-taking init overloads replace it with the caller's own instance.
        if (yoyoSdkConfig == null) {
            yoyoSdkConfig = new YoyoSdkConfig();
        }
        return yoyoSdkConfig;
    }

    /**
     * 初始化外部需要用到的一些关键配置文件
     */
    private static void initConfig() {

        // Picks the device serial from the file map and stores it in ScBaseConfig. Three cases
        // fall back to DeviceInfoRequestKt.getOldSn(): an empty map, a missing "sn" key, or an
        // empty value.
        try {
            Map<String, String> snInfoMap = YoyoFileUtils.getSnMapFile();
            if (!snInfoMap.isEmpty()) {
                if (snInfoMap.containsKey("sn")) {
                    // String.valueOf turns a null map value into the text "null". That text is not
                    // empty, so it would be stored as the serial rather than taking the fallback.
                    String sn = String.valueOf(snInfoMap.get("sn"));
                    if (!"".equals(sn)) {
                        SLogUtils.i("初始化>>获取sn成功，sn = " + sn);
                        ScBaseConfig.INSTANCE.setSn(sn);
                    } else {
                        // sn 错误，有可能是老版本老版本升级新版本，使用老版本sn
                        SLogUtils.e("初始化>>获取SN失败，有可能是老版本升级新版本，使用老版本SN，oldSn = " + DeviceInfoRequestKt.getOldSn());
                        ScBaseConfig.INSTANCE.setSn(DeviceInfoRequestKt.getOldSn());
                    }
                } else {
                    // sn 错误，有可能是老版本老版本升级新版本，使用老版本sn
                    SLogUtils.e("初始化>>获取SN失败，有可能是老版本升级新版本，使用老版本SN，oldSn = " + DeviceInfoRequestKt.getOldSn());
                    ScBaseConfig.INSTANCE.setSn(DeviceInfoRequestKt.getOldSn());
                }
            } else {
                // sn 错误，有可能是老版本老版本升级新版本，使用老版本sn
                SLogUtils.e("初始化>>获取SN失败，有可能是老版本升级新版本，使用老版本SN，oldSn = " + DeviceInfoRequestKt.getOldSn());
                ScBaseConfig.INSTANCE.setSn(DeviceInfoRequestKt.getOldSn());
            }
        } catch (Exception e) {
            // Any exception is only logged, so init continues with whatever serial ScBaseConfig
            // already held.
            SLogUtils.e(Log.getStackTraceString(e));
        }

    }

    /**
     * sdk初始化判断YoYo服务是否连接成功
     */
    private static final IYoYoAIDLListener mIYoyoAIDLListener = new IYoYoAIDLListener() {

        // Runs when the service connects, after init has registered this listener. It sets the
        // connection flag and pushes an SdkConfigBean built from ScBaseConfig and SpUtilKt, which
        // initScConfig filled earlier. It then re-sends cached weight data if no transfer has
        // succeeded yet.
        @Override
        public void onServiceConnect() {
            try {
                isServiceConnect = true;
                // After any init call this is non-null, because the three-argument init creates a
                // default config. Until then the service receives no config bean.
                if (yoyoSdkConfig != null) {
                    SdkConfigBean sdkConfigBean = new SdkConfigBean();
                    sdkConfigBean.setLoadSoDynamically(ScBaseConfig.INSTANCE.isLoadSoDynamically());
                    sdkConfigBean.setRootPath(PathConstant.INSTANCE.getPath());
                    sdkConfigBean.setOnlyLoad3288(ScBaseConfig.INSTANCE.isOnlyLoad3288());
                    sdkConfigBean.setSdkDistinguishThreadNum(ScBaseConfig.INSTANCE.getSdkDistinguishThreadNum());
                    sdkConfigBean.setProductLine(ScBaseConfig.INSTANCE.getProductType());
                    sdkConfigBean.setSkuOutLimit(ScBaseConfig.INSTANCE.getSkuOutLimit());
                    sdkConfigBean.setRealLearning(SpUtilKt.isStudy());
                    YoyoLogUtils.d("调试模式>>配置文件 SdkConfigBean = " + GsonUtils.getGson().toJson(sdkConfigBean));
                    YoYoAidlUtil.Companion.getInstance().setSdkConfigBean(sdkConfigBean);
                }

                SLogUtils.i("服务>>连接成功");
                // 检测重量数据是否主动过传秤
                if (!isScaleDataSuccess) {
                    try {
                        // 有缓存的传秤数据时，再次传秤
                        if (scaleDataTemp != null) {
                            SLogUtils.i("服务>>连接成功>>传称>>开启第二次主动传称");
                            setScaleData(scaleDataTemp);
                        } else {
                            SLogUtils.i("服务>>连接成功>>传称>>scaleDataTemp == null 不进行第二次主动传称");
                        }
                    } catch (Exception e) {
                        SLogUtils.i("服务>>连接成功>>开启第二次主动传称 === 失败");
                        SLogUtils.e(Log.getStackTraceString(e));
                    }
                }
            } catch (Exception e) {
                SLogUtils.e(Log.getStackTraceString(e));
            }
        }

        @Override
        public void onServiceDisconnect() {
            // Only the connection flag is cleared. isScaleDataSuccess stays true after a completed
            // transfer, so a later reconnect does not resend anything.
            isServiceConnect = false;
            SLogUtils.i("服务>>连接失败");
        }
    };

    /**
     * Reports the flag kept by mIYoyoAIDLListener, which becomes true only after the service
     * connect callback has run.
     */
    public static boolean isIsServiceConnect() {
        return isServiceConnect;
    }

    /**
     * 初始化方法
     */
    public static Reply<?> init(Context context, InitRequest initRequest, IYoYoAiListener iyoyoAiListener, YoyoSdkConfig yoyoSdkConfig, IYoyoSdkInitListener iYoyoSdkInitListener) {
        // A null listener keeps the previously stored one instead of clearing it. The rest matches
        // the four-argument overload.
        if (iYoyoSdkInitListener != null) {
            YoYoUtils.iYoyoSdkInitListener = iYoyoSdkInitListener;
        }
        // A null config skips all configuration, and the stored defaults and earlier preferences
        // stay in place.
        if (yoyoSdkConfig != null) {
            YoYoUtils.yoyoSdkConfig = yoyoSdkConfig;
            // 配置文件赋值
            initScConfig(yoyoSdkConfig);
            // 本地仍为默认值时，使用配置中的值
            if (SpUtilKt.getAiMatchNumber() == ScBaseConfig.INSTANCE.getDefaultAiMatchNumber()) {
                SpUtilKt.setAiMatchNumber(yoyoSdkConfig.getAiMatchingNumber());
            }
            // 本地仍为默认值时，使用配置中的值
            if (SpUtilKt.getDistinguishSpeed() == ScBaseConfig.INSTANCE.getDefaultDistinguishSpeed()) {
                SpUtilKt.setDistinguishSpeed(yoyoSdkConfig.getDistinguishSpeed());
            }
            // 本地仍为默认值时，使用配置中的值
            if (SpUtilKt.getAiCheckMinWeight() == ScBaseConfig.INSTANCE.getDefaultAiCheckMinWeight()) {
                SpUtilKt.setAiCheckMinWeight(yoyoSdkConfig.getMinimumIdentificationGram());
            }
            // Sends the real-time learning switch to the service. The return code is ignored here,
            // whereas matchLearningRealMapRule below checks it.
            YoYoAidlUtil.Companion.getInstance().matchLearningRealMapRule(yoyoSdkConfig.isMatchLearningRealMapRule());
        }
        return init(context, initRequest, iyoyoAiListener);
    }

    /**
     * Same as the five-argument overload except that the init listener is left untouched.
     */
    public static Reply<?> init(Context context, InitRequest initRequest, IYoYoAiListener iyoyoAiListener, YoyoSdkConfig yoyoSdkConfig) {
        if (yoyoSdkConfig != null) {
            YoYoUtils.yoyoSdkConfig = yoyoSdkConfig;
            // 配置文件赋值
            initScConfig(yoyoSdkConfig);
            // 本地仍为默认值时，使用配置中的值
            if (SpUtilKt.getAiMatchNumber() == ScBaseConfig.INSTANCE.getDefaultAiMatchNumber()) {
                SpUtilKt.setAiMatchNumber(yoyoSdkConfig.getAiMatchingNumber());
            }
            // 本地仍为默认值时，使用配置中的值
            if (SpUtilKt.getDistinguishSpeed() == ScBaseConfig.INSTANCE.getDefaultDistinguishSpeed()) {
                SpUtilKt.setDistinguishSpeed(yoyoSdkConfig.getDistinguishSpeed());
            }
            // 本地仍为默认值时，使用配置中的值
            if (SpUtilKt.getAiCheckMinWeight() == ScBaseConfig.INSTANCE.getDefaultAiCheckMinWeight()) {
                SpUtilKt.setAiCheckMinWeight(yoyoSdkConfig.getMinimumIdentificationGram());
            }
            YoYoAidlUtil.Companion.getInstance().matchLearningRealMapRule(yoyoSdkConfig.isMatchLearningRealMapRule());
        }
        return init(context, initRequest, iyoyoAiListener);
    }

    /**
     * 配置文件赋值
     */
    private static void initScConfig(YoyoSdkConfig yoyoSdkConfig) {
        // Copies the caller's config into ScBaseConfig, PathConstant and SpUtilKt. It runs before
        // the three-argument init so that initConfig, MainView and the service bean see these
        // values. The activation flag comes from stored preferences, not from the config.
        try {
            PathConstant.INSTANCE.setPath(yoyoSdkConfig.getRootPath());
            ScBaseConfig.INSTANCE.setProductType(yoyoSdkConfig.getProductLine());
            ScBaseConfig.INSTANCE.setDownloadIcon(yoyoSdkConfig.isDownloadIcon());
            ScBaseConfig.INSTANCE.setLoadSoDynamically(yoyoSdkConfig.isLoadSoDynamically());
            ScBaseConfig.INSTANCE.setOnlyLoad3288(yoyoSdkConfig.isOnlyLoad3288());
            ScBaseConfig.INSTANCE.setSdkDistinguishThreadNum(yoyoSdkConfig.getSdkDistinguishThreadNum());
            ScBaseConfig.INSTANCE.setSkuOutLimit(yoyoSdkConfig.getSkuOutLimit());
            ScBaseConfig.INSTANCE.setActivateStatusAi(SpUtilKt.isActivateStatusAi());
            ScBaseConfig.INSTANCE.setProductType(yoyoSdkConfig.getProductLine());
            PathConstant.INSTANCE.setPath(yoyoSdkConfig.getRootPath());
            SpUtilKt.setStudy(yoyoSdkConfig.isMatchLearningRealMapRule());
            SpUtilKt.setRealLearningImageUpload(yoyoSdkConfig.isRealLearningImageUpload());
            ScBaseConfig.INSTANCE.setDefaultSyncTime(yoyoSdkConfig.getDefaultSyncTime());
            ScBaseConfig.INSTANCE.setDemo(yoyoSdkConfig.isDemo());
            ScBaseConfig.INSTANCE.setOpenAutoSync(yoyoSdkConfig.isOpenAutoSync());
            ScBaseConfig.INSTANCE.setWebServerPort(yoyoSdkConfig.getWebServerPort());
            // 代理设置，如果界面目前没有设置，则使用默认值来赋值
            if (!SpUtilKt.isSettingProxy()) {
                SpUtilKt.setProxyPort(yoyoSdkConfig.getDefaultProxyPort());
                SpUtilKt.setProxyIp(yoyoSdkConfig.getDefaultProxyIp());
                SpUtilKt.setProxyUserName(yoyoSdkConfig.getDefaultProxyAccount());
                SpUtilKt.setProxyPassWord(yoyoSdkConfig.getDefaultProxyPassword());
                SpUtilKt.setUseProxy(yoyoSdkConfig.isUseProxy());
            }
            // 日志中隐藏代理密码
            String configJson = GsonUtils.getGson().toJson(yoyoSdkConfig);
            String proxyPassword = yoyoSdkConfig.getDefaultProxyPassword();
            if (proxyPassword != null && !proxyPassword.isEmpty()) {
                configJson = configJson.replace(proxyPassword, "***");
            }
            SLogUtils.i("初始化>>YoyoSdkConfig = " + configJson);
        } catch (Exception e) {
            SLogUtils.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 初始化 同步回调
     */
    public static Reply<?> init(Context context, InitRequest initRequest, IYoYoAiListener iyoyoAiListener) {
        // Apart from creating a default config, every check below returns ErrParams before any
        // state changes. A rejected call therefore leaves the previous listener and view in place.
        if (yoyoSdkConfig == null) {
            yoyoSdkConfig = new YoyoSdkConfig();
        }

        if (context == null) {
            return new Reply<>(ReplyCode.ErrParams, "当前传入的context为null");
        }

        if (initRequest == null) {
            return new Reply<>(ReplyCode.ErrParams, "当前传入的initRequest为null");
        }

        // Both the code and the key must be non-empty. Either one missing rejects the call before
        // the listener is stored.
        if (TextUtils.isEmpty(initRequest.getCode()) || TextUtils.isEmpty(initRequest.getKey())) {
            return new Reply<>(ReplyCode.ErrParams, "请配置正确的code和key");
        } else {
            //  监听初始化状态
            tempIyoyoAiListener = iyoyoAiListener;

            // 设置服务连接状态回调
            YoYoAidlUtil.Companion.setMIYoYoAIDLListener(mIYoyoAIDLListener);

            // 设置code和key
            ScaleDataManager.getInstance().setKey(initRequest.getCode(), initRequest.getKey());

            // 初始化外部需要用到的一些关键配置文件
            initConfig();

            // 首次初始化时创建mainView并设置回调
            if (mainView == null) {
                // The view reports to the internal mIyoyoAiListener, not to the caller. That lets
                // replies be cached and the weight resend be triggered before they are forwarded.
                mainView = new MainView(context);
                mainView.setiYoYoAiListener(mIyoyoAiListener);
                if (iYoyoSdkInitListener != null) {
                    mainView.setiYoyoSdkInitListener(iYoyoSdkInitListener);
                }
                if (iYoyoImageListener != null) {
                    mainView.setiYoyoImageListener(iYoyoImageListener);
                }

                // With an Activity, the view first requests permissions. With any other context,
                // data initialization starts at once.
                if (context instanceof Activity) {
                    mainView.requestPermissions((Activity) context);
                } else {
                    // 传入的不是activity时，直接初始化数据
                    mainView.initData(context);
                }
            } else {
                // A repeated init does not rebuild the view or pass it the new context. It only
                // replays the cached activation reply and then the init reply to the current
                // listener, and either is skipped while still null.
                if (tempIyoyoAiListener != null) {
                    // 已初始化过时，把之前缓存的回调结果再回调一次
                    if (tempActiveReply != null) {
                        tempIyoyoAiListener.onEventActive(tempActiveReply);
                    }
                    if (tempInitReply != null) {
                        tempIyoyoAiListener.onEventInit(tempInitReply);
                    }
                }
            }
            // Success means only that the parameters were accepted. The actual init and activation
            // outcomes arrive later through onEventInit and onEventActive.
            return new Reply<>(ReplyCode.Success, "Success");
        }
    }

    /**
     * 初始化成功&&监听授权状态
     */
    private static final IYoYoAiListener mIyoyoAiListener = new IYoYoAiListener() {
        // Caches the activation reply for later replays, then forwards it to the caller's listener
        // when one exists.
        @Override
        public void onEventActive(Reply<?> activeReply) {
            // 本地存储
            tempActiveReply = activeReply;

            if (tempIyoyoAiListener != null) {
                tempIyoyoAiListener.onEventActive(activeReply);
            }
        }

        // Marks init complete and caches the reply for replays before forwarding it.
        // onServiceConnect and this method both retry the cached weight transfer, so whichever
        // runs second after the other has set its flag sends the data.
        @Override
        public void onEventInit(Reply<?> initReply) {
            isInitSuccess = true;
            SLogUtils.i("初始化>>sdk初始化成功");
            // 本地存储
            tempInitReply = initReply;

            if (tempIyoyoAiListener != null) {
                tempIyoyoAiListener.onEventInit(initReply);
            }

            // 服务已连接且有缓存的传秤数据时，再次传秤
            try {
                // All three must hold: the service is connected, no transfer has succeeded yet,
                // and data is cached. Otherwise nothing is resent from here.
                if (isServiceConnect && !isScaleDataSuccess && scaleDataTemp != null) {
                    SLogUtils.i("初始化>>传称>>开启第二次主动传称");
                    setScaleData(scaleDataTemp);
                }
            } catch (Exception e) {
                SLogUtils.e(Log.getStackTraceString(e));
            }
        }

        // Recognition results go straight to the caller and are not cached, so a repeated init
        // does not replay them.
        @Override
        public void onEventAIMatching(Reply<MatchingReply> reply) {
            if (tempIyoyoAiListener != null) {
                tempIyoyoAiListener.onEventAIMatching(reply);
            }
        }
    };

    /**
     * aiMatching 初始化之后调用AI识别方法
     *
     * @param aiMatchingRequest 识别参数
     */
    public static Reply<?> aiMatching(AIMatchingRequest aiMatchingRequest) {
        // Recognition needs the view created by init; without it the call fails with ErrNotInit.
        if (mainView == null) {
            return new Reply<>(ReplyCode.ErrNotInit, "请先完成SDK初始化");
        }

        // Forcibly matches at the given weight without a stability check. Other types go through
        // checkWeight with the stability flag. A stability value that is neither of the two enum
        // constants does nothing but still returns Success.
        if (aiMatchingRequest.getType() == RecognitionModelEnum.Forcibly) {
            mainView.forceMatch(aiMatchingRequest.isLearnMode(), aiMatchingRequest.getWeight());
        } else {
            if (aiMatchingRequest.getStable() == WeightStableEnum.WeightNotStable) {
                mainView.checkWeight(aiMatchingRequest.getWeight(), false, aiMatchingRequest.isLearnMode());
            } else {
                if (aiMatchingRequest.getStable() == WeightStableEnum.WeightStable) {
                    mainView.checkWeight(aiMatchingRequest.getWeight(), true, aiMatchingRequest.isLearnMode());
                }
            }
        }

        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 打标动作，把识别结果标记为指定商品
     *
     * @param request 打标参数
     * @return Reply<?> 提示传参出错/成功
     */
    public static Reply<?> aiMark(AiMarkRequest request) {
        SLogUtils.i("调用aiMark:" + GsonUtils.toJson(request));
        if (mainView == null) {
            return new Reply<>(ReplyCode.ErrNotInit, "请先完成SDK初始化");
        } else {
            // The PLU, the matching tag and the type must all be present. Any missing one returns
            // ErrParams without touching the view.
            if (request != null && !TextUtils.isEmpty(request.plu) && !TextUtils.isEmpty(request.matchingTag) && request.type != null) {
                mainView.selectLog(request);
                return new Reply<>(ReplyCode.Success, "Success");
            } else {
                SLogUtils.e("先点击识别，再点击看过，否则会出现调用aiMark参数错误的情况");
                return new Reply<>(ReplyCode.ErrParams, "先点击识别，再点击看过，否则会出现调用aiMark参数错误的情况");
            }
        }
    }

    /**
     * 传秤 重量数据包队列
     */
    public static Reply<?> setScaleData(ScaleDataRequest scaleDataRequest) {
        // Forwards weight data to ScaleDataManager, or caches it until the service connects and
        // init completes. The check applies only while the device is marked activated.
        SLogUtils.i("传秤>>isServiceConnect = " + isServiceConnect + " , isInitSuccess = " + isInitSuccess);

        // 已激活时，服务连接且初始化完成才传秤，否则缓存数据，等服务连接后再次传秤
        if (ScBaseConfig.INSTANCE.isActivateStatusAi()) {

            // Both conditions are needed before a transfer. Success clears the cache, so
            // onServiceConnect and onEventInit stop retrying.
            if (isServiceConnect && isInitSuccess) {
                isScaleDataSuccess = true;
                // 已传秤，清空缓存的数据
                scaleDataTemp = null;

                // isSecScale 为 true 说明之前缓存过数据，本次为第二次传秤
                if (isSecScale) {
                    isSecScale = false;
                    SLogUtils.i("传秤>>第二次开始传秤");
                } else {
                    SLogUtils.i("传秤>>第一次开始传秤");
                }

                // On the main thread the transfer is moved to the shared executor so that it does
                // not block the UI thread. On a worker thread it runs inline on the caller's
                // thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ThreadManager.getExecutorService().execute(() -> {
                        SLogUtils.i("传秤>>开启线程处理传秤,调用setScaleData");
                        ScaleDataManager.getInstance().initTransferData(scaleDataRequest);
                    });
                } else {
                    SLogUtils.i("传秤>>调用setScaleData");
                    ScaleDataManager.getInstance().initTransferData(scaleDataRequest);
                }
            } else {
                // 服务未连接或初始化未完成，缓存本次数据

                if (!isInitSuccess) {
                    SLogUtils.e("传秤>>初始化未成功，传称失败，等待第二次主动传称");
                }

                if (!isServiceConnect) {
                    SLogUtils.e("传秤>>服务未启动成功，传称失败，等待第二次主动传称");
                }
                // Logs the incoming count. The request's data list is read here, before the cache
                // is updated.
                SLogUtils.i("传秤>>保存数据到本地：" + scaleDataRequest.getData().size() + "条数据，等待第二次主动传称");

                // 没有缓存时新建，已有缓存时用新值覆盖
                if (YoYoUtils.scaleDataTemp == null) {
                    YoYoUtils.scaleDataTemp = new ScaleDataRequest(scaleDataRequest.getData(), scaleDataRequest.isChinese2Pinyin(), scaleDataRequest.getScaleType());
                } else {
                    YoYoUtils.scaleDataTemp.setData(scaleDataRequest.getData());
                    YoYoUtils.scaleDataTemp.setScaleType(scaleDataRequest.getScaleType());
                    YoYoUtils.scaleDataTemp.setChinese2Pinyin(scaleDataRequest.isChinese2Pinyin());
                }

                SLogUtils.i("传秤>>已缓存" + YoYoUtils.scaleDataTemp.getData().size() + "条数据，等待第二次主动传称");

                // 标记需要第二次主动传秤
                isScaleDataSuccess = false;
                isSecScale = true;
            }
        } else {

            // 未激活时直接传秤

            // 检测是否是主线程，如果是主线程 就去开启一个线程来进行传称，如果是子线程的话说明调用方已经使用了子线程去进行传称，则不需要我再次开启子线程去做传秤操作
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadManager.getExecutorService().execute(() -> {
                    SLogUtils.i("传秤>>开启线程处理传秤,调用setScaleData");
                    ScaleDataManager.getInstance().initTransferData(scaleDataRequest);
                });
            } else {
                SLogUtils.i("传秤>>调用setScaleData");
                ScaleDataManager.getInstance().initTransferData(scaleDataRequest);
            }
        }
        // Always Success, including when the data was only cached for a later resend.
        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 进入设置或学习页面
     */
    public static Reply<?> startYoYoActivity(Context context, YoYoActivityTagEnum tag) {
        // Maps the tag to the settings or learning Activity, and any other tag returns Unknown.
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context. An exception,
        // such as one from a null context, also returns Unknown.
        try {
            SLogUtils.i("调用startYoYoActivity:" + tag);
            Intent intent = null;
            if (tag == YoYoActivityTagEnum.SETTING) {
                intent = new Intent(context, YoyoSettingActivity.class);
            } else {
                if (tag == YoYoActivityTagEnum.STUDY) {
                    intent = new Intent(context, LearnActivity.class);
                }
            }
            if (intent == null) {
                return new Reply<>(ReplyCode.Unknown, "请传入正确的页面参数");
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return new Reply<>(ReplyCode.Success, "Success");
        } catch (Exception e) {
            SLogUtils.e(Log.getStackTraceString(e));
            return new Reply<>(ReplyCode.Unknown, "请传入正确的页面参数");
        }
    }

    /**
     * 反初始化，释放服务资源和界面
     */
    public static Reply<?> unInit() {
        // Resets the engine status flags and the init flag, releases the map-rule and recognition
        // resources in the service, and destroys the view. The connection flag, the cached
        // replies, the listeners and isScaleDataSuccess are kept. A later init therefore builds a
        // new view but may replay replies from the previous session first.
        SLogUtils.i("SDK start unInit");
        ScBaseConfig.INSTANCE.setSoIsInit(false);
        ScBaseConfig.INSTANCE.setLiteEngineSoStatus(false);
        ScBaseConfig.INSTANCE.setMapRuleSoStatus(false);
        isInitSuccess = false;

        // 释放服务资源
        YoYoAidlUtil.Companion.getInstance().unInitMapRule();
        YoYoAidlUtil.Companion.getInstance().unInitRecognition();

        // 清除sdk中的UI
        if (mainView != null) {
            mainView.onViewDestroy();
            mainView = null;
        }

        SLogUtils.i("SDK unInit Success");

        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 获取相机视频流
     */
    public static Reply<StreamReply> getCameraStream() {
        // A null frame from the service is reported as ErrCamera. Otherwise the bytes are wrapped
        // in a StreamReply.
        byte[] pictures = YoYoAidlUtil.Companion.getInstance().getPictures();
        if (pictures == null) {
            return new Reply<>(ReplyCode.ErrCamera, "相机异常,请重启");
        } else {
            return new Reply<>(ReplyCode.Success, "Success", new StreamReply(pictures));
        }
    }

    /**
     * 保存学习数据
     */
    public static Reply<?> saveStudyData() {
        // Asks the map manager to save, and treats a return code of 0 as success.
        YoyoLogUtils.d("调用保存学习结果");
        int res = CommonUtilsKt.setMapDataManager(SetStudyModeType.SAVE);
        if (res == 0) {
            YoyoLogUtils.d("保存学习结果成功");
            return new Reply<>(ReplyCode.Success, "Success");
        } else {
            YoyoLogUtils.d("保存学习结果失败");
            return new Reply<>(ReplyCode.ErrParams, "保存失败");
        }
    }

    /**
     * Rejects an empty matching list or PLU, then looks up the item by PLU in the dictionary. It
     * updates the item's shop state with the request type and feeds each image path and tag to the
     * learner under that item's name. An unknown PLU stops the call before any learning happens.
     */
    public static Reply<?> saveStudyData(LearnModeRequest request) {
        if (request.getMatchings() == null || request.getMatchings().isEmpty() || request.getPlu() == null || request.getPlu().isEmpty()) {
            return new Reply<>(ReplyCode.ErrParams, "学习数据不正确");
        }
        YoYoItemInfo yoYoItemInfo = DictionaryUtil.getInstance().findItemInfoByPlu(request.getPlu());
        if (yoYoItemInfo == null) {
            return new Reply<>(ReplyCode.ErrParams, "商品信息不存在");
        }
        AiMatchManager.INSTANCE.updateShopState(yoYoItemInfo, request.getType());
        for (ImageMarkInfoRequest imageMarkInfoRequest : request.getMatchings()) {
            AiMatchManager.INSTANCE.matchingLearnData(imageMarkInfoRequest.getImagePath(), request.getPlu(), imageMarkInfoRequest.getMatchingTag(), yoYoItemInfo.getItemName());
        }
        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 获取学习结果
     */
    public static Reply<byte[]> getStudyData() {
        // Returns the service's export reply unchanged, including its code and byte data.
        YoyoLogUtils.d("调用获取学习数据接口");
        return YoYoAidlUtil.Companion.getInstance().getMapDataManager(SetStudyModeType.EXPORT);
    }

    /**
     * 设置学习数据
     */
    public static Reply<?> setStudyData(StudyDataRequest studyDataRequest) {
        YoyoLogUtils.d("调用保存学习数据接口");
        // Passes the data and mode to the service and returns its reply unchanged.
        return YoYoAidlUtil.Companion.getInstance().setMapDataManager(studyDataRequest.getData(), studyDataRequest.getMode());
    }

    /**
     * 初始化激活服务
     *
     * @param activateRequest 激活参数
     * @param callback        同步回调
     * @return Reply<?>
     */
    public static Reply<?> initActivate(ActivateRequest activateRequest, HttpCallbackListener<String> callback) {
        // An activation code is required. The activation result arrives later through the
        // callback, and the returned Success means only that the request was sent.
        if (activateRequest.getActivateInfo() == null || TextUtils.isEmpty(activateRequest.getActivateInfo().getCdKey())) {
            String msg = "请配置激活码";
            SLogUtils.e(msg);
            return new Reply<>(ReplyCode.ErrParams, msg);
        } else {
            CommonUtilsKt.initActivation(activateRequest, callback);
            return new Reply<>(ReplyCode.Success, "Success");
        }
    }

    /**
     * 生成二维码中的激活数据
     * */
    public static void createQrCodeActivate(ActivateRequest activateRequest, HttpCallbackListener<QrCodeActivateInfoDto> callback) {
        // No local validation happens here; the result is delivered only through the callback.
        CommonUtilsKt.createQrCodeActivate(activateRequest, callback);
    }

    /**
     * 获取SDK版本
     */
    public static Reply<GetVersionReply> getSDKVersion() {
        // 获取当前设备的版本信息
        String aiMatchVersion = CommonUtilsKt.getCommSoVersion();
        String matchingVersion = CommonUtilsKt.getMapRuleSoVersion();
        String sdkVersion = AppUtilsKt.getAppVersionName();
        String cameraInfo = YoYoAidlUtil.Companion.getInstance().cameraInfo();
        String machineVersion = ActivateUtils.activateversion();
        // Returns an empty GetVersionReply with ErrParams if any of the four checked strings is
        // empty. The machine version is filled in but not part of that check.
        GetVersionReply getVersionReply = new GetVersionReply();
        if (aiMatchVersion.isEmpty() || matchingVersion.isEmpty() || sdkVersion.isEmpty() || cameraInfo.isEmpty()) {
            return new Reply<>(ReplyCode.ErrParams, "获取数据失败", getVersionReply);
        } else {
            getVersionReply.setSdkVersion(sdkVersion);
            getVersionReply.setMatchingVersion(matchingVersion);
            getVersionReply.setIdentifyVersion(aiMatchVersion);
            getVersionReply.setCameraVersion(cameraInfo);
            getVersionReply.setMachineVersion(machineVersion);
            return new Reply<>(ReplyCode.Success, "Success", getVersionReply);
        }
    }

    /**
     * 获取设备信息，也就是激活时的信息
     */
    public static Reply<?> getDeviceInfo(HttpCallbackListener<GetDeviceInfoReply> callback) {
        // 给外部方法，同步激活信息，方便使用
        CommonUtilsKt.getDeviceInfo(new HttpCallbackListener<ActivateInfoDto>() {
            // Converts the activation DTO into the public GetDeviceInfoReply. A null DTO or status
            // yields a reply with the code and message only. Any non-null status other than active
            // returns without calling the callback.
            @Override
            public void onEventActivitySuccess(Reply<ActivateInfoDto> data) {
                ActivateInfoDto activateInfoDto = data.getData();
                if (activateInfoDto != null && activateInfoDto.getActiveStatus() != null) {
                    if (!(activateInfoDto.getActiveStatus() == ActivateStatusSealed.CodeActive.INSTANCE.getStatus())) {
                        return;
                    }
                    GetDeviceInfoReply getDeviceInfoReply = new GetDeviceInfoReply();

                    getDeviceInfoReply.setShopCode(activateInfoDto.getShopCode());

                    ActivateInfo activateInfo = new ActivateInfo();
                    activateInfo.setExpiredTime(activateInfoDto.getExpiredTime());
                    activateInfo.setSurplusTime(activateInfoDto.getSurplusTime());
                    activateInfo.setCdKey(activateInfoDto.getCdKey());
                    activateInfo.setProductModels(activateInfoDto.getProductModels());

                    // 设置激活时信息里面的产品等级
                    if (activateInfoDto.getProductModels() != null && activateInfoDto.getProductModels().size() > 0) {
                        int pm = 0;
                        if (activateInfoDto.getProductModels().get(0).getProductLevel() != null) {
                            pm = activateInfoDto.getProductModels().get(0).getProductLevel();
                        } else {
                            pm = ProductLevelEnum.StandardEdition.getCode();
                        }
                        if (pm == ProductLevelEnum.UltimateEdition.getCode()) {
                            activateInfo.setProductLevel(ProductLevelEnum.UltimateEdition);
                        } else if (pm == ProductLevelEnum.SnackEdition.getCode()) {
                            activateInfo.setProductLevel(ProductLevelEnum.SnackEdition);
                        } else {
                            activateInfo.setProductLevel(ProductLevelEnum.StandardEdition);
                        }
                    }

                    ShopBaseInfo shopBaseInfo = new ShopBaseInfo();
                    shopBaseInfo.setContact(activateInfoDto.getShopContact());
                    shopBaseInfo.setName(activateInfoDto.getShopName());
                    shopBaseInfo.setPhone(activateInfoDto.getShopContactPhone());
                    activateInfo.setShopInfo(shopBaseInfo);

                    getDeviceInfoReply.setActivateInfo(activateInfo);
                    // The caller receives the original code and message with the converted data.
                    // The raw DTO reply is then also sent to the init listener as an activation
                    // event.
                    callback.onEventActivitySuccess(new Reply<>(data.getCode(), data.getMessage(), getDeviceInfoReply));

                    // 同时回调激活的回调
                    if (tempIyoyoAiListener != null) {
                        tempIyoyoAiListener.onEventActive(data);
                    }
                } else {
                    callback.onEventActivitySuccess(new Reply<>(data.getCode(), data.getMessage()));
                }
            }

            // The caller's callback gets the error first. The error code is then translated for
            // the init listener: overdue, system time error, not active and offline not active
            // each map to their ReplyCode. Any other code produces no activation event.
            @Override
            public void onEventActivityFailure(Reply<ErrorInfo> error) {
                // 同时通过onEventActive回调对应的激活状态
                callback.onEventActivityFailure(error);

                if (tempIyoyoAiListener != null) {
                    ErrorInfo errorInfo = error.getData();
                    if (errorInfo.getCode() == ActivateStatusSealed.CodeBeOverdue.INSTANCE.getStatus()) {
                        tempIyoyoAiListener.onEventActive(new Reply<>(ReplyCode.ErrActivateStatusExpire, errorInfo.getMessage()));
                    } else if (errorInfo.getCode() == ActivateStatusSealed.CodeSystemTimeException.INSTANCE.getStatus()) {
                        tempIyoyoAiListener.onEventActive(new Reply<>(ReplyCode.ErrSystemTimeException, errorInfo.getMessage()));
                    } else if (errorInfo.getCode() == ActivateStatusSealed.CodeNotActive.INSTANCE.getStatus()) {
                        tempIyoyoAiListener.onEventActive(new Reply<>(ReplyCode.ErrNotActivate, errorInfo.getMessage()));
                    } else if (errorInfo.getCode() == ActivateStatusSealed.CodeNotActiveOffLine.INSTANCE.getStatus()) {
                        tempIyoyoAiListener.onEventActive(new Reply<>(ReplyCode.ErrActivateStatusOffLine, errorInfo.getMessage()));
                    }
                }
            }
        });

        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 编辑店铺信息
     */
    public static Reply<?> editShopInfo(ShopInfoRequest shopInfoRequest, HttpCallbackListener<String> callback) {
        // Fields left null skip their checks and are sent as null. Only supplied values are
        // validated; for example, a name of one character is rejected. An empty contact or phone
        // is rejected, but whitespace is not trimmed.
        if (shopInfoRequest == null || shopInfoRequest.getShopInfo() == null) {
            return new Reply<>(ReplyCode.ErrParams, "数据错误");
        }
        ShopBaseInfo shopInfo = shopInfoRequest.getShopInfo();
        if (shopInfo.getName() != null && shopInfo.getName().length() < 2) {
            return new Reply<>(ReplyCode.ErrParams, "店名字数长度不能小于2");
        }
        if (shopInfo.getContact() != null && shopInfo.getContact().isEmpty()) {
            return new Reply<>(ReplyCode.ErrParams, "联系人名称不能为空白");
        }
        if (shopInfo.getPhone() != null && shopInfo.getPhone().isEmpty()) {
            return new Reply<>(ReplyCode.ErrParams, "手机号码不能为空白");
        }
        CommonUtilsKt.editShopInfo(shopInfo.getName(), shopInfo.getContact(), shopInfo.getPhone(), new HttpCallbackListener<String>() {
            @Override
            public void onEventActivitySuccess(Reply<String> data) {
                // Local shop preferences are written only after the server accepts the edit, so a
                // failed request leaves them unchanged.
                SpUtilKt.setShopName(shopInfo.getName());
                SpUtilKt.setShopPeople(shopInfo.getContact());
                SpUtilKt.setShopPhone(shopInfo.getPhone());
                callback.onEventActivitySuccess(data);
            }

            @Override
            public void onEventActivityFailure(Reply<ErrorInfo> error) {
                callback.onEventActivityFailure(error);
            }
        });
        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 设置相机识别区域，坐标需在 X 0~1920，Y 0~1080 范围内
     *
     * @param cameraAreaRequest 左上、右上、左下、右下坐标
     * @return Reply<?>
     */
    public static Reply<?> setCameraArea(CameraAreaRequest cameraAreaRequest) {
        // All eight corner coordinates must be within range, X against 0 to 1920 and Y against 0
        // to 1080. For example, a leftTopX of 2000 rejects the whole area and nothing is applied.
        SLogUtils.i("输入的坐标点：" + GsonUtils.getGson().toJson(cameraAreaRequest));
        if (cameraAreaRequest != null &&
                NumberExtKt.between(cameraAreaRequest.getLeftTopX(), 0, 1920) &&
                NumberExtKt.between(cameraAreaRequest.getLeftTopY(), 0, 1080) &&
                NumberExtKt.between(cameraAreaRequest.getRightTopX(), 0, 1920) &&
                NumberExtKt.between(cameraAreaRequest.getRightTopY(), 0, 1080) &&
                NumberExtKt.between(cameraAreaRequest.getRightBottomX(), 0, 1920) &&
                NumberExtKt.between(cameraAreaRequest.getRightBottomY(), 0, 1080) &&
                NumberExtKt.between(cameraAreaRequest.getLeftBottomX(), 0, 1920) &&
                NumberExtKt.between(cameraAreaRequest.getLeftBottomY(), 0, 1080)) {
            CommonUtilsKt.setCameraArea(cameraAreaRequest);
            return new Reply<>(ReplyCode.Success, "Success");
        } else {
            SLogUtils.e("输入的坐标点不正确,X轴的坐标范围是1~1920，Y轴的坐标范围是1~1080");
            return new Reply<>(ReplyCode.ErrParams, "输入的坐标点不正确");
        }
    }

    /**
     * 更新SKU输出限制
     */
    public static Reply<?> updateSkuOutLimit(int limit) {
        // The service result decides the reply, where 0 means success. The limit is not written to
        // ScBaseConfig here.
        SLogUtils.i("调用updateSkuOutLimit");
        int res = YoYoAidlUtil.Companion.getInstance().updateSkuOutLimit(limit);
        if (res == 0) {
            return new Reply<>(ReplyCode.Success, "配置成功");
        } else {
            return new Reply<>(ReplyCode.Unknown, "配置失败");
        }
    }

    /**
     * 一键学习
     */
    public static Reply<?> learnLocal(AppCompatActivity activity) {

        // The activity is needed for its fragment manager to host the dialogs. The activation
        // check prevents the dialog from opening on an inactive device.
        if (activity == null) {
            SLogUtils.e("传入的参数不能未空");
            return new Reply<>(ReplyCode.ErrParams, "传入的参数不能未空");
        }

        // 只有激活得状态为激活的情况下，才能打开一键学习
        if (!ScBaseConfig.INSTANCE.isActivateStatusAi()) {
            SLogUtils.e("当前设备未激活");
            return new Reply<>(ReplyCode.ErrNotActivate, "当前设备未激活");
        }
        try {

            // The learning dialog reports progress through this listener, and the confirmation
            // dialogs below are shown on the same activity.
            DlgOneClickLearning learnLocaleDlg = new DlgOneClickLearning();
            learnLocaleDlg.setLearnProgressListener(new DlgOneClickLearning.LearnProgressListener() {
                @Override
                public void onEventError(int errCode, String msg) {
                    // 错误码410时，确认是否终止一键学习
                    if (errCode == 410) {
                        SLogUtils.i("是否终止一键学习?");
                        DlgCommonConfirm dlgCommonConfirm = new DlgCommonConfirm();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "确认终止中断一键学习?");
                        bundle.putString("content", "已学习数据可继续使用,下次学习将重新覆盖．");
                        bundle.putBoolean("isShow", true);
                        bundle.putString("sure", "确定");
                        dlgCommonConfirm.setArguments(bundle);
                        // Confirming calls stopLearn on the running dialog. Dismissing the
                        // confirmation leaves learning running.
                        dlgCommonConfirm.setMListener(() -> {
                            SLogUtils.i("确认终止一键学习");
                            // 停止一键学习流程
                            learnLocaleDlg.stopLearn();
                        });
                        dlgCommonConfirm.show(activity.getSupportFragmentManager(), "commonConfirm");
                    }
                }

                @Override
                public void onEventFinish() {
                    // 提示数据集成完毕
                    YoyoLogUtils.d("一键学习结束，触发提示弹窗");
                    DlgCommonConfirm dlgCommonConfirm = new DlgCommonConfirm();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "提示信息");
                    bundle.putString("content", "数据已集成完毕,可正常使用!");
                    bundle.putBoolean("isShow", false);
                    bundle.putString("sure", "好的");
                    dlgCommonConfirm.setArguments(bundle);
                    dlgCommonConfirm.show(activity.getSupportFragmentManager(), "commonConfirm");
                }
            });
            learnLocaleDlg.show(activity.getSupportFragmentManager(), "learnLocaleDlg");

            // Success is returned as soon as the dialog is shown. The learning outcome is visible
            // only through the dialogs.
            return new Reply<>(ReplyCode.Success, "");
        } catch (Exception e) {
            SLogUtils.e(Log.getStackTraceString(e));
            return new Reply<>(ReplyCode.Unknown, "");
        }
    }

    /**
     * 直接调用一轮识别处理结果
     */
    public static Map<String, AIRawBean> studyModeMatching() {
        // Runs one recognition round with the arguments "100" and true. The result is keyed by the
        // output's recognition ID, so the map holds at most one entry. Any exception returns the
        // empty map.
        Map<String, AIRawBean> result = new HashMap<>();
        try {
            AIRawBean aiRawBean = AiMatchManager.INSTANCE.matching("100", true);
            result.put(String.valueOf(aiRawBean.data.output.getRecogID()), aiRawBean);
            SLogUtils.i("学习模式>>result = " + GsonUtils.toJson(result));
        } catch (Exception e) {
            SLogUtils.e(Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * 学习模式下，在子线程中把识别结果逐条标记为指定商品
     */
    private static void studyModeMark(YoYoItemInfo yoYoItemInfo, Map<String, AIRawBean> idRawBeanMap) {
        // Runs on the shared executor, so the caller returns at once. A null item or map ends the
        // task silently. Each entry is converted to an AIBean and marked with the item's PLU and
        // name, where nulls become empty strings, with a 100 ms pause between entries.
        ThreadManager.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (yoYoItemInfo == null || idRawBeanMap == null) {
                        return;
                    }
                    SLogUtils.i("学习模式>>sku = " + yoYoItemInfo.getPlu() + " ; skuName = " + yoYoItemInfo.getItemName());
                    AiMatchManager.INSTANCE.updateShopState(yoYoItemInfo, 0);
                    int count = 0;
                    for (Map.Entry<String, AIRawBean> entry : idRawBeanMap.entrySet()) {
                        AIBean aiBean = AiMatchManager.INSTANCE.outputLearnMatchResult(entry.getKey(), entry.getValue().data.output);
                        AiMatchManager.INSTANCE.learnMatchFlagV2(entry.getKey(), yoYoItemInfo.getPlu() == null ? "" : yoYoItemInfo.getPlu(), yoYoItemInfo.getItemName() == null ? "" : yoYoItemInfo.getItemName(), aiBean);
                        SLogUtils.i("学习模式>>sku = " + yoYoItemInfo.getPlu() + " ; index = " + count);
                        count++;
                        SystemClock.sleep(100);
                    }
                    SLogUtils.e("学习模式>>学习结束 skuName = " + yoYoItemInfo.getPlu());
                } catch (Exception e) {
                    SLogUtils.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 获取SKU对应的图片
     */
    public static List<String> findHistoryImgBySku(String skuName) {
        // An empty name returns an empty list without querying. A query exception also results in
        // an empty list.
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(skuName)) {
            return result;
        }

        try {
            return AiMatchLog.INSTANCE.findHistoryImgBySku(skuName);
        } catch (Exception e) {
            SLogUtils.e(Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * 删除SKU对应的图片
     */
    public static Reply<?> deleteSkuPicture(String fileName) {
        // A return code of 0 from the delete means success; any other value returns ErrParams.
        int result = CommonUtilsKt.deleteSkuPicture(fileName);
        if (result == 0) {
            return new Reply<>(ReplyCode.Success, "Success");
        }
        return new Reply<>(ReplyCode.ErrParams, "Error");
    }

    /**
     * 操作学习数据
     */
    public static Reply<?> dealMapDataManager(SetStudyModeType type) {
        // A general form of saveStudyData in which the type picks the map-data operation. Code 0
        // is success, and otherwise the reply carries the save-failure message.
        SLogUtils.i("调用saveStudyData");
        int res = CommonUtilsKt.setMapDataManager(type);
        if (res == 0) {
            return new Reply<>(ReplyCode.Success, "Success");
        }
        return new Reply<>(ReplyCode.ErrParams, "保存失败");
    }

    /**
     * Stored without range checks. Because the value now differs from the default, later init
     * calls no longer overwrite it with the config value.
     */
    public static Reply<?> setAiMatchingNumber(int number) {
        SpUtilKt.setAiMatchNumber(number);
        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * Opening auto-sync needs the context, while closing does not.
     */
    public static Reply<?> setOpenAutoSync(Context context, boolean b) {
        if (b) {
            CommonUtilsKt.openAutoSync(context);
        } else {
            CommonUtilsKt.closeAutoSync();
        }
        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * Writes the same preference that initScConfig sets from the config.
     */
    public static Reply<?> setRealLearningImageUpload(boolean b) {
        SpUtilKt.setRealLearningImageUpload(b);
        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 配置实时学习开关
     */
    public static Reply<?> matchLearningRealMapRule(boolean b) {
        // Sends the switch to the service and maps return code 0 to success. The stored study
        // preference set by initScConfig is not changed here.
        int result = YoYoAidlUtil.Companion.getInstance().matchLearningRealMapRule(b);
        if (result == 0) {
            SLogUtils.i("实时学习>>操作成功");
            return new Reply<>(ReplyCode.Success, "Success");
        }
        SLogUtils.e("实时学习>>操作失败");
        return new Reply<>(ReplyCode.ErrParams, "操作实时学习失败");
    }

    /**
     * 更新SKU的售卖状态
     */
    public static Reply<?> updateSkuStatus(UpdateSkuRequest updateSkuRequest) {
        // A null request or a null or empty list is rejected before any service call.
        if (updateSkuRequest == null || updateSkuRequest.getList() == null || updateSkuRequest.getList().isEmpty()) {
            return new Reply<>(ReplyCode.ErrParams, "传入的数据不正确");
        }
        // 分批传输，每批最多100条数据

        int res = -1;

        // Sends the list in consecutive chunks of at most 100 items, all with the same tag; for
        // example, 250 items go as 100, 100 and 50. res holds only the last chunk's return code,
        // so the reply reflects that final call.
        List<List<YoYoItemInfo>> partition = Lists.partition(updateSkuRequest.getList(), 100);
        for (List<YoYoItemInfo> yoYoItemInfoList : partition) {
            SLogUtils.i("updateSkuStatus 开始处理数据");
            res = YoYoAidlUtil.Companion.getInstance().updateSkuStatus(yoYoItemInfoList, updateSkuRequest.getTag());
        }

        if (res == 0) {
            return new Reply<>(ReplyCode.Success, "Success");
        }
        return new Reply<>(ReplyCode.ErrParams, "更新plu数据失败");
    }

    /**
     * 删除SKU的学习信息
     */
    public static Reply<?> deleteSkuLearningData(DeleteSkuLearningRequest deleteSkuLearningRequest) {
        // Forwards the item to the service, and a return code of 0 means success.
        int res = YoYoAidlUtil.Companion.getInstance().deleteSkuLearningData(deleteSkuLearningRequest.getYoItemInfo());
        if (res == 0) {
            return new Reply<>(ReplyCode.Success, "Success");
        }
        return new Reply<>(ReplyCode.ErrParams, "删除学习数据失败");
    }

    /**
     * 配置算法参数，设置识别速度
     */
    public static Reply<?> setDistinguishSpeed(int speed) {
        // Stored through setDistinguishSpeeds, which getDistinguishSpeed below reads back through
        // getDistinguishSpeeds.
        SpUtilKt.setDistinguishSpeeds(speed);
        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 配置算法参数，设置最小识别克数，不能小于2g
     */
    public static Reply<?> setMinimumIdentificationGram(int minimumValue) {

        // Values under 2 are rejected; for example, 1 fails and 2 is stored. No upper bound is
        // enforced.
        if(minimumValue < 2) {
            return new Reply<>(ReplyCode.ErrParams, "最小识别克数不能小于2g");
        }

        SLogUtils.i("配置>>设置最小识别克数 gram = " + minimumValue);
        SpUtilKt.setAiCheckMinWeight(minimumValue);

        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 从指定设备下载学习地图
     */
    public static Reply<?> onSyncStudySkuMap(SyncStudySkuMapRequest syncStudySkuMapRequest, IYoyoDownloadMapListener listener) {

        // Only the IP is validated; the port and mode are passed through. Returning null from each
        // lambda satisfies the Unit-returning Kotlin function types expected by CommonUtilsKt.
        if (!NetWorkUtil.ipCheck(syncStudySkuMapRequest.getIp())) {
            return new Reply<>(ReplyCode.ErrParams, "输入的IP地址不正确");
        }
        CommonUtilsKt.downloadScaleLocalMap(syncStudySkuMapRequest.getIp(), syncStudySkuMapRequest.getPort(), syncStudySkuMapRequest.getMode(), (String mapRulePath) -> {
            listener.onDownloadSuccess(mapRulePath);
            return null;
        }, (ErrorInfo info) -> {
            listener.onDownloadFail(info);
            return null;
        });
        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * After the IP check, success and failure are relayed unchanged to the caller's callback.
     */
    public static Reply<?> onCheckScaleStatus(CheckScaleRequest checkScaleRequest, String ip, int port, String status, HttpCallbackListener<String> callback) {
        if (!NetWorkUtil.ipCheck(ip)) {
            return new Reply<>(ReplyCode.ErrParams, "输入的IP地址不正确");
        }
        CommonUtilsKt.checkScaleStatus(checkScaleRequest, ip, port, status, (Reply<String> data) -> {
            callback.onEventActivitySuccess(data);
            return null;
        }, (Reply<ErrorInfo> error) -> {
            callback.onEventActivityFailure(error);
            return null;
        });
        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * Passes the IP and port through without the ipCheck used by the neighbouring methods. The
     * result is relayed to the caller's callback.
     */
    public static void onScaleDataSync(StudyDataSyncRequest studyDataSyncRequest, String ip, int port, HttpCallbackListener<Long> httpCallbackListener) {
        CommonUtilsKt.onScaleDataSync(studyDataSyncRequest, ip, port, (Reply<Long> data) -> {
            httpCallbackListener.onEventActivitySuccess(data);
            return null;
        }, (Reply<ErrorInfo> error) -> {
            httpCallbackListener.onEventActivityFailure(error);
            return null;
        });
    }

    /**
     * 从指定设备下载学习地图，无回调
     */
    public static Reply<?> onSyncStudySkuMap(SyncStudySkuMapRequest syncStudySkuMapRequest) {

        // Same IP check as the callback version, but the download result is not reported to the
        // caller.
        if (!NetWorkUtil.ipCheck(syncStudySkuMapRequest.getIp())) {
            return new Reply<>(ReplyCode.ErrParams, "输入的IP地址不正确");
        }

        CommonUtilsKt.downloadScaleLocalMap(syncStudySkuMapRequest.getIp(), syncStudySkuMapRequest.getPort(), syncStudySkuMapRequest.getMode());

        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 设置分组信息
     */
    public static Reply<?> setGroupOption(GroupOptionRequest groupOption) {

        // The group option goes to the network discovery server singleton, and the reply is always
        // Success.
        NsdScaleFindServer.Companion.getInstance().setGroupOption(groupOption);

        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 获取当前局域网所有存活的设备
     */
    public static Reply<List<HostInfo>> getGroupAllDevice() {
        // Returns whatever list the discovery server currently holds, always with Success.
        List<HostInfo> list = NsdScaleFindServer.Companion.getInstance().getGroupAllDevice();
        return new Reply<>(ReplyCode.Success, "Success", list);
    }

    /**
     * 获取当前分组中的附近设备
     */
    public static Reply<GroupNearHostInfo> getGroupNearDevice() {
        // Always Success; the host info may be whatever the discovery server holds at the moment.
        GroupNearHostInfo hostInfo = NsdScaleFindServer.Companion.getInstance().getGroupNearDevice();
        return new Reply<>(ReplyCode.Success, "Success", hostInfo);
    }

    /**
     * 学习数据导出模式
     */
    public static Reply<?> setStudyDataExportMode(StudyDataExportSealed mode) {

        // Sets the export mode on the discovery server; no validation happens here.
        NsdScaleFindServer.Companion.getInstance().setStudyDataExportMode(mode);

        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 学习数据导入模式
     */
    public static Reply<?> setStudyDataAddMode(StudyDataAddSealed mode) {

        // Sets the import mode on the discovery server; no validation happens here.
        NsdScaleFindServer.Companion.getInstance().setStudyDataAddMode(mode);

        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 获取学习数据同步模式
     */
    public static Reply<Integer> getStudyDataSyncMode() {
        // Reads the sync mode from the discovery server.
        return new Reply<>(ReplyCode.Success, "Success", NsdScaleFindServer.Companion.getInstance().getStudyDataSyncMode());
    }

    /**
     * 获取当前学习数据导出模式
     */
    public static Reply<Integer> getStudyDataExportMode() {
        // Reads the export mode from the discovery server.
        return new Reply<>(ReplyCode.Success, "Success", NsdScaleFindServer.Companion.getInstance().getStudyDataExportMode());
    }

    /**
     * 获取当前学习数据导入模式
     */
    public static Reply<Integer> getStudyDataAddMode() {
        // Reads the import mode from the discovery server.
        return new Reply<>(ReplyCode.Success, "Success", NsdScaleFindServer.Companion.getInstance().getStudyDataAddMode());
    }

    public static Reply<?> dealLearnDataMapRule(DealLearnDataMapRuleRequest request) {
        // The failure message is chosen by type first. An update gets the correction message, a
        // length query gets the query message, and any other type keeps the generic text but is
        // still sent.
        String msg = "请输入正确的参数类型";
        if (request.getType() == MapSkuFeatSpaceProcessModeType.UPDATE_SKU_FEATURE.getType()) {
            msg = "矫正学习数据失败";
        } else if (request.getType() == MapSkuFeatSpaceProcessModeType.QUERY_SKU_FEATURE_LENGTH.getType()) {
            msg = "查询学习数据失败";
        }
        if (TextUtils.isEmpty(request.getRecogId()) || request.getList() == null || request.getList().isEmpty()) {
            return new Reply<>(ReplyCode.ErrParams, "请输入正确的参数类型");
        }
        // 根据recogId找出对应的识别输出
        RecogOutputBean outputBean = AiMatchManager.INSTANCE.getOutputAndRecordIdMap().get(request.getRecogId());
        if (outputBean == null) {
            return new Reply<>(ReplyCode.ErrParams, "矫正学习数据失败");
        }
        int res = YoYoAidlUtil.Companion.getInstance().dealLearnDataMapRule(outputBean, request.getList(), request.getType());

        // Only -1 counts as failure, so any other return value, including a length, is reported as
        // Success.
        if (res == -1) {
            // 方法执行失败
            return new Reply<>(ReplyCode.ErrParams, msg);
        } else {
            return new Reply<>(ReplyCode.Success, "Success");
        }
    }

    /**
     * 配置相机模式
     */
    public static Reply<?> setCameraMode(CameraModeEnum cameraModeEnum) {

        // Stores the enum's code in preferences; the reply is always Success.
        SpUtilKt.setCameraMode(cameraModeEnum.getCode());

        return new Reply<>(ReplyCode.Success, "Success");
    }

    /**
     * 匹配商品图标信息
     */
    public static Reply<ItemSkuIconBean> onMatchYoYoIconInfo(MatchYoYoIconRequest request) {

        // The item list is matched against icon data, and a null result becomes ErrParams.
        ItemSkuIconBean info = ScaleDataManager.getInstance().matchYoYoIconInfo(request.getItemInfoList());
        if (info == null) {
            return new Reply<>(ReplyCode.ErrParams, "数据匹配失败，请重试");
        }

        return new Reply<>(ReplyCode.Success, "Success", info);
    }

    /**
     * 获取子进程的pid
     */
    public static int getSubProcessId() {
        // Returns the process ID reported by the service helper without a Reply wrapper.
        return YoYoAidlUtil.Companion.getInstance().getSubProcessId();
    }

    /**
     * 获取相机列表
     * */
    public static Reply<String> getUsbCameraList() {
        // A null or empty list from the service becomes ErrParams; otherwise the string is
        // returned as it is.
        String usbCameraList = YoYoAidlUtil.Companion.getInstance().getUsbCameraList();
        if (usbCameraList == null || usbCameraList.isEmpty()) {
            return new Reply<>(ReplyCode.ErrParams, "获取相机列表失败");
        } else {
            return new Reply<>(ReplyCode.Success, "Success", usbCameraList);
        }
    }

    /**
     * 设置相机参数
     * */
    public static void setUsbCamera(String param) {
        // Passes the parameter string to the service with no local checks or result.
        YoYoAidlUtil.Companion.getInstance().setUsbCamera(param);
    }

    /**
     * 设置店铺编码
     * */
    public static void setShopCode(String shopCode) {
        // Delegates to CommonUtilsKt and returns no result.
        CommonUtilsKt.setShopCode(shopCode);
    }

    /**
     * 获取自定义logo的路径
     * */
    public static Reply<String> getLogoPath() {
        // Builds the local image URL from the stored logo name, always with Success.
        String url = YoyoFileUtils.getLocalImageUrl(SpUtilKt.getCustomizedLogoName());
        return new Reply<>(ReplyCode.Success, "Success", url);
    }

    /**
     * 是否锁定，根据自定义商品锁定信息进行锁定
     * @param itemName 商品名称
     */
    public static Reply<Boolean> getLockStatus(String itemName) {
        // An empty name returns ErrParams with false as the data.
        if (itemName.isEmpty()) {
            return new Reply<>(ReplyCode.ErrParams, "商品名称不能为空", false);
        }
        boolean lockStatus = IconMatchUtils.INSTANCE.getLockStatus(itemName);
        return new Reply<>(ReplyCode.Success, "Success", lockStatus);
    }

    public static Reply<List<String>> getShopImageList(String itemName) {
        // An empty nickname list is reported as ErrParams; otherwise the list is returned.
        List<String> iconNameList = IconMatchUtils.INSTANCE.getNickNameInfoMap(itemName);
        if (iconNameList.isEmpty()) {
            return new Reply<>(ReplyCode.ErrParams, "商品名称不能为空");
        }
        return new Reply<>(ReplyCode.Success, "Success", iconNameList);
    }

    /**
     * 根据日志来生成本地学习数据
     * */
    public static void createLearnedDataByLog(ConvertLog2LearnDataInfo convertInfo) {
        // Converts logged matches into learning data through AiMatchManager, with no result
        // returned.
        AiMatchManager.INSTANCE.createLearnedDataByLog(convertInfo);
    }

    /**
     * 查询学习日志
     * */
    public static List<LogMatchInfo> queryLearnLogV2() {
        // Reads learning logs from the Room database, and an exception results in an empty list.
        try {
            return AppDatabase.Companion.getInstance().getLogMatchInfoDao().getLearnLogInfoV2();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 获取当前配置的识别结果数量
     * */
    public static Reply<Integer> getAiMatchingNumber() {
        // Reads the stored value, which may come from the config at init or from
        // setAiMatchingNumber.
        return new Reply<>(ReplyCode.Success, "Success", SpUtilKt.getAiMatchNumber());
    }

    /**
     * 获取当前配置的算法识别速度
     * */
    public static Reply<Integer> getDistinguishSpeed() {
        // Reads the value written by setDistinguishSpeed or by the config at init.
        return new Reply<>(ReplyCode.Success, "Success", SpUtilKt.getDistinguishSpeeds());
    }

    /**
     * 获取当前配置的最小识别克数
     * */
    public static Reply<Integer> getMinimumIdentificationGram() {
        // Reads the value written by setMinimumIdentificationGram or by the config at init.
        return new Reply<>(ReplyCode.Success, "Success", SpUtilKt.getAiCheckMinWeight());
    }

    /**
     * 获取当前云端最新的SO版本信息
     * */
    public static void getCloudSoLastVersions(HttpCallbackListener<List<VersionDto>> callback) {
        // Success wraps the version list. Failure is reported with the ErrCamera code and the
        // error info attached.
        CommonUtilsKt.getCloudSoLastVersions((List<VersionDto> versionList) -> {
            callback.onEventActivitySuccess(new Reply<>(ReplyCode.Success, "Success", versionList));
            return null;
        }, (ErrorInfo errorInfo) -> {
            callback.onEventActivityFailure(new Reply<>(ReplyCode.ErrCamera, "获取版本失败", errorInfo));
            return null;
        });
    }

    /**
     * 下载云端地图
     * @param url 下载地址
     * @param callback 下载结果回调
     * */
    public static void downloadCloudMap(String url, IYoyoDownloadMapListener callback) {
        // An empty URL returns silently without calling either callback method.
        if (url.isEmpty()) {
            return;
        }
        DownloadUtils.Companion.downloadCloudMap(url, (String data) -> {
            callback.onDownloadSuccess(data);
            return null;
        }, (ErrorInfo info) -> {
            callback.onDownloadFail(info);
            return null;
        });
    }

    /**
     * 下载云端地图，无回调
     * */
    public static void downloadCloudMap(String url) {
        // An empty URL is ignored; otherwise the download starts with no result reported.
        if (url.isEmpty()) {
            return;
        }
        DownloadUtils.Companion.downloadCloudMap(url);
    }

    /**
     * 保存点位信息
     * */
    public static void savePoint() {
        // Delegates to CommonUtilsKt with no result.
        CommonUtilsKt.savePoint();
    }

    /**
     * 清理当前的缓存信息
     * */
    public static void clearCacheData() {
        // Delegates to CommonUtilsKt with no result.
        CommonUtilsKt.clearCacheData();
    }

    /**
     * 清理SKU路径
     * */
    public static void clearSkuPath() {
        // Delegates to CommonUtilsKt with no result.
        CommonUtilsKt.clearSkuPath();
    }

    /**
     * 清理商品数据
     * */
    public static void clearCommodityData() {
        // Delegates to CommonUtilsKt with no result.
        CommonUtilsKt.clearCommodityData();
    }

    /**
     * 上传学习数据，结果通过回调返回
     * */
    public static void uploadStudyData(HttpCallbackListener<?> callback) {
        // Uses exportStudyData and reports fixed success or failure messages, with no data
        // attached.
        CommonUtilsKt.exportStudyData(() -> {
            callback.onEventActivitySuccess(new Reply<>(ReplyCode.Success, "上传成功"));
            return null;
        }, () -> {
            callback.onEventActivityFailure(new Reply<>(ReplyCode.ErrParams, "上传失败"));
            return null;
        });
    }

    /**
     * 传入plu数据，查询下学习数据对应的信息
     * */
    public static List<YoYoSkuStateInfo> getSkuStateList(List<YoYoItemInfo> list) {
        // Queries the service for learning state per item. An exception results in an empty list,
        // so an empty result can mean either no data or a failed query.
        try {
            List<YoYoSkuStateInfo> skuStateList = YoYoAidlUtil.Companion.getInstance().getSkuStateList(list);
            SLogUtils.i("查询学习数据>>size = " + skuStateList.size());
            return skuStateList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 查询SKU的学习特征长度
     * */
    public static List<YoYoSkuStateInfo> getSkuFeatLength(List<YoYoItemInfo> list) {
        // Same pattern as getSkuStateList, but asks for feature lengths; an exception also results
        // in an empty list.
        try {
            List<YoYoSkuStateInfo> skuStateList = YoYoAidlUtil.Companion.getInstance().getSkuFeatLength(list);
            SLogUtils.i("查询学习数据>>size = " + skuStateList.size());
            return skuStateList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 配置屏幕是否横屏
     * */
    public static void setScreenOrientation(boolean screenOrientation) {
        // Stored only in ScBaseConfig, so it affects code that reads the value afterwards.
        ScBaseConfig.INSTANCE.setScreenLandscape(screenOrientation);
    }

    /**
     * 配置学习的最大SKU数量
     * */
    public static void setMaxLearnNum(int maxLearnNum) {
        // Stored only in ScBaseConfig with no range check.
        ScBaseConfig.INSTANCE.setMaxLearnSkuNum(maxLearnNum);
    }

    /**
     * 返回so库的继承状态
     * */
    public static int checkSoInheritStatus() {
        // Returns the service status, or -1 if the call throws.
        try {
            int status = YoYoAidlUtil.Companion.getInstance().getSoInheritStatus();
            SLogUtils.i("算法>>继承状态 status = " + status);
            return status;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1; // 获取失败
    }

    /**
     * 获取产品等级
     * */
    public static int getProductLevel() {
        // Returns the product level from stored preferences.
        return SpUtilKt.getProductLevel();
    }

    /**
     * 打开或关闭测试模式
     * */
    public static void setDebugMode(boolean isOpen) {
        // Sets the local flag first and then the service flag. An exception from the service call
        // leaves the local flag already changed.
        try {
            SLogUtils.i("测试模式>>isOpen = " + isOpen);
            ScBaseConfig.INSTANCE.setDebugMode(isOpen);
            YoYoAidlUtil.Companion.getInstance().setDebugMode(isOpen);
        } catch (Exception e) {
            SLogUtils.e(Log.getStackTraceString(e));
        }
    }
}
