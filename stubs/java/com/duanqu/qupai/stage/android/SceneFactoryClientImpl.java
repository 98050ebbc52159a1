/* Stand-in for Qupai's SceneFactoryClientImpl: a SceneFactory.Client that renders nothing. */
package com.duanqu.qupai.stage.android;

import com.duanqu.qupai.stage.SceneFactory;

public class SceneFactoryClientImpl implements SceneFactory.Client {
}
