/* Stand-in for Qupai's dagger factory of the render page's Context. */
package com.duanqu.qupai.recorder;

import android.content.Context;

import dagger.internal.Factory;

public final class RenderActivityModule_ProvideContextFactory {
    public static Factory<Context> create(final RenderActivityModule module) {
        return () -> module.context;
    }
}
