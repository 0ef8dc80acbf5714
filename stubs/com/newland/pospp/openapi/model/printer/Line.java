// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves):
// one line of a print script (text, image, barcode, QR code or a feed/cut mark).
package com.newland.pospp.openapi.model.printer;

import java.io.Serializable;

public class Line implements Serializable {
    private final Object content;

    public Line(Object content) { this.content = content; }

    public boolean isImage() { return content instanceof Image; }

    public Image getImage() { return (Image) content; }

    @Override
    public String toString() {
        if (content instanceof Text) return String.valueOf(((Text) content).getTxt());
        if (content instanceof Image) return "[图片]";
        return content instanceof String ? (String) content : "[" + content.getClass().getSimpleName() + "]";
    }
}
