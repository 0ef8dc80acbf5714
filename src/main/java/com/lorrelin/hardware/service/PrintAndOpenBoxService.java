/*
 * Runs as a background Android service that holds the POS's receipt, kitchen, scan-order receipt,
 * scan-order kitchen, label and cash-drawer connections, plus the IC card reader, the customer
 * presentation screen and the digit-tube displays, and does its work in answer to EventBus events.
 * onCreate opens each device once from saved settings (SPUtil and the SHEZHI preferences file).
 * The Init events compare those settings with the types and USB ids captured at the last init, and
 * rebuild only the devices that changed. Print events build ticket content through PrintUtil or
 * LabelDataManager and send it on RxJava io threads. The printer callbacks null a control when
 * connecting or printing fails, and most print methods treat a null control as a cue to show a
 * toast and reinit instead of printing.
 */
package com.lorrelin.hardware.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landicorp.android.eptapi.device.Digled;
import com.lorrelin.barcodescale.PrinterType;
import com.lorrelin.barcodescale.contact.BarcodePrinter;
import com.lorrelin.barcodescale.contact.PrintListener;
import com.lorrelin.barcodescale.entity.PrintData;
import com.lorrelin.barcodescale.factory.BarcodePrinterFactory;
import com.lorrelin.corelibrary.base.BaseApp;
import com.lorrelin.corelibrary.data.DHTicket;
import com.lorrelin.corelibrary.data.LogMessage;
import com.lorrelin.corelibrary.data.scanorderprint.ScanOrderSalePrintData;
import com.lorrelin.corelibrary.util.CloseActivityUtil;
import com.lorrelin.corelibrary.util.Constant;
import com.lorrelin.corelibrary.util.FileUtil;
import com.lorrelin.corelibrary.util.MyDataConvert;
import com.lorrelin.corelibrary.util.MyLog;
import com.lorrelin.corelibrary.util.MyToast;
import com.lorrelin.corelibrary.util.SPUtil;
import com.lorrelin.hardware.presentation.GuestShowPresentation;
import com.lorrelin.hardware.util.BarCodeUtil;
import com.lorrelin.hardware.util.BitmapUtil;
import com.lorrelin.hardware.util.CyPrintModeTwoUtil;
import com.lorrelin.hardware.util.Event;
import com.lorrelin.hardware.util.IcCardUtil;
import com.lorrelin.hardware.util.LabelDataManager;
import com.lorrelin.hardware.util.LabelPrintModel;
import com.lorrelin.hardware.util.LedCustomerDisplay;
import com.lorrelin.hardware.util.LianDiLcdCustomerDisPlay;
import com.lorrelin.hardware.util.PrintUtil;
import com.lorrelin.hardware.util.ScanOrderCyPrintModeTwoUtil;
import com.lorrelin.labeldesign.entity.LabelDetailed;
import com.lorrelin.librarythree.UsbConnector.IUsbCallBack;
import com.lorrelin.librarythree.UsbConnector.IUsbControl;
import com.lorrelin.librarythree.UsbSub.HcM1Card;
import com.lorrelin.printlibrary.bean.AttributeBean;
import com.lorrelin.printlibrary.printConnector.IPrintCallBack;
import com.lorrelin.printlibrary.printConnector.IPrinterControl;
import com.lorrelin.printlibrary.printConnector.NewPrint;
import com.lorrelin.printlibrary.printConnector.netWorkInterface;
import com.lorrelin.sqllibrary.data.AppletsOrder;
import com.lorrelin.sqllibrary.data.DocumentPrintData;
import com.lorrelin.sqllibrary.data.GuaDan;
import com.lorrelin.sqllibrary.data.RechargePrint;
import com.lorrelin.sqllibrary.data.TakeOutOrder;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.data.pos.up.pos_detail;
import com.lorrelin.sqllibrary.data.sys.sys_oper;
import com.lorrelin.sqllibrary.data.sys.sys_system_branch;
import com.lorrelin.sqllibrary.data.vip.vip_info;
import com.lorrelin.sqllibrary.food_data.cy_iteminfo;
import com.lorrelin.sqllibrary.util.DaoUtils;
import com.lorrelin.sqllibrary.util.LogSaveUtil;
import com.lorrelin.sqllibrary.util.Parameters;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开钱箱打印服务
 */
public class PrintAndOpenBoxService extends Service {
    /**
     * Each field holds the Disposable of the newest job of its kind. Starting a job overwrites it,
     * so onDestroy can dispose only the latest receipt, drawer and label jobs, not earlier ones
     * still running.
     */
    private Disposable mPrintDis, mBoxDis, mLabelDis, mDishesPrintDis;
    /**
     * Receipt printer control. It is null when print_selection is 0, or after a connect or print
     * callback reports failure; print methods read null as "reconnect before printing".
     */
    private IPrinterControl mPrintControl;
    /**
     * Scan-order receipt printer, built from print_scanorder_sale_selection and nulled by its own
     * callbacks on failure.
     */
    private IPrinterControl mScanOrderPrintControl;
    /**
     * Kitchen printer. It is either a network control or a USB control, depending on
     * kitchen_print_selection; see initKitchenPrint.
     */
    private IPrinterControl mKitchenPrintControl;
    /**
     * Scan-order kitchen printer. It is never built while PRINT_SCANORDER_KITCHEN_TYPE is 2.
     */
    private IPrinterControl mScanOrderKitchenPrintControl;
    /**
     * Label printers are usable only after their init callbacks have set labelInit or
     * scanLabelInit; a non-null object alone is not enough.
     */
    private BarcodePrinter mLabelPrinterControl;
    private BarcodePrinter mScanOrderLabelPrinterControl;
    /**
     * IC card reader. getIcCardData and writeDataIcCard drop it and build a new one for every
     * request, and stopReadIcCard drops it.
     */
    private IUsbControl mIUsbControl;
    /**
     * Drawer control. It can be the very same object as mPrintControl when the drawer type equals
     * the receipt type, which is why PrintInit and BoxInit check the other type before
     * disconnecting.
     */
    private IPrinterControl mBoxControl;
    /**
     * Set only inside the label printer's onInit callback, so it becomes true some time after
     * init() returns; label jobs check it and start a reinit while it is false.
     */
    private boolean labelInit;
    private boolean scanLabelInit;
    /**
     * Device types captured at the last init of each device, with 0 meaning "no device".
     * PrintInit, ScanOrderPrintInit and BoxInit compare them with the saved settings to decide
     * whether a rebuild is needed.
     */
    private int PRINT_TYPE, BOX_TYPE, kITCHEN_PRINT_TYPE, LABEL_TYPE, kITCHEN_PRINT_SCAN_TYPE, SCAN_LABEL_TYPE, PRINT_SCAN_TYPE;
    //标签打印机vid和pid
    private int orgVid = -1;
    /**
     * initLabelPrint and initScanLabelPrint both write orgVid and orgPid from the same
     * Label_USB_VID and Label_USB_PID keys, so the pair holds the ids read by whichever of the two
     * ran last.
     */
    private int orgPid = -1;
    //小票打印机vid和pid
    private int receiptOrgVid = -1;
    /**
     * Set only when the receipt type is USB, and read from the SHEZHI preferences file rather than
     * SPUtil; PrintInit compares this pair with the same file.
     */
    private int receiptOrgPid = -1;
    //厨打打印机vid和pid
    private int kitchenOrgVid = -1;
    /**
     * Set by the USB branch of initKitchenPrint; PrintInit rebuilds the kitchen printer when the
     * stored Kitchens_USB ids no longer match.
     */
    private int kitchenOrgPid = -1;

    /**
     * Built on first use by lianDiLcdInit and released in onDestroy.
     */
    private LianDiLcdCustomerDisPlay mLianDiLcdCustomerDisPlay;
    /**
     * Built on first use by ledWhetherNull; onDestroy clears its display but keeps the object.
     */
    private LedCustomerDisplay mLedCustomerDisplay;
    /**
     * lcdType is read in initLed, at creation and again by PrintInit when the settings are saved.
     * The values 1 and 2 pick the two display classes and any other value picks none.
     */
    private int lcdType;
    /**
     * Built once by showExternal and then reused, so it stays tied to the display it was first
     * made for.
     */
    private GuestShowPresentation presentation;
    private Digled digled;

