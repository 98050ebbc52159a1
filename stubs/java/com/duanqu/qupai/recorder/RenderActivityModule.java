/* Stand-in for Qupai's RenderActivityModule (a dagger module of the render page): its context and project connection. */
package com.duanqu.qupai.recorder;

import android.content.Context;

import com.duanqu.qupai.project.ProjectConnection;

public class RenderActivityModule {
    final Context context;

    public RenderActivityModule(Context context) {
        this.context = context;
    }

    public ProjectConnection provideProjectConnection() {
        return new ProjectConnection();
    }
}
