// Stands in for the scrolling-text view (com.marquee.dingrui.marqueeviewlib, a JitPack library not on Maven Central):
// shows the text it was given, without scrolling.
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeView extends TextView {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setText(content);
    }
}
