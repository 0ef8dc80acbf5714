// Stands in for the Rongta printer SDK's common settings (com.rt.printerlibrary, a vendor jar no registry serves).
package com.rt.printerlibrary.setting;

public class CommonSetting {
    private int escLineSpacing;

    public void setEscLineSpacing(int dots) {
        escLineSpacing = dots;
    }

    public int getEscLineSpacing() {
        return escLineSpacing;
    }
}
