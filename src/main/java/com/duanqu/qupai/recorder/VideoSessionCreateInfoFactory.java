/*
 * Supplies the VideoSessionCreateInfo from the video session client, which the render component
 * passes to the project client module when it creates the ProjectClient. The client is taken from
 * the builder at construction and queried on every get(), and a null result raises
 * NullPointerException.
 */
package com.duanqu.qupai.recorder;

import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

import dagger.internal.Factory;

class VideoSessionCreateInfoFactory implements Factory<VideoSessionCreateInfo> {
  private final VideoSessionClient videoSessionClient;

  final DaggerRenderActivityComponent component;

  final DaggerRenderActivityComponent.Builder builder;

  VideoSessionCreateInfoFactory(DaggerRenderActivityComponent daggerRenderActivityComponent, DaggerRenderActivityComponent.Builder builder) {  
    this.component = daggerRenderActivityComponent;
    this.builder = builder;
    this.videoSessionClient = this.builder.videoSessionClient;
  }

  @Override
  public VideoSessionCreateInfo get() {  
    VideoSessionCreateInfo provided = videoSessionClient.getCreateInfo();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return provided;
  }
}
