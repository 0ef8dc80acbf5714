/*
 * Runs as a background Android service that owns the connection to a weighing scale and,
 * optionally, one of two AI product-recognition SDKs, and talks to the rest of the app only
 * through EventBus. On creation it reads the scale type from SPUtil, builds an IBleControl through
 * NewWeight and connects it, then starts the AI SDK picked by the sputil_ai_select preference (1
 * for YoYoUtils, 2 for WmSDK). Each weight reading is rebroadcast as Event.sendWeigh and, once an
 * AI SDK is initialised, drives product recognition; a recognition result blocks further requests
 * until the weight drops to 10 g or less or an AiIdentifyAgain event arrives. After a successful
 * YoYo init, or on an AIDoTransData event, the weighable goods from the database are pushed to the
 * SDK on a worker thread. The flags isAiInit, isAiMatching and matchingTag are written both from
 * SDK callbacks and from main-thread event handlers.
 */
package com.lorrelin.hardware.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo;
import cn.calmebex.yoyolib.libs.YoYoUtils;
import cn.calmebex.yoyolib.libs.bean.request.AIMatchingRequest;
import cn.calmebex.yoyolib.libs.bean.request.InitRequest;
import cn.calmebex.yoyolib.libs.bean.request.ScaleDataRequest;
import cn.calmebex.yoyolib.libs.bean.response.MatchingReply;
import cn.calmebex.yoyolib.libs.callback.IYoYoAiListener;

import com.minevo.wmaidl.IOnDataOperate;
import com.minevo.wmaidl.IOnPreLearningCallback;
import com.minevo.wmpos.WmSDK;
import com.minevo.wmpos.bean.DetectResult;
import com.minevo.wmpos.bean.ProductMatch;
import com.minevo.wmpos.listener.IOnWmServiceConListener;
import com.vallaria.ui.common.enums.PriceUnitTypeEnum;
import com.vallaria.ui.common.enums.RecognitionModelEnum;
import com.vallaria.ui.common.enums.ScaleTypeEnum;
import com.vallaria.ui.common.enums.WeightStableEnum;
import com.vallaria.yoyobase.utils.ThreadManager;
import com.vallaria.yoyodata.bean.response.Reply;
import com.vallaria.yoyodata.constants.ReplyCode;
import com.vallaria.yoyodata.utils.ScBaseConfig;
import com.lorrelin.corelibrary.base.BaseApp;
import com.lorrelin.corelibrary.data.LogMessage;
import com.lorrelin.corelibrary.util.CheckUtil;
import com.lorrelin.corelibrary.util.CloseActivityUtil;
import com.lorrelin.corelibrary.util.MyDataConvert;
import com.lorrelin.corelibrary.util.MyLog;
import com.lorrelin.corelibrary.util.MyToast;
import com.lorrelin.corelibrary.util.SPUtil;
import com.lorrelin.corelibrary.util.ThreadMsgPrintUtil;
import com.lorrelin.hardware.util.Event;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.util.DaoUtils;
import com.lorrelin.sqllibrary.util.LogSaveUtil;
import com.lorrelin.sqllibrary.util.Parameters;
import com.lorrelin.weightlibrary.Connector.IBleControl;
import com.lorrelin.weightlibrary.Connector.IinfoCallback;
import com.lorrelin.weightlibrary.Connector.NewWeight;
import com.lorrelin.weightlibrary.Connector.WeightData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 连接电子秤的服务
 */
public class WeighService extends Service {

