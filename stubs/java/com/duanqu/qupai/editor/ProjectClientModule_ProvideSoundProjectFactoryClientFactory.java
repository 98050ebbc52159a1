/* Stand-in for Qupai's dagger factory of the SoundProjectFactory.Client. */
package com.duanqu.qupai.editor;

import com.duanqu.qupai.orch.SoundProjectFactory;
import com.duanqu.qupai.orch.android.SoundProjectFactoryClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get hands back the provider's client directly and skips the module's provides method, which a
 * dagger-generated factory calls.
 */
public final class ProjectClientModule_ProvideSoundProjectFactoryClientFactory {
    public static Factory<SoundProjectFactory.Client> create(ProjectClientModule module, Provider<SoundProjectFactoryClient> client) {
        return client::get;
    }
}
