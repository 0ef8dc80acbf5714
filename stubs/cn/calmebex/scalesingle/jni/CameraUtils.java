// Stand-in for the scale's UVC camera JNI class (cn.calmebex.scalesingle.jni.CameraUtils, native .so not served):
// called members only. No camera here: none is counted, starting fails, no frame is shot.
package cn.calmebex.scalesingle.jni;

public class CameraUtils {
    private static final int NO_CAMERA = -1;

    public static final int[][] camera_mode = {{1920, 1080, 15}, {1280, 720, 15}, {800, 600, 15}, {640, 480, 15}};

    public static int RunUvcFd(int fd) {
        return NO_CAMERA;
    }

    public static int RunUvc() {
        return NO_CAMERA;
    }

    public static int GetUvcNumber() {
        return 0;
    }

    public static String GetUvcName(int index) {
        return null;
    }

    public static void SetUvcDevice(short bus, short addr) {
    }

    public static void SetStreamMaxLimit(int width, int height, int fps) {
    }

    public static byte[] ShotUvc() {
        return null;
    }

    public static String GetStreamInfo() {
        return "";
    }

    public static void StopUvc() {
    }
}
