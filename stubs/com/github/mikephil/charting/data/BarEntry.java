// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only outside Maven Central): keeps the data it is given, draws nothing.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y, Object data) { super(x, y, data); }
}
