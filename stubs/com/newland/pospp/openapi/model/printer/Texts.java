// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves).
package com.newland.pospp.openapi.model.printer;

import java.io.Serializable;

public class Texts implements Serializable {
    private String txt;

    public Texts setTxt(String txt) { this.txt = txt; return this; }

    public Texts setAlign(Align align) { return this; }

    public Texts setOffset(int offset) { return this; }
}
