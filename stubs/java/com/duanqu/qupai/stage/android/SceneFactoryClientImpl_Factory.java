/* Stand-in for Qupai's dagger factory of SceneFactoryClientImpl. */
package com.duanqu.qupai.stage.android;

import android.content.Context;

import com.duanqu.qupai.asset.AssetRepository;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneFactoryClientImpl_Factory {
    public static Factory<SceneFactoryClientImpl> create(Provider<Context> context, Provider<AssetRepository> assets, Provider<ObjectMapper> mapper) {
        // The three providers are ignored; nothing is injected.
        return SceneFactoryClientImpl::new;
    }
}
