/* Stand-in for Qupai's SceneFactory (the video scene renderer): only its Client type is named. */
package com.duanqu.qupai.stage;

public class SceneFactory {
    public interface Client {}
}
