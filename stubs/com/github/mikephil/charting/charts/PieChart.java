// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only outside Maven Central): keeps the data it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
    private PieData data;
    private CharSequence centerText;

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieData getData() { return data; }
    public void setData(PieData data) { this.data = data; }
    public CharSequence getCenterText() { return centerText; }
    public void setCenterText(CharSequence text) { centerText = text; }
}
