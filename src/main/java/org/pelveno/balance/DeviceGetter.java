/*
 * Downloads item (PLU) records and hot-key tables from a networked scale over UDP port 5002, with
 * one request/reply exchange per package. Each fetch first sends a header request whose reply
 * gives the package count, then requests packages by index. The static package index tells the
 * parser which reply layout to expect, so it must be set before each send. Lost replies are resent
 * under a static retry counter, and results collect in static lists that are handed to the
 * listener. Socket calls block the caller's thread, while every listener callback is posted to the
 * main thread.
 */
package org.pelveno.balance;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.pelveno.balance.util.HexUtil;
import org.pelveno.base.DeviceOpException;
import org.pelveno.base.scale.OpenKeyInfo;
import org.pelveno.base.scale.OpenPluInfo;

/**
 * 注明：发送后若response 超时未收到，重新发送
 */
public class DeviceGetter {
    /**
     * Set by cancelGet and checked before every package request in both fetch loops; once true,
     * each remaining iteration is skipped with no callback. This class never sets it back to
     * false.
     */
    public static boolean isCancel = false;
    private static final int STATUS_CANCEL_GET = -1;
    private static final int STATUS_CONNECTION_ERROR = -2;

    private static ExecutorService executorService = Executors.newSingleThreadExecutor();
    private static Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Retry counter shared by both send helpers: it starts at 1, is raised on each timeout and is
     * reset to 1 after every good reply, so each package gets its own retry budget.
     */
    private static int mCount = 1;
    /**
     * Result slot for the recursive send helpers: the innermost successful attempt sets it, and
     * the outer calls return it rather than their recursive call's return value.
     */
    private static boolean isContinue;
    /**
     * A value of -1 makes parseGoodsRespData read the reply as the header.
     */
    private static int packageNum = -1;  //表示第几包
    /**
     * Filled from the header reply, then possibly replaced by the total argument in getGoods.
     */
    private static int totalPluNum;  //表示该批设备有多少数据
    private static int hotKeyPackageNum = -1; //表示第几包
    private static int totalKeyPackageNum;  //表示该批设备有多少数据
    private static int pluProgress;  //进度条的进度
    private static int hotKeyProgress;  //进度条的进度
    private OnGetListener<OpenPluInfo> mOnGetPluListener;
    private static List<OpenPluInfo> pluInfos = new ArrayList<>();
    private static List<OpenPluInfo> pluInfoes;
    private static List<OpenKeyInfo> keyInfoList = new ArrayList<>();
    /**
     * Each fetch closes whatever socket is stored here before creating its own.
     */
    private static DatagramSocket socket = null;

    //取消操作
    public static void cancelGet() {
        isCancel = true;
    }

    //关闭socket
    public static void close() {
        // Closing the socket makes a blocked receive throw, so a running fetch returns false from
        // its send helper and posts a connection error.
        if (socket != null) {
            socket.disconnect();
            socket.close();
        }
    }

