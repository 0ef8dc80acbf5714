/*
 * Holds one print line for IPrinterControl.printString: font size, font_gray, text, content type,
 * an optional bitmap and a bold flag. The shorter constructors chain to the full one, defaulting
 * type to 0, bitmap to null and bold to false.
 */
package com.lorrelin.printlibrary.bean;

import android.graphics.Bitmap;

/**
 * 一行打印内容：字号、对齐（0左 1中 2右）、文字；类型 1 时打印图片
 */
public class AttributeBean {
    private int font_size;
    private int font_gray;
    private String context;
    private int context_type;
    private Bitmap bitmap;
    private boolean bold;

    public AttributeBean(int font_size, int font_gray, String context, int context_type, Bitmap bitmap) {
        this.font_size = font_size;
        this.font_gray = font_gray;
        this.context = context;
        this.context_type = context_type;
        this.bitmap = bitmap;
    }

    public AttributeBean(int font_size, int font_gray, String context) {
        this(font_size, font_gray, context, 0, null);
    }

    /**
     * This is the only constructor that sets bold.
     */
    public AttributeBean(int font_size, int font_gray, String context, boolean bold) {
        this(font_size, font_gray, context);
        this.bold = bold;
    }

    /**
     * Text only: size, gray and type are all 0.
     */
    public AttributeBean(String context) {
        this(0, 0, context);
    }

    public int getFont_size() {
        return font_size;
    }

    public int getFont_gray() {
        return font_gray;
    }

    public String getContext() {
        return context;
    }

    public int getContext_type() {
        return context_type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
