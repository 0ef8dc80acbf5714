// Stands in for the Caysn POS printer library's JNA binding (printerlibs_caysnpos, a vendor native library no
// registry serves): instead of loading the native library it keeps the printed text and feeds/cuts in `printed`.
package com.lorrelin.printlibrary.util.printerlibs.printerlibs_caysnpos;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;
import com.sun.jna.WString;

import java.util.ArrayList;
import java.util.List;

public class printerlibs_caysnpos {
    public static final printerlibs_caysnpos INSTANCE = new printerlibs_caysnpos();
    public static final List<String> printed = new ArrayList<>();

    public interface on_port_closed_callback extends Callback {
        void on_port_closed(Pointer privateData);
    }

    public Pointer CaysnPos_OpenUsbVidPidStringA(String port) {
        return new Pointer(1);
    }

    public void CaysnPos_Close(Pointer handle) {
    }

    public void CaysnPos_SetClosedEvent(Pointer handle, on_port_closed_callback callback, Pointer privateData) {
    }

    public void CaysnPos_SetMultiByteMode(Pointer handle) {
    }

    public void CaysnPos_SetMultiByteEncoding(Pointer handle, int encoding) {
    }

    public void CaysnPos_SetAlignment(Pointer handle, int align) {
    }

    public void CaysnPos_PrintTextInUTF8W(Pointer handle, WString text) {
        synchronized (printed) {
            printed.add(text.toString());
        }
    }

    public void CaysnPos_FeedLine(Pointer handle, int lines) {
    }

    public void CaysnPos_HalfCutBlackMarkPaper(Pointer handle) {
        synchronized (printed) {
            printed.add("[切纸]");
        }
    }
}
