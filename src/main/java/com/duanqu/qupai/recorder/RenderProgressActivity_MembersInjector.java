/*
 * Fills the ProjectClient field of a RenderProgressActivity. The supertype injector runs first for
 * the Activity part, and then the field is set from the provider.
 */
package com.duanqu.qupai.recorder;

import android.app.Activity;

import com.duanqu.qupai.editor.ProjectClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenderProgressActivity_MembersInjector implements MembersInjector<RenderProgressActivity> {
  private final MembersInjector<Activity> supertypeInjector;
  private final Provider<ProjectClient> _ProjectClientProvider;

  /**
   * Both arguments must be non-null, but these checks are assertions and run only when assertions
   * are enabled.
   */
  public RenderProgressActivity_MembersInjector(MembersInjector<Activity> supertypeInjector, Provider<ProjectClient> _ProjectClientProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert _ProjectClientProvider != null;
    this._ProjectClientProvider = _ProjectClientProvider;
  }

  public static MembersInjector<RenderProgressActivity> create(MembersInjector<Activity> supertypeInjector, Provider<ProjectClient> _ProjectClientProvider) {  
    return new RenderProgressActivity_MembersInjector(supertypeInjector, _ProjectClientProvider);
  }

  @Override
  public void injectMembers(RenderProgressActivity instance) {  
    // This check runs before any work, so a null activity reaches neither injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field is assigned directly, so it must stay accessible from this package.
    instance._ProjectClient = _ProjectClientProvider.get();
  }
}
