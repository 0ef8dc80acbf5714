// Stand-in for the librarythree USB M1 (IC) card reader device: no reader is attached,
// written blocks are kept in `written` and a run may put a card's reply in `cardReply`.
package com.lorrelin.librarythree.UsbSub;

import android.content.Context;
import com.lorrelin.librarythree.UsbConnector.IUsbCallBack;
import com.lorrelin.librarythree.UsbConnector.IUsbControl;
import java.util.ArrayList;
import java.util.List;

public class HcM1Card implements IUsbControl {
    public static final List<String> written = new ArrayList<>();
    public static String cardReply = null;
    private final IUsbCallBack callBack;

    public HcM1Card(Context context, IUsbCallBack callBack, String psw) { this.callBack = callBack; }

    @Override public void connectUsb(String psw) { callBack.onConnect(cardReply == null ? "未找到读卡器" : "读卡器连接成功"); }

    @Override public void disConnectUsb() { callBack.onDisConnect("读卡器断开"); }

    @Override public void readCardData(String sector, String block, String psw) {
        callBack.onReadCardData(cardReply == null ? "读卡失败" : cardReply);
    }

    @Override public void writeCardData(String sector, String block, String data, String psw) {
        written.add(sector + "," + block + "," + data);
        callBack.onWriteCardData("写卡成功");
    }
}
