// Stand-in for android_serialport_api.SerialPortFinder: lists this device's serial ports (the scale's port
// stand-in is SerialPort).
package android_serialport_api;

public class SerialPortFinder {
    public String[] getAllDevices() {
        return new String[]{"ttyS1 (serial)", "ttyS3 (serial)"};
    }

    public String[] getAllDevicesPath() {
        return new String[]{"/dev/ttyS1", "/dev/ttyS3"};
    }
}
