// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves).
package com.newland.pospp.openapi.model.printer;

import java.io.Serializable;

public class Image implements Serializable {
    private String path;
    private Align align;

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public void setAlign(Align align) { this.align = align; }
}
