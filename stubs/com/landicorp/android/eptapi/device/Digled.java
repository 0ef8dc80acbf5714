// Stand-in for the Landi EPT API digital LED (com.landicorp.android.eptapi.device.Digled):
// keeps what it was sent in `shown` so a run can read it.
package com.landicorp.android.eptapi.device;

public class Digled {
    public static String shown = null;
    public static boolean opened = false;

    public void open() { opened = true; }

    public void displayAmount(float amount) { shown = String.valueOf(amount); }

    public void close() { opened = false; shown = null; }
}
