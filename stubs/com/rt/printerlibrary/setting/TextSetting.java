// Stands in for the Rongta printer SDK's text settings (com.rt.printerlibrary, a vendor jar no registry serves).
package com.rt.printerlibrary.setting;

import com.rt.printerlibrary.enumerate.ESCFontTypeEnum;

public class TextSetting {
    private ESCFontTypeEnum escFontType;

    public void setEscFontType(ESCFontTypeEnum type) {
        escFontType = type;
    }
}
