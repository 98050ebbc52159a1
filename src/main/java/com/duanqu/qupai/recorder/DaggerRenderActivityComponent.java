/*
 * Wires the objects needed by RenderProgressActivity. A Builder collects a RenderActivityModule,
 * an optional ProjectClientModule and a VideoSessionClient, and build() checks them. The
 * constructor then links providers so that inject() can fill the activity's ProjectClient field.
 * Asset repository, object mapper and create info come from the session client, while context and
 * project connection come from the render module. The scene and sound factory clients are
 * assembled from these and handed to the project client module. Only the ProjectClient provider is
 * scoped, so one component gives the same instance to every activity it injects.
 */
package com.duanqu.qupai.recorder;

import android.content.Context;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.editor.ProjectClient;
import com.duanqu.qupai.editor.ProjectClientModule;
import com.duanqu.qupai.editor.ProjectClientModule_ProvideProjectClientFactory;
import com.duanqu.qupai.editor.ProjectClientModule_ProvideSceneFactoryClientFactory;
import com.duanqu.qupai.editor.ProjectClientModule_ProvideSoundProjectFactoryClientFactory;
import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.orch.SoundProjectFactory;
import com.duanqu.qupai.orch.android.SoundProjectFactoryClient;
import com.duanqu.qupai.orch.android.SoundProjectFactoryClient_Factory;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.stage.SceneFactory;
import com.duanqu.qupai.stage.android.SceneFactoryClientImpl;
import com.duanqu.qupai.stage.android.SceneFactoryClientImpl_Factory;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerRenderActivityComponent extends RenderActivityComponent {
  private Provider<AssetRepository> getAssetRepositoryProvider;
  private Provider<Context> provideContextProvider;
  private Provider<SoundProjectFactoryClient> soundProjectFactoryClientProvider;
  private Provider<SoundProjectFactory.Client> provideSoundProjectFactoryClientProvider;
  private Provider<ObjectMapper> getObjectMapperProvider;
  private Provider<SceneFactoryClientImpl> sceneFactoryClientImplProvider;
  private Provider<SceneFactory.Client> provideSceneFactoryClientProvider;
  private Provider<VideoSessionCreateInfo> getCreateInfoProvider;
  private Provider<ProjectConnection> provideProjectConnectionProvider;
  private Provider<ProjectClient> provideProjectClientProvider;
  private MembersInjector<RenderProgressActivity> renderProgressActivityMembersInjector;

  /**
   * This is reached only through Builder.build(), which has already checked the required inputs
   * and filled in a default ProjectClientModule.
   */
  private DaggerRenderActivityComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each provider is built after every provider it takes as an argument. For example, the scene
   * factory client needs the context, asset repository and object mapper providers created above
   * it, and the project client needs nearly all of them. Nothing is fetched here; objects are
   * produced only when get() runs during injection.
   */
  private void initialize(final Builder builder) {  
    this.provideProjectConnectionProvider = RenderActivityModule_ProvideProjectConnectionFactory.create(builder.renderActivityModule);
    this.getAssetRepositoryProvider = new AssetRepositoryFactory(this, builder);
    this.provideContextProvider = RenderActivityModule_ProvideContextFactory.create(builder.renderActivityModule);
    this.getObjectMapperProvider = new ObjectMapperFactory(this, builder);
    this.sceneFactoryClientImplProvider = SceneFactoryClientImpl_Factory.create(provideContextProvider, getAssetRepositoryProvider, getObjectMapperProvider);
    this.provideSceneFactoryClientProvider = ProjectClientModule_ProvideSceneFactoryClientFactory.create(builder.projectClientModule, sceneFactoryClientImplProvider);
    this.soundProjectFactoryClientProvider = SoundProjectFactoryClient_Factory.create(getAssetRepositoryProvider, getObjectMapperProvider);
    this.provideSoundProjectFactoryClientProvider = ProjectClientModule_ProvideSoundProjectFactoryClientFactory.create(builder.projectClientModule, soundProjectFactoryClientProvider);
    this.getCreateInfoProvider = new VideoSessionCreateInfoFactory(this, builder);
    // ScopedProvider keeps the first ProjectClient it obtains, so later injections from this
    // component reuse it instead of calling the module again.
    this.provideProjectClientProvider = ScopedProvider.create(ProjectClientModule_ProvideProjectClientFactory.create(builder.projectClientModule, provideProjectConnectionProvider, getAssetRepositoryProvider, provideSceneFactoryClientProvider, provideSoundProjectFactoryClientProvider, getCreateInfoProvider));
    // The Activity supertype has nothing to inject, so a no-op injector stands in for it.
    this.renderProgressActivityMembersInjector = RenderProgressActivity_MembersInjector.create(MembersInjectors.noOp(), this.provideProjectClientProvider);
  }

  @Override
  public void inject(RenderProgressActivity activity) {  
    renderProgressActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RenderActivityModule renderActivityModule;
    private ProjectClientModule projectClientModule;
    /**
     * This field is package-private so the session-client factories in this package can read it
     * while the component is being constructed.
     */
    VideoSessionClient videoSessionClient;
  
    private Builder() {  
    }
  
    /**
     * Fails if the render module or the session client is missing, checking the render module
     * first. A missing ProjectClientModule is replaced with a new default one.
     */
    public RenderActivityComponent build() {  
      if (renderActivityModule == null) {
        throw new IllegalStateException("renderActivityModule must be set");
      }
      if (projectClientModule == null) {
        this.projectClientModule = new ProjectClientModule();
      }
      if (videoSessionClient == null) {
        throw new IllegalStateException("videoSessionClient must be set");
      }
      return new DaggerRenderActivityComponent(this);
    }
  
    /**
     * Each setter rejects null immediately and returns the builder for chaining, and a second call
     * replaces the earlier value.
     */
    public Builder renderActivityModule(RenderActivityModule renderActivityModule) {  
      if (renderActivityModule == null) {
        throw new NullPointerException("renderActivityModule");
      }
      this.renderActivityModule = renderActivityModule;
      return this;
    }
  
    public Builder projectClientModule(ProjectClientModule projectClientModule) {  
      if (projectClientModule == null) {
        throw new NullPointerException("projectClientModule");
      }
      this.projectClientModule = projectClientModule;
      return this;
    }
  
    public Builder videoSessionClient(VideoSessionClient videoSessionClient) {  
      if (videoSessionClient == null) {
        throw new NullPointerException("videoSessionClient");
      }
      this.videoSessionClient = videoSessionClient;
      return this;
    }
  }
}
