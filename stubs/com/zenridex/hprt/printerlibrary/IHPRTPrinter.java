// Stands in for the HPRT ESC printer service's AIDL interface (com.zenridex.hprt.escprinter, a vendor
// system app no registry serves): the members HPRTPrinterUtil calls.
package com.zenridex.hprt.printerlibrary;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IHPRTPrinter extends IInterface {
    void go2SDK() throws RemoteException;

    int PrintAndLineFeed() throws RemoteException;

    int PrintAndFeed(int n) throws RemoteException;

    int PrintAndReverseFeed(int n) throws RemoteException;

    int PrintAndFeedNLine(byte n) throws RemoteException;

    int PrintAndReverseFeedNLine(byte n) throws RemoteException;

    int SetDefaultTextLineSpace() throws RemoteException;

    int SetTextLineSpace(byte n) throws RemoteException;

    int SelectCharacterFont(byte n) throws RemoteException;

    int SetCharacterSet(String n) throws RemoteException;

    int SetJustification(int justification) throws RemoteException;

    byte[] GetRealTimeStatus(byte n) throws RemoteException;

    byte[] GetTransmitStatus(int n) throws RemoteException;

    int Initialize() throws RemoteException;

    int SetPrintDensity(byte n) throws RemoteException;

    int SetPrintSpeed(byte n) throws RemoteException;

    int CutPaper_cutMode(int cutter) throws RemoteException;

    int CutPaper_cutMode_distance(int cutter, int distance) throws RemoteException;

    int OpenCashdrawer(int pin) throws RemoteException;

    int BeepBuzzer(byte m, byte t1, byte t2) throws RemoteException;

    int PrintText(String data) throws RemoteException;

    int PrintText1(String data, int align, int atr, int dis) throws RemoteException;

    int PrintBarCode(int type, String data) throws RemoteException;

    int PrintBarCode1(int type, String data, int dotWidth, int height, int position, int font) throws RemoteException;

    int PrintQRCode(String data) throws RemoteException;

    int PrintQRCode1(String data, int modelSize, int dotWidth, int errorCorect) throws RemoteException;

    int PrintBitmap(Bitmap bm, int bmMethod, int align) throws RemoteException;

    int WriteData(byte[] data) throws RemoteException;

    byte[] ReadData(int size) throws RemoteException;

    int PrintPDF417(String data, byte moduleWidth, byte moduleHigh, byte correctionLevel, byte columns, byte rows, byte rightRowInd, byte leftRowInd) throws RemoteException;

    int GotoNextLabel() throws RemoteException;

    int SelectPageMode() throws RemoteException;

    int SetPageModePrintArea(int printAreaLeftWidth, int printAreaWidth, int printExtendedArea, int printExtendedAreaType) throws RemoteException;

    int SetPageModePrintDirection(int direction) throws RemoteException;

    int SetPageModeAbsolutePosition(int horizontalOffset, int verticalOffset) throws RemoteException;

    int PrintDataInPageMode() throws RemoteException;

    int QueryNVStoreCapacity(int[] k) throws RemoteException;

    int QueryNVStoreRemainingCapacity(int[] k) throws RemoteException;

    int PrintNVImage(String k, int size) throws RemoteException;

    int DeleteSpecifiedNVImage(String k) throws RemoteException;

    int DeleteAllNVImage() throws RemoteException;

    boolean PrintBinaryFile(String path) throws RemoteException;

    int ClearPageModePrintAreaData() throws RemoteException;

    int PrintAndReturnStandardMode() throws RemoteException;

    int SetLeftMargin(int s) throws RemoteException;

    int setPrintResolution(int m, int n) throws RemoteException;

    int PrintPageRectangle(int x, int y, int width, int height, int thickness) throws RemoteException;

    int PrintPageLine(int x, int y, int width, int height, int thickness) throws RemoteException;

    int PrintBitmapLZO(Bitmap bmp, int alignType, int shiftLeft) throws RemoteException;

    String getPrintSN() throws RemoteException;

    abstract class Stub extends Binder implements IHPRTPrinter {
        /**
         * The binder is cast straight to the interface, so a BinderProxy from another process
         * throws ClassCastException. An AIDL-generated Stub instead looks up a local interface and
         * wraps a remote binder in a Proxy. This Stub also has no onTransact, so calls arriving
         * through the Binder are not dispatched to these methods.
         */
        public static IHPRTPrinter asInterface(IBinder binder) {
            return (IHPRTPrinter) binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
