/* Stand-in for Qupai's ViewUtil. */
package com.duanqu.qupai.utils;

import android.view.View;

public class ViewUtil {
    public static void bringToFront(View view) {
        view.bringToFront();
    }
}
