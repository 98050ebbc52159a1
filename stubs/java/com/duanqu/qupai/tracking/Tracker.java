/* Stand-in for Qupai's Tracker: usage tracking; the stand-in records nothing. */
package com.duanqu.qupai.tracking;

import android.view.View;

public class Tracker {
    public void track(int event) {}
    public void onClick(View view) {}
    public void onDoubleTap(View view) {}
}
