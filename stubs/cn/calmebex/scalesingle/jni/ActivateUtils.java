// Stand-in for the scale's native activation library (cn.calmebex.scalesingle.jni.ActivateUtils, .so not served):
// called members only; no machine code, no licence data.
package cn.calmebex.scalesingle.jni;

public class ActivateUtils {
    public static String activateversion() {
        return "";
    }

    public static String machinecode() {
        return "";
    }

    public static String getquery() {
        return "";
    }

    public static String getsnquery() {
        return "";
    }
}
