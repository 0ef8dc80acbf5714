/*
 * Drives a POS printer and cash drawer through ServiceManagersHelper. connectPrinter must run
 * first: its asynchronous callback stores the printer manager and capability provider that the
 * other methods depend on. Each print call builds a PrinterScript on a PrintThreadPoolManager task
 * from plain strings (getPrintScript) or AttributeBean rows (getPrintText), using the small Text
 * builders below. It then passes the script to manager.print and reports the outcome through
 * IPrintCallBack.onPrintResult. The drawer path asks the same helper for a separate drawer
 * manager.
 */
package com.lorrelin.printlibrary.printSub;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.newland.pospp.openapi.manager.INewlandCashDrawerManager;
import com.newland.pospp.openapi.manager.INewlandManagerCallback;
import com.newland.pospp.openapi.manager.INewlandOpenDrawerCallback;
import com.newland.pospp.openapi.manager.INewlandPrintCallback;
import com.newland.pospp.openapi.manager.INewlandPrinterManager;
import com.newland.pospp.openapi.manager.ServiceManagerType;
import com.newland.pospp.openapi.manager.ServiceManagersHelper;
import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.Align;
import com.newland.pospp.openapi.model.printer.FontSize;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.model.printer.Texts;
import com.lorrelin.printlibrary.bean.AttributeBean;
import com.lorrelin.printlibrary.printConnector.IPrintCallBack;
import com.lorrelin.printlibrary.printConnector.PrinterControlCommon;
import com.lorrelin.printlibrary.util.AppParamsUtils;
import com.lorrelin.printlibrary.util.JsonAnalysisUtil;
import com.lorrelin.printlibrary.util.PrintThreadPoolManager;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

public class PrintCPosX5 extends PrinterControlCommon {
    private Context mContext;
    private IPrintCallBack mCallBack;
    private ServiceManagersHelper mHelper;
    /**
     * Set only in the connect success callback, so disConnectPrinter uses it as proof that a
     * service was obtained.
     */
    private CapabilityProvider mProvider;
    /**
     * Non-null only between a successful connect callback and disConnectPrinter; the print methods
     * and isConnected all test it.
     */
    private INewlandPrinterManager manager;
    /**
     * Passed as the printer selector to every manager.print call; this class never assigns it, so
     * it holds whatever the caller set.
     */
    public String selectPrinter;

    public PrintCPosX5(Context mContext, IPrintCallBack mCallBack) {
        this.mContext = mContext;
        this.mCallBack = mCallBack;
    }

    @Override
    public void connectPrinter() {
        // A new helper is created on every connect, and casherBox and disConnectPrinter use the
        // most recent one.
        mHelper = new ServiceManagersHelper(mContext);
        // The result arrives asynchronously, so print calls are refused until onSuccess has stored
        // the manager.
        mHelper.getPrinterManager(new INewlandManagerCallback.INewlandPrinterCallback() {
            @Override
            public void onSuccess(INewlandPrinterManager iNewlandPrinterManager, CapabilityProvider capabilityProvider) {
                mProvider = capabilityProvider;
                manager = iNewlandPrinterManager;
                mCallBack.onConnect("找到支持的打印服务", true);
            }

            @Override
            public void onError(NewlandError e) {
                mCallBack.onConnect("未找到支持的打印服务", false);
            }
        });
    }

