// Stand-in for the serial port (android_serialport_api, native) with a weighing scale on it: it sends
// the scale's continuous frames "ST,GS,+ <kg>kg" with the weight the setting gives (system property
// pos.scale.weight, in kg), keeps the commands it was sent, and applies tare ("T") and zero ("Z").
package android_serialport_api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerialPort {
    /** 收到的命令 */
    public static final List<String> received = new ArrayList<>();
    private static double tare = 0;
    private volatile boolean open = true;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.getName().startsWith("tty")) throw new IOException("no such port: " + device);
    }

    private static double weight() {
        return Double.parseDouble(System.getProperty("pos.scale.weight", "0"));
    }

    public InputStream getInputStream() {
        return new InputStream() {
            private byte[] frame = new byte[0];
            private int pos = 0;

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0];
            }

            // 每次最多返回一帧，像串口一样按到达的数据返回
            @Override
            public int read(byte[] b, int off, int len) {
                if (!open) return -1;
                if (pos == frame.length) {
                    try { Thread.sleep(100); } catch (InterruptedException e) { return -1; }
                    frame = String.format(Locale.US, "ST,GS,+ %.3fkg\r\n", weight() - tare).getBytes(StandardCharsets.US_ASCII);
                    pos = 0;
                }
                int n = Math.min(len, frame.length - pos);
                System.arraycopy(frame, pos, b, off, n);
                pos += n;
                return n;
            }
        };
    }

    // 同一个端口始终是同一个输出流
    private final OutputStream out = new ByteArrayOutputStream() {
        @Override
        public void flush() {
            String cmd = toString().trim();
            reset();
            synchronized (received) { received.add(cmd); }
            if (cmd.equals("T")) tare = weight();
            if (cmd.equals("Z")) tare = 0;
        }
    };

    public OutputStream getOutputStream() {
        return out;
    }

    public void close() {
        open = false;
    }
}
