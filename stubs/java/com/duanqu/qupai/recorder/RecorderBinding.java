/* Stand-in for Qupai's RecorderBinding: the recorder screen's state; no crop is set. */
package com.duanqu.qupai.recorder;

import android.graphics.Rect;

public class RecorderBinding {
    public Rect getPreviewDisplayCrop() {
        return new Rect();
    }
}
