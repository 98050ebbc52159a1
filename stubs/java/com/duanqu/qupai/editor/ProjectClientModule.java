/* Stand-in for Qupai's ProjectClientModule (a dagger module): provides the project's clients. */
package com.duanqu.qupai.editor;

import com.duanqu.qupai.stage.SceneFactory;
import com.duanqu.qupai.stage.android.SceneFactoryClientImpl;

public class ProjectClientModule {
    public SceneFactory.Client provideSceneFactoryClient(SceneFactoryClientImpl impl) {
        return impl;
    }
}
