// Stands in for the Rongta printer SDK's font types (com.rt.printerlibrary, a vendor jar no registry serves).
package com.rt.printerlibrary.enumerate;

public enum ESCFontTypeEnum {
    FONT_A_12x24, FONT_B_9x24
}
