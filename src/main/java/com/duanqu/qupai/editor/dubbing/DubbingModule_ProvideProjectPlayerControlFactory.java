/*
 * Adapts DubbingModule's provideProjectPlayerControl to Dagger's Factory interface, so each get()
 * call asks the module again rather than caching a value.
 */
package com.duanqu.qupai.editor.dubbing;

import com.duanqu.qupai.media.android.ProjectPlayerControl;

import dagger.internal.Factory;

public final class DubbingModule_ProvideProjectPlayerControlFactory
    implements Factory<ProjectPlayerControl> {
  private final DubbingModule module;

  public DubbingModule_ProvideProjectPlayerControlFactory(DubbingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ProjectPlayerControl get() {  
    ProjectPlayerControl provided = module.provideProjectPlayerControl();
    // The provider method is not marked @Nullable, so a null result is refused here, and callers
    // of get() can rely on a non-null control.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProjectPlayerControl> create(DubbingModule module) {  
    return new DubbingModule_ProvideProjectPlayerControlFactory(module);
  }
}