    /**
     * 获取设备上的商品数据
     *
     * @param ip
     * @param listener
     * @throws DeviceOpException
     */
    public static void getGoods(final String ip, final OnGetListener<OpenPluInfo> listener, final int num, final int total) throws DeviceOpException {
        // Failures are reported as onGetProgress(STATUS_CONNECTION_ERROR) rather than thrown,
        // except a DeviceOpException from sendAndReceiveGoods, which leaves this method.
        try {
            if (socket != null) {
                socket.close();
            }
            socket = new DatagramSocket();
            // Each receive waits at most 5 seconds; under the retry rule in sendAndReceiveGoods,
            // one package can take four sends, about 20 seconds, before it fails.
            socket.setSoTimeout(5000);

            byte[] sendBuffer = new byte[100];
            byte[] receiveBuffer = new byte[1024];
            DatagramPacket receivePkg = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            DatagramPacket sendPkg = new DatagramPacket(sendBuffer, sendBuffer.length
                    , InetAddress.getByName(ip), 5002);
            // Resetting packageNum to -1 makes the first reply parse as the package count.
            mCount = 1;
            packageNum = -1;
            pluProgress = 0;
            pluInfos.clear();
            // STATUS_CANCEL_GET (-1) is encoded as four 0xff bytes and marks the header request.
            sendPkg.setData(getGoodsByteArray(STATUS_CANCEL_GET));
            Log.e("0707","before send");
            boolean b = sendAndReceiveGoods(sendPkg, receivePkg, socket);
            if (b == true) {
                // When the start index is past the last package, nothing is fetched and no
                // callback is posted.
                if (num <= totalPluNum - 1) {
                    // When the requested window ends before the device total, the loop bound
                    // becomes total itself, not num + total. Example: with totalPluNum 50, num 5
                    // and total 10, 15 < 50 holds, so packages 5 to 9 are fetched.
                    if (num + total < totalPluNum) {
                        totalPluNum = total;
                    }
                    for (int i = num; i < totalPluNum; i++) {
                        if (!isCancel) {
                            // Must be set before sending, because parseGoodsRespData uses it to
                            // choose the record layout.
                            packageNum = i;
                            sendPkg.setData(getGoodsByteArray(i));
                            b = sendAndReceiveGoods(sendPkg, receivePkg, socket);
                            if (b == true) {
                                if (listener != null) {
                                    // Float division keeps the ratio from truncating to 0.
                                    // Example: package 4 with totalPluNum 10 gives 40; the last
                                    // package reports 90 here and 100 just after.
                                    pluProgress = (int) ((float) packageNum / totalPluNum * 100);
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onGetProgress(pluProgress);
                                        }
                                    });
                                    // The listener receives the shared pluInfos list itself, which
                                    // the next getGoods call clears.
                                    if (packageNum == totalPluNum - 1) {
                                        uiHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onGetProgress(100);
                                                listener.onFinished(pluInfos);
                                            }
                                        });
                                    }
                                }
                            } else {
                                // False comes from a send or receive error other than a timeout,
                                // or from a parser exception such as a non-numeric PLU field; the
                                // remaining packages are skipped.
                                if (listener != null) {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onGetProgress(STATUS_CONNECTION_ERROR);
                                        }
                                    });
                                }
                                break;
                            }
                        }
                    }
                    packageNum = -1;
                }
            } else {
                if (listener != null) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGetProgress(STATUS_CONNECTION_ERROR);
                        }
                    });
                }
                // The finally block still closes the socket on this early return.
                return;
            }
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetProgress(STATUS_CONNECTION_ERROR);
                    }
                });
            }
        } finally {
            // Runs on every exit, including exceptions; closing a socket that is already closed
            // has no effect.
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Uses the same exchange as getGoods for the hot-key table, but always fetches every package
     * from 0, posts no percentage progress and calls onFinished only after the last package.
     */
    public static void getHotKey(final String ip, final OnGetListener<OpenKeyInfo> listener) throws DeviceOpException {
        try {
            if (socket != null) {
                socket.close();
            }
            socket = new DatagramSocket();
            socket.setSoTimeout(5000);

            byte[] sendBuffer = new byte[100];
            byte[] receiveBuffer = new byte[1024];
            DatagramPacket receivePkg = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            DatagramPacket sendPkg = new DatagramPacket(sendBuffer, sendBuffer.length
                    , InetAddress.getByName(ip), 5002);
            // mCount starts at 1 so the first package gets the full four sends.
            mCount = 1;
            hotKeyProgress = 0;
            keyInfoList.clear();
            // hotKeyPackageNum is reset to -1 here, so this is the
            // header request.
            hotKeyPackageNum = -1;
            sendPkg.setData(getKeyByteArray(hotKeyPackageNum));
            Log.e("0707","before send");
            boolean b = sendAndReceiveKey(sendPkg, receivePkg, socket);
            // On header failure this reports the error and stops; the finally block closes the
            // socket a second time, which has no effect.
            if (!b) {
                if (listener != null) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGetProgress(STATUS_CONNECTION_ERROR);
                        }
                    });
                }
                socket.close();
                return;
            }

            // totalKeyPackageNum comes from the header reply; if it is 0 the loop does nothing and
            // onFinished is never posted.
            for (int i = 0; i < totalKeyPackageNum; i++) {
                if (!isCancel) {
                    hotKeyPackageNum = i;
                    sendPkg.setData(getKeyByteArray(i));
                    b = sendAndReceiveKey(sendPkg, receivePkg, socket);
                    if (b == true) {
                        // keyInfoList is shared and is cleared by the next getHotKey call.
                        if (hotKeyPackageNum == totalKeyPackageNum - 1 && listener != null) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinished(keyInfoList);
                                }
                            });
                        }
                    } else {
                        if (listener != null) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onGetProgress(STATUS_CONNECTION_ERROR);
                                }
                            });
                        }
                        break;
                    }
                }
            }
            hotKeyPackageNum = -1;
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetProgress(STATUS_CONNECTION_ERROR);
                    }
                });
            }
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Builds the 17-byte request frame: 0x03 as start, the package index big-endian in bytes 1 to
     * 4 (all 0xff for the header), fixed bytes 5 to 8, zeros in 9 to 14, a checksum in byte 15 and
     * 0x04 as end. Example: index 2 gives 00 00 00 02 and checksum 0x02+0x0a+0x90+0x01 = 0x9d.
     */
    private static byte[] getGoodsByteArray(int status) {
        byte[] bytes = new byte[17];
        bytes[0] = 0x03;
        if (status == STATUS_CANCEL_GET) {
            bytes[1] = (byte) (0xff);
            bytes[2] = (byte) (0xff);
            bytes[3] = (byte) (0xff);
            bytes[4] = (byte) (0xff);
        }else {
            bytes[1] = (byte) ((status >> 24) & 0xff);
            bytes[2] = (byte) ((status >> 16) & 0xff);
            bytes[3] = (byte) ((status >> 8) & 0xff);
            bytes[4] = (byte) (status & 0xff);
        }
        bytes[5] = 0x00;
        bytes[6] = 0x0a;
        bytes[7] = (byte) 0x90;
        bytes[8] = 0x01;
        // The checksum is the sum of bytes 1 to 14 kept to its low eight bits, because byte +=
        // wraps. Header example: four 0xff plus 0x0a, 0x90 and 0x01 make 1175, which wraps to
        // 0x97.
        for (int i = 1; i < 15; i++) {
            bytes[15] += bytes[i];
        }
        bytes[16] = 0x04;

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            builder.append(String.format("%02x ", bytes[i]));
        }
        Log.e("0707 get plu package", builder.toString());
        return bytes;
    }

    /**
     * Sends one request and waits for its reply. A timeout resends by recursion until mCount
     * passes 3, giving four sends in all. At that point, or when a reply fails to parse,
     * DeviceOpException(10000) is thrown with no resend. Any other exception, including one thrown
     * inside the parser, returns false.
     */
    private static boolean sendAndReceiveGoods(final DatagramPacket sendPkg, final DatagramPacket receivePkg, DatagramSocket socket)
            throws DeviceOpException {
        try {
            socket.send(sendPkg);
            try {
                socket.receive(receivePkg);
                Log.e("!parseRespDat", "3");
                if (!parseGoodsRespData(receivePkg)) {
                    Log.e("!parseRespDat", "1");
                    throw new DeviceOpException(10000);
                } else {
                    isContinue = true;
                    mCount = 1;
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                if (mCount > 3) {
                    Log.e("!parseRespDat", "2");
                    isContinue = false;
                    throw new DeviceOpException(10000);
                }
                mCount++;
                // The recursive call's result is dropped; the outcome reaches the caller through
                // isContinue or a thrown exception.
                sendAndReceiveGoods(sendPkg, receivePkg, socket);
            }
        } catch (DeviceOpException e) {
            throw new DeviceOpException(10000);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("!parseRespDat", "3");
            isContinue = false;
            return false;
        }
        return isContinue;
    }

    /**
     * Returns false only for short replies. Otherwise packageNum decides whether the reply is
     * stored as the package count (header) or as one item record.
     */
    private static boolean parseGoodsRespData(DatagramPacket receivePkg) {
        if (receivePkg.getLength() < 2) {
            return false;
        } else {
            StringBuilder builder = new StringBuilder();
            byte[] data = receivePkg.getData();
            for (int i = 0; i < data.length; i++) {
                builder.append(String.format("%02x ", data[i]));
            }

            int priceLen;
            byte[] num = new byte[4];
            byte[] price = new byte[6];
            // A header reply must reach byte 20 (21 bytes), and a record reply must reach byte 183
            // (184 bytes), the last byte read below.
            int requiredLen = packageNum == -1 ? 21 : 184;
            if (receivePkg.getLength() < requiredLen) {
                return false;
            }
            if (packageNum == -1) {
                num[0] = data[17];
                num[1] = data[18];
                num[2] = data[19];
                num[3] = data[20];
                // Bytes 17 to 20 hold the package count; each record reply adds one item, so this
                // is also the item count.
                totalPluNum = HexUtil.bytesToInt(num, 0);
                Log.e("plu num int", totalPluNum + "");
            } else {
                priceLen = 0;
                // The text length is the number of non-zero bytes in the 16-byte field at 20,
                // copied from its start, so it matches the text only when the value is contiguous
                // and zero-padded. Example: "123" followed by 13 zeros gives length 3.
                for (int i = 20; i < 20 + 16; i++) {
                    if (data[i] != 0) {
                        priceLen++;
                    }
                }
                byte[] plu = new byte[priceLen];
                for (int i = 20, j = 0; i < 20 + priceLen; i++, j++) {
                    plu[j] = data[i];
                }
                priceLen = 0;
                // Barcode field: 20 bytes starting at 36, measured the same way.
                for (int i = 36; i < 36 + 20; i++) {
                    if (data[i] != 0) {
                        priceLen++;
                    }
                }
                byte[] barcode = new byte[priceLen];
                for (int i = 36, j = 0; i < 36 + priceLen; i++, j++) {
                    barcode[j] = data[i];
                }

                priceLen = 0;
                // Name field: 60 bytes from 58 to 117; bytes 56, 57 and 118 to 177 are not read.
                for (int i = 58; i < 58 + 60; i++) {
                    if (data[i] != 0) {
                        priceLen++;
                    }
                }
                byte[] name = new byte[priceLen];
                for (int i = 58, j = 0; i < 58 + priceLen; i++, j++) {
                    name[j] = data[i];
                }
                // Price: the 6 bytes from 178 to 183, converted by HexUtil.getLong.
                for (int i = 178, j = 0; i < 178 + 6; i++, j++) {
                    price[j] = data[i];
                }
                try {
                    String goodsPlu = new String(plu, "utf-8");
                    Log.e("goodsplu", goodsPlu);
                    String goodsBarcode = new String(barcode, "GBK");
                    String goodsName = new String(name, "GBK");
                    Long goodsPrice = HexUtil.getLong(price,false);
                    OpenPluInfo pluInfo = new OpenPluInfo();
                    // Integer.valueOf throws on empty or non-digit text; that exception is not
                    // caught here, so sendAndReceiveGoods returns false.
                    pluInfo.setPlu(Integer.valueOf(goodsPlu));
                    if (!goodsBarcode.equals("")) {
                        pluInfo.setBarcode(goodsBarcode);
                    } else {
                        pluInfo.setBarcode("");
                    }
                    pluInfo.setName(goodsName);
                    pluInfo.setPrice(goodsPrice);
                    // Appended to the shared list in reply order.
                    pluInfos.add(pluInfo);
                    Log.e("goodsPlu",goodsPlu);
                    Log.e("goodsBarCode", pluInfo.getBarcode() +"");
                    Log.e("goodsName",goodsName);
                    Log.e("goodsPrice",goodsPrice + "");
                    Log.e("------","1");
                } catch (UnsupportedEncodingException e) {
                    Log.e("catch E","1");
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Uses the same frame layout and checksum as getGoodsByteArray and differs only in byte 8.
     * Header checksum example: 1020 + 0x0a + 0x90 + 0xbe = 1364, which wraps to 0x54.
     */
    private static byte[] getKeyByteArray(int status) {
        byte[] bytes = new byte[17];
        bytes[0] = 0x03;
        if (status == STATUS_CANCEL_GET) {
            bytes[1] = (byte) (0xff);
            bytes[2] = (byte) (0xff);
            bytes[3] = (byte) (0xff);
            bytes[4] = (byte) (0xff);
        } else {
            bytes[1] = (byte) ((status >> 24) & 0xff);
            bytes[2] = (byte) ((status >> 16) & 0xff);
            bytes[3] = (byte) ((status >> 8) & 0xff);
            bytes[4] = (byte) (status & 0xff);
        }
        bytes[5] = 0x00;
        bytes[6] = 0x0a;
        bytes[7] = (byte) 0x90;
        bytes[8] = (byte) 0xbe;
        for (int i = 1; i < 15; i++) {
            bytes[15] += bytes[i];
        }
        bytes[16] = 0x04;

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            builder.append(String.format("%02x ", bytes[i]));
        }
        Log.e("0708 get key package", builder.toString());
        return bytes;
    }

    /**
     * Differs from sendAndReceiveGoods in one way: a reply that fails to parse becomes a
     * SocketTimeoutException, so short key replies are resent and count against the same retry
     * limit.
     */
    private static boolean sendAndReceiveKey(final DatagramPacket sendPkg, final DatagramPacket receivePkg, DatagramSocket socket)
            throws DeviceOpException {
        try {
            socket.send(sendPkg);
            try {
                socket.receive(receivePkg);
                if (!parseKeyRespData(receivePkg)) {
                    throw new SocketTimeoutException("connection time out");
                } else {
                    isContinue = true;
                    mCount = 1;
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                if (mCount > 3) {
                    isContinue = false;
                    throw new DeviceOpException(10000);
                }
                mCount++;
                sendAndReceiveKey(sendPkg, receivePkg, socket);
            }
        } catch (DeviceOpException e) {
            e.printStackTrace();
            isContinue = false;
            throw new DeviceOpException(10000);
        } catch (Exception e) {
            e.printStackTrace();
            isContinue = false;
            return false;
        }
        return isContinue;
    }

    /**
     * Header replies set totalKeyPackageNum from bytes 17 to 20. Record replies need 272 bytes and
     * hold 64 four-byte key slots starting at byte 17.
     */
    private static boolean parseKeyRespData(DatagramPacket receivePkg) {
        if (receivePkg.getLength() < 2) {
            return false;
        } else {
            StringBuilder builder = new StringBuilder();
            byte[] data = receivePkg.getData();
            for (int i = 0; i < data.length; i++) {
                builder.append(String.format("%02x ", data[i]));
            }
            Log.e("收到的热键数据", builder.toString());

            int offset = 17;

            byte[] num = new byte[4];
            byte[] key = new byte[3];
            int requiredLen = hotKeyPackageNum == -1 ? 21 : 272;
            if (receivePkg.getLength() < requiredLen) {
                return false;
            }
            if (hotKeyPackageNum == -1) {
                num[0] = data[17];
                num[1] = data[18];
                num[2] = data[19];
                num[3] = data[20];
                totalKeyPackageNum = HexUtil.bytesToInt(num, 0);
                Log.e("key package num",totalKeyPackageNum+"");
            } else {
                // offset is incremented before the test, so slots close at 21, 25 and so on up to
                // 273. For offset 21 the key takes bytes 19, 18 and 17 in that order, and byte 20
                // of the slot is not read. The last slot reads up to byte 271, which is why 272
                // bytes are required.
                while (offset < 273) {
                    if ((++offset - 17) % 4 == 0) {
                        key[0] = data[offset - 2];
                        key[1] = data[offset - 3];
                        key[2] = data[offset - 4];

                        int keyValue = HexUtil.bytesToInt(key);
                        // The second argument is 1-based and keeps counting across packages,
                        // because it comes from the list size.
                        OpenKeyInfo keyInfo = new OpenKeyInfo(1,keyInfoList.size() + 1,1,keyValue);
                        // Keys stop at 240 in total; at 64 per package, the fourth package adds 48
                        // and the rest of it is dropped.
                        if (keyInfoList.size() < 240)
                        keyInfoList.add(keyInfo);
                        else return true;
                    }
                }
            }

        }
        return true;
    }

    /**
     * getGoods passes 0 to 100 or STATUS_CONNECTION_ERROR (-2) to onGetProgress; getHotKey passes
     * only the error value. Both methods run on the main thread.
     */
    public interface OnGetListener<T> {
        void onGetProgress(int progress);

        void onFinished(List<T> infos);
    }
}
