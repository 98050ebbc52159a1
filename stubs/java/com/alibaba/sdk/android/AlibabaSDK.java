/* Stand-in for the Alibaba SDK's AlibabaSDK: asyncInit answers success on the main thread; getService(type) hands out one
 * shared instance of the stand-in class named type + "Impl" (e.g. com.duanqu.qupai.sdk.android.QupaiServiceImpl), or null
 * when there is none. */
package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;

import java.util.HashMap;
import java.util.Map;

public class AlibabaSDK {
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public static void asyncInit(Context context, final InitResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public static synchronized <T> T getService(Class<T> type) {
        try {
            if (!services.containsKey(type)) services.put(type, Class.forName(type.getName() + "Impl").getDeclaredConstructor().newInstance());
            return type.cast(services.get(type));
        } catch (Exception e) {
            return null;
        }
    }
}
