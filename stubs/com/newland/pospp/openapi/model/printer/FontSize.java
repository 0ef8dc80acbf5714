// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves).
package com.newland.pospp.openapi.model.printer;

public enum FontSize {
    SMALL, NORMAL, LARGE
}
