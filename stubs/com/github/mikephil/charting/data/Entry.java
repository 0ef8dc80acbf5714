// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only outside Maven Central): keeps the data it is given, draws nothing.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x, y;
    private final Object data;

    public Entry(float x, float y, Object data) { this.x = x; this.y = y; this.data = data; }

    public float getX() { return x; }
    public float getY() { return y; }
    public Object getData() { return data; }
}