    /** 标签设计界面（CustomLabelActivity）测试打印发出的广播 */
    private final BroadcastReceiver labelTestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing is printed until the main label printer's init callback has succeeded. When
            // an extra is missing, the print falls back to width 10, height 10 and one column.
            if (labelInit && mLabelPrinterControl != null) {
                mLabelPrinterControl.testPrint((List<LabelDetailed>) intent.getSerializableExtra("printData"), intent.getIntExtra("width", 10), intent.getIntExtra("height", 10), intent.getIntExtra("columnNum", 1));
            }
        }
    };

    /**
     * Each device is opened once from the saved settings; a later settings change reaches the
     * service through the Init events, not through another onCreate.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        CloseActivityUtil.INSTANCE.addService(this);
        initLabelPrint();
        // The receiver depends on the label printer opened by initLabelPrint just above, and
        // onDestroy unregisters it.
        registerReceiver(labelTestReceiver, new IntentFilter("com.lorrelin.labeldesign"));
        // initPrint must run before initOpenBox, because the drawer reuses mPrintControl when
        // money_box_selection equals print_selection, and that needs the receipt control already
        // built.
        initPrint();
        initOpenBox();
        showExternal();
        initLed();
        initKitchenPrint();
        initScanOrderPrint();
        initScanOrderKitchenPrint();
        // Sets NewPrint's static paper width before any ticket is printed.
        setPaperSize();
        initCyPrintScheme();
        // The scan-order label printer is the only device started late; see
        // delayInitScanLabelPrint.
        delayInitScanLabelPrint();
    }

    private void delayInitScanLabelPrint(){
        // A plain thread sleeps one second and then runs initScanLabelPrint, so this init happens
        // off the main thread and after onCreate has returned. An interrupt only cuts the wait
        // short, and the init still runs.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            initScanLabelPrint();
        }).start();
    }

    /**
     * readCardAgain and newData carry the two-step read state across onReadCardData calls;
     * getIcCardData resets both before each read.
     */
    private boolean readCardAgain;

    private boolean newData;

    /**
     * Static, so the value is shared by every instance of the service. getIcCardData sets it to 0
     * before each read, so the follow-up readCardData("1", "5") call is made at most once per
     * request.
     */
    private static int readPcCardTimes;

    /**
     * Builds a new HcM1Card reader with the stored password and connects it. When
     * ic_card_read_type is 0 it returns without touching mIUsbControl; both callers null the old
     * reader first, so after that return mIUsbControl stays null.
     */
    private void initIcUsb() {
        if (SPUtil.getInstance().getInt("ic_card_read_type", 0) == 0) {
            return;
        }
        // Releases any earlier reader before a new one is built. The null assignment sits inside
        // the try, so a failing disconnect leaves the old object referenced until the assignment
        // below replaces it.
        if (mIUsbControl != null) {
            try {
                mIUsbControl.disConnectUsb();
                mIUsbControl = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mIUsbControl = new HcM1Card(this, new IUsbCallBack() {
            @Override
            public void onConnect(Object message) {
                // Connection messages from the reader are shown to the user as a toast as well as
                // logged.
                MyLog.i("读卡器回调连接返回：" + message.toString());
                MyToast.INSTANCE.showInfo(message.toString());
            }

            @Override
            public void onDisConnect(Object message) {
                MyLog.i("读卡器回调断开返回：" + message.toString());
            }

            @Override
            public void onFindCard(Object message) {
                MyLog.i("读卡器回调返回：" + message.toString());
            }

            @Override
            public void onWriteCardData(Object message) {
                MyToast.INSTANCE.showInfo(message.toString());
                MyLog.i("读卡器回调写卡返回：" + message.toString());
                // Whether the write succeeded is decided by looking for the success text in the
                // reader's message, not by a status code.
                Event.writeCardResult.getInstance(message.toString(), message.toString().contains("写卡成功"));
            }

            @Override
            public void onReadCardData(Object message) {
                String str = message.toString();
                // The work is posted to the main looper, so the read-state fields are only changed
                // on the main thread, the same thread the EventBus handlers run on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (str.startsWith("读卡成功：")) {
                            try {
                                IcCardUtil icCardUtil = new IcCardUtil();
                                // A reply that contains "A" is decoded at once with
                                // readDataChange, and the part after the full-width colon is sent
                                // as the card data.
                                if (str.contains("A")) {
                                    Event.sendIcCardData.getInstance(icCardUtil.readDataChangeSubstringAfter(icCardUtil.readDataChange(str), "："), true);
                                } else {
                                    // Other replies take two rounds. On the first reply
                                    // readCardAgain is false, so readCardData("1", "5") is
                                    // requested once and readCardAgain becomes true; newData is
                                    // still false, so nothing is sent, and newData then becomes
                                    // true.
                                    if (!readCardAgain) {
                                        if (readPcCardTimes == 0){
                                            mIUsbControl.readCardData("1", "5",
                                                    SPUtil.getInstance().getString("ic_card_read_psw", "FFFFFFFFFFFF"));
                                            readPcCardTimes++;
                                        }
                                        readCardAgain = true;
                                    }
                                }
                                // On the second reply readCardAgain and newData are both true, so
                                // the text after the colon goes through ascToCode and is sent, and
                                // readCardAgain falls back to false.
                                if (readCardAgain && newData) {
                                    Event.sendIcCardData.getInstance(icCardUtil.ascToCode(icCardUtil.readDataChangeSubstringAfter(str, "：")), true);
                                    readCardAgain = false;
                                }
                                // newData trails readCardAgain by one reply, and that delay is
                                // what holds the event back until the follow-up reply arrives.
                                newData = readCardAgain;
                            } catch (Exception e) {
                                // Any decoding or read error is reported to the waiting screen as
                                // a failed read, with a hint to check the reader or place the card
                                // again.
                                Event.sendIcCardData.getInstance("请确认读卡器是否连接正常,或重新放置卡片", false);
                                e.printStackTrace();
                            }
                        }
                    }
                });
                MyLog.i("读卡器回调读卡返回：" + message.toString());
            }
        }, SPUtil.getInstance().getString("ic_card_read_psw", "FFFFFFFFFFFF"));

        mIUsbControl.connectUsb(SPUtil.getInstance().getString("ic_card_read_psw", "FFFFFFFFFFFF"));
    }

    /**
     * Starts a card read. It drops the old reader, resets the two-step state and the static
     * counter, builds a new reader and requests readCardData("4", "16"). The card data arrives
     * later through onReadCardData, not from this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIcCardData(Event.readIcCardEventBus event) {
        if (mIUsbControl != null) {
            try {
                mIUsbControl.disConnectUsb();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIUsbControl = null;
        }
        readCardAgain = false;
        newData = false;
        readPcCardTimes = 0;
        initIcUsb();
        try {
            // If the request throws, the screen gets a failed sendIcCardData event at once instead
            // of waiting for a callback that will not come.
            mIUsbControl.readCardData("4", "16",
                    SPUtil.getInstance().getString("ic_card_read_psw", "FFFFFFFFFFFF"));
        } catch (Exception e) {
            Event.sendIcCardData.getInstance("请确认读卡器是否连接正常,或重新放置卡片", false);
            e.printStackTrace();
        }
    }

    /**
     * Stops reading by disconnecting and dropping the reader; a later read request builds a new
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopReadIcCard(Event.stopIcCardEventBus event) {
        if (mIUsbControl != null) {
            try {
                mIUsbControl.disConnectUsb();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIUsbControl = null;
        }
    }

    /**
     * Writes to the same "4", "16" arguments that getIcCardData reads from, after converting the
     * event data with IcCardUtil.writeDataChange. The outcome comes back through onWriteCardData
     * as a writeCardResult event, or from the catch below if the request throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void writeDataIcCard(Event.writeDataIcCard event) {
        if (mIUsbControl != null) {
            try {
                mIUsbControl.disConnectUsb();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIUsbControl = null;
        }
        initIcUsb();
        try {
            IcCardUtil icCardUtil = new IcCardUtil();
            mIUsbControl.writeCardData("4", "16", icCardUtil.writeDataChange(event.getWriteData()), SPUtil.getInstance().getString("ic_card_read_psw", "FFFFFFFFFFFF"));
        } catch (Exception e) {
            Event.writeCardResult.getInstance("请确认读卡器是否连接正常,或重新放置卡片", false);
            e.printStackTrace();
        }
    }


    /**
     * 初始化标签打印机
     */
    private void initLabelPrint() {
        // LABEL_TYPE indexes LabelPrintModel's list for the log line, so it has to be a valid
        // index of that list; 0 means no label printer.
        LABEL_TYPE = SPUtil.getInstance().getInt("CY_PRINT_TYPE", 0);
        MyLog.i("标签打印设备类型：" + LabelPrintModel.INSTANCE.getList().get(LABEL_TYPE));
        if (LABEL_TYPE != 0) {
            // The old printer is released before a new one is made, except when the type is 1.
            if (mLabelPrinterControl != null && LABEL_TYPE != 1) {
                try {
                    mLabelPrinterControl.unInit();
                    mLabelPrinterControl = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // labelSelect maps the stored type to a PrinterType, and the factory builds the
            // matching printer; if no printer is held after this, the method stops.
            PrinterType selectType = LabelPrintModel.INSTANCE.labelSelect(LABEL_TYPE);
            if (selectType != null) {
                mLabelPrinterControl = BarcodePrinterFactory.Companion.getBarcodePrinter(selectType);
            }
            if (mLabelPrinterControl == null) {
                return;
            }
            int vid = SPUtil.getInstance().getInt("Label_USB_VID", -1);
            int pid = SPUtil.getInstance().getInt("Label_USB_PID", -1);
            // The ids are kept so that PrintInit and ScanOrderPrintInit can notice a different USB
            // device later.
            orgVid = vid;
            orgPid = pid;
            // init answers asynchronously. labelInit turns true, and the saved parameters and
            // custom label id are sent, only in onInit with errCode 0; any other code leaves label
            // jobs blocked until the next reinit.
            mLabelPrinterControl.init(BaseApp.Companion.getContext(), new PrintListener() {
                @Override
                public void onInit(int errCode) {
                    if (errCode == 0) {
                        labelInit = true;
                        MyLog.Companion.i("标签打印机连接成功！_initLabelPrint");
                        setLabelPrintParam();
                        setCustomLabelId();
                    } else {
                        labelInit = false;
                        MyLog.Companion.e("标签打印机连接失败！");
                    }
                }

                @Override
                public void onPrint(List<PrintData> list) {
                }

                @Override
                public void onParam(boolean b) {
                }

                @Override
                public void onError(String s) {
                    MyLog.e(String.format("标签打印机连接：%s", s));
                }
            }, vid, pid);
        } else {
            mLabelPrinterControl = null;
            return;
        }
    }

    /**
     * 设置参数自定义ID
     */
    private void setCustomLabelId() {
        // Sends the custom label id stored under CY_PRINT_LABEL; it is skipped until the init
        // callback has succeeded.
        if (labelInit && mLabelPrinterControl != null) {
            int labelId = SPUtil.getInstance().getInt("CY_PRINT_LABEL", 0);
            mLabelPrinterControl.setCustomLabelId(labelId);
        }
    }

    /**
     * 标签打印机打印的相关参数
     */
    private void setLabelPrintParam() {
        if (labelInit && mLabelPrinterControl != null) {
            int dir = SPUtil.getInstance().getInt("CY_PRINT_DIRECTION", 0);
            String speed = SPUtil.getInstance().getString("CY_PRINT_SPCING", "0");
            // Direction comes from CY_PRINT_DIRECTION, and speed comes from the CY_PRINT_SPCING
            // string through MyDataConvert.StringToInt; the other arguments are fixed.
            mLabelPrinterControl.printParam(0, 30, dir, 20, MyDataConvert.StringToInt(speed), 26);
        }
    }

    /**
     * When the scan-order label printer is not ready, this order's labels are dropped and a reinit
     * is started instead, so the order is not queued for later.
     */
    private void scanOrderLabelPrint(ScanOrderSalePrintData orderData) {
        if (!scanLabelInit || mScanOrderLabelPrinterControl == null) {
            MyLog.e("标签打印机没有初始化_afreshLabelPrint");
            initScanLabelPrint();
            return;
        }

        // LabelDataManager turns the order into label data on an io thread, and the print also
        // runs there; a failure is written to the log store with message code "0".
        mLabelDis = Observable.create((ObservableOnSubscribe<List<PrintData>>) emitter -> {
                    emitter.onNext(LabelDataManager.INSTANCE.scanOrderDataToLabel(orderData));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(listPrintData -> {
                    MyLog.i(listPrintData.toString());
                    //打印标签
                    mScanOrderLabelPrinterControl.printData(listPrintData);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "扫码点餐标签小票失败：" + throwable.getMessage()));
                });
    }

    /**
     * 初始化扫码点餐标签打印机
     */
    private void initScanLabelPrint() {
        // Same flow as initLabelPrint, but driven by SCANORDER_PRINT_TYPE, and it always releases
        // the old scan printer first. It reads the same Label_USB_VID and Label_USB_PID keys and
        // overwrites orgVid and orgPid.
        SCAN_LABEL_TYPE = SPUtil.getInstance().getInt("SCANORDER_PRINT_TYPE", 0);
        MyLog.i("标签打印设备类型：" + LabelPrintModel.INSTANCE.getList().get(SCAN_LABEL_TYPE));
        if (SCAN_LABEL_TYPE != 0) {
            if (mScanOrderLabelPrinterControl != null) {
                try {
                    mScanOrderLabelPrinterControl.unInit();
                    mScanOrderLabelPrinterControl = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PrinterType selectType = LabelPrintModel.INSTANCE.labelSelect(SCAN_LABEL_TYPE);
            if (selectType != null) {
                mScanOrderLabelPrinterControl = BarcodePrinterFactory.Companion.getBarcodePrinter(selectType);
            }
            if (mScanOrderLabelPrinterControl == null) {
                return;
            }
            int vid = SPUtil.getInstance().getInt("Label_USB_VID", -1);
            int pid = SPUtil.getInstance().getInt("Label_USB_PID", -1);
            orgVid = vid;
            orgPid = pid;
            // scanLabelInit is set only when this callback reports errCode 0; scanOrderLabelPrint
            // starts a reinit while it is false.
            mScanOrderLabelPrinterControl.init(BaseApp.Companion.getContext(), new PrintListener() {
                @Override
                public void onInit(int errCode) {
                    if (errCode == 0) {
                        scanLabelInit = true;
                        MyLog.Companion.i("标签打印机连接成功！_initScanLabelPrint");
                        setScanLabelPrintParam();
                        setScanCustomLabelId();
                    } else {
                        scanLabelInit = false;
                        MyLog.Companion.e("标签打印机连接失败！");
                    }
                }

                @Override
                public void onPrint(List<PrintData> list) {
                }

                @Override
                public void onParam(boolean b) {
                }

                @Override
                public void onError(String s) {
                    MyLog.e(String.format("标签打印机连接：%s", s));
                }
            }, vid, pid);
        } else {
            mScanOrderLabelPrinterControl = null;
            return;
        }
    }

    /**
     * 设置参数自定义ID
     */
    private void setScanCustomLabelId() {
        if (scanLabelInit && mScanOrderLabelPrinterControl != null) {
            // Uses its own key, SCANORDER_PRINT_LABEL, for the label id.
            int labelId = SPUtil.getInstance().getInt("SCANORDER_PRINT_LABEL", 0);
            mScanOrderLabelPrinterControl.setCustomLabelId(labelId);
        }
    }

    /**
     * 标签打印机打印的相关参数
     */
    private void setScanLabelPrintParam() {
        // Reads the same CY_PRINT_DIRECTION and CY_PRINT_SPCING keys as the main label printer, so
        // both label printers share direction and speed; only the label id key differs.
        if (scanLabelInit && mScanOrderLabelPrinterControl != null) {
            int dir = SPUtil.getInstance().getInt("CY_PRINT_DIRECTION", 0);
            String speed = SPUtil.getInstance().getString("CY_PRINT_SPCING", "0");
            mScanOrderLabelPrinterControl.printParam(0, 30, dir, 20, MyDataConvert.StringToInt(speed), 26);
        }
    }

    /**
     * 初始化小票打印机
     */
    private void initPrint() {
        //根据打印设置初始化对应的打印机
        PRINT_TYPE = SPUtil.getInstance().getInt("print_selection", 0);
        MyLog.i("小票打印设备类型：" + PRINT_TYPE);

        // print_selection 0 means no receipt printer. Any other value is passed straight to
        // NewPrint.NewControl as the connection type.
        if (PRINT_TYPE == 0) {
            mPrintControl = null;
        } else {
            if (PRINT_TYPE == NewPrint.USB) {
                // For USB the ids come from the SHEZHI preferences file, not from SPUtil;
                // PrintInit later reads the same file to see whether they changed.
                SharedPreferences sp = getSharedPreferences("SHEZHI", Context.MODE_PRIVATE);
                receiptOrgVid = sp.getInt("USB_VID", -1);
                receiptOrgPid = sp.getInt("USB_PID", -1);
            }
            // NewControl returns the control at once, so mPrintControl is set before
            // connectPrinter runs. The callbacks below null the field when connecting or printing
            // fails, which makes the next print request reinit.
            mPrintControl = NewPrint.getInstance().NewControl(PRINT_TYPE, BaseApp.Companion.getContext(), new IPrintCallBack() {
                @Override
                public void onConnect(String message, boolean success) {
                    MyLog.i("打印连接回调返回：" + message);
                    if (!success) {
                        //连接失败 销毁对象
                        mPrintControl = null;
                    }

                }

                @Override
                public void onDisConnect(String message, boolean success) {
                    MyLog.i("打印断开回调返回：" + message);
                }

                @Override
                public void onPrintResult(boolean success) {
                    MyLog.i("打印结果回调返回：" + success);
                    if (!success) {
                        //打印机连接失败 销毁对象
                        mPrintControl = null;
                    }
                }
            });
            mPrintControl.connectPrinter();
        }
    }

    /**
     * 初始化厨房打印机
     */
    private void initKitchenPrint() {
        kITCHEN_PRINT_TYPE = SPUtil.getInstance().getInt("kitchen_print_selection", 0);
        MyLog.i("厨房打印设备类型：" + kITCHEN_PRINT_TYPE);

        // Type 0 means no kitchen printer. NET gets a network control aimed at the stored ip and
        // port (port "9100" when none is stored), and every other non-zero type is treated as USB
        // with the Kitchens_USB ids.
        if (kITCHEN_PRINT_TYPE == 0) {
            mKitchenPrintControl = null;
        } else if (kITCHEN_PRINT_TYPE == NewPrint.NET) {
            netWorkInterface netPrinterControl = NewPrint.getInstance().NewNetControl(BaseApp.Companion.getContext(), new IPrintCallBack() {
                @Override
                public void onConnect(String message, boolean success) {
                    MyLog.i("打印连接回调返回：" + message);
                    if (!success) {
                        //连接失败 销毁对象
                        mKitchenPrintControl = null;
                    }

                }

                @Override
                public void onDisConnect(String message, boolean success) {
                    MyLog.i("打印断开回调返回：" + message);
                }

                @Override
                public void onPrintResult(boolean success) {
                    MyLog.i("打印结果回调返回：" + success);
                    if (!success) {
                        //打印机连接失败 销毁对象
                        mKitchenPrintControl = null;
                    }
                }
            });
            // This branch makes no connectPrinter call. PrintInit rebuilds a NET kitchen printer
            // on every call anyway.
            netPrinterControl.setIpAndPort(SPUtil.getInstance().getString("print_kitchen_port_ip", ""), SPUtil.getInstance().getString("print_kitchen_port_port", "9100"));
            mKitchenPrintControl = netPrinterControl;
        } else {

            // The ids are kept so that PrintInit can rebuild the printer when another USB device
            // is chosen.
            kitchenOrgVid = SPUtil.getInstance().getInt("Kitchens_USB_VID", -1);
            kitchenOrgPid = SPUtil.getInstance().getInt("Kitchens_USB_PID", -1);
            mKitchenPrintControl = NewPrint.getInstance().NewControlUSB(BaseApp.Companion.getContext(), new IPrintCallBack() {
                @Override
                public void onConnect(String message, boolean success) {
                    MyLog.i("打印连接回调返回：" + message);
                    if (!success) {
                        //连接失败 销毁对象
                        mKitchenPrintControl = null;
                    }

                }

                @Override
                public void onDisConnect(String message, boolean success) {
                    MyLog.i("打印断开回调返回：" + message);
                }

                @Override
                public void onPrintResult(boolean success) {
                    MyLog.i("打印结果回调返回：" + success);
                    if (!success) {
                        //打印机连接失败 销毁对象
                        mKitchenPrintControl = null;
                    }
                }
            }, kitchenOrgVid, kitchenOrgPid);
            mKitchenPrintControl.connectPrinter();
        }
    }

    /**
     * 初始化开钱箱
     */
    private void initOpenBox() {
        //根据打印设置初始化对应的开钱箱
        MyLog.i("打印初始化1：");
        // When the drawer type matches the receipt type and a receipt control exists, the drawer
        // reuses that control instead of opening a second connection. For example, print_selection
        // 2 with money_box_selection 2 gives one shared object, while 2 with 3 gives two
        // connections.
        BOX_TYPE = SPUtil.getInstance().getInt("money_box_selection", 0);
        if (BOX_TYPE == PRINT_TYPE && mPrintControl != null) {
            MyLog.i("打印初始化2：");
            mBoxControl = mPrintControl;
        } else {
            MyLog.i("打印初始化3：");
            // A drawer type of 0 means no drawer; openBox then ignores drawer requests without
            // trying to reconnect.
            if (BOX_TYPE == 0) {
                MyLog.i("打印初始化5：");
                mBoxControl = null;
            } else {
                MyLog.i("打印初始化4：");
                // A separate drawer connection has its own callbacks, which null only mBoxControl
                // when they report failure.
                mBoxControl = NewPrint.getInstance().NewControl(BOX_TYPE, BaseApp.Companion.getContext(), new IPrintCallBack() {
                    @Override
                    public void onConnect(String message, boolean success) {
                        MyLog.i("开钱箱连接回调返回：" + message);
                        if (!success) {
                            //连接失败 销毁对象
                            mBoxControl = null;
                        }

                    }

                    @Override
                    public void onDisConnect(String message, boolean success) {
                        MyLog.i("开钱箱断开回调返回：" + message);
                    }

                    @Override
                    public void onPrintResult(boolean success) {
                        MyLog.i("开钱箱结果回调返回：" + success);
                        if (!success) {
                            //打印机连接失败 销毁对象
                            mBoxControl = null;
                        }
                    }
                });
                mBoxControl.connectPrinter();
            }
        }
    }

    /**
     * 初始化扫码点餐小票打印机
     */
    private void initScanOrderPrint() {
        //根据打印设置初始化对应的打印机
        PRINT_SCAN_TYPE = SPUtil.getInstance().getInt("print_scanorder_sale_selection", 0);
        MyLog.i("扫码点餐小票打印设备类型：" + PRINT_SCAN_TYPE);

        // Type 0 means no scan-order receipt printer; any other value goes to NewControl, as in
        // initPrint.
        if (PRINT_SCAN_TYPE == 0) {
            mScanOrderPrintControl = null;
        } else {
            mScanOrderPrintControl = NewPrint.getInstance().NewControl(PRINT_SCAN_TYPE, BaseApp.Companion.getContext(), new IPrintCallBack() {
                @Override
                public void onConnect(String message, boolean success) {
                    MyLog.i("打印连接回调返回：" + message);
                    if (!success) {
                        //连接失败 销毁对象
                        mScanOrderPrintControl = null;
                    }

                }

                @Override
                public void onDisConnect(String message, boolean success) {
                    MyLog.i("打印断开回调返回：" + message);
                }

                @Override
                public void onPrintResult(boolean success) {
                    MyLog.i("打印结果回调返回：" + success);
                    if (!success) {
                        //打印机连接失败 销毁对象
                        mScanOrderPrintControl = null;
                    }
                }
            });
            mScanOrderPrintControl.connectPrinter();
        }
    }

    /**
     * 初始化扫码点餐厨打打印机
     */
    private void initScanOrderKitchenPrint() {
        // kITCHEN_PRINT_SCAN_TYPE is stored before the mode check, so ScanOrderPrintInit compares
        // against the current setting even in mode 2.
        kITCHEN_PRINT_SCAN_TYPE = SPUtil.getInstance().getInt("print_scanorder_kitchen_selection", 0);
        // In mode 2 of PRINT_SCANORDER_KITCHEN_TYPE no scan-order kitchen printer is built;
        // dishesScanOrderPrint also returns early in that mode.
        if (SPUtil.getInstance().getInt("PRINT_SCANORDER_KITCHEN_TYPE", 0) == 2) {
            return;
        }

        MyLog.i("扫码点餐厨房打印设备类型：" + kITCHEN_PRINT_SCAN_TYPE);

        if (kITCHEN_PRINT_SCAN_TYPE == 0) {
            mScanOrderKitchenPrintControl = null;
        } else {
            mScanOrderKitchenPrintControl = NewPrint.getInstance().NewControl(kITCHEN_PRINT_SCAN_TYPE, BaseApp.Companion.getContext(), new IPrintCallBack() {
                @Override
                public void onConnect(String message, boolean success) {
                    MyLog.i("打印连接回调返回：" + message);
                    if (!success) {
                        //连接失败 销毁对象
                        mScanOrderKitchenPrintControl = null;
                    }

                }

                @Override
                public void onDisConnect(String message, boolean success) {
                    MyLog.i("打印断开回调返回：" + message);
                }

                @Override
                public void onPrintResult(boolean success) {
                    MyLog.i("打印结果回调返回：" + success);
                    if (!success) {
                        //打印机连接失败 销毁对象
                        mScanOrderKitchenPrintControl = null;
                    }
                }
            });
            mScanOrderKitchenPrintControl.connectPrinter();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_REDELIVER_INTENT asks the system to restart the service after it is killed and to
        // deliver the last start intent again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All teardown runs in one try block, so an exception in any step skips the releases after
        // it, including the removal from CloseActivityUtil.
        try {
            EventBus.getDefault().unregister(this);
            unregisterReceiver(labelTestReceiver);
            if (mPrintControl != null) {
                mPrintControl.disConnectPrinter();
            }
            if (mBoxControl != null) {
                mBoxControl.disConnectPrinter();
            }
            if (mLabelPrinterControl != null) {
                mLabelPrinterControl.unInit();
                mLabelPrinterControl = null;
            }
            if (mKitchenPrintControl != null) {
                mKitchenPrintControl.disConnectPrinter();
            }
            if (mPrintDis != null) {
                if (!mPrintDis.isDisposed()) {
                    mPrintDis.dispose();
                }
            }
            if (mBoxDis != null) {
                if (!mBoxDis.isDisposed()) {
                    mBoxDis.dispose();
                }
            }
            if (mLabelDis != null) {
                if (!mLabelDis.isDisposed()) {
                    mLabelDis.dispose();
                }
            }
            if (presentation != null) {
                if (presentation.isShowing()) {
                    presentation.dismiss();
                }
            }
            if (mLedCustomerDisplay != null) {
                mLedCustomerDisplay.clear();
            }
            if (mLianDiLcdCustomerDisPlay != null) {
                mLianDiLcdCustomerDisPlay.lianDiExit();
                mLianDiLcdCustomerDisPlay = null;
            }
            if (mIUsbControl != null) {
                mIUsbControl.disConnectUsb();
                mIUsbControl = null;
            }
            if (mScanOrderPrintControl != null) {
                mScanOrderPrintControl.disConnectPrinter();
                mScanOrderPrintControl = null;
            }
            if (mScanOrderKitchenPrintControl != null) {
                mScanOrderKitchenPrintControl.disConnectPrinter();
                mScanOrderKitchenPrintControl = null;
            }
            if (mScanOrderLabelPrinterControl != null) {
                mScanOrderLabelPrinterControl.unInit();
                mScanOrderLabelPrinterControl = null;
            }
            CloseActivityUtil.INSTANCE.removeServices(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PrintReceive(Event.PrintEventBus event) {
        // Every sale ticket request goes through the newer AttributeBean layout in
        // printerNewSaleTicketSheetNo.
        printerNewSaleTicketSheetNo(event.getSheetNo(), event.getType(), event.getVip_info(), event.getSys_oper());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void printDHTicket(Event.DHTicketEventBus event) {
        // Calls the private printDHTicket(DHTicket) overload, which shares this handler's name.
        printDHTicket(event.getDhTicket());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rechargePrintReceive(Event.PrintVipRechargeEventBus event) {
        rechargePrint(event.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void printGuaDan(Event.PrintGDEventBus event) {
        printGD(event.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void documentPrintReceive(Event.PrintDocumentEventBus event) {
        documentPrint(event.getDocument());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void summaryPrintReceive(Event.printSummaryDataEventBus event) {
        summaryPrint(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appletsPrintReceive(Event.PrintAppletsEventBus event) {
        appletsOrderPrint(event.getOrder());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takeOutPrintReceive(Event.PrintTakeOutEventBus event) {
        // Two tickets are printed from the same order, built by takeOutOrderPrint1 with false and
        // then with true. Both go to the receipt printer, and the second job's Disposable replaces
        // the first one in mPrintDis.
        takeOutOrderPrintNew(event.getTakeOutOrder());
        takeOutOrderPrintMerchant(event.getTakeOutOrder());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void printDishes(Event.PrintDishesEventBus event) {
        // whetherPrintCy with 0 decides whether this sheet gets a kitchen ticket at all.
        // usePrintModeTwo then hands the sheet to CyPrintModeTwoUtil instead of the layouts chosen
        // below.
        if (!PrintUtil.whetherPrintCy(event.getSheetNo(), 0)) {
            return;
        }
        if (usePrintModeTwo) {
            printCyByScheme(event.getSheetNo());
        } else {
            sys_system_branch kl_print_cy = DaoUtils.getSystemBranchManager().loadById(40059);
            // Without a kitchen printer set up, the kitchen ticket goes to the receipt printer. If row
            // 40059 is missing or holds "0", the single-ticket layout is used; any other value
            // selects the split layout of the *2 methods.
            if (mKitchenPrintControl == null && kITCHEN_PRINT_TYPE == 0) {
                if (kl_print_cy != null && !"0".equals(kl_print_cy.getVar_value())) {
                    dishesPrint2(event.getSheetNo());
                } else {
                    dishesPrint(event.getSheetNo());
                }
            } else {
                if (kl_print_cy != null && !"0".equals(kl_print_cy.getVar_value())) {
                    kitchenDishesPrint2(event.getSheetNo());
                } else {
                    kitchenDishesPrint(event.getSheetNo());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void printDishesByModeTwo(Event.ModeTwoPrintDishesEventBus event) {
        sys_system_branch kl_print_cy = DaoUtils.getSystemBranchManager().loadById(40059);
        if (mKitchenPrintControl == null && kITCHEN_PRINT_TYPE == 0) {
            if (kl_print_cy != null && !"0".equals(kl_print_cy.getVar_value())) {
                dishesPrint2(event.getItems());
            } else {
                dishesPrint(event.getItems());
            }
        } else {
            if (kl_print_cy != null && !"0".equals(kl_print_cy.getVar_value())) {
                kitchenDishesPrint2(event.getItems());
            } else {
                kitchenDishesPrint(event.getItems());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void printLabel(Event.PrintDishesEventBus event) {
        labelPrint(event.getSheetNo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afreshPrintCyLabel(Event.AfreshPrintLabelEventBus event) {
        // Label reprint goes straight to afreshLabelPrint; the kitchen reprint has its own event
        // below.
        afreshLabelPrint(event.getItems());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afreshPrintCyDish(Event.AfreshPrintDishesEventBus event) {
        // The reprint is gated by whetherPrintCy on the item list and then follows the same scheme
        // choice as printDishes.
        if (!PrintUtil.whetherPrintCy(event.getItems())) {
            return;
        }
        if (usePrintModeTwo) {
            printCyBySchemeAgain(event.getItems());
        } else {
            afreshDishesPrint(event.getItems());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanOrderPrintReceive(Event.printScanOrderSaleDataEventBus event) {
        scanOrderSalePrint(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanOrderDishesPrintReceive(Event.printScanOrderDishesDataEventBus event) {
        // One event drives both the scan-order kitchen ticket and that order's labels.
        dishesScanOrderPrint(event);
        scanOrderLabelPrint(event.getOrderData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PrintString(Event.PrintStringsEventBus event) {
        // A non-null deal number means the strings become AttributeBeans with a barcode; without
        // one they are printed as plain lines.
        if (event.getDealNo() != null) {
            printerNewDealTicket(event.getPrintStrs(), event.getDealNo());
        } else {
            printerStrList(event.getPrintStrs());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BoxReceive(Event.OpenBoxEventBus event) {
        MyLog.i("BoxReceive = 开钱箱");
        openBox();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PrintInit(Event.InitPrint event) {
        setPaperSize();
        MyLog.i("进来：PrintInit");
        int systemPrintType = SPUtil.getInstance().getInt("print_selection", 0);
        // A network receipt printer is reconnected first, before any rebuild check.
        if (systemPrintType == NewPrint.NET) {
            if (mPrintControl != null) {
                mPrintControl.connectPrinter();
            }
        }
        // PRINT_TYPE still holds the old type here, because only initPrint updates it.
        if (PRINT_TYPE != systemPrintType || mPrintControl == null) {
            if (mPrintControl != null) {
                // When the two types match, the control may be the one mBoxControl also uses, so
                // it is left connected, and initPrint only replaces the mPrintControl reference.
                if (PRINT_TYPE != BOX_TYPE) {
                    mPrintControl.disConnectPrinter();
                    mPrintControl = null;
                }
            }
            initPrint();
        }

        // A USB receipt printer is rebuilt when the SHEZHI ids differ from those read by the last
        // initPrint, for example when another USB printer of the same type is chosen.
        if (PRINT_TYPE == NewPrint.USB) {
            SharedPreferences sp = getSharedPreferences("SHEZHI", Context.MODE_PRIVATE);
            int VID2 = sp.getInt("USB_VID", -1);
            int PID2 = sp.getInt("USB_PID", -1);
            if (receiptOrgVid != VID2 || receiptOrgPid != PID2) {
                if (mPrintControl != null) {
                    mPrintControl.disConnectPrinter();
                    mPrintControl = null;
                }
                initPrint();
            }
        }

        int systemKitchenType = SPUtil.getInstance().getInt("kitchen_print_selection", 0);
        // A NET kitchen printer is rebuilt on every call, whatever changed, so a new ip or port
        // always takes effect.
        if (kITCHEN_PRINT_TYPE != systemKitchenType || mKitchenPrintControl == null || kITCHEN_PRINT_TYPE == NewPrint.NET) {
            if (mKitchenPrintControl != null) {
                mKitchenPrintControl.disConnectPrinter();
                mKitchenPrintControl = null;
            }
            initKitchenPrint();
        }

        // A USB kitchen printer is rebuilt when the stored Kitchens_USB ids differ from the pair
        // captured by the last initKitchenPrint.
        if (kITCHEN_PRINT_TYPE == NewPrint.USB) {
            int VID = SPUtil.getInstance().getInt("Kitchens_USB_VID", -1);
            int PID = SPUtil.getInstance().getInt("Kitchens_USB_PID", -1);
            if (kitchenOrgVid != VID || kitchenOrgPid != PID) {
                if (mKitchenPrintControl != null) {
                    mKitchenPrintControl.disConnectPrinter();
                    mKitchenPrintControl = null;
                }
                initKitchenPrint();
            }
        }

        int labelSystemType = SPUtil.getInstance().getInt("CY_PRINT_TYPE", 0);

        int LabelVid = SPUtil.getInstance().getInt("Label_USB_VID", -1);
        int LabelPid = SPUtil.getInstance().getInt("Label_USB_PID", -1);

        // Rebuilds when the type, the null state or the USB ids differ from orgVid and orgPid;
        // otherwise only the print parameters and the label id are sent again.
        if (LABEL_TYPE != labelSystemType || mLabelPrinterControl == null || LabelVid != orgVid || LabelPid != orgPid) {
            initLabelPrint();
        } else {
            //重新设置下参数
            setLabelPrintParam();
            setCustomLabelId();
        }
        // The kitchen scheme flag and the digit-tube display are read again on every call.
        initCyPrintScheme();
        initLed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ScanOrderPrintInit(Event.InitScanOrderPrint event) {
        MyLog.i("进来：ScanOrderPrintInit");
        // Scan-order counterpart of PrintInit. It has no USB id check for the receipt or kitchen
        // controls, only the type and null checks.
        int systemType = SPUtil.getInstance().getInt("print_scanorder_sale_selection", 0);
        if (PRINT_SCAN_TYPE != systemType || mScanOrderPrintControl == null) {
            if (mScanOrderPrintControl != null) {
                mScanOrderPrintControl.disConnectPrinter();
                mScanOrderPrintControl = null;
            }
            initScanOrderPrint();
        }
        int systemKitchenType = SPUtil.getInstance().getInt("print_scanorder_kitchen_selection", 0);
        if (kITCHEN_PRINT_SCAN_TYPE != systemKitchenType || mScanOrderKitchenPrintControl == null) {
            if (mScanOrderKitchenPrintControl != null) {
                mScanOrderKitchenPrintControl.disConnectPrinter();
                mScanOrderKitchenPrintControl = null;
            }
            // In PRINT_SCANORDER_KITCHEN_TYPE mode 2, initScanOrderKitchenPrint builds nothing, so
            // the control stays null and this branch runs again on every call.
            initScanOrderKitchenPrint();
        }

        int labelSystemType = SPUtil.getInstance().getInt("SCANORDER_PRINT_TYPE", 0);

        int LabelVid = SPUtil.getInstance().getInt("Label_USB_VID", -1);
        int LabelPid = SPUtil.getInstance().getInt("Label_USB_PID", -1);

        // Uses the shared orgVid and orgPid, which either label init may have written last.
        if (SCAN_LABEL_TYPE != labelSystemType || mScanOrderLabelPrinterControl == null || LabelVid != orgVid || LabelPid != orgPid) {
            initScanLabelPrint();
        } else {
            //重新设置下参数
            setScanLabelPrintParam();
            setScanCustomLabelId();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ResetLabelPrint(Event.ResetLabelPrint event) {
        MyLog.i("重置标签打印");
        // Rebuilds the main label printer from its saved settings without any change check.
        initLabelPrint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BoxInit(Event.InitBox event) {
        // Rebuilds the drawer when its saved type changed or no control exists.
        int systemType = SPUtil.getInstance().getInt("money_box_selection", 0);
        if (BOX_TYPE != systemType || mBoxControl == null) {
            MyLog.i("USB打印测试1：");
            if (mBoxControl != null) {
                // A drawer of the same type as the receipt printer may share its control, so it is
                // not disconnected; initOpenBox then decides again whether to share.
                if (BOX_TYPE != PRINT_TYPE) {
                    MyLog.i("USB打印测试4：");
                    mBoxControl.disConnectPrinter();
                    mBoxControl = null;
                }
            }
            initOpenBox();
        }
    }

    /**
     * 小票打印
     *
     * @param string
     */
    private void printerStrList(List<String> string) {
        // With no receipt control, these strings are dropped and a reconnect starts, unless no
        // printer is configured.
        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("小票打印机未连接！尝试重新连接");
                initPrint();
            }
        } else {
            mPrintDis = Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
                        emitter.onNext(string);
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                    .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                    .subscribe(mPrintControl::printTest, throwable -> {
                        throwable.printStackTrace();
                        LogSaveUtil.save(new LogMessage("0", "打印小票失败：" + throwable.getMessage()));
                    });
        }
    }

    /**
     * 小票打印交易小票
     *
     * @param sheetNo
     */
    private void printerSheetNo(String sheetNo, int type, vip_info vipInfo, sys_oper sys_oper) {
        if (mPrintControl == null) {
            if (PRINT_TYPE == 0) {
                return;
            }
            //打印机没连接上，尝试重新连接
            Toast("打印机未连接！尝试重新连接");
            initPrint();
        }
        mPrintDis = Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
                    emitter.onNext(PrintUtil.printText(sheetNo, type, vipInfo, sys_oper));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(s -> {
                    int count = SPUtil.getInstance().getInt("print_num", 1);

                    LinkedHashMap<Integer, Bitmap> bitmaps = new LinkedHashMap<>();
                    boolean isFileExist = FileUtil.INSTANCE.isFile(Constant.saleQrName);
                    if (isFileExist) {
                        sys_system_branch sysSystemBranch = DaoUtils.getSystemBranchManager().loadById(40050);
                        if (sysSystemBranch != null) {
                            switch (sysSystemBranch.getVar_value()) {
                                //0-不打印，1-单据开头，2-单据结尾
                                case "0":
                                    break;
                                case "1":
                                    Bitmap bitmap0 = BitmapUtil.zoomBitmap(BitmapFactory.decodeFile(Constant.saleQrName));
                                    bitmaps.put(1, bitmap0);
                                    break;
                                case "2":
                                    Bitmap bitmap1 = BitmapUtil.zoomBitmap(BitmapFactory.decodeFile(Constant.saleQrName));
                                    bitmaps.put(s.size() - 3, bitmap1);
                                    break;
                            }
                        }

                    }
                    for (int i = 0; i < count; i++) {
                        mPrintControl.printStringAndBitmap(s, bitmaps);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印交易小票失败：" + throwable.getMessage()));
                });
    }

    /**
     * 积分兑换凭证
     *
     * @param dhTicket
     */
    private void printDHTicket(DHTicket dhTicket) {
        // Prints a points-exchange slip. With no receipt control the slip is dropped, and a
        // reconnect starts only if a printer type is set.
        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }
        mPrintDis = Observable.create((ObservableOnSubscribe<DHTicket>) emitter -> {
                            emitter.onNext(dhTicket);
                            emitter.onComplete();
                        }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(data -> {
                    List<String> list = new ArrayList<>();
                    LinkedHashMap<Integer, Bitmap> bitmaps = new LinkedHashMap<>();
                    // In exercise mode a marker line comes first, ahead of the title.
                    if (Parameters.isISExerciseMode()) {
                        list.add("此单为练习收银");
                    }
                    list.add("积分兑换");
                    list.add("");
                    list.add("会员卡号：" + data.getCardNumber());
                    list.add("会员名称：" + data.getVip_name());
                    list.add("兑换日期：" + data.getTime());
                    list.add("操作人员：" + data.getMake_people());
                    list.add("剩余积分：" + MyDataConvert.doubleToString2(data.getResidualIntegral()));
                    list.add(PrintUtil.getPrintSize());
                    list.add("商品：" + data.getItem_name() + "   扣除积分：" + MyDataConvert.doubleToString2(data.getNeed_integral()));
                    // page_length blank lines (default 3) are added as one entry at the end; with
                    // 3, the entry is three newline characters.
                    int page_leng = SPUtil.getInstance().getInt("page_length", 3);
                    StringBuilder str = new StringBuilder();
                    for (int i = 0; i < page_leng; i++) {
                        str.append("\n");
                    }
                    list.add(str.toString());
                    mPrintControl.printStringAndBitmap(list, bitmaps);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印挂单凭证失败：" + throwable.getMessage()));
                });

    }

    /**
     * 挂单凭证
     *
     * @param dhTicket
     */
    private void printGD(GuaDan dhTicket) {
        // The slip is printed only when system branch row 40054 holds "1".
        if (!"1".equals(DaoUtils.getSystemBranchManager().loadById(40054).getVar_value())) {
            //不需要打印
            return;
        }
        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }
        mPrintDis = Observable.create((ObservableOnSubscribe<GuaDan>) emitter -> {
                            emitter.onNext(dhTicket);
                            emitter.onComplete();
                        }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(data -> {
                    List<String> list = new ArrayList<>();
                    LinkedHashMap<Integer, Bitmap> bitmaps = new LinkedHashMap<>();
                    //生成条形码
                    BarCodeUtil codeUtil = new BarCodeUtil();
                    // bitmaps is keyed by an int position that printStringAndBitmap receives
                    // together with the lines; the barcode of the held order uses key 0.
                    Bitmap s = codeUtil.createBarcode(dhTicket.getBarCode());
                    bitmaps.put(0, s);
                    list.add(dhTicket.getTitle());
                    list.add(dhTicket.getStoreName());
                    list.add("挂单时间：" + dhTicket.getTime());
                    list.add("挂单金额：" + MyDataConvert.doubleToString(dhTicket.getPrice()));
                    //桌号是否显示
                    sys_system_branch cy_print_table = DaoUtils.getSystemBranchManager().loadById(40058);
                    // The table number line needs row 40058 to hold "1" and the held order to
                    // carry a catering master record.
                    boolean ISprintTable = (cy_print_table != null && ("1").equals(cy_print_table.getVar_value()));
                    if ((dhTicket.getPosMaster().getCyPosMaster() != null) && ISprintTable) {
                        list.add("桌号：" + dhTicket.getPosMaster().getCyPosMaster().getDesk_no());
                    }
                    list.add("商品件数：" + dhTicket.getTotalNum());
                    list.add("操作员：" + dhTicket.getOper_Name());
                    list.add("请保管好挂单凭证,取单时出示挂单凭证");
                    int page_leng = SPUtil.getInstance().getInt("page_length", 3);
                    StringBuilder str = new StringBuilder();
                    for (int i = 0; i < page_leng; i++) {
                        str.append("\n");
                    }
                    list.add(str.toString());

                    mPrintControl.printStringAndBitmap(list, bitmaps);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印挂单凭证失败：" + throwable.getMessage()));
                });

    }

    /**
     * 充值小票
     *
     * @param data
     */
    private void rechargePrint(RechargePrint data) {

        // Prints a recharge ticket built by PrintUtil.rechargePrint, optionally with the recharge
        // QR image.
        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }
        mPrintDis = Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
                    emitter.onNext(PrintUtil.rechargePrint(data));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(s -> {
                    int count;
                    // The copy count comes from row 40021. A missing row gives 1, and an
                    // unparsable value is caught and also gives 1; a value of 0 or less prints
                    // nothing, since the loop below runs count times.
                    sys_system_branch recharge = DaoUtils.getSystemBranchManager().loadById(40021);
                    try {
                        count = recharge != null ? Integer.parseInt(recharge.getVar_value()) : 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        count = 1;
                    }
                    LinkedHashMap<Integer, Bitmap> bitmaps = new LinkedHashMap<>();
                    boolean isFileExist = FileUtil.INSTANCE.isFile(Constant.rechargeQrName);
                    if (isFileExist) {
                        sys_system_branch sysSystemBranch = DaoUtils.getSystemBranchManager().loadById(40052);
                        if (sysSystemBranch != null) {
                            // Row 40052 places the QR image only when its file exists. "1" uses
                            // key 1 and "2" uses key size minus 3, so 20 lines give key 17; "0" or
                            // any other value adds no image.
                            switch (sysSystemBranch.getVar_value()) {
                                //0-不打印，1-单据开头，2-单据结尾
                                case "0":
                                    break;
                                case "1":
                                    Bitmap bitmap0 = BitmapUtil.zoomBitmap(BitmapFactory.decodeFile(Constant.rechargeQrName));
                                    bitmaps.put(1, bitmap0);
                                    break;
                                case "2":
                                    Bitmap bitmap1 = BitmapUtil.zoomBitmap(BitmapFactory.decodeFile(Constant.rechargeQrName));
                                    bitmaps.put(s.size() - 3, bitmap1);
                                    break;
                            }
                        }

                    }
                    for (int i = 0; i < count; i++) {
                        mPrintControl.printStringAndBitmap(s, bitmaps);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印充值小票失败：" + throwable.getMessage()));
                });
    }

    /**
     * 单据打印
     *
     * @param data
     */
    private void documentPrint(DocumentPrintData data) {

        // Document tickets are built on the io thread by PrintUtil.documentPrint and printed as
        // plain lines.
        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }
        mPrintDis = Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
                    emitter.onNext(PrintUtil.documentPrint(data));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(s -> {
                    // printTest is the same plain-line call that printerStrList uses.
                    mPrintControl.printTest(s);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印单据失败：" + throwable.getMessage()));
                });
    }

    /**
     * 汇总数据打印
     *
     * @param event
     */
    private void summaryPrint(Event.printSummaryDataEventBus event) {

        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }
        mPrintDis = Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
                    // The whole event goes to PrintUtil.printSummaryData. The empty bitmap map
                    // means lines only.
                    emitter.onNext(PrintUtil.printSummaryData(event));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(s -> {
                    LinkedHashMap<Integer, Bitmap> bitmaps = new LinkedHashMap<>();
                    mPrintControl.printStringAndBitmap(s, bitmaps);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印销售汇总失败失败：" + throwable.getMessage()));
                });
    }

    /**
     * 小程序订单
     *
     * @param data
     */
    private void appletsOrderPrint(AppletsOrder data) {

        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }
        mPrintDis = Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
                    // Mini-program orders are built by PrintUtil.orderPrint and printed as plain
                    // lines with printTest.
                    emitter.onNext(PrintUtil.orderPrint(data));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(s -> {
                    mPrintControl.printTest(s);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印小程序订单失败：" + throwable.getMessage()));
                });
    }

    /**
     * 外卖订单
     *
     * @param data
     */
    private void takeOutOrderPrint(TakeOutOrder data) {

        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }
        mPrintDis = Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
                    emitter.onNext(PrintUtil.takeOutOrderPrint(data));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(s -> {
                    mPrintControl.printTest(s);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印外卖订单失败：" + throwable.getMessage()));
                });
    }

    /**
     * 外卖订单
     *
     * @param data
     */
    private void takeOutOrderPrintNew(TakeOutOrder data) {

        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }
        mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
            // takeOutOrderPrint1 gets false here and true from takeOutOrderPrintMerchant; apart
            // from that flag and the log text, the two methods are the same.
            emitter.onNext(PrintUtil.takeOutOrderPrint1(data, false));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(s -> {
                    mPrintControl.printString(s);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印外卖订单失败：" + throwable.getMessage()));
                });
    }

    /**
     * 外卖订单（商家联）
     *
     * @param data
     */
    private void takeOutOrderPrintMerchant(TakeOutOrder data) {

        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }
        mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
            // The true flag is the only thing that sets this ticket apart from
            // takeOutOrderPrintNew's.
            emitter.onNext(PrintUtil.takeOutOrderPrint1(data, true));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(s -> {
                    mPrintControl.printString(s);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印外卖订单失败：" + throwable.getMessage()));
                });
    }

    /**
     * 厨打
     *
     * @param sheetNo
     */
    private void dishesPrint(String sheetNo) {
        // Single kitchen ticket on the receipt printer, used when no kitchen printer is set up.
        // Nothing is printed unless row 40058 holds "1".
        MyLog.i("厨打：" + sheetNo);

        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }

        sys_system_branch kl_print_cy = DaoUtils.getSystemBranchManager().loadById(40058);
        boolean flag = (kl_print_cy != null && ("1").equals(kl_print_cy.getVar_value()));
        if (flag) {
            mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
                        // The ticket is built on the io thread and printed as AttributeBeans.
                        emitter.onNext(PrintUtil.CYPrint11(sheetNo));
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                    .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                    .subscribe(s -> {
                        mPrintControl.printString(s);
                    }, throwable -> {
                        throwable.printStackTrace();
                        LogSaveUtil.save(new LogMessage("0", "打印厨打单失败：" + throwable.getMessage()));
                    });
        }
    }

    private void dishesPrint(List<pos_detail> list) {
        MyLog.i("厨打：" + list.toString());

        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }

        sys_system_branch kl_print_cy = DaoUtils.getSystemBranchManager().loadById(40058);
        boolean flag = (kl_print_cy != null && ("1").equals(kl_print_cy.getVar_value()));
        if (flag) {
            mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
                        // The sheet number comes from the first item. An empty list throws inside
                        // create, and that error ends in the handler below, which logs it.
                        emitter.onNext(PrintUtil.CYPrintModeTwo(list.get(0).getSheet_no(), list));
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                    .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                    .subscribe(s -> {
                        mPrintControl.printString(s);
                    }, throwable -> {
                        throwable.printStackTrace();
                        LogSaveUtil.save(new LogMessage("0", "打印厨打单失败：" + throwable.getMessage()));
                    });
        }
    }

    /**
     * 厨房打印厨打单
     *
     * @param sheetNo
     */
    private void kitchenDishesPrint(String sheetNo) {
        // Unlike dishesPrint, the ticket is built with CYPrint11 on the calling thread, and one
        // empty entry is put first before it goes to the kitchen printer.
        MyLog.i("厨打：" + sheetNo);

        if (mKitchenPrintControl == null) {
            if (kITCHEN_PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("厨打打印机未连接！尝试重新连接");
                initKitchenPrint();
            }
            return;
        }

        sys_system_branch kl_print_cy = DaoUtils.getSystemBranchManager().loadById(40058);
        boolean flag = (kl_print_cy != null && ("1").equals(kl_print_cy.getVar_value()));
        if (flag) {
            // The list returned by CYPrint11 must accept add, since an entry is inserted at index
            // 0.
            List<AttributeBean> attributeBeans = PrintUtil.CYPrint11(sheetNo);
            attributeBeans.add(0, new AttributeBean(0, 1, ""));
            mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
                        emitter.onNext(attributeBeans);
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                    .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                    .subscribe(s -> mKitchenPrintControl.printString(s), throwable -> {
                        throwable.printStackTrace();
                        LogSaveUtil.save(new LogMessage("0", "打印厨打单失败：" + throwable.getMessage()));
                    });
        }
    }

    private void kitchenDishesPrint(List<pos_detail> list) {
        MyLog.i("厨打：" + list.toString());

        if (mKitchenPrintControl == null) {
            if (kITCHEN_PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("厨打打印机未连接！尝试重新连接");
                initKitchenPrint();
            }
            return;
        }

        sys_system_branch kl_print_cy = DaoUtils.getSystemBranchManager().loadById(40058);
        boolean flag = (kl_print_cy != null && ("1").equals(kl_print_cy.getVar_value()));
        if (flag) {
            // list must not be empty: get(0) runs on the calling thread here, outside the RxJava
            // error handler.
            List<AttributeBean> attributeBeans = PrintUtil.CYPrintModeTwo(list.get(0).getSheet_no(), list);
            attributeBeans.add(0, new AttributeBean(0, 1, ""));
            mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
                        emitter.onNext(attributeBeans);
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                    .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                    .subscribe(s -> mKitchenPrintControl.printString(s), throwable -> {
                        throwable.printStackTrace();
                        LogSaveUtil.save(new LogMessage("0", "打印厨打单失败：" + throwable.getMessage()));
                    });
        }
    }

    /**
     * 厨房打印厨打单
     *
     * @param sheetNo
     */
    private void kitchenDishesPrint2(String sheetNo) {
        // Splits the sheet into several kitchen tickets. Row 40059 holding "1" groups items by
        // category, and any other value prints one ticket per item; items whose cook print flag is
        // not "1" are left out, and an empty group prints nothing.
        MyLog.i("厨打：" + sheetNo);

        if (mKitchenPrintControl == null) {
            if (kITCHEN_PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("厨打打印机未连接！尝试重新连接");
                initKitchenPrint();
            }
            return;
        }

        sys_system_branch kl_print_cy = DaoUtils.getSystemBranchManager().loadById(40058);
        sys_system_branch KL_PRINT_CATEGORY = DaoUtils.getSystemBranchManager().loadById(40059);

        boolean flag = (kl_print_cy != null && ("1").equals(kl_print_cy.getVar_value()));
        if (flag) {
            //查询当前流水直接类或套餐全部类别
            List<pos_detail> list = DaoUtils.getmPosDetailManager().queryItemBySheetNoOfNormalAndCy(sheetNo);
            List<pos_detail> listRe = new ArrayList<>();

            // listRe is a copy that keeps the original order for the outer loop, while list
            // shrinks as categories are used up.
            for (int i = 0; i < (list != null ? list.size() : 0); i++) {
                listRe.add(list.get(i));
            }

            boolean b1 = ("1").equals(KL_PRINT_CATEGORY.getVar_value()); //厨房单是否分类打印，1：开启，0：关闭
            Iterator<pos_detail> iterator = list.iterator();
            // Example with A (category 1), B (category 2) and C (category 1), all flagged: A
            // yields the ticket [A, C] and list becomes [B]; B yields [B] and list becomes empty;
            // C finds nothing and is skipped. That gives two tickets.
            for (int i = 0; i < listRe.size(); i++) {
                pos_detail pos_detail = listRe.get(i);
                List<pos_detail> listCy = new ArrayList<>();
                if (b1) {//分类
                    while (iterator.hasNext()) {
                        pos_detail pos_detailCy = iterator.next();
                        if (equal(pos_detailCy.getItem_id(), pos_detail.getItem_id())) {
                            if (isPrintCy(pos_detailCy.getItem_id())) {
                                listCy.add(pos_detailCy);
                            }
                            // Every item of the matched category is removed from list, printed or
                            // not, so later entries of that category find nothing and are skipped.
                            iterator.remove();
                        }
                    }
                    // A fresh iterator is needed for each pass, because the previous one is
                    // exhausted by the while loop.
                    iterator = list.iterator();
                } else {
                    // Without grouping, each flagged item becomes its own ticket in listRe order.
                    if (isPrintCy(pos_detail.getItem_id())) {
                        listCy.add(pos_detail);
                    }
                }
                if (listCy.size() == 0) {
                    continue;
                }
                // Each ticket is its own job, and mPrintDis ends up holding the last one.
                mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
                            emitter.onNext(PrintUtil.CYPrint2(sheetNo, listCy));
                            emitter.onComplete();
                        }).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(s -> mKitchenPrintControl.printString(s), throwable -> {
                            throwable.printStackTrace();
                            LogSaveUtil.save(new LogMessage("0", "打印厨打单失败：" + throwable.getMessage()));
                        });

            }

        }
    }

    /**
     * 厨房打印厨打单
     *
     * @param list
     */
    private void kitchenDishesPrint2(List<pos_detail> list) {
        // Same split as the sheet version, but on the caller's list. In category mode
        // iterator.remove empties that list, while listRe keeps the original order for the outer
        // loop.
        MyLog.i("厨打：" + list.toString());

        if (mKitchenPrintControl == null) {
            if (kITCHEN_PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("厨打打印机未连接！尝试重新连接");
                initKitchenPrint();
            }
            return;
        }

        sys_system_branch kl_print_cy = DaoUtils.getSystemBranchManager().loadById(40058);
        sys_system_branch KL_PRINT_CATEGORY = DaoUtils.getSystemBranchManager().loadById(40059);

        boolean flag = (kl_print_cy != null && ("1").equals(kl_print_cy.getVar_value()));
        if (flag) {
            List<pos_detail> listRe = new ArrayList<>(list);

            boolean b1 = ("1").equals(KL_PRINT_CATEGORY.getVar_value()); //厨房单是否分类打印，1：开启，0：关闭
            Iterator<pos_detail> iterator = list.iterator();
            for (int i = 0; i < listRe.size(); i++) {
                pos_detail pos_detail = listRe.get(i);
                List<pos_detail> listCy = new ArrayList<>();
                if (b1) {//分类
                    while (iterator.hasNext()) {
                        pos_detail pos_detailCy = iterator.next();
                        if (equal(pos_detailCy.getItem_id(), pos_detail.getItem_id())) {
                            if (isPrintCy(pos_detailCy.getItem_id())) {
                                listCy.add(pos_detailCy);
                            }
                            iterator.remove();
                        }
                    }
                    iterator = list.iterator();
                } else {
                    if (isPrintCy(pos_detail.getItem_id())) {
                        listCy.add(pos_detail);
                    }
                }
                if (listCy.size() == 0) {
                    continue;
                }
                mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
                            // The sheet number of each ticket comes from the first item of its
                            // group.
                            emitter.onNext(PrintUtil.CYPrint2(listCy.get(0).getSheet_no(), listCy));
                            emitter.onComplete();
                        }).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(s -> mKitchenPrintControl.printString(s), throwable -> {
                            throwable.printStackTrace();
                            LogSaveUtil.save(new LogMessage("0", "打印厨打单失败：" + throwable.getMessage()));
                        });

            }

        }
    }

    /**
     * 重打厨打
     *
     * @param items
     */
    private void afreshDishesPrint(List<pos_detail> items) {
        // Reprints kitchen items on the receipt printer with PrintUtil.AfreshCYPrint; like the
        // other receipt-side kitchen tickets, it needs row 40058 to hold "1".
        MyLog.i("厨打：" + items);

        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }

        sys_system_branch kl_print_cy = DaoUtils.getSystemBranchManager().loadById(40058);
        boolean flag = (kl_print_cy != null && ("1").equals(kl_print_cy.getVar_value()));
        if (flag) {
            mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
                        emitter.onNext(PrintUtil.AfreshCYPrint(items));
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                    .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                    .subscribe(s -> {
                        mPrintControl.printString(s);
                    }, throwable -> {
                        throwable.printStackTrace();
                        LogSaveUtil.save(new LogMessage("0", "打印厨打单失败：" + throwable.getMessage()));
                    });
        }
    }


    /**
     * 扫码点餐小票打印
     *
     * @param event
     */
    private void scanOrderSalePrint(Event.printScanOrderSaleDataEventBus event) {
        // Reads the pick number for the log before the printer check, so getOrderData must not be
        // null.
        MyLog.i("扫码点餐销售取餐号：" + event.getOrderData().getPick_no());

        if (mScanOrderPrintControl == null) {
            if (PRINT_SCAN_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initScanOrderPrint();
            }
            return;
        }

        // Printed on the scan-order receipt printer, not the main one, with an empty bitmap map.
        mPrintDis = Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
                    emitter.onNext(PrintUtil.printScanOrderSale(event.getOrderData()));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(s -> {
                    LinkedHashMap<Integer, Bitmap> bitmaps = new LinkedHashMap<>();
                    mScanOrderPrintControl.printStringAndBitmap(s, bitmaps);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印扫码点餐销售小票失败：" + throwable.getMessage()));
                });
    }

    /**
     * 扫码点餐厨打打印
     *
     * @param event
     */
    private void dishesScanOrderPrint(Event.printScanOrderDishesDataEventBus event) {
        // PRINT_SCANORDER_KITCHEN_TYPE selects the route: 2 prints nothing, 3 passes the order to
        // ScanOrderCyPrintModeTwoUtil, and any other value prints one ticket on the scan-order
        // kitchen printer.
        int printScanOrderKitchenType = SPUtil.getInstance().getInt("PRINT_SCANORDER_KITCHEN_TYPE", 0);
        if (printScanOrderKitchenType == 2) {
            return;
        }

        if (printScanOrderKitchenType == 3) {
            MyLog.Companion.v("进来厨打分单：", event.getOrderData().getPick_no());
            ScanOrderCyPrintModeTwoUtil.INSTANCE.scanOrderPrintCyData(event.getOrderData());
            return;
        }

        MyLog.i("扫码点餐厨打取餐号：" + event.getOrderData().getPick_no());

        if (mScanOrderKitchenPrintControl == null) {
            if (kITCHEN_PRINT_SCAN_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initScanOrderKitchenPrint();
            }
            return;
        }

        // Uses mDishesPrintDis, so it does not replace the receipt job held in mPrintDis.
        mDishesPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
                    emitter.onNext(PrintUtil.printScanOrderDishes(event.getOrderData()));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(s -> mScanOrderKitchenPrintControl.printString(s), throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印厨打单失败：" + throwable.getMessage()));
                });
    }

    /**
     * 扫码点餐厨打单用小票打印机打印
     * @param event
     */
    private void scanOrderDishesReceiptPrint(Event.printScanOrderDishesDataEventBus event) {
        PrintUtil.printScanOrderSale(event.getOrderData());
        MyLog.i("扫码点餐厨打测试取餐号：" + event.getOrderData().getPick_no());

        if (mScanOrderPrintControl == null) {
            if (PRINT_SCAN_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initScanOrderPrint();
            }
            return;
        }

        mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
                    emitter.onNext(PrintUtil.printScanOrderDishes(event.getOrderData()));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(s -> {
                    LinkedHashMap<Integer, Bitmap> bitmaps = new LinkedHashMap<>();
                    mScanOrderPrintControl.printString(s);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印扫码点餐销售小票失败：" + throwable.getMessage()));
                });
    }

    /**
     * Posts to the main looper, so it can be called from io threads and device callbacks as well
     * as from the main thread.
     */
    private void Toast(String str) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show());
    }


    /**
     * 标签打印
     *
     * @param sheetNo
     */
    private void labelPrint(String sheetNo) {
        // An unready printer starts a reinit and drops this sheet's labels. whetherPrintCy with 1
        // then decides whether labels are wanted for the sheet.
        if (!labelInit || mLabelPrinterControl == null) {
            MyLog.e("标签打印机没有初始化_labelPrint");
            initLabelPrint();
            return;
        }
        if (!PrintUtil.whetherPrintCy(sheetNo, 1)) {
            return;
        }

        mLabelDis = Observable.create((ObservableOnSubscribe<List<PrintData>>) emitter -> {
                    emitter.onNext(LabelDataManager.INSTANCE.detailToLabel(sheetNo));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(listPrintData -> {
                    MyLog.i(listPrintData.toString());
                    //打印标签
                    mLabelPrinterControl.printData(listPrintData);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "标签小票失败：" + throwable.getMessage()));
                });

    }

    /**
     * 重打标签
     *
     * @param items
     */
    private void afreshLabelPrint(List<pos_detail> items) {
        // items must not be empty, because the first item's sheet number is checked with
        // whetherPrintCy.
        if (!labelInit || mLabelPrinterControl == null) {
            MyLog.e("标签打印机没有初始化_afreshLabelPrint");
            initLabelPrint();
            return;
        }
        if (!PrintUtil.whetherPrintCy(items.get(0).getSheet_no(), 1)) {
            return;
        }

        mLabelDis = Observable.create((ObservableOnSubscribe<List<PrintData>>) emitter -> {
                    emitter.onNext(LabelDataManager.INSTANCE.afreshDetailToLabel(items));
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(listPrintData -> {
                    MyLog.i(listPrintData.toString());
                    //打印标签
                    mLabelPrinterControl.printData(listPrintData);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "标签小票失败：" + throwable.getMessage()));
                });
    }

    /**
     * 开钱箱
     */
    private void openBox() {
        // With no drawer control the request is dropped and a reconnect starts, unless the drawer
        // is switched off with type 0.
        if (mBoxControl == null) {
            if (BOX_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("开钱箱未连接！尝试重新连接");
                initOpenBox();
            }
            return;
        }
        // A dummy value moves the drawer command onto an io thread.
        mBoxDis = Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    emitter.onNext(1);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(s -> {
                    // Checked again on the io thread, because a failing callback can null
                    // mBoxControl after the check at the top.
                    if (mBoxControl != null) {
                        mBoxControl.openMoneyBox();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("19", "开钱箱失败：" + throwable.getMessage()));
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isShowExternal(Event.GuestShow event) {
        // true shows the customer screen through showExternal, and false only dismisses an open
        // presentation.
        if (event.isShow()) {
            showExternal();
        } else {
            if (presentation != null) {
                if (presentation.isShowing()) {
                    presentation.dismiss();
                }
            }
        }
    }

    protected void showExternal() {

        // show_flag "0", which is also the default, turns the customer screen off completely.
        if ("0".equals(SPUtil.getInstance().getString("show_flag", "0"))) {
            return;
        }

        DisplayManager mDisplayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);

        if (mDisplayManager == null) {
            return;
        }

        Display[] presentationDisplays = mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);

        // Only the first presentation display is used; with none, nothing happens.
        Display externalDisplay = presentationDisplays.length > 0 ? presentationDisplays[0] : null;
        if (externalDisplay != null) {
            // An open presentation is dismissed and shown again. It is built only once, so a later
            // call keeps the display it was first made for.
            if (presentation != null) {
                if (presentation.isShowing()) {
                    presentation.dismiss();
                }
            }
            if (presentation == null) {
                presentation = new GuestShowPresentation(BaseApp.Companion.getContext(), externalDisplay);
            }
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // API 26 and later use TYPE_APPLICATION_OVERLAY, and earlier versions use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // From API 30 the presentation's window context holds TYPE_PRESENTATION and refuses
            // any other type, so the type is left as it is.
            if (presentation.getWindow() != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                presentation.getWindow().setType(lp.type);
            }
            // A failure to show is logged and saved to the log store instead of being thrown.
            try {
                presentation.show();
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.e("客显打开失败");
                LogSaveUtil.save(new LogMessage("0", "客显打开失败:" + e.getMessage()));
            }
        }
    }

    /**
     * 大屏数码管监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBaoYingAllAmount(Event.sendLedCustomerDisplay event) {
        // Sends the amount to the digit-tube display picked by lcdType, building it on first use.
        // For BaoYing, ledType 0, 1 and 2 show price, total and change, and any other ledType
        // shows nothing; LianDi gets the amount as a float.
        MyLog.i("BaoYingLed = 数码管");
        if (lcdType == Constant.SETTING_DIGITAL_BAOYING) {
            ledWhetherNull();
            if (event.getLedType() == 0) {
                mLedCustomerDisplay.displayPrice(MyDataConvert.doubleToString(event.getAmount()));
            } else if (event.getLedType() == 1) {
                mLedCustomerDisplay.displayTotal(MyDataConvert.doubleToString(event.getAmount()));
            } else if (event.getLedType() == 2) {
                mLedCustomerDisplay.displayChange(MyDataConvert.doubleToString(event.getAmount()));
            }
        } else if (lcdType == Constant.SETTING_DIGITAL_LIANDI) {
            lianDiLcdInit();
            mLianDiLcdCustomerDisPlay.displayLianDi(MyDataConvert.DoubleToFloat(event.getAmount()));
        }
    }

    /**
     * 数码管初始化
     */
    private void initLed() {
        // Read at creation and again by PrintInit. The value is also copied into
        // Parameters.hardwareDisplay for the other screens.
        lcdType = SPUtil.getInstance().getInt("digital_flag", 0);
        // 收银、结算界面按它发数码管数据
        Parameters.hardwareDisplay = lcdType;
        if (lcdType == Constant.SETTING_DIGITAL_BAOYING) {
            ledWhetherNull();
        } else if (lcdType == Constant.SETTING_DIGITAL_LIANDI) {
            lianDiLcdInit();
        }
    }

    /**
     * 数码管初始化null
     */
    private void ledWhetherNull() {
        // Built only once; its error listener logs each error and shows it as a toast.
        if (mLedCustomerDisplay == null) {
            mLedCustomerDisplay = new LedCustomerDisplay(this);
            mLedCustomerDisplay.setErrorListener(error -> {
                MyLog.d("宝盈数码管错误信息：" + error);
                MyToast.INSTANCE.showError(error);
            });
        }
    }

    /**
     * 联迪数码管初始化null
     */
    private void lianDiLcdInit() {
        // Built only once; its errors are saved to the log store, logged and shown as a toast.
        if (mLianDiLcdCustomerDisPlay == null) {
            mLianDiLcdCustomerDisPlay = new LianDiLcdCustomerDisPlay(this);
            mLianDiLcdCustomerDisPlay.setLianDiErrorListener(error -> {
                LogSaveUtil.save(new LogMessage("0", "数码管打开失败:" + error));
                MyLog.d("联迪数码管错误信息：" + error);
                MyToast.INSTANCE.showError(error);
            });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; requests reach the service as EventBus events.
        return null;
    }

    /**
     * 厨打
     *
     * @param sheetNo
     */
    private void dishesPrint2(String sheetNo) {
        // Receipt-printer version of kitchenDishesPrint2(String). It uses the same grouping by row
        // 40059 and the same cook-flag filter, but sends the tickets to mPrintControl.
        MyLog.i("厨打：" + sheetNo);

        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }

        sys_system_branch kl_print_cy = DaoUtils.getSystemBranchManager().loadById(40058);
        sys_system_branch KL_PRINT_CATEGORY = DaoUtils.getSystemBranchManager().loadById(40059);

        boolean flag = (kl_print_cy != null && ("1").equals(kl_print_cy.getVar_value()));
        if (flag) {
            //查询当前流水直接类或套餐全部类别
            List<pos_detail> list = DaoUtils.getmPosDetailManager().queryItemBySheetNoOfNormalAndCy(sheetNo);
            List<pos_detail> listRe = new ArrayList<>();

            for (int i = 0; i < (list != null ? list.size() : 0); i++) {
                listRe.add(list.get(i));
            }

            boolean b1 = ("1").equals(KL_PRINT_CATEGORY.getVar_value()); //厨房单是否分类打印，1：开启，0：关闭
            Iterator<pos_detail> iterator = list.iterator();
            // Same walk as in kitchenDishesPrint2: listRe drives the loop, and list loses each
            // category once it has been grouped.
            for (int i = 0; i < listRe.size(); i++) {
                pos_detail pos_detail = listRe.get(i);
                List<pos_detail> listCy = new ArrayList<>();
                if (b1) {//分类
                    while (iterator.hasNext()) {
                        pos_detail pos_detailCy = iterator.next();
                        if (equal(pos_detailCy.getItem_id(), pos_detail.getItem_id())) {
                            if (isPrintCy(pos_detailCy.getItem_id())) {
                                listCy.add(pos_detailCy);
                            }
                            iterator.remove();
                        }
                    }
                    iterator = list.iterator();
                } else {
                    if (isPrintCy(pos_detail.getItem_id())) {
                        listCy.add(pos_detail);
                    }
                }
                if (listCy.size() == 0) {
                    continue;
                }
                mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
                            emitter.onNext(PrintUtil.CYPrint2(sheetNo, listCy));
                            emitter.onComplete();
                        }).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(s -> mPrintControl.printString(s), throwable -> {
                            throwable.printStackTrace();
                            LogSaveUtil.save(new LogMessage("0", "打印厨打单失败：" + throwable.getMessage()));
                        });

            }
        }
    }

    /**
     * Like kitchenDishesPrint2(List), it empties list1 in category mode and takes each ticket's
     * sheet number from its group's first item.
     */
    private void dishesPrint2(List<pos_detail> list1) {
        MyLog.i("厨打：" + list1.toString());

        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }

        sys_system_branch kl_print_cy = DaoUtils.getSystemBranchManager().loadById(40058);
        sys_system_branch KL_PRINT_CATEGORY = DaoUtils.getSystemBranchManager().loadById(40059);

        boolean flag = (kl_print_cy != null && ("1").equals(kl_print_cy.getVar_value()));
        if (flag) {
            List<pos_detail> listRe = new ArrayList<>(list1);

            boolean b1 = ("1").equals(KL_PRINT_CATEGORY.getVar_value()); //厨房单是否分类打印，1：开启，0：关闭
            Iterator<pos_detail> iterator = list1.iterator();
            for (int i = 0; i < listRe.size(); i++) {
                pos_detail pos_detail = listRe.get(i);
                List<pos_detail> listCy = new ArrayList<>();
                if (b1) {//分类
                    while (iterator.hasNext()) {
                        pos_detail pos_detailCy = iterator.next();
                        if (equal(pos_detailCy.getItem_id(), pos_detail.getItem_id())) {
                            if (isPrintCy(pos_detailCy.getItem_id())) {
                                listCy.add(pos_detailCy);
                            }
                            iterator.remove();
                        }
                    }
                    iterator = list1.iterator();
                } else {
                    if (isPrintCy(pos_detail.getItem_id())) {
                        listCy.add(pos_detail);
                    }
                }
                if (listCy.size() == 0) {
                    continue;
                }
                mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
                            emitter.onNext(PrintUtil.CYPrint2(listCy.get(0).getSheet_no(), listCy));
                            emitter.onComplete();
                        }).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(s -> mPrintControl.printString(s), throwable -> {
                            throwable.printStackTrace();
                            LogSaveUtil.save(new LogMessage("0", "打印厨打单失败：" + throwable.getMessage()));
                        });

            }
        }
    }

    /**
     * 判断是否是同一分类中的菜
     */
    private Boolean equal(int itemId1, int itemId2) {
        // Two items match when their bi_item rows have the same cls_id; both ids must have a
        // bi_item row.
        bi_item biItem1 = DaoUtils.getmBiTItemInfoManger().queryByItemId(itemId1);
        bi_item biItem2 = DaoUtils.getmBiTItemInfoManger().queryByItemId(itemId2);
        return biItem1.getCls_id() == biItem2.getCls_id();
    }

    /**
     * 查询此菜品是否设置了厨打
     */
    private static Boolean isPrintCy(int itemId) {
        // An item prints in the kitchen only when its cy_iteminfo row exists and its cook print
        // flag is "1"; a missing row counts as no.
        cy_iteminfo cyIteminfo = DaoUtils.getCyItemInfoManager().queryByItemId(itemId);
        if (cyIteminfo != null) {
            return "1".equals(cyIteminfo.getCookprn_flag());
        }
        return false;
    }

    /**
     * 小票打印
     *
     * @param string 打印小票内容
     */
    private void printerNewDealTicket(List<String> string, String dealNo) {
        // Prints a deal ticket with a barcode of dealNo. With no receipt control the ticket is
        // dropped, and a reconnect starts if a printer type is set.
        if (mPrintControl == null) {
            if (PRINT_TYPE != 0) {
                //打印机没连接上，尝试重新连接
                Toast("小票打印机未连接！尝试重新连接");
                initPrint();
            }
            return;
        }
        //转换集合类型为普通打印小票内容类型
        Gson gson = new Gson();
        // The strings become AttributeBean objects through a Gson round trip: the list is written
        // as JSON and read back as List<AttributeBean>, on the calling thread.
        String gsonChild = gson.toJson(string);
        Type typeChile = new TypeToken<List<AttributeBean>>() {
        }.getType();
        List<AttributeBean> attributeBeansChild = gson.fromJson(gsonChild, typeChile);
        List<AttributeBean> finalAttributeBeans = attributeBeansChild;

        mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
                    emitter.onNext(finalAttributeBeans);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(list -> {
                    BarCodeUtil codeUtil = new BarCodeUtil();
                    Bitmap barCode = codeUtil.createBarcode(dealNo);
                    AttributeBean attributeBean = new AttributeBean(1, 1, dealNo, 1, barCode);
                    // Entry 1 is replaced by a barcode of dealNo, so the list needs at least two
                    // entries; a shorter list throws inside the consumer, and the error handler
                    // logs it.
                    list.set(1, attributeBean);
                    mPrintControl.printString(list);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印小票失败：" + throwable.getMessage()));
                });
    }

    private void setPaperSize() {
        // ticket_flag "0" gives 58 and "1" gives 80; any other value leaves the previous size.
        // NewPrint.paperSize is static, so the value is shared by all code using NewPrint.
        String paper = SPUtil.getInstance().getString("ticket_flag", "0");
        if ("0".equals(paper)) {
            NewPrint.paperSize = 58;
        } else if ("1".equals(paper)) {
            NewPrint.paperSize = 80;
        }
    }


    /**
     * 小票打印交易小票
     *
     * @param sheetNo
     */
    private void printerNewSaleTicketSheetNo(String sheetNo, int type, vip_info vipInfo, sys_oper opper) {
        // Unlike most print methods, this one carries on after initPrint. initPrint has already
        // assigned a new control by then, so the job goes to that control.
        if (mPrintControl == null) {
            if (PRINT_TYPE == 0) {
                return;
            }
            //打印机没连接上，尝试重新连接
            Toast("打印机未连接！尝试重新连接");
            initPrint();
        }
        List<AttributeBean> attributes = new ArrayList<>();
        // This fixed sheet number selects the test layout from newSaleTicketPrintTest, and any
        // other number builds the sale ticket. Either way the ticket is built on the calling
        // thread, before the io step.
        if (("88488848").equals(sheetNo)) {
            attributes = PrintUtil.newSaleTicketPrintTest();
        } else {
            attributes = PrintUtil.newSaleTicketPrint(sheetNo, type, vipInfo, opper);
        }

        List<AttributeBean> finalAttributes = attributes;
        mPrintDis = Observable.create((ObservableOnSubscribe<List<AttributeBean>>) emitter -> {
                    emitter.onNext(finalAttributes);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                .subscribe(s -> {

                    // print_num sets the copy count, with at least one copy: 0 or a negative value
                    // prints once, and 3 prints three times.
                    int count = SPUtil.getInstance().getInt("print_num", 1);
                    if (count < 1) {
                        count = 1;
                    }
                    for (int i = 0; i < count; i++) {
                        mPrintControl.printString(s);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    LogSaveUtil.save(new LogMessage("0", "打印新版交易小票失败：" + throwable.getMessage()));
                });
    }

    /**
     * 初始化厨打方案
     */
    private void initCyPrintScheme() {
        // The flag is read at creation and by PrintInit; printDishes and afreshPrintCyDish check
        // it for each event.
        usePrintModeTwo = SPUtil.getInstance().getBoolean("use_cy_cook_print_mode_two", false);
    }

    /**
     * Static, so the value is shared by every instance of the service; initCyPrintScheme is the
     * only method shown that writes it.
     */
    private static boolean usePrintModeTwo;

    /**
     * 按方式进行厨打
     *
     * @param sheetNo
     */
    private void printCyByScheme(String sheetNo) {
        // Does nothing unless row 40058 holds "1"; CyPrintModeTwoUtil then does the printing for
        // the sheet.
        sys_system_branch kl_print_cy = DaoUtils.getSystemBranchManager().loadById(40058);
        boolean flag = (kl_print_cy != null && ("1").equals(kl_print_cy.getVar_value()));
        if (flag) {
            CyPrintModeTwoUtil.INSTANCE.printCyData(sheetNo);
        }
    }

    /**
     * 按方式进行厨打(补打)
     *
     * @param items
     */
    private void printCyBySchemeAgain(List<pos_detail> items) {
        // The reprint counterpart of printCyByScheme: same row 40058 gate, with the item list
        // passed to CyPrintModeTwoUtil.
        sys_system_branch kl_print_cy = DaoUtils.getSystemBranchManager().loadById(40058);
        boolean flag = (kl_print_cy != null && ("1").equals(kl_print_cy.getVar_value()));
        if (flag) {
            CyPrintModeTwoUtil.INSTANCE.printCyData(items);
        }
    }

}
