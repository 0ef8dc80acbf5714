/*
 * Checks whether a device answers at a given IP by sending one fixed frame to UDP port 5002 and
 * waiting for any reply. check replaces the shared static socket and sends through sendAndReceive,
 * which retries on timeout. It then passes the boolean result straight to the listener on the
 * calling thread. The retry counter and the result flag are static, so checks running at the same
 * time share them.
 */
package org.pelveno.balance;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.pelveno.base.DeviceOpException;
import org.pelveno.framework.device.IPDeviceInfo;

public class DeviceSearcher {
    private static final int STATUS_CONNECTION_ERROR = -2;

    private static ExecutorService executorService = Executors.newSingleThreadExecutor();
    private static Handler uiHandler = new Handler(Looper.getMainLooper());
    private static boolean mIsConnected = false;
    private static int mCount = 1;
    private static boolean isContinue;
    private static DatagramSocket socket = null;

    /**
     * 关闭socket
     */
    public static void close() {
        if (socket != null) {
            socket.disconnect();
            socket.close();
        }
    }

    //连接检测
    public static void check(final String ip, final OnCheckConnectListener listener) {
        // Each receive waits 500 ms; with up to three sends, an unreachable device is reported as
        // false after about 1.5 seconds.
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
            socket = new DatagramSocket();
            socket.setSoTimeout(500);
            byte[] sendBuffer = new byte[100];
            byte[] receiveBuffer = new byte[1024];
            DatagramPacket receivePkg = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            DatagramPacket sendPkg = new DatagramPacket(sendBuffer, sendBuffer.length
                    , InetAddress.getByName(ip), 5002);

            sendPkg.setData(getCheckByteArray(0));
            boolean isConnected = sendAndReceive(sendPkg, receivePkg, socket);
            if (listener != null) {
                // This callback runs on the calling thread rather than being posted to the main
                // thread. It is skipped if address lookup or socket creation throws, because the
                // catch only logs.
                listener.onCheckBack(isConnected);
            }
            socket.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Never throws; every failure returns false. A timeout resends by recursion while mCount is at
     * most 2, giving three sends in all. The innermost failure resets mCount to 1 and clears
     * isContinue, and the outer calls then return that cleared flag.
     */
    private static boolean sendAndReceive(final DatagramPacket sendPkg, final DatagramPacket receivePkg, DatagramSocket socket)
            {

            try {
                socket.send(sendPkg);
                try {
                    socket.receive(receivePkg);
                    // Any reply of two or more bytes counts as an answer; its content is not
                    // checked.
                    if (!parseRespData(receivePkg)) {
                        throw new SocketTimeoutException("connection time out");
                    } else {
                        isContinue = true;
                        mCount = 1;
                    }
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    if (mCount > 2) {
                        isContinue = false;
                        throw new DeviceOpException(10000);
                    }
                    mCount++;
                    sendAndReceive(sendPkg, receivePkg, socket);
                }
            } catch (DeviceOpException e) {
                e.printStackTrace();
                isContinue = false;
                mCount = 1;
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                isContinue = false;
                mCount = 1;
                return false;
            }
        return isContinue;
    }

    //检测指令
    private static byte[] getCheckByteArray(int status) {
        // Bytes 1 to 4 and 9 to 14 stay zero, so the checksum loop gives 0x0a + 0x80 = 0x8a.
        byte[] bytes = new byte[17];
        bytes[0] = 0x03;
        bytes[5] = 0x00;
        bytes[6] = 0x0a;
        bytes[7] = (byte) (0x80);
        bytes[8] = 0x00;
        for (int i = 1; i < 15; i++) {
            bytes[15] += bytes[i];
        }
        bytes[16] = 0x04;
        return bytes;
    }

    private static boolean parseRespData(DatagramPacket receivePkg) {
        if (receivePkg.getLength() < 2) {
            Log.e("check fail","1");
            return false;
        } else {
            byte[] data = receivePkg.getData();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < data.length; i++) {
                builder.append(String.format("%02x", data[i]));
            }
        }

        return true;
    }

    /**
     * A fixed 17-byte frame with its checksum written out: 0x0b + 0x80 + 0x10 = 0x9b, the same sum
     * rule that getCheckByteArray computes.
     */
    private static byte[] packSearchData() {
        byte[] bytes = new byte[17];
        bytes[0] = 0x03;
        bytes[1] = 0x00;
        bytes[2] = 0x00;
        bytes[3] = 0x00;
        bytes[4] = 0x00;
        bytes[5] = 0x00;
        bytes[6] = 0x0b;
        bytes[7] = (byte) 0x80;
        bytes[8] = 0x10;
        bytes[9] = 0x00;
        bytes[10] = 0x00;
        bytes[11] = 0x00;
        bytes[12] = 0x00;
        bytes[13] = 0x00;
        bytes[14] = 0x00;
        bytes[15] = (byte) 0x9b;
        bytes[16] = 0x04;
        return bytes;
    }

    public interface OnSearchListener {
        void onSearchStart();

        void onSearchedNewOne(IPDeviceInfo deviceInfo);

        void onSearchFinish();
    }

    /**
     * Receives the result of check on the thread that called check.
     */
    public interface OnCheckConnectListener {
        void onCheckBack(boolean isConnected);
    }
}