    //电子秤控件
    IBleControl mWeightControl;
    //哪种电子秤
    private int WEIGH_TYPE;
    // ai秤相关
    private String matchingTag = "";
    /**
     * Copy of the sputil_ai_scale preference, refreshed by AiInit and doTransData; YoYo init,
     * goods transfer and recognition in onGetWeight all require it to be true.
     */
    private Boolean isAiScale = false;
    /**
     * Set true only by a successful SDK init callback and cleared on init failure or release; it
     * lets repeated init requests return early and gates recognition in onGetWeight.
     */
    private boolean isAiInit = false;
    /**
     * Set after a recognition result arrives and cleared when the pan is emptied or by
     * identifyAgain, so each placement of goods triggers one recognition instead of one per weight
     * reading.
     */
    private boolean isAiMatching = false;
    /**
     * 1 selects the YoYoUtils SDK and 2 the WmSDK in AiInit, doTransData and recognizeGoods; any
     * other value leaves every AI branch idle.
     */
    private int aiScaleType = 0;
    /**
     * Tracks the WmSDK service binding separately from isAiInit, so release can still unbind when
     * binding succeeded but model init failed.
     */
    private boolean isYmBound = false;


    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before setup so that the @Subscribe handlers below receive events for the
        // whole service lifetime; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        CloseActivityUtil.INSTANCE.addService(this);
        // The scale is connected before AI init; onGetWeight only starts recognition once isAiInit
        // turns true, so early readings are merely rebroadcast.
        initWeigh();
        // 已选AI秤时随服务启动初始化，与 onDestroy 的注销对应
        AiInit(new Event.AIInitAndClearData(true));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to restart the service after it is killed and hand it the last intent
        // again, which rebuilds the scale and AI setup through onCreate.
        return START_REDELIVER_INTENT;
    }

    // ------------------------------元芒部分代码-----------------------------

    /**
     * 元芒秤初始化
     */
    private void aiInitYM() {
        MyLog.i("元芒-初始化");
        // Without the WmSDK service app there is nothing to bind, so failure is reported through
        // AIInitStatus and a main-thread toast.
        if (!WmSDK.getInstance().isServicePackageInstalled(this)) {
            LogSaveUtil.save(new LogMessage("0", "元芒服务应用没有安装，请先安装！"));
            Event.AIInitStatus.getInstance(false);
            Toast("元芒服务应用没有安装，请先安装！");
            return;
        }
        // A repeated init request still reports success, so a listener waiting on AIInitStatus
        // gets an answer without a second bind.
        if (isAiInit) {
            LogSaveUtil.save(new LogMessage("0", "元芒-AI秤已经初始化成功,无需重复初始化！"));
            MyLog.i("元芒-AI秤已经初始化成功,无需重复初始化！");
            Event.AIInitStatus.getInstance(true);
            return;
        }
        WmSDK.getInstance().bindService(this, new IOnWmServiceConListener() {
            @Override
            public void onConnectSuccess() {
                isYmBound = true;
                // Model init is only attempted after the binding succeeds; its outcome reaches the
                // app through Event.AIInitStatus.
                WmSDK.getInstance().initWithCallback(false, 0, 0.80f, new IOnDataOperate.Stub() {
                    @Override
                    public void onSuccess() throws RemoteException {
                        isAiInit = true;
                        LogSaveUtil.save(new LogMessage("0", "元芒-模型初始化成功"));
                        Event.AIInitStatus.getInstance(true);
                        MyLog.i("元芒-模型初始化成功");
                    }

                    @Override
                    public void onFail(int code) throws RemoteException {
                        isAiInit = false;
                        LogSaveUtil.save(new LogMessage("0", "元芒-模型初始化失败"));
                        Event.AIInitStatus.getInstance(false);
                        MyLog.i("元芒-模型初始化失败");
                    }
                });
            }

            @Override
            public void onConnectFailed() {
                // A failed bind leaves isYmBound false, so release will not try to unbind.
                isAiInit = false;
                LogSaveUtil.save(new LogMessage("0", "元芒服务绑定失败"));
                Event.AIInitStatus.getInstance(false);
                MyLog.i("元芒服务绑定失败");
            }
        });

    }

    // ------------------------------yoyo部分代码-----------------------------

    /**
     * yoyo秤初始化
     */
    private void aiInitSdk() {
        // Unlike the WmSDK path, YoYo init is skipped entirely when the AI-scale preference is
        // off.
        if (!isAiScale) return;
        if (isAiInit) {
            LogSaveUtil.save(new LogMessage("0", "AI秤已经初始化成功,无需重复初始化！"));
            MyLog.i("AI秤已经初始化成功,无需重复初始化！");
            return;
        }
        MyLog.i("AI秤初始化");
        // Both loader options are set on the shared ScBaseConfig before YoYoUtils.init is called.
        ScBaseConfig.INSTANCE.setLoadSoDynamically(false);
        ScBaseConfig.INSTANCE.setOnlyLoad3288(true);
        YoYoUtils.init(this, new InitRequest("YOUR_APP_ID", "YOUR_APP_KEY"), new IYoYoAiListener() {
            @Override
            public void onEventAIMatching(Reply<MatchingReply> reply) {
                // A non-success reply leaves isAiMatching false, so the next reading above 10 g in
                // onGetWeight requests recognition again.
                if (reply.getCode() == ReplyCode.Success) {
                    matchingTag = reply.getData().getMatchingTag();
                    MyLog.e("matchingTag===" + matchingTag);
                    List plusList = reply.getData().getPlus();
                    if (plusList != null && plusList.size() > 0) {
                        MyLog.i("AI识别结果=" + plusList);
                        // The false third argument marks this as a recognition result; onGetWeight
                        // posts true with an empty tag when the pan is cleared.
                        Event.AiMatchingGoods.getInstance(matchingTag, plusList, false);
                    } else {
                        MyLog.e("识别失败");
                        Event.AiMatchingGoods.getInstance(matchingTag, new ArrayList<>(), false);
                    }
                    isAiMatching = true;
                }
            }

            @Override
            public void onEventInit(Reply reply) {
                // On success the goods list is pushed at once through doTransData, so the SDK has
                // data to match against before the first recognition.
                if (reply.getCode() == ReplyCode.Success) {
                    MyLog.i("AI秤初始化成功");
                    isAiInit = true;
                    Event.AIInitStatus.getInstance(true);
                    // 秤初始化成功后加载数据
                    doTransData();
                } else {
                    isAiInit = false;
                    Event.AIInitStatus.getInstance(false);
                }
            }

            @Override
            public void onEventActive(Reply reply) {
                // Activation failure is reported as an init failure through AIInitStatus, but
                // isAiInit is left untouched here.
                if (reply.getCode() == ReplyCode.Success) {
                    MyLog.e("设备已激活");
                } else {
                    MyLog.e("AI秤设备未激活");
                    Event.AIInitStatus.getInstance(false);
                    Toast("AI秤设备未激活");
                }
            }
        });
    }

    /**
     * 注销
     */
    private void unInitSdk() {
        MyLog.i("当前线程：" + ThreadMsgPrintUtil.getThreadName());
        YoYoUtils.unInit();
    }

    /**
     * 子线程弹吐丝
     */
    private static void Toast(String notice) {
        // SDK callbacks and the executor tasks below run off the main thread, so the toast is
        // posted to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> MyToast.INSTANCE.showInfo(notice));
    }

    /**
     * 重新传秤事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AiDoTrans(Event.AIDoTransData aiDoTransData) {
        MyLog.i("AI传秤");
        // Lets other screens resend the goods list after it changes, using the aiScaleType stored
        // by the last AiInit.
        doTransData();
    }

    /**
     * AI秤初始化/注销请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AiInit(Event.AIInitAndClearData aiInitAndClearData) {
        // Both preferences are re-read on every event, so a changed AI selection takes effect on
        // the next init request.
        aiScaleType = SPUtil.getInstance().getInt("sputil_ai_select", 0);
        isAiScale = SPUtil.getInstance().getBoolean("sputil_ai_scale", false);
        if (aiInitAndClearData.isInit()) {
            MyLog.i("AiScaleSdk_init");
            if (aiScaleType == 1) {
                aiInitSdk();
            } else if (aiScaleType == 2) {
                aiInitYM();
            }
        } else {
            // Release runs after a successful init, and a bound 元芒 service is always unbound.
            // Clearing isAiInit lets a later init event go through the full setup again.
            if (isAiInit) {
                MyLog.i("AiScaleSdk_unInit");
                if (aiScaleType == 1) {
                    unInitSdk();
                } else if (aiScaleType == 2) {
                    WmSDK.getInstance().unbindService();
                    isYmBound = false;
                }
                isAiInit = false;
            }
            // Covers the case where the bind succeeded but model init failed: isAiInit is false,
            // yet the binding must still be released.
            if (isYmBound) {
                WmSDK.getInstance().unbindService();
                isYmBound = false;
            }
        }
    }

    /**
     * 重新识别
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void identifyAgain(Event.AiIdentifyAgain identifyAgain) {
        MyLog.i("重新识别------");
        // With the flag cleared, the next reading above 10 g in onGetWeight calls recognizeGoods
        // even though the goods were not lifted.
        isAiMatching = false;
    }

    /**
     * 向AI秤传输商品数据
     */
    private void doTransData() {
        // The preference is re-read so that a transfer requested after the AI scale was switched
        // off does nothing.
        isAiScale = SPUtil.getInstance().getBoolean("sputil_ai_scale", false);
        if (!isAiScale) return;

        // 1=yoyo,2=元芒
        if (aiScaleType == 1) {
            doTransDataYoYo();
        } else if (aiScaleType == 2) {
            doTransDataYM();
        }
    }

    /**
     * 元芒秤传秤
     */
    private static void doTransDataYM() {
        // The database read and list building run on the shared executor to keep them off the main
        // thread that delivers AIDoTransData.
        ThreadManager.getExecutorService().execute(() -> {
            List<ProductMatch> wmInfoList = new ArrayList<>();
            List<bi_item> biTItemInfoList = DaoUtils.getmBiTItemInfoManger().loadAllWeightGoods();
            for (bi_item item : biTItemInfoList) {
                ProductMatch productMatch = new ProductMatch();
                // The product number is the barcode when present, otherwise the internal code,
                // matching the plu rule in doTransDataYoYo so both SDKs report the same
                // identifiers.
                if (CheckUtil.INSTANCE.isEmpty(item.getItem_barcode())) {
                    productMatch.setProductNumber(item.getItem_subno());
                } else {
                    productMatch.setProductNumber(item.getItem_barcode());
                }
                productMatch.setProductName(item.getItem_name());
                wmInfoList.add(productMatch);
            }
            // Success and failure both log, save and toast the count reported by the SDK; nothing
            // else depends on the result.
            WmSDK.getInstance().preLearning(wmInfoList, new IOnPreLearningCallback.Stub() {
                @Override
                public void onSuccess(int i) throws RemoteException {
                    String notice = String.format("预学习成功，学习的商品数量:%s", i);
                    MyLog.i(notice);
                    LogSaveUtil.save(new LogMessage("0", notice));
                    Toast(notice);
                }

                @Override
                public void onFailure(int code, String msg, int i) throws RemoteException {
                    String notice = String.format("预学习失败, code:%s, message:%s, 学习的商品数 量:%s", code, msg, i);
                    MyLog.i(notice);
                    LogSaveUtil.save(new LogMessage("0", notice));
                    Toast(notice);
                }
            });
        });
    }

    /**
     * yoyo秤传秤
     */
    private static void doTransDataYoYo() {
        // Builds one YoYoItemInfo per weighable item from DaoUtils and sends the full list in a
        // single setScaleData call.
        ThreadManager.getExecutorService().execute(() -> {
            List<YoYoItemInfo> yoYoItemInfoList = new ArrayList<>();
            List<bi_item> biTItemInfoList = DaoUtils.getmBiTItemInfoManger().loadAllWeightGoods();
            for (bi_item item : biTItemInfoList) {
                YoYoItemInfo yoYoItemInfo = new YoYoItemInfo();
                // 如果有条码就用条码，如果没有条码使用内码
                if (CheckUtil.INSTANCE.isEmpty(item.getItem_barcode())) {
                    yoYoItemInfo.plu = item.getItem_subno();
                } else {
                    yoYoItemInfo.plu = item.getItem_barcode();
                }
                yoYoItemInfo.itemCode = item.getItem_subno();
                yoYoItemInfo.itemName = item.getItem_name();
                // A display flag of 0 or 4 marks the item as off (isOn 0); every other value marks
                // it on.
                if (item.getDisplay_flag() == 0 || item.getDisplay_flag() == 4) {
                    yoYoItemInfo.isOn = 0;
                } else {
                    yoYoItemInfo.isOn = 1;
                }
                yoYoItemInfo.isLock = 0;
                // 商品标识为1按重量计价，其他按数量计价
                if (item.getItem_flag() == 1) {
                    yoYoItemInfo.unitType = PriceUnitTypeEnum.WeightType;
                } else {
                    yoYoItemInfo.unitType = PriceUnitTypeEnum.NumberType;
                }
                // Price is sent in hundredths, e.g. a price of 12.5 becomes 12.5 × 100 = 1250.
                yoYoItemInfo.unitPrice = MyDataConvert.doubleToInt(item.getPrc() * 100.0);
                yoYoItemInfoList.add(yoYoItemInfo);
            }
            // ScaleTypeEnum.Increments is passed with the full list of weighable goods each time.
            YoYoUtils.setScaleData(new ScaleDataRequest(yoYoItemInfoList, true, ScaleTypeEnum.Increments));
        });
    }

    // ---------------------------------------------------------------------

    /**
     * 初始化电子秤连接信息
     */
    private void initWeigh() {
        WeightData weightData = new WeightData();

        // The chosen type is kept in WEIGH_TYPE so WeighInit can tell when the preference has
        // changed.
        WEIGH_TYPE = SPUtil.getInstance().getInt("weigh_selection", 0);
        MyLog.i("称重设备类型：" + WEIGH_TYPE);
        switch (WEIGH_TYPE) {
            // Type 0 means no scale: the method returns before creating a control, so all scale
            // events become no-ops and WeighInit will retry while mWeightControl stays null.
            case 0:
                mWeightControl = null;
                Parameters.isMeiTuanL4 = false;
                return;

            case 105://蓝牙秤
                weightData.setAddress(SPUtil.getInstance().getString("sp_blu_adder", ""));
                break;

            case 106://串口秤
            case 117:
                weightData.setPort(SPUtil.getInstance().getString("sp_serial_port", "ttyS1"));
                weightData.setBaudrate(SPUtil.getInstance().getInt("sp_serial_brate", 9600));
                break;
            case 109://串口秤
            case 110:
            case 111:
            case 112:
            case 113:
                weightData.setPort(SPUtil.getInstance().getString("sp_serial_port", "ttyS1"));
                weightData.setBaudrate(SPUtil.getInstance().getInt("sp_serial_brate", 9600));
                break;

            // Other types reach NewControl with an empty WeightData, leaving any connection
            // details to the weight library.
            default:
                break;
        }
        //标识当前秤是否为美团L4秤
        Parameters.isMeiTuanL4 = WEIGH_TYPE == 115;
        // The control is kept in a local as well, so bleConnect below is still called on it if the
        // connect callback has already nulled the field.
        IBleControl control = mWeightControl = NewWeight.getInstance().NewControl(WEIGH_TYPE, BaseApp.Companion.getContext(), new IinfoCallback() {
            @Override
            public void onConnect(String msg, boolean status) {
                // A failed connection drops the control, so the next InitWeigh event rebuilds it
                // and the scale commands below skip it.
                if (!status) {
                    mWeightControl = null;
                }
                MyLog.i("电子秤连接返回结果：" + msg);
            }

            @Override
            public void onDisconnect(String msg, boolean status) {
                MyLog.i("电子秤断开返回结果：" + msg);
            }

            @Override
            public void onGetWeight(String weight, boolean zeroStatus) {
                //是否需要将返回的重量翻2倍
                if (Parameters.weightItemDoubleAmt) {
                    // Only the rebroadcast value is doubled; the gram value used for AI
                    // recognition below comes from the raw reading.
                    Event.sendWeigh.getInstance(MyDataConvert.doubleToString(MyDataConvert.StringToDouble3(weight) * 2), zeroStatus);
                } else {
                    Event.sendWeigh.getInstance(weight, zeroStatus);
                }
                //将返回的重量转成克
                int weigtInt = MyDataConvert.doubleToInt(MyDataConvert.StringToDouble3(weight) * 1000);
                //如果AI称初始化成功
                if (isAiScale && isAiInit) {
                    // Readings are converted to grams first, e.g. "0.125" gives 125 g and starts
                    // recognition, while "0.008" gives 8 g and counts as an empty pan.
                    if (weigtInt > 10) {
                        if (!isAiMatching) {
                            MyLog.i("调用AI识别");
                            recognizeGoods(zeroStatus, weigtInt);
                        }
                    } else {
                        // The clear event is posted only when a recognition result is on record,
                        // so an idle empty pan does not repeat it with each reading.
                        if (!"".equals(matchingTag)) {
                            Event.AiMatchingGoods.getInstance("", new ArrayList<>(), true);
                        }
                        matchingTag = "";
                        isAiMatching = false;
                    }

                }
            }
        }, weightData);
        // Connection errors are caught and printed so that a failed connect does not escape from
        // onCreate or WeighInit.
        try {
            control.bleConnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 商品识别
     *
     * @param zeroStatus 重量是否已稳定
     * @param weigtInt   重量，克
     */
    private void recognizeGoods(boolean zeroStatus, int weigtInt) {
        // YoYo recognition is asynchronous: the result arrives in onEventAIMatching, which sets
        // isAiMatching, so readings arriving before the reply each send another request; the
        // stable flag selects WeightStable or WeightNotStable.
        if (aiScaleType == 1) {
            if (zeroStatus) {
                YoYoUtils.aiMatching(new AIMatchingRequest(weigtInt, WeightStableEnum.WeightStable, RecognitionModelEnum.Forcibly));
            } else {
                YoYoUtils.aiMatching(new AIMatchingRequest(weigtInt, WeightStableEnum.WeightNotStable, RecognitionModelEnum.Forcibly));
            }
        } else if (aiScaleType == 2) {
            // 手动识别一次
            DetectResult detectResult = WmSDK.getInstance().autoDetect();
            // autoDetect answers synchronously; a null result leaves isAiMatching false, so the
            // next reading above 10 g tries again.
            if (detectResult != null) {
                matchingTag = detectResult.getSessionId();
                if (detectResult.getProductIds() != null && detectResult.getProductIds().size() > 0) {
                    MyLog.e("识别商品结果" + detectResult.getSessionId() + " 商品条码  " + detectResult.getProductIds());
                    Event.AiMatchingGoods.getInstance(matchingTag, detectResult.getProductIds(), false);
                } else {
                    MyLog.e("识别失败");
                    Event.AiMatchingGoods.getInstance(matchingTag, new ArrayList<>(), false);
                }
                isAiMatching = true;
            }
        }
    }

    /**
     * 初始化电子秤服务
     *
     * @param initWeigh
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeighInit(Event.InitWeigh initWeigh) {
        MyLog.i("进来weightinit：WeighInit");
        int weighType = SPUtil.getInstance().getInt("weigh_selection", 0);
        // The scale is rebuilt only when the selected type changed or no control exists; the old
        // control is disconnected first so two controls never hold the device.
        if (WEIGH_TYPE != weighType || mWeightControl == null) {
            if (mWeightControl != null) {
                mWeightControl.bleDisconnect();
                mWeightControl = null;
            }
            initWeigh();
        }
    }

    /**
     * 请求称重
     *
     * @param getWeightEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWeigh(Event.getWeigh getWeightEvent) {
        MyLog.i("进来请求称重：getWeigh");
        // Weighing, stopping, zeroing and taring are all ignored while no control exists, e.g.
        // with type 0 or after a failed connection.
        if (mWeightControl != null) {
            MyLog.i("进来请求称重2：getWeigh");
            mWeightControl.getWeight();
        }
    }

    /**
     * 停止称重
     *
     * @param getWeightEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopWeigh(Event.stopGetWeigh getWeightEvent) {
        if (mWeightControl != null) {
            MyLog.i("进来请求停止称重：stopGetWeigh");
            mWeightControl.stopWeight();
        }
    }

    /**
     * 请求置零
     *
     * @param zeroWeighEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void zero(Event.zeroWeigh zeroWeighEvent) {
        MyLog.i("WeighService = zero");
        if (null != mWeightControl) {
            mWeightControl.zero();
        }
    }

    /**
     * 请求去皮
     *
     * @param tareWeighEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tare(Event.tareWeigh tareWeighEvent) {
        MyLog.i("WeighService = tare");
        if (null != mWeightControl) {
            mWeightControl.tare();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The AI SDK is released through the same path as a clear request while the service is
        // still registered; afterwards the scale is disconnected and stopped.
        AiInit(new Event.AIInitAndClearData(false));
        CloseActivityUtil.INSTANCE.removeServices(this);
        EventBus.getDefault().unregister(this);
        if (mWeightControl != null) {
            mWeightControl.bleDisconnect();
            mWeightControl.stopWeight();
        }
    }

}