    @Override
    public void disConnectPrinter() {
        try {
            // When no connect succeeded, nothing is disconnected; onDisConnect is called only from
            // the catch path.
            if (mHelper != null && mProvider != null) {
                mHelper.disconnectService(ServiceManagerType.PRINTER);
                manager = null;
                mProvider = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onDisConnect("断开失败", false);
        }
    }

    @Override
    public void printTest(List<String> list) {
        // The check runs on the caller's thread, so the Toast appears there and no onPrintResult
        // is sent for this refusal.
        if (manager == null) {
            Toast.makeText(mContext, "未找到支持的打印服务", Toast.LENGTH_SHORT).show();
            return;
        }
        // The result reaches mCallBack either from the SDK callback or from the catch below.
        PrintThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // getPrintScript reads entries 0 and 1 unguarded, so a list with fewer than
                    // two strings throws here and ends in onPrintResult(false).
                    PrinterScript script = getPrintScript(list);
                    manager.print(selectPrinter, script, new INewlandPrintCallback() {
                        @Override
                        public void onError(NewlandError newlandError) {
                            Log.d("tag", "onError: " + newlandError.getReason());
                            mCallBack.onPrintResult(false);
                        }

                        @Override
                        public void onSuccess() {
                            mCallBack.onPrintResult(true);
                        }
                    });
                } catch (Exception e) {
                    mCallBack.onPrintResult(false);
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void printString(List<AttributeBean> testList) {
        if (manager == null) {
            Toast.makeText(mContext, "未找到支持的打印服务", Toast.LENGTH_SHORT).show();
            return;
        }
        // Follows the same flow as printTest. If an image row's stored image config fails to
        // parse, getImage returns null and setPath throws, which the catch turns into
        // onPrintResult(false).
        PrintThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    PrinterScript script = getPrintText(testList);
                    manager.print(selectPrinter, script, new INewlandPrintCallback() {
                        @Override
                        public void onError(NewlandError newlandError) {
                            Log.d("tag", "onError: " + newlandError.getReason());
                            mCallBack.onPrintResult(false);
                        }

                        @Override
                        public void onSuccess() {
                            mCallBack.onPrintResult(true);
                        }
                    });
                } catch (Exception e) {
                    mCallBack.onPrintResult(false);
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void printString(List<AttributeBean> testList, int printNumber) {

    }

    /**
     * Fixed receipt layout: entry 0 is a centered large title, entry 1 an optional centered
     * subtitle, and the rest are body lines. A body line with ". " and no colon, such as "1. Tea",
     * prints left-aligned and large. "Total: 12.00" contains a colon, so it prints as plain text.
     * The script ends with five feed lines and a cut.
     */
    private PrinterScript getPrintScript(List<String> list) {

        PrinterScript script = new PrinterScript();
        Text text = normalTextSize(list.get(0), Align.CENTER);
        script.addText(text);

        if (!list.get(1).isEmpty()) {
            text = normalText(list.get(1), Align.CENTER);
            script.addText(text);
        }

        for (int i = 2; i < list.size(); i++) {
            if (list.get(i).contains(". ") && !list.get(i).contains(":")) {
                text = normalTextSize(list.get(i), Align.LEFT);
                script.addText(text);
            } else {
                text = normalText(list.get(i));
                script.addText(text);
            }
        }

        script.addFeedLine(5);
        script.addCutPaper(0);
        return script;
    }

    /**
     * Rows with empty content are skipped, image rows included, so an image row needs non-empty
     * content text.
     */
    private PrinterScript getPrintText(List<AttributeBean> list) {
        Text text;
        Align align;
        PrinterScript script = new PrinterScript();
        for (int i = 0; i < list.size(); i++) {

            if (!list.get(i).getContext().isEmpty()) {
                // Font_gray selects alignment: 0 left, 1 center, 2 right. Any other value leaves
                // align null, and that null goes to the Text builder.
                switch (list.get(i).getFont_gray()) {
                    case 0:
                        align = Align.LEFT;
                        break;
                    case 1:
                        align = Align.CENTER;
                        break;
                    case 2:
                        align = Align.RIGHT;
                        break;
                    default:
                        align = null;
                }


                // Context_type 1 marks an image row. The bitmap's Base64 JPEG replaces the path of
                // the image from getImage(false), and the row's Font_gray alignment is not
                // applied.
                if (1 == list.get(i).getContext_type()) {
                    String path = "base64://" + bitmapToBase(list.get(i).getBitmap());

                    Image image = getImage(false);
                    image.setPath(path);
                    script.addImage(image);
                } else {
                    // Only Font_size 2 enlarges text, and only the Chinese font size, via
                    // normalTextSize.
                    if (list.get(i).getFont_size() == 2) {
                        text = normalTextSize(list.get(i).getContext(), align);
                        script.addText(text);
                    } else {
                        text = normalText(list.get(i).getContext(), align);
                        script.addText(text);
                    }
                }
            }

        }

        script.addFeedLine(5);
        script.addCutPaper(0);
        return script;
    }

    @Override
    public void printStringAndBitmap(List<String> list, LinkedHashMap<Integer, Bitmap> map) {
        // The bitmap map is ignored; the strings print through printTest.
        printTest(list);
    }

    @Override
    public void blueConnect(String mac) {

    }

    @Override
    public void disBlueConnect() {

    }

    @Override
    public void openMoneyBox() {
        casherBox();
    }

    @Override
    public boolean isConnected() {
        // Reports only whether a printer manager was obtained, not the physical printer's state.
        return manager == null ? false : true;

    }

    /**
     * Requires mHelper from connectPrinter and requests a fresh drawer manager on every call.
     * Failures are logged and shown as a Toast with the localized reason; success is silent.
     */
    public void casherBox() {
        mHelper.getCashDrawerManager(new INewlandManagerCallback.INewlandCashDrawerCallback() {
            @Override
            public void onSuccess(INewlandCashDrawerManager manager, CapabilityProvider capabilityProvider) {
                // This manager is the drawer manager passed in, which shadows the printer-manager
                // field.
                manager.openDrawer(new INewlandOpenDrawerCallback() {
                    @Override
                    public void onError(NewlandError e) {
                        Log.e("openDrawer", "code == " + e.getCode());
                        String error = e.getReason(mContext);
                        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }

            @Override
            public void onError(NewlandError e) {
                Log.e("getCashDrawerManager", "code == " + e.getCode());
                String error = e.getReason(mContext);
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private Text smallText(String text) {
        return new Text()
                .setEnFontSize(FontSize.SMALL)
                .setChFontSize(FontSize.SMALL)
                .setTxt(text);
    }

    private Text normalText(String text) {
        return new Text().setTxt(text);
    }

    private Text normalText(String text, Align align) {
        return new Text()
                .setTxt(text)
                .setAlign(align);
    }

    /**
     * Only the Chinese font size is raised; largeText raises both English and Chinese sizes.
     */
    private Text normalTextSize(String text, Align align) {
        return new Text()
                .setTxt(text)
                .setAlign(align)
                .setChFontSize(FontSize.LARGE);
    }

    private Text normalText(String text, int offset) {
        return new Text()
                .setTxt(text)
                .setOffset(offset);
    }

    private Text largeText(String text) {
        return new Text()
                .setEnFontSize(FontSize.LARGE)
                .setChFontSize(FontSize.LARGE)
                .setTxt(text);
    }

    private Texts normalTexts(String text, int offset) {
        return new Texts()
                .setTxt(text)
                .setOffset(offset);
    }

    private Texts normalTexts(String text, Align align) {
        return new Texts()
                .setTxt(text)
                .setAlign(align);
    }

    private Texts normalTexts(String text) {
        return new Texts()
                .setTxt(text);
    }

    /**
     * 将Bitmap转换成Base64字符串
     */
    private String bitmapToBase(Bitmap bitmap) {
        String string = null;
        ByteArrayOutputStream bStream = null;
        if (bitmap != null) {
            try {
                bStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                bStream.flush();
                bStream.close();
                byte[] bytes = bStream.toByteArray();
                string = Base64.encodeToString(bytes, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bStream != null) {
                    try {
                        bStream.flush();
                        bStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return string;
    }

    /**
     * Uses the JSON image config from AppParamsUtils unless isDefault is true or the string is
     * empty. In that case it builds a left-aligned image pointing at the bundled print_logo.png
     * asset. A JSONException is logged and null is returned.
     */
    public static Image getImage(boolean isDefault) {
        String imgString = AppParamsUtils.getInstance().getPrintImg();
        Image image = null;
        if (isDefault || TextUtils.isEmpty(imgString)) {
            image = new Image();
            image.setAlign(Align.LEFT);
            image.setPath("assets://print_logo.png");
        } else {
            try {
                image = JsonAnalysisUtil.getObjectByString(imgString, Image.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    public static String getFontPath(){
        return "/mnt/sdcard/simsun.ttc";
    }

}
