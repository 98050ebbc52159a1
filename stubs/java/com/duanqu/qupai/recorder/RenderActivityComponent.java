/* Stand-in for Qupai's RenderActivityComponent (a dagger component). */
package com.duanqu.qupai.recorder;

public abstract class RenderActivityComponent {
    public abstract void inject(RenderProgressActivity activity);
}
