/* Stand-in for Qupai's dagger factory of the ProjectClient. */
package com.duanqu.qupai.editor;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.orch.SoundProjectFactory;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.stage.SceneFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get builds a bare ProjectClient and ignores the module and all providers; a
 * dagger-generated factory calls the module's provides method instead.
 */
public final class ProjectClientModule_ProvideProjectClientFactory {
    public static Factory<ProjectClient> create(ProjectClientModule module, Provider<ProjectConnection> connection, Provider<AssetRepository> assets,
            Provider<SceneFactory.Client> scene, Provider<SoundProjectFactory.Client> sound, Provider<VideoSessionCreateInfo> info) {
        return ProjectClient::new;
    }
}
