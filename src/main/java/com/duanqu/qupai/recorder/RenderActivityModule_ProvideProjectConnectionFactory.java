/*
 * Adapts RenderActivityModule.provideProjectConnection() to a Provider that the component passes
 * to the project client module. Each get() calls the module again and rejects a null result with
 * NullPointerException.
 */
package com.duanqu.qupai.recorder;

import com.duanqu.qupai.project.ProjectConnection;

import dagger.internal.Factory;

public final class RenderActivityModule_ProvideProjectConnectionFactory implements Factory<ProjectConnection> {
  private final RenderActivityModule module;

  public RenderActivityModule_ProvideProjectConnectionFactory(RenderActivityModule module) {  
    // Java assertions run only when enabled, so a null module can pass here and fail later inside
    // get().
    assert module != null;
    this.module = module;
  }

  public static Factory<ProjectConnection> create(RenderActivityModule module) {  
    return new RenderActivityModule_ProvideProjectConnectionFactory(module);
  }

  @Override
  public ProjectConnection get() {  
    ProjectConnection provided = module.provideProjectConnection();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
