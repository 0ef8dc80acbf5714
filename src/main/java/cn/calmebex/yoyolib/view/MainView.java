/*
 * Hosts the recognition SDK's main view: building it registers with EventBus, sets up the data and
 * network modules, crash logging and the HTTP client, and requests icon lock data. The host then
 * calls requestPermissions (or initData), which stores the context, connects the AIDL service,
 * creates directories, reads machine codes, checks activation through loadRes and starts the web
 * server. Native-library progress then arrives as EventBus events that report init, learning and
 * activation states to the listeners. Weight readings from checkWeight and presses of forceMatch
 * both lead to doCapture, which runs matching on an executor thread. Results are merged with the
 * previous items in lastTempList and sent to the AI listener. selectLog submits the operator's
 * chosen item, and onViewDestroy must be called to undo the registrations, timers and connections.
 */
package cn.calmebex.yoyolib.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.calmebex.scalesingle.jni.ActivateUtils;
import cn.calmebex.yoyolib.R;
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil;
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo;
import cn.calmebex.yoyolib.data.db.AppDatabase;
import cn.calmebex.yoyolib.libs.YoYoUtils;
import cn.calmebex.yoyolib.libs.bean.request.AiMarkRequest;
import cn.calmebex.yoyolib.libs.bean.response.MatchingReply;
import cn.calmebex.yoyolib.libs.callback.IYoYoAiListener;
import cn.calmebex.yoyolib.libs.callback.IYoyoImageListener;
import cn.calmebex.yoyolib.libs.callback.IYoyoSdkInitListener;
import cn.calmebex.yoyolib.libs.enums.SetStudyModeType;
import cn.calmebex.yoyolib.match.AiMatchManager;
import cn.calmebex.yoyolib.match.icon.IconMatchUtils;
import cn.calmebex.yoyolib.match.log.AiMatchLog;
import cn.calmebex.yoyolib.match.log.UploadLogManager;
import cn.calmebex.yoyolib.utils.CharUtil;
import cn.calmebex.yoyolib.utils.CommonUtilsKt;
import cn.calmebex.yoyolib.utils.DeviceUtil;
import cn.calmebex.yoyolib.utils.DictionaryUtil;
import cn.calmebex.yoyolib.utils.DownloadUtils;
import cn.calmebex.yoyolib.utils.PathConstant;
import cn.calmebex.yoyolib.utils.ScaleDataManager;
import cn.calmebex.yoyolib.utils.UploadFileUtilsKt;
import cn.calmebex.yoyolib.utils.WeightUtil;
import cn.calmebex.yoyolib.utils.YoyoFileUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.andserver.util.DigestUtils;
import com.vallaria.net.http.CommonHttpService;
import com.vallaria.net.nsd.NsdScaleFindServer;
import com.vallaria.net.webserver.ServerManager;
import com.vallaria.net.websocket.JWebSocketManager;
import com.vallaria.ui.bean.AIContentBean;
import com.vallaria.ui.bean.AIRawBean;
import com.vallaria.ui.bean.CalRequestBean;
import com.vallaria.ui.bean.dto.IconMatchDto;
import com.vallaria.ui.common.info.ScaleDataInfo;
import com.vallaria.yoyobase.App;
import com.vallaria.yoyobase.log.LogExtKt;
import com.vallaria.yoyobase.log.SLogUtils;
import com.vallaria.yoyobase.utils.RxTimer;
import com.vallaria.yoyobase.utils.ThreadManager;
import com.vallaria.yoyobase.utils.TimeDateUtils;
import com.vallaria.yoyobase.utils.ext.ViewExtKt;
import com.vallaria.yoyodata.YoyoDataUtils;
import com.vallaria.yoyodata.bean.response.Reply;
import com.vallaria.yoyodata.constants.Constant;
import com.vallaria.yoyodata.constants.ReplyCode;
import com.vallaria.yoyodata.event.ErrorEvent;
import com.vallaria.yoyodata.event.EventMessage;
import com.vallaria.yoyodata.event.InitLoadResEvent;
import com.vallaria.yoyodata.event.SoEvent;
import com.vallaria.yoyodata.event.SoInitEvent;
import com.vallaria.yoyodata.sp.SpUtilKt;
import com.vallaria.yoyodata.utils.ScBaseConfig;
import com.vallaria.yoyodata.utils.StringExtKt;
import com.vallaria.yoyodata.utils.sealeds.ActivateStatusSealed;
import com.vallaria.yoyonet.NetCallback;
import com.vallaria.yoyonet.YoyoNetUtils;
import com.vallaria.yoyonet.qiniu.QiNiuManager;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import xcrash.XCrash;

/**
 * 主View
 */
public class MainView extends FrameLayout {

    /**
     * Set only by initData; loadRes reads it to open auto sync, so it stays null until initData
     * runs.
     */
    private Context context;
    /**
     * Last weight passed to checkWeight or forceMatch; matching reads it on the executor thread as
     * the weight string it passes to the matcher.
     */
    private int currentWeight = 0;

    /**
     * Debounce flag for forceMatch: true while a press is being handled, cleared by btnReseeTimer
     * 300 ms after a call.
     */
    private boolean btnReseeWatch = false;//按下跟看按钮
    private final RxTimer btnReseeTimer = new RxTimer();
    /**
     * Runs the periodic offline-log upload started at the end of initData.
     */
    private final RxTimer logUploadTimer = new RxTimer();
    /**
     * One-shot delay used by loadRes before it checks whether the native libraries need
     * initializing.
     */
    private final RxTimer timer = new RxTimer();
    private final RxTimer nsdTimer = new RxTimer();
    /**
     * Incremented only in the soInitEvent log line, so it counts successful init events.
     */
    private int count = 0;
    /**
     * Set true on the first successful SoInitEvent; after that onInitLoadRes stops reloading
     * resources and soEvent ignores download results.
     */
    boolean isSoLoadSuccess = false;//SO是否加载成功
    private IYoyoSdkInitListener iYoyoSdkInitListener;//sdk初始化回调

