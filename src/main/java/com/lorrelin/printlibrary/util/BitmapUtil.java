/*
 * Builds ESC/POS byte sequences for alignment, character size and raster bitmaps, which PrintNet
 * writes into its print buffers.
 */
package com.lorrelin.printlibrary.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * ESC/POS 指令：对齐、字号、光栅位图
 */
public class BitmapUtil {

    public static byte[] alignLeft() {
        return new byte[]{0x1b, 0x61, 0x00};
    }

    public static byte[] alignCenter() {
        return new byte[]{0x1b, 0x61, 0x01};
    }

    public static byte[] alignRight() {
        return new byte[]{0x1b, 0x61, 0x02};
    }

    /** 0 正常，1 倍高，2 倍宽倍高 */
    public static byte[] setTextSize(int size) {
        // Only 1 and values of 2 or more change the size. 0, negative values and anything else
        // fall back to 0x00.
        byte n = size == 1 ? (byte) 0x01 : size >= 2 ? (byte) 0x11 : 0x00;
        return new byte[]{0x1d, 0x21, n};
    }

    /** GS v 0 光栅位图 */
    public static byte[] genBitmapCode(Bitmap bitmap) {
        // bw is the row width in bytes, rounded up. A width of 384 gives 48, and a width of 10
        // gives 2, with the last 6 bits of each row left as padding.
        int w = bitmap.getWidth(), h = bitmap.getHeight(), bw = (w + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1d);
        out.write(0x76);
        out.write(0x30);
        out.write(0);
        // Width and height are each written low byte first. For example, h = 300 is written as 44
        // and then 1.
        out.write(bw % 256);
        out.write(bw / 256);
        out.write(h % 256);
        out.write(h / 256);
        for (int y = 0; y < h; y++) {
            for (int b = 0; b < bw; b++) {
                int v = 0;
                for (int k = 0; k < 8; k++) {
                    int x = b * 8 + k;
                    if (x < w) {
                        int p = bitmap.getPixel(x, y);
                        int gray = (Color.red(p) + Color.green(p) + Color.blue(p)) / 3;
                        // A pixel prints black only if it is mostly opaque (alpha above 128) and
                        // its average of red, green and blue is below 128. Transparent pixels stay
                        // white.
                        if (Color.alpha(p) > 128 && gray < 128) {
                            // The leftmost pixel of each group of 8 goes in the highest bit: k = 0
                            // sets 0x80 and k = 7 sets 0x01.
                            v |= 0x80 >> k;
                        }
                    }
                }
                out.write(v);
            }
        }
        return out.toByteArray();
    }
}
