// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only outside Maven Central): keeps the data it is given, draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> values, String label) { super(values, label); }
}
