/* Stand-in for Qupai's dagger factory of SoundProjectFactoryClient. */
package com.duanqu.qupai.orch.android;

import com.duanqu.qupai.asset.AssetRepository;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Uses the no-argument constructor and ignores both providers; dagger's generated factory passes
 * their values to the injected constructor.
 */
public final class SoundProjectFactoryClient_Factory {
    public static Factory<SoundProjectFactoryClient> create(Provider<AssetRepository> assets, Provider<ObjectMapper> mapper) {
        return SoundProjectFactoryClient::new;
    }
}
