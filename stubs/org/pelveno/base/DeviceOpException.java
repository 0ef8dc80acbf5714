// Stand-in for the network scale SDK's device error.
package org.pelveno.base;

public class DeviceOpException extends Exception {
    private final int code;

    public DeviceOpException(int code) {
        super("device error " + code);
        this.code = code;
    }

    public int getCode() { return code; }
}
