package com.dorrodor.chudian.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.dorrodor.chudian.module.hardware.libs.BluetoothCoreService;
import com.dorrodor.chudian.module.hardware.libs.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** For tests that open MainActivity: hands its bindService calls the app's own services' binders, as the system would (Robolectric connects them with none). */
public final class MainServices {
    public static void bind() {
        bind(BluetoothCoreService.class);
        bind(MusicService.class);
    }

    private static void bind(Class<? extends Service> service) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service), new ComponentName(app, service),
                Robolectric.buildService(service).create().get().onBind(null));
    }
}
