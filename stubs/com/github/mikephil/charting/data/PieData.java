// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only outside Maven Central): keeps the data it is given, draws nothing.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet set;

    public PieData(PieDataSet set) { this.set = set; }

    public PieDataSet getDataSet() { return set; }
}
