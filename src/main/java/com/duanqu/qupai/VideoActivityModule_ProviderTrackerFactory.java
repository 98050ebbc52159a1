/*
 * Builds a Tracker for injection by passing the ActivityTrackerFactory from the given provider
 * into the module's providerTracker method. Each get() call asks the provider and the module
 * again, so nothing is cached here. A null result from the module becomes a NullPointerException
 * instead of being handed to callers.
 */
package com.duanqu.qupai;

import com.duanqu.qupai.tracking.ActivityTrackerFactory;
import com.duanqu.qupai.tracking.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoActivityModule_ProviderTrackerFactory implements Factory<Tracker> {
  private final VideoActivityModule module;
  private final Provider<ActivityTrackerFactory> factoryProvider;

  public VideoActivityModule_ProviderTrackerFactory(
      VideoActivityModule module, Provider<ActivityTrackerFactory> factoryProvider) {
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public Tracker get() {
    Tracker tracker = module.providerTracker(factoryProvider.get());
    if (tracker == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return tracker;
  }

  public static Factory<Tracker> create(
      VideoActivityModule module, Provider<ActivityTrackerFactory> factoryProvider) {
    return new VideoActivityModule_ProviderTrackerFactory(module, factoryProvider);
  }
}
