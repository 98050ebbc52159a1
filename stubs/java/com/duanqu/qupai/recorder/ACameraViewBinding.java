/* Stand-in for Qupai's ACameraViewBinding: binds a camera preview view to the recorder. */
package com.duanqu.qupai.recorder;

import com.duanqu.qupai.android.camera.CameraClient;

public abstract class ACameraViewBinding {
    protected final RecorderBinding _Holder;

    public ACameraViewBinding(RecorderBinding holder) {
        _Holder = holder;
    }

    public abstract void onDeviceAttach(CameraClient client);
}
