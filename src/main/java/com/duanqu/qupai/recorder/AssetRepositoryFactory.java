/*
 * Supplies the AssetRepository held by the video session client to the render component, which
 * feeds it to the scene, sound and project client factories. Each get() asks the client again and
 * throws NullPointerException instead of returning null.
 */
package com.duanqu.qupai.recorder;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.engine.session.VideoSessionClient;

import dagger.internal.Factory;

class AssetRepositoryFactory implements Factory<AssetRepository> {
  private final VideoSessionClient videoSessionClient;

  final DaggerRenderActivityComponent component;

  final DaggerRenderActivityComponent.Builder builder;

  AssetRepositoryFactory(DaggerRenderActivityComponent daggerRenderActivityComponent, DaggerRenderActivityComponent.Builder builder) {  
    this.component = daggerRenderActivityComponent;
    this.builder = builder;
    // This is read once, at construction, so a later change to the builder's field does not reach
    // this factory.
    this.videoSessionClient = this.builder.videoSessionClient;
  }

  @Override
  public AssetRepository get() {  
    AssetRepository provided = videoSessionClient.getAssetRepository();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return provided;
  }
}
