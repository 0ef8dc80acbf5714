// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only outside Maven Central): keeps the data it is given, draws nothing.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> sets;

    public BarData(BarDataSet... sets) { this.sets = Arrays.asList(sets); }

    public List<BarDataSet> getDataSets() { return sets; }

    /** 含有这个点的那组柱子 */
    public BarDataSet getDataSetForEntry(Entry e) {
        for (BarDataSet s : sets) if (s.getValues().contains(e)) return s;
        return null;
    }
}
