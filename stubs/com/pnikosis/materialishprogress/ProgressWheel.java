// Stands in for com.pnikosis:materialish-progress (the spinner SweetAlertDialog's layout uses; not served by Maven Central):
// keeps the values SweetAlert sets, draws nothing.
package com.pnikosis.materialishprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
    private int barColor, rimColor, barWidth, rimWidth, circleRadius;
    private float progress, spinSpeed;
    private boolean spinning;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getBarColor() { return barColor; }
    public void setBarColor(int c) { barColor = c; }
    public int getRimColor() { return rimColor; }
    public void setRimColor(int c) { rimColor = c; }
    public int getBarWidth() { return barWidth; }
    public void setBarWidth(int w) { barWidth = w; }
    public int getRimWidth() { return rimWidth; }
    public void setRimWidth(int w) { rimWidth = w; }
    public int getCircleRadius() { return circleRadius; }
    public void setCircleRadius(int r) { circleRadius = r; }
    public float getProgress() { return progress; }
    public void setProgress(float p) { progress = p; }
    /**
     * Sets progress at once, the same as setProgress here, whereas the library's setProgress
     * animates toward the value and only setInstantProgress jumps to it.
     */
    public void setInstantProgress(float p) { progress = p; }
    public float getSpinSpeed() { return spinSpeed; }
    public void setSpinSpeed(float s) { spinSpeed = s; }
    public boolean isSpinning() { return spinning; }
    public void spin() { spinning = true; }
    public void stopSpinning() { spinning = false; }
    public void resetCount() { progress = 0; }
}
