/*
 * Wraps ProjectClientModule.provideSceneFactoryClient as a Factory for SceneFactory.Client. Each
 * get() takes an implementation from implProvider, hands it to the module and returns the result,
 * throwing if that result is null.
 */
package com.duanqu.qupai.editor;

import com.duanqu.qupai.stage.SceneFactory;
import com.duanqu.qupai.stage.android.SceneFactoryClientImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectClientModule_ProvideSceneFactoryClientFactory implements Factory<SceneFactory.Client> {
  private final ProjectClientModule module;

  private final Provider<SceneFactoryClientImpl> implProvider;

  public ProjectClientModule_ProvideSceneFactoryClientFactory(final ProjectClientModule module, final Provider<SceneFactoryClientImpl> implProvider) {
    // Java asserts run only when assertions are enabled, so otherwise a null module or provider is
    // accepted here and fails later in get().
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  public static Factory<SceneFactory.Client> create(final ProjectClientModule module, final Provider<SceneFactoryClientImpl> implProvider) {
    return new ProjectClientModule_ProvideSceneFactoryClientFactory(module, implProvider);
  }

  @Override
  public SceneFactory.Client get() {
    // Nothing is cached here: each get() calls the module again with whatever implProvider
    // returns.
    final SceneFactory.Client result = module.provideSceneFactoryClient(implProvider.get());
    if (result == null) {
      // Stops a null from reaching code that expects a non-null Client.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
