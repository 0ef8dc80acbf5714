// Stand-in for the Landi EPT API digital LED (com.landicorp.android.eptapi.device.Digled):
// keeps each amount it was sent in `shown` so a run can read it.
package com.landicorp.android.eptapi.device;

import java.util.ArrayList;
import java.util.List;

public class Digled {
    public static final List<String> shown = new ArrayList<>();
    public static boolean opened = false;

    public void open() { opened = true; }

    public void displayAmount(float amount) { synchronized (shown) { shown.add(String.valueOf(amount)); } }

    public void close() { opened = false; }
}
