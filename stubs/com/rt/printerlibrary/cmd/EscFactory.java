// Stands in for the Rongta printer SDK's ESC command factory (com.rt.printerlibrary, a vendor jar no registry serves).
package com.rt.printerlibrary.cmd;

public class EscFactory {
    public Cmd create() {
        return new Cmd();
    }
}
