// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only outside Maven Central): keeps the data it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stores data, no-data text and listener only; unlike MPAndroidChart, it draws nothing and never
 * fires the listener.
 */
public class BarChart extends View {
    private BarData data;
    private CharSequence noDataText;
    private OnChartValueSelectedListener listener;

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarData getData() { return data; }
    public void setData(BarData data) { this.data = data; }
    public BarData getBarData() { return data; }
    public CharSequence getNoDataText() { return noDataText; }
    public void setNoDataText(CharSequence text) { noDataText = text; }
    public OnChartValueSelectedListener getOnChartValueSelectedListener() { return listener; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }
}