    /**
     * Reset to empty by resetMd5Params and set to the current millisecond timestamp at the start
     * of matching; it is the tag sent with a failure when matching throws.
     */
    private String md5 = StringExtKt.empty();//图片的MD5（由时间戳生成）
    //历史 识别 结果
    List<YoYoItemInfo> lastTempList = new ArrayList<>();
    /**
     * Rebuilt on every showResultFromAI call with up to getAiMatchNumber item codes taken from
     * lastTempList, in list order.
     */
    List<String> pluList = new ArrayList<>();
    //结果集合
    List<AIContentBean> aiContentList = new ArrayList<>();
    /**
     * Set by forceMatch and read once by the next showResultFromAI, which then replaces the
     * history instead of merging; showAIFail also clears it.
     */
    boolean isForceMatch = false;//强制识别

    /**
     * All three constructors call init, so EventBus registration and module setup happen whenever
     * the view is inflated or built in code.
     */
    public MainView(Context context) {
        super(context);
        init(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * AI监听回调
     */
    private IYoYoAiListener iYoYoAiListener;

    public void setiYoYoAiListener(IYoYoAiListener iYoYoAiListener) {
        this.iYoYoAiListener = iYoYoAiListener;
    }

    /**
     * 设置初始化监听回调
     *
     * @param iYoyoSdkInitListener
     */
    public void setiYoyoSdkInitListener(IYoyoSdkInitListener iYoyoSdkInitListener) {
        this.iYoyoSdkInitListener = iYoyoSdkInitListener;
    }

    /**
     * 获取图片回调
     */
    private IYoyoImageListener iYoyoImageListener;

    public void setiYoyoImageListener(IYoyoImageListener iYoyoImageListener) {
        this.iYoyoImageListener = iYoyoImageListener;
    }

    /**
     * 【第一次执行】必须执行！！！
     *
     * @param context
     */
    private void init(Context context) {
        // The guard keeps a second init call from registering again, which EventBus would refuse
        // for an already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The data and network modules are initialized before the crash handler and HTTP client,
        // and loadLockData comes last because it issues network calls.
        initModule(context);
        // Crash logs go to the crash path, which loadRes later uploads once the device is
        // confirmed active.
        XCrash.init(context, new XCrash.InitParameters().setLogDir(PathConstant.INSTANCE.getPathCrash()));

        // An OkHttpFinal configuration with default builder settings.
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        OkHttpFinal.getInstance().init(builder.build());

        // Requested at construction time, before permissions or initData, so lock data does not
        // depend on activation.
        loadLockData();
    }

    /**
     * 初始化数据
     *
     * @param context
     */
    private void initModule(Context context) {
        // The callback supplies the network layer with device identity and debug state, and lets
        // it drive the scale data store.
        YoyoDataUtils.init(context);
        YoyoNetUtils.init(context, new NetCallback() {
            @Override
            public String getSerialId() {
                return DeviceUtil.getSerialId();
            }

            @Override
            public String getScaleCode() {
                return ScaleDataManager.getInstance().getCode();
            }

            @Override
            public boolean isDebug() {
                return YoYoUtils.getYoyoSdkConfig().isDebug();
            }

            @Override
            public String getSystem() {
                return DeviceUtil.getSystem();
            }

            @Override
            public String getPathSku() {
                return PathConstant.INSTANCE.getPathSku();
            }

            @Override
            public String getPathShortCuts() {
                return PathConstant.INSTANCE.getPathShortCuts();
            }

            @Override
            public void scaleFinish() {
                ScaleDataManager.getInstance().finishScale();
            }

            @Override
            public void deleteScaleData(String jsonStr) {
                // The payload is a JSON array of integers; for example "[3,7]" becomes the list
                // [3, 7], which is handed to deleteScaleData.
                Type type = new TypeToken<List<Integer>>() {
                }.getType();
                List<Integer> list = new Gson().fromJson(jsonStr, type);
                ScaleDataManager.getInstance().deleteScaleData(list);
            }

            @Override
            public void setScaleData(String jsonStr) {
                // The payload is a ScaleDataInfo object, and only its data_list goes to the scale
                // data store.
                ScaleDataInfo scaleDataInfo = new Gson().fromJson(jsonStr, ScaleDataInfo.class);
                ScaleDataManager.getInstance().setScaleData(scaleDataInfo.getData_list());
            }
        });
    }

    /**
     * 加载机器锁定数据
     */
    private void loadLockData() {
        // The success branch updates icon matching from the server response. The failure branch
        // falls back to the bundled icon_match_data_v2.json and marks lock loading as failed.
        CommonHttpService.Companion.getInstance().loadIconMatchData(dto -> {
            if (dto != null) {
                try {
                    IconMatchUtils.INSTANCE.updateMatchData(dto);
                    // The lock list and the success flag are set only when the black list is
                    // present; otherwise the match data is updated but the lock state is left as
                    // it was.
                    List<String> ls = dto.black;
                    if (ls != null) {
                        ScBaseConfig.INSTANCE.setLockList(ls);
                        ScBaseConfig.INSTANCE.setLoadSuccessLock(true);
                    }
                } catch (Exception e) {
                    SLogUtils.e(Log.getStackTraceString(e));
                }
            }
            return null;
        }, (errInfo) -> {
            LogExtKt.logI("加载本地图片>>获取网络图片失败，从本地加载...");
            try {
                // Fallback path: the bundled JSON is read and, when it is not empty, parsed into
                // the same data object as the network reply.
                String str = IconMatchUtils.INSTANCE.readJson("icon_match_data_v2.json", App.INSTANCE);
                if (!str.isEmpty()) {
                    LogExtKt.logI("加载本地图片>>成功>>开始加载数据");
                    IconMatchDto dto = GsonUtils.getGson().fromJson(str, IconMatchDto.class);
                    if (dto != null) {
                        LogExtKt.logI("加载本地图片>>data size : " + Objects.requireNonNull(dto.getMatch()).size() + ">>获取成功...");
                        IconMatchUtils.INSTANCE.updateMatchData(dto);
                    }
                } else {
                    LogExtKt.logI("加载本地图片>>本地无数据");
                }
            } catch (Exception e) {
                SLogUtils.e(Log.getStackTraceString(e));
            }
            LogExtKt.logI(errInfo.getMessage());
            // Set false even when the bundled data loaded, because the bundled file never supplies
            // the lock list.
            ScBaseConfig.INSTANCE.setLoadSuccessLock(false);
            return null;
        });
    }

    /**
     * 权限请求
     *
     * @param activity
     */
    public void requestPermissions(Activity activity) {
        // A finishing activity cannot host the permission request, so nothing is initialized in
        // that case.
        if (activity.isFinishing()) {
            return;
        }
        // initData runs at once when all four permissions are already granted; otherwise it runs
        // in the request's subscriber.
        RxPermissions rxPermission = new RxPermissions(activity);
        //读写权限，相机权限 ,设备sn权限
        if (rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                rxPermission.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                rxPermission.isGranted(Manifest.permission.CAMERA) &&
                rxPermission.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            initData(activity);
        } else {
            // The subscription is kept so onViewDestroy can dispose of it; the emitted boolean is
            // not examined before initData runs.
            disposable = rxPermission.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_PHONE_STATE
            ).subscribe(aBoolean -> initData(activity));
        }
    }

    private Disposable disposable;

    /**
     * 初始化
     *
     * @param context
     */
    public void initData(Context context) {
        // The context must be stored before loadRes, whose success path passes it to openAutoSync.
        this.context = context;
        //连接IPC
        YoYoAidlUtil.Companion.getInstance().connectYoYoService(context);

        //保存学习埋点
        AiMatchManager.INSTANCE.savePoint();

        // Only the log text depends on the load mode here; the copy step below also checks it.
        if (YoYoUtils.getYoyoSdkConfig().isLoadSoDynamically()) {
            LogExtKt.logI("初始化>>当前SO加载模式：动态");
        } else {
            LogExtKt.logI("初始化>>当前SO加载模式：静态");
        }

        //动态加载库
        if (YoYoUtils.getYoyoSdkConfig().isLoadSoDynamically()) {
            // In dynamic mode the libraries are copied to private storage before loadRes, whose
            // success path may call initSo 500 ms later.
            SLogUtils.i("so加载>>copy so");
            //复制SO文件
            DownloadUtils.copySo2Private();
        }

        //创建文件
        boolean f = FileUtils.createOrExistsDir(PathConstant.INSTANCE.getPath() + "skupath");
        LogExtKt.logI("初始化>>创建文件" + "status = " + f);

        //机器码
        initMachineCode();

        //加载资源
        loadRes();

        //删除多余日志
        AiMatchLog.INSTANCE.checkLocalAvailableMemory();
        // These cleanup steps run on every initData call, before the web server starts.
        AiMatchLog.INSTANCE.checkLocalImageCache();
        // Part of the same cache cleanup, applied to stored match logs.
        AiMatchLog.INSTANCE.checkMatchLogCache();
        // Log files are cleaned here as well, alongside the match caches.
        YoyoFileUtils.INSTANCE.cleanLogFile();

        //启动WebServer
        startServerManager();

        // Loads the locally saved cloud-storage settings so uploads have a configuration before
        // loadRes fetches fresh ones.
        Constant.confIcon = SpUtilKt.getLocalQiNiuConfigV2();

        //复制数据库
        ThreadManager.getExecutorService().execute(() -> AppDatabase.Companion.copyDB(false));

        //定时上传离线日志
        logUploadTimer.interval(20000L, (m) -> UploadLogManager.INSTANCE.intervalUploadLocalImageLog());

    }

    /**
     * 机器码
     */
    private void initMachineCode() {
        try {
            // Each native call can throw, and the catch only prints the trace, so a failure
            // partway leaves the later values unsaved.
            String machineCode = ActivateUtils.machinecode();
            LogExtKt.logI("machineCode----->:" + machineCode);
            LogExtKt.logI("getquery----->:" + CharUtil.str2HexStr(ActivateUtils.getquery()));
            SpUtilKt.setMachineCode(machineCode);
            LogExtKt.logI("activateVersion----->:" + ActivateUtils.activateversion());
            String snstr = ActivateUtils.getsnquery();
            //按"#"分段，取每段"|"之后的机器码
            String[] arrSNStr = snstr.split("#");
            List<String> codeList = new ArrayList<>();
            for (String s : arrSNStr) {
                if (!TextUtils.isEmpty(s)) {
                    // Empty segments, such as the one after a trailing "#", are skipped.
                    codeList.add(s.substring(s.indexOf("|") + 1));
                }
            }
            // The codes are stored as a JSON array string, for example ["X1","Y2"].
            String json = GsonUtils.getGson().toJson(codeList);
            SLogUtils.i("机器码>>json = " + json);
            SpUtilKt.setMachineCodes(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动服务
     */
    private ServerManager serverManager;

    public void startServerManager() {
        // A new server is created on each call, and only the latest one is kept for onViewDestroy
        // to stop.
        serverManager = new ServerManager(App.INSTANCE);
        serverManager.startServer();
    }

    /**
     * 称重
     *
     * @param weight
     * @param isFreeze
     * @param isForce
     */
    public void checkWeight(int weight, boolean isFreeze, boolean isForce) {
        try {
            // weightMonitor decides whether this reading should trigger recognition; only a result
            // of 1 does.
            int rs = WeightUtil.INSTANCE.weightMonitor(weight, isFreeze);
            currentWeight = weight;
            // A zero or negative weight means the pan is empty, so the tag of the last capture is
            // cleared.
            if (weight <= 0) {
                resetMd5Params();
            }

            // At or below the minimum weight the history is cleared, under the same lock as
            // showResultFromAI. Example with a minimum of 20: a reading of 15 clears it; a reading
            // of 20 also clears it but may still trigger capture, since receiveWeightCapture
            // accepts weights at or above 20.
            if (weight <= SpUtilKt.getAiCheckMinWeight()) {
                synchronized (this) { lastTempList.clear(); }
            }
            // The force flag is passed through, so a weight trigger can also ask matching to build
            // a result even when no items came back.
            if (rs == 1) {
                //称重触发识别
                receiveWeightCapture(isForce);
            }
        } catch (Exception e) {
            SLogUtils.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 强制识别
     *
     * @param isForce
     * @param weight
     */
    public void forceMatch(boolean isForce, int weight) {
        try {
            // Marks the next result as forced so showResultFromAI replaces the history rather than
            // merging it.
            isForceMatch = true;
            currentWeight = weight;
            // The count is cleared and the branch id emptied before the activation check, so even
            // a rejected press resets this state.
            WeightUtil.INSTANCE.setRecCount(0);//次数清零
            AiMatchManager.INSTANCE.setBranchId("");
            synchronized (this) { lastTempList.clear(); }
            // An inactive device reports an ErrorEvent and skips capture.
            if (!ScBaseConfig.INSTANCE.isActivateStatusAi()) {
                LogExtKt.logE("识别>>强制识别>>设备未激活");
                EventBus.getDefault().post(new ErrorEvent("设备未激活"));
                return;
            }
            // The reset is scheduled on every call before the flag is checked. A press that
            // arrives while the flag is still true returns without capturing.
            btnReseeTimer.timer(300L, (m) -> btnReseeWatch = false);
            if (btnReseeWatch) {
                return;
            }
            btnReseeWatch = true;
            //发送命令
            resetMd5Params();
            doCapture(isForce);
        } catch (Exception e) {
            SLogUtils.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 称重识别入口
     */
    private void receiveWeightCapture(boolean flag) {
        // Uses the weight stored by checkWeight; below the minimum, an ErrorEvent carries the
        // localized minimum-weight message instead of a capture.
        if (getCurrentWeight() >= SpUtilKt.getAiCheckMinWeight()) {
            doCapture(flag);
        } else {
            LogExtKt.logE("识别>>称重>>当前重量不足以触发识别" + getCurrentWeight());
            EventBus.getDefault().post(new ErrorEvent(App.INSTANCE.getString(R.string.sdk_yoyo_min_weight)));
        }
    }

    /**
     * 加载资源文件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitLoadRes(InitLoadResEvent event) {
        // Reloads resources only until the native libraries report success; later
        // InitLoadResEvents are ignored.
        if (!isSoLoadSuccess) {
            loadRes();
        }
    }

    /**
     * 加载资源文件
     */
    private void loadRes() {
        // The stored QR code id is cleared on every load, before the device info request.
        SpUtilKt.setQrCodeUniqueId(StringExtKt.empty());
        // The success branch acts only when the reported active status equals the active code. The
        // error branch maps four known error codes to reply codes, and any other code produces no
        // callback.
        CommonHttpService.Companion.getInstance().deviceInfo(
                (deviceInfoReply -> {
                    try {
                        LogExtKt.logI("初始化>>加载资源>>active_status = " + deviceInfoReply.getActiveStatus());
                        // The null check is needed because the status is compared after unboxing;
                        // a null status would throw inside the try and only be logged.
                        if (deviceInfoReply.getActiveStatus() != null && deviceInfoReply.getActiveStatus() == ActivateStatusSealed.CodeActive.INSTANCE.getStatus()) {
                            //加载七牛配置
                            CommonHttpService.Companion.getInstance().loadQiNiuConfig();
                            CommonHttpService.Companion.getInstance().loadQiNiuConfigV2();

                            //上传CRASH
                            UploadFileUtilsKt.uploadCrash(PathConstant.INSTANCE.getPathCrash(), null);

                            // After 500 ms the native libraries are initialized if either of the
                            // two status flags is still false.
                            timer.timer(500L, (id) -> {
                                if (!ScBaseConfig.INSTANCE.getLiteEngineSoStatus() || !ScBaseConfig.INSTANCE.getMapRuleSoStatus()) {
                                    SLogUtils.e("loadRes>>initSo>>初始化So");
                                    DownloadUtils.initSo();
                                }
                            });

                            //开启工控机同步
                            if (ScBaseConfig.INSTANCE.isOpenAutoSync()) {
                                CommonUtilsKt.openAutoSync(context);
                            }

                            //回调激活结果
                            iYoYoAiListener.onEventActive(new Reply<>(ReplyCode.Success, ViewExtKt.getResString(this, R.string.sdk_yoyo_active_success), deviceInfoReply));
                        }
                    } catch (Exception e) {
                        SLogUtils.e(Log.getStackTraceString(e));
                    }
                    return null;
                }), (errorInfo -> {
                    // Mapping: expired, system time error, not active and offline not active each
                    // give their own reply code to onEventActive.
                    if (errorInfo.getCode() == ActivateStatusSealed.CodeBeOverdue.INSTANCE.getStatus()) {
                        iYoYoAiListener.onEventActive(new Reply<>(ReplyCode.ErrActivateStatusExpire, errorInfo.getMessage()));
                    } else if (errorInfo.getCode() == ActivateStatusSealed.CodeSystemTimeException.INSTANCE.getStatus()) {
                        iYoYoAiListener.onEventActive(new Reply<>(ReplyCode.ErrSystemTimeException, errorInfo.getMessage()));
                    } else if (errorInfo.getCode() == ActivateStatusSealed.CodeNotActive.INSTANCE.getStatus()) {
                        iYoYoAiListener.onEventActive(new Reply<>(ReplyCode.ErrNotActivate, errorInfo.getMessage()));
                    } else if (errorInfo.getCode() == ActivateStatusSealed.CodeNotActiveOffLine.INSTANCE.getStatus()) {
                        iYoYoAiListener.onEventActive(new Reply<>(ReplyCode.ErrActivateStatusOffLine, errorInfo.getMessage()));
                    }
                    return null;
                }));
    }

    /**
     * 下载SO
     *
     * @param soEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void soEvent(SoEvent soEvent) {
        // Download results no longer matter once the libraries are loaded, so events after success
        // are dropped.
        if (isSoLoadSuccess || soEvent == null) return;
        // A successful download only reports that initialization is starting; loading itself is
        // signalled later by SoInitEvent.
        if (soEvent.isSuccess()) {
            LogExtKt.logI("下载>>so下载完成，开始加载SO");
            iYoYoAiListener.onEventInit(new Reply<>(ReplyCode.Success, "数据进行初始化"));
        } else {
            LogExtKt.logE("下载>>so下载未完成，请联系示例科技");
            iYoYoAiListener.onEventInit(new Reply<>(ReplyCode.ErrNotInitSo, "SO下载失败，请联系示例科技"));
        }
    }

    /**
     * SO初始化结果返回
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void soInitEvent(SoInitEvent event) {
        // A failed event leaves isSoLoadSuccess false, so a later InitLoadResEvent can run loadRes
        // again.
        if (event == null) return;
        if (event.isSuccess()) {
            // Set first so that later SoEvent and InitLoadResEvent handlers stop acting even if
            // the rest of this branch throws.
            isSoLoadSuccess = true;

            if (iYoyoSdkInitListener != null) {
                iYoyoSdkInitListener.onSOInitSuccess(new Reply<>(ReplyCode.InitSoSuccess, "SO初始化成功"));
            }

            // The post-increment logs the value before counting, so the first success logs 0.
            LogExtKt.logI("初始化>>count = " + (count++) + ">>so初始化成功: " + "isUpdateMainUI " + ScBaseConfig.INSTANCE.isUpdateMainUI() + " = getOneClickLearning = " + SpUtilKt.getOneClickLearning() + " checkSoInheritStatus = " + (YoYoUtils.checkSoInheritStatus() == 0));
            // One-click learning is requested only when the main UI is not being updated, the
            // learning flag is not yet set, and the inherit check returns 0. Setting the flag
            // keeps later success events from requesting it again.
            if (ScBaseConfig.INSTANCE.isUpdateMainUI() || SpUtilKt.getOneClickLearning() || (YoYoUtils.checkSoInheritStatus() != 0)) {
                SLogUtils.i("初始化>>so初始化成功，不需要一键学习");
            } else {
                SLogUtils.i("初始化>>so初始化成功，需要进行一键学习");
                //需要进行一键学习
                SpUtilKt.setOneClickLearning(true);
                //通知数据进行初始化
                if (iYoYoAiListener != null) {
                    iYoYoAiListener.onEventInit(new Reply<>(ReplyCode.InitNeedLearning, "需要进行一键学习"));
                }
            }

            //初始化成功之后再上传设备版本信息
            RxTimer rxTimer = new RxTimer();
            // A fresh timer each time delays the version upload by 500 ms after success; it is not
            // held in a field, so onViewDestroy does not cancel it.
            rxTimer.timer(500L, (m) -> {
                LogExtKt.logI("初始化>>so初始化>>开始上传设备版本信息，thread = " + Thread.currentThread());
                updateDeviceVersion();
            });

            // The WebSocket client is created only after the libraries report success.
            JWebSocketManager.INSTANCE.createClient();
        } else {
            LogExtKt.logE("初始化>>so加载未完成，请联系示例科技");
            //通知数据进行初始化
            if (iYoYoAiListener != null) {
                iYoYoAiListener.onEventInit(new Reply<>(ReplyCode.ErrNotInitSo, "核心数据验证失败，请联系示例科技"));
            }
        }
    }

    /**
     * SO加载成功及图标信息事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoLoadSuccess(EventMessage event) {
        // The event type is compared with enum ordinals, so the ints in the message must match the
        // enum order.
        if (event.type == EventMessage.EventMessageType.EM_SO_SUCCESS.ordinal()) {//SO加载成功之后再上传学习记录
            LogExtKt.logI("初始化>>so加载成功>>导出数据，开始上传。thread = " + Thread.currentThread());
            //获取上传时间
            boolean isDayFirst = SPUtils.getInstance().getBoolean("isDayFirst", true);
            String lastExportDate = SPUtils.getInstance().getString("isDay");
            String nowDate = TimeDateUtils.Companion.getInstance().getDateFormat("yyyyMMdd", (new Date()).getTime());
            // Export runs when the stored date differs from today, or when it matches but
            // isDayFirst is still true. Per exportStudyData's writes, the first same-day upload
            // leaves isDayFirst true and a second sets it false, which stops further exports that
            // day.
            if (!nowDate.equals(lastExportDate)) {
                LogExtKt.logI("初始化>>so加载成功>>是不是今天第一次上传，lastExportDate = " + lastExportDate + " , nowDate = " + nowDate);
                //第一次继续上传
                CommonUtilsKt.exportStudyData(null, null);
            } else {
                if (isDayFirst) {
                    CommonUtilsKt.exportStudyData(null, null);
                }
                LogExtKt.logI("初始化>>so加载成功>>是不是今天第一次上传，isDayFirst = " + isDayFirst);
            }
        } else if (event.type == EventMessage.EventMessageType.EventMessageIconInfo.ordinal()) {//图标匹配信息
            // Icon info is passed to the image listener only when one is set; otherwise it is
            // dropped.
            if (iYoyoImageListener != null) {
                iYoyoImageListener.onImageInfo(event.message);
            }
        }
    }

    /**
     * 处理回调数据
     *
     * @param infoMap
     * @param md5
     * @param images  图片路径
     */
    public synchronized void showResultFromAI(Map<String, AIContentBean> infoMap, String md5, String images) {
        // The force flag is read and cleared in one synchronized step, so it applies to exactly
        // one result.
        boolean isHandle = isForceMatch;
        isForceMatch = false;

        // These lists are reused and cleared each call, so the MatchingReply built below holds the
        // same list object that the next call will clear.
        pluList.clear();
        aiContentList.clear();

        // Map entries are turned into item name and code pairs in the map's iteration order, which
        // matching builds with a LinkedHashMap.
        List<YoYoItemInfo> curTempList = new ArrayList<>();
        // Caps how many items from the history are reported.
        int num = SpUtilKt.getAiMatchNumber();

        if (infoMap != null) {
            // A null map leaves curTempList empty, which later resets the history to empty.
            Iterator<Map.Entry<String, AIContentBean>> info = infoMap.entrySet().iterator();
            while (info.hasNext()) {
                YoYoItemInfo itemInfo = new YoYoItemInfo();
                AIContentBean aiContentBean = info.next().getValue();
                itemInfo.itemName = aiContentBean.name;
                itemInfo.plu = aiContentBean.sku_code;
                curTempList.add(itemInfo);
            }
        }

        //与历史结果相同的商品数
        int sameCount = 0;
        // A single item or a forced result replaces the history outright, with no comparison.
        if (curTempList.size() == 1 || isHandle) {
            //单个商品(包括强制识别)不需要对比
            this.lastTempList = curTempList;
        } else {
            // Otherwise each new item is compared by code with every history item; matches are
            // counted, and items with no match are collected in aList.
            List<YoYoItemInfo> aList = new ArrayList<>();
            if (curTempList.size() > 0) {
                for (int i = 0; i < curTempList.size(); i++) {
                    boolean z = false;
                    // A code that appears twice in the history adds twice to sameCount.
                    for (int j = 0; j < this.lastTempList.size(); j++) {
                        // Assumes every item code is non-null, since equals is called on the new
                        // item's code.
                        if (curTempList.get(i).plu.equals(this.lastTempList.get(j).plu)) {
                            sameCount++;
                            z = true;
                        }
                    }

                    if (!z) {
                        aList.add(curTempList.get(i));
                    }

                }

                // Example: history [A, B] and new [B, C, D] gives sameCount 1 and aList [C, D], so
                // the history becomes [A, B, C, D]. Earlier items keep their place and the new
                // ones are appended.
                if (sameCount > 0) {
                    this.lastTempList.addAll(this.lastTempList.size(), aList);
                }
            }
        }

        // With no overlap, or an empty result, the history is replaced by the current items; for
        // example history [A] and new [C, D] gives [C, D].
        if (curTempList.size() == 0 || sameCount == 0) {
            this.lastTempList = curTempList;
        }

        // Only the first num history items are reported; with history [A, B, C, D] and num 3, the
        // reply lists A, B and C.
        for (int i = 0; i < this.lastTempList.size() && i < num; i++) {
            pluList.add(this.lastTempList.get(i).plu);
            AIContentBean data = new AIContentBean();
            data.sku_code = this.lastTempList.get(i).plu;
            data.name = this.lastTempList.get(i).itemName;
            aiContentList.add(data);
        }

        // The match log entry is keyed by the md5 argument, which matching passes as the
        // recognition id.
        AiMatchManager.INSTANCE.updateMatchingLog(md5, aiContentList);

        // With no listener set, the result is logged to the match log but not delivered.
        if (iYoYoAiListener != null) {
            LogExtKt.logI("识别>>imgPath = " + images);
            iYoYoAiListener.onEventAIMatching(new Reply<>(ReplyCode.Success, "Success", new MatchingReply(pluList, md5, images)));
        }
    }

    /**
     * 提交识别失败
     *
     * @param imgMd5
     */
    public void showAIFail(String imgMd5) {
        // Clears the force flag so a failed forced capture does not make the next result forced.
        isForceMatch = false;

        if (iYoYoAiListener != null) {
            // A failure reply carries no item list, only the given tag and an empty image path.
            iYoYoAiListener.onEventAIMatching(new Reply<>(ReplyCode.Unknown, "识别失败", new MatchingReply(null, imgMd5, StringExtKt.empty())));
        }
    }

    /**
     * Returns the value stored by checkWeight or forceMatch.
     */
    public int getCurrentWeight() {
        return currentWeight;
    }

    /**
     * 上传设备软件版本信息
     */
    private void updateDeviceVersion() {
        // Only the failure callback is supplied, and it just logs the message.
        CommonHttpService.Companion.getInstance().updateVersionInfo((info) -> {
            LogExtKt.logE(info.getMessage());
            return null;
        });
    }

    /**
     * 导出学习数据并上传
     */
    private void exportStudyData() {
        // A non-zero status from the export call stops the upload before any files are read.
        int status = CommonUtilsKt.setMapDataManager(SetStudyModeType.EXPORT);
        if (status != 0) {
            LogExtKt.logI("exportStudyData " + "数据导出失败，status:" + status);
            return;
        }
        // Only the first file in the export directory is zipped and uploaded.
        List<File> files = FileUtils.listFilesInDir(PathConstant.INSTANCE.getPathSkuExport());
        if (files.isEmpty()) {
            LogExtKt.logI("exportStudyData 当前没有文件可以上传");
            return;
        }
        // Zipping, hashing and uploading run on the executor, so this method returns as soon as
        // the checks pass.
        ThreadManager.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                LogExtKt.logI("开始压缩：" + files.get(0));
                try {
                    LogExtKt.logI("线程内开始压缩：" + files.get(0));
                    //上传文件
                    String path = PathConstant.INSTANCE.getPathSku() + "/sku_map.zip";
                    FileUtils.createOrExistsFile(path);

                    // If zipping fails, nothing is uploaded and no error is logged.
                    if (ZipUtils.zipFile(files.get(0).getAbsolutePath(), path)) {
                        InputStream f = new FileInputStream(path);
                        //计算MD5
                        String md5 = DigestUtils.md5DigestAsHex(f);

                        // The upload key combines today's date, the shop code, the device serial
                        // and the archive's MD5, so the same archive uploaded twice on one day
                        // gets the same key.
                        String key = "studydata/src/" + TimeDateUtils.Companion.getInstance().getDateFormat("yyyyMMdd", (new Date()).getTime()) + "/" + SpUtilKt.getLocalShopCode() + "/" + ScBaseConfig.INSTANCE.getSn() + "/" + md5 + ".zip";
                        // The stream is closed only after the hash is computed.
                        f.close();

                        LogExtKt.logI("七牛云上传地址：" + key);
                        //上传文件
                        QiNiuManager.getInstance().uploadZipFile(path, key, ((code, msg, response) -> {
                                    // Code 0 means the cloud upload worked; the server is then
                                    // told the stored key, the lower-case MD5, the size and the AI
                                    // mode and product level.
                                    if (code == 0) {
                                        try {
                                            // Reading the key from the upload response can throw
                                            // JSONException, which is caught and logged.
                                            CommonHttpService.Companion.getInstance().uploadZipFile(response.getString("key"), md5.toLowerCase(), FileUtils.getLength(path), SpUtilKt.getAiMode(),
                                                    SpUtilKt.getProductLevel(), () -> {
                                                        String lastExportDate = SPUtils.getInstance().getString("isDay");
                                                        String nowDate = TimeDateUtils.Companion.getInstance().getDateFormat("yyyyMMdd", (new Date()).getTime());
                                                        LogExtKt.logI("上传日期 = " + lastExportDate);
                                                        // isDayFirst becomes true when the previous stored
                                                        // date differs from today and false on a repeat
                                                        // upload the same day; the date is then updated to
                                                        // today.
                                                        SPUtils.getInstance().put("isDayFirst", !lastExportDate.equals(nowDate));
                                                        SPUtils.getInstance().put("isDay", nowDate);
                                                        //删除压缩包
                                                        if (FileUtils.isFileExists(path)) {
                                                            // The archive is deleted only after the server
                                                            // confirms; on failure it stays at the fixed path
                                                            // until the next export overwrites it.
                                                            FileUtils.delete(path);
                                                        }
                                                        LogExtKt.logI("数据上传成功");

                                                        return null;
                                                    }, (errInfo) -> {
                                                        LogExtKt.logI("数据上传失败：" + errInfo.getMessage());
                                                        return null;
                                                    }
                                            );
                                        } catch (JSONException e) {
                                            SLogUtils.e(Log.getStackTraceString(e));
                                        }
                                        LogExtKt.logD(response.toString());
                                    } else {
                                        // A failed cloud upload only logs the source file; the
                                        // date keys are left unchanged.
                                        LogExtKt.logI("数据上传失败：" + files.get(0));
                                    }
                                    return null;
                                }
                        ));
                    }
                } catch (Exception e) {
                    SLogUtils.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 【在onDestroy中调用】
     */
    public void onViewDestroy() {
        //反注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering stops the EventBus handlers from reaching a destroyed view.
            EventBus.getDefault().unregister(this);
        }

        //停止服务
        if (serverManager != null) {
            serverManager.stopServer();
        }

        // Each timer is cancelled so no delayed callback runs after destroy; the timer created in
        // soInitEvent is not tracked here.
        if (btnReseeTimer != null) {
            btnReseeTimer.cancel();
        }
        if (logUploadTimer != null) {
            logUploadTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (nsdTimer != null) {
            nsdTimer.cancel();
        }
        // Disposing of the pending permission request keeps initData from running after destroy.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // Disconnects the AIDL service that initData connected.
        YoYoAidlUtil.Companion.getInstance().unConnectYoYoService();

        //关闭服务
        NsdScaleFindServer.Companion.getInstance().onDestroy();
    }

    /**
     * 数据标记
     *
     * @param result
     */
    public void selectLog(AiMarkRequest result) {
        // Marking an item ends the current recognition round, so history, branch id and
        // recognition count are reset before the request is built.
        try {
            //清理识别完成数据
            synchronized (this) { if (lastTempList != null) lastTempList.clear(); }
            // Clearing the branch id, like forceMatch does, marks the start of a new round.
            AiMatchManager.INSTANCE.setBranchId("");

            WeightUtil.INSTANCE.setRecCount(0);//次数清零
            // A null request only logs an error; the reset above has already happened.
            if (result != null) {
                //提交结果
                CalRequestBean request = new CalRequestBean();
                request.sku_id = result.plu;
                // The item name is looked up only for a non-empty code and left unset when the
                // dictionary has no entry.
                if (!TextUtils.isEmpty(result.plu)) {
                    YoYoItemInfo itemInfo = DictionaryUtil.getInstance().findItemInfoByPlu(result.plu);
                    if (itemInfo != null) {
                        request.sku_name = itemInfo.itemName;
                    }
                }
                // The matching tag links this mark to the recognition's log entry, which
                // showResultFromAI records under the recognition id.
                request.image_md5 = result.matchingTag;
                request.operator = result.operatorName;

                LogExtKt.logI("标记 type:" + result.type.getCode());
                request.choose_result_type = result.type.getCode();
                request.image_md5s = new ArrayList<>();
                // Marked requests always carry match type 0 and an empty MD5 list.
                request.match_type = 0;
                request.scaleIp = SpUtilKt.getScaleUrl();

                request.price_unit = result.priceUnit.getCode();
                request.amount = result.amount;
                request.sale_weight = result.weight;
                request.scale_no = result.deviceNo;
                request.bar_code = result.barCode;
                request.sale_price = result.price;
                request.price = result.originalPrice;

                AiMatchManager.INSTANCE.updateMatchFlag(request);
            } else {
                LogExtKt.logE("传入数据不能为空");
            }
        } catch (Exception e) {
            SLogUtils.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 手动识别
     *
     * @param flag 强制匹配-true
     */
    public void doCapture(boolean flag) {
        // The activation check is repeated here because doCapture is public and can be called
        // directly.
        if (!ScBaseConfig.INSTANCE.isActivateStatusAi()) {
            LogExtKt.logE("设备未激活");
            return;
        }
        // Matching runs off the calling thread, so results and failures reach the listener from an
        // executor thread.
        ThreadManager.getExecutorService().execute(() -> matching(flag));
    }

    /**
     * 识别结果
     *
     * @param flag
     */
    private void matching(boolean flag) {
        // The weight is read once at the start, so later checkWeight calls do not change this
        // capture.
        int weight = getCurrentWeight();
        //图片的MD5（由时间戳生成）
        md5 = String.valueOf(System.currentTimeMillis());
        try {
            // With flag true, a result is built from whatever items came back, even none, and only
            // a missing output counts as failure. With flag false, an empty item list also counts
            // as failure.
            AIRawBean ai = AiMatchManager.INSTANCE.matching(String.valueOf(weight), flag);

            if (flag) {
                //需要抓拍
                Map<String, AIContentBean> infoMap = new LinkedHashMap<>();
                // Items are keyed by code in a LinkedHashMap, so a repeated code keeps its first
                // position but takes the later item's value.
                if (ai.data.items != null && ai.data.items.size() > 0) {
                    for (AIContentBean itemInfo : ai.data.items) {
                        infoMap.put(itemInfo.sku_code, itemInfo);
                    }
                }

                // The recognition id, not the timestamp in md5, is passed as the tag for the
                // result.
                if (ai.data.output != null) {
                    showResultFromAI(infoMap, String.valueOf((ai.data.output.getRecogID())), ai.data.filePath);
                } else {
                    showAIFail(ai.data.image_md5);
                }

            } else {
                // Without forcing, no items means failure even when an output exists.
                if (ai.data.items != null && ai.data.items.size() > 0) {
                    //需要显示图片
                    Map<String, AIContentBean> infoMap = new LinkedHashMap<>();
                    for (AIContentBean itemInfo : ai.data.items) {
                        infoMap.put(itemInfo.sku_code, itemInfo);
                    }

                    if (ai.data.output != null) {
                        showResultFromAI(infoMap, String.valueOf((ai.data.output.getRecogID())), ai.data.filePath);
                    } else {
                        showAIFail(ai.data.image_md5);
                    }
                } else {
                    showAIFail(ai.data.image_md5);
                }
            }
        } catch (Exception e) {
            // Any exception, including a null result or null data, reports failure with the
            // timestamp set at the start of this call.
            showAIFail(md5);
            LogExtKt.logE(Log.getStackTraceString(e));
        }
    }

    /**
     * 重置MD5，识别动作操作
     */
    public void resetMd5Params() {
        // Empties the capture tag; checkWeight calls this on an empty pan and forceMatch calls it
        // before capturing.
        md5 = "";
    }
}
