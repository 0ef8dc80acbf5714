// Stands in for the HPRT ESC printer service itself (com.zenridex.hprt.escprinter, a vendor system app):
// keeps the printed text, barcodes and cuts in `printed` and counts the drawer openings; other commands do nothing.
package com.zenridex.hprt.printerlibrary;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class HPRTPrinterServiceStandIn extends IHPRTPrinter.Stub {
    public final List<String> printed = new ArrayList<>();
    public int drawerOpenings;

    public void go2SDK() { }
    public int PrintAndLineFeed() { return 0; }
    public int PrintAndFeed(int n) { return 0; }
    public int PrintAndReverseFeed(int n) { return 0; }
    public int PrintAndFeedNLine(byte n) { return 0; }
    public int PrintAndReverseFeedNLine(byte n) { return 0; }
    public int SetDefaultTextLineSpace() { return 0; }
    public int SetTextLineSpace(byte n) { return 0; }
    public int SelectCharacterFont(byte n) { return 0; }
    public int SetCharacterSet(String n) { return 0; }
    public int SetJustification(int justification) { return 0; }
    public byte[] GetRealTimeStatus(byte n) { return new byte[]{0}; }
    public byte[] GetTransmitStatus(int n) { return new byte[]{0}; }
    public int Initialize() { return 0; }
    public int SetPrintDensity(byte n) { return 0; }
    public int SetPrintSpeed(byte n) { return 0; }
    /**
     * Each cut only appends a marker line to printed and returns 0. No paper is cut, and both cut
     * methods ignore their cutter and distance arguments.
     */
    public int CutPaper_cutMode(int cutter) { printed.add("[切纸]"); return 0; }
    public int CutPaper_cutMode_distance(int cutter, int distance) { printed.add("[切纸]"); return 0; }
    /**
     * The call is counted and pin is ignored. No drawer is driven.
     */
    public int OpenCashdrawer(int pin) { drawerOpenings++; return 0; }
    public int BeepBuzzer(byte m, byte t1, byte t2) { return 0; }
    public int PrintText(String data) { printed.add(data); return 0; }
    public int PrintText1(String data, int align, int atr, int dis) { printed.add(data); return 0; }
    public int PrintBarCode(int type, String data) { printed.add("[PrintBarCode]" + data); return 0; }
    public int PrintBarCode1(int type, String data, int dotWidth, int height, int position, int font) { printed.add("[PrintBarCode1]" + data); return 0; }
    public int PrintQRCode(String data) { printed.add("[PrintQRCode]" + data); return 0; }
    public int PrintQRCode1(String data, int modelSize, int dotWidth, int errorCorect) { printed.add("[PrintQRCode1]" + data); return 0; }
    /**
     * Bitmaps, raw writes, PDF417 codes and page-mode commands do nothing and add nothing to
     * printed, so a run cannot show what they would have printed.
     */
    public int PrintBitmap(Bitmap bm, int bmMethod, int align) { return 0; }
    public int WriteData(byte[] data) { return 0; }
    public byte[] ReadData(int size) { return new byte[]{0}; }
    public int PrintPDF417(String data, byte moduleWidth, byte moduleHigh, byte correctionLevel, byte columns, byte rows, byte rightRowInd, byte leftRowInd) { return 0; }
    public int GotoNextLabel() { return 0; }
    public int SelectPageMode() { return 0; }
    public int SetPageModePrintArea(int printAreaLeftWidth, int printAreaWidth, int printExtendedArea, int printExtendedAreaType) { return 0; }
    public int SetPageModePrintDirection(int direction) { return 0; }
    public int SetPageModeAbsolutePosition(int horizontalOffset, int verticalOffset) { return 0; }
    public int PrintDataInPageMode() { return 0; }
    public int QueryNVStoreCapacity(int[] k) { return 0; }
    public int QueryNVStoreRemainingCapacity(int[] k) { return 0; }
    public int PrintNVImage(String k, int size) { return 0; }
    public int DeleteSpecifiedNVImage(String k) { return 0; }
    public int DeleteAllNVImage() { return 0; }
    public boolean PrintBinaryFile(String path) { return false; }
    public int ClearPageModePrintAreaData() { return 0; }
    public int PrintAndReturnStandardMode() { return 0; }
    public int SetLeftMargin(int s) { return 0; }
    public int setPrintResolution(int m, int n) { return 0; }
    public int PrintPageRectangle(int x, int y, int width, int height, int thickness) { return 0; }
    public int PrintPageLine(int x, int y, int width, int height, int thickness) { return 0; }
    public int PrintBitmapLZO(Bitmap bmp, int alignType, int shiftLeft) { return 0; }
    public String getPrintSN() { return ""; }
}
