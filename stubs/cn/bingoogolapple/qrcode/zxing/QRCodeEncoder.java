// Stands in for BGAQRCode's QR encoder (cn.bingoogolapple.qrcode.zxing, a JitPack library not on Maven Central).
// Returns a blank square of the asked size and keeps the encoded text in `lastContent` so a run can show it.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

public class QRCodeEncoder {
    public static String lastContent;

    public static Bitmap syncEncodeQRCode(String content, int size) {
        lastContent = content;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }
}
