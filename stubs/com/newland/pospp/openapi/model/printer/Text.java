// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves).
package com.newland.pospp.openapi.model.printer;

import java.io.Serializable;

public class Text implements Serializable {
    private String txt;

    public Text setTxt(String txt) { this.txt = txt; return this; }

    public String getTxt() { return txt; }

    public Text setAlign(Align align) { return this; }

    public Text setChFontSize(FontSize size) { return this; }

    public Text setEnFontSize(FontSize size) { return this; }

    public Text setOffset(int offset) { return this; }
}
