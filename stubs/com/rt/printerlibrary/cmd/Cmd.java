// Stands in for the Rongta printer SDK's ESC/POS command builder (com.rt.printerlibrary, a vendor jar no registry serves).
package com.rt.printerlibrary.cmd;

import com.rt.printerlibrary.setting.CommonSetting;
import com.rt.printerlibrary.setting.TextSetting;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class Cmd {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private String charset = "GBK";

    public void append(byte[] cmd) {
        out.write(cmd, 0, cmd.length);
    }

    public void setChartsetName(String name) {
        charset = name;
    }

    public byte[] getHeaderCmd() {
        return new byte[]{0x1b, 0x40};
    }

    public byte[] getCommonSettingCmd(CommonSetting setting) {
        return new byte[]{0x1b, 0x33, (byte) setting.getEscLineSpacing()};
    }

    /**
     * Ignores the setting and returns just the text encoded in the set charset; the Rongta SDK
     * also applies the style.
     */
    public byte[] getTextCmd(TextSetting setting, String text) throws UnsupportedEncodingException {
        return text.getBytes(charset);
    }

    public byte[] getLFCRCmd() {
        return new byte[]{0x0a, 0x0d};
    }

    public byte[] getAllCutCmd() {
        return new byte[]{0x1d, 0x56, 0x00};
    }

    public byte[] getAppendCmds() {
        return out.toByteArray();
    }
}
