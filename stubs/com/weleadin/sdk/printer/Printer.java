// Stands in for the Weleadin terminal SDK's built-in printer (com.weleadin.sdk.printer.Printer, a vendor jar
// no registry serves). Keeps every printed line, with its font size, in `printed` so a run can show it.
package com.weleadin.sdk.printer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Printer {
    public static final List<String> printed = new ArrayList<>();
    private int fontSize = 1;

    public Printer(Context context) {
    }

    public void connectPrinter() {
    }

    public void disconnectPrinter() {
    }

    public boolean hasPaper() {
        return true;
    }

    public void setFontSize(int size) {
        fontSize = size;
    }

    public void printString(String text) {
        synchronized (printed) {
            printed.add(fontSize > 1 ? "[大]" + text : text);
        }
    }

    public void moveBlankLine(int lines) {
        synchronized (printed) {
            printed.add("");
        }
    }
}
