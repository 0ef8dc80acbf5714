// Stands in for the Lakala cloud-POS print line (com.lkl.cloudpos.aidl, a vendor SDK no registry serves).
package com.lkl.cloudpos.aidl.printer;

public class PrintItemObj {
    public enum ALIGN {LEFT, CENTER, RIGHT}

    public final String text;

    public PrintItemObj(String text) {
        this.text = text;
    }

    public PrintItemObj(String text, int fontSize, boolean isBold, ALIGN align) {
        this.text = text;
    }
}
