/* Stand-in for Qupai's DubbingModule (a dagger module): provides the player control. */
package com.duanqu.qupai.editor.dubbing;

import com.duanqu.qupai.media.android.ProjectPlayerControl;

public class DubbingModule {
    public ProjectPlayerControl provideProjectPlayerControl() {
        return new ProjectPlayerControl();
    }
}
