/*
 * Supplies the Jackson ObjectMapper held by the video session client, which the render component
 * uses to build the scene and sound factory clients. Each get() queries the client again, and a
 * null result throws NullPointerException instead of entering the graph.
 */
package com.duanqu.qupai.recorder;

import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

class ObjectMapperFactory implements Factory<ObjectMapper> {
  private final VideoSessionClient videoSessionClient;

  final DaggerRenderActivityComponent component;

  final DaggerRenderActivityComponent.Builder builder;

  ObjectMapperFactory(DaggerRenderActivityComponent daggerRenderActivityComponent, DaggerRenderActivityComponent.Builder builder) {  
    this.component = daggerRenderActivityComponent;
    this.builder = builder;
    this.videoSessionClient = this.builder.videoSessionClient;
  }

  @Override
  public ObjectMapper get() {  
    ObjectMapper provided = videoSessionClient.getObjectMapper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return provided;
  }
}
