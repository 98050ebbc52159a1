/*
 * Application object that sets up the app's libraries and owns its bound background services.
 * onCreate stores the static instance, then initialises the image pipeline, the configuration, the
 * chat helper and the Alibaba SDK, and creates the file directories. onMainDestroyed has to follow
 * onMainCreated, because it unbinds the connections that onMainCreated binds. It also hands out a
 * generated image file path.
 */
package com.dorrodor.chudian.app;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.config.Constants;
import com.dorrodor.chudian.module.hardware.libs.BluetoothCoreService;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.module.hardware.libs.MusicService;
import com.dorrodor.chudian.module.message.help.ChuDianHXSDKHelper;
import com.dorrodor.chudian.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.litepal.LitePalApplication;

public class ChuDianApplication extends LitePalApplication {
    private static ChuDianApplication instance;
    private ChuDianHXSDKHelper hxHelper = new ChuDianHXSDKHelper();
    private String imagePath;
    /**
     * Nothing in this class assigns it, so getMusicService may return null.
     */
    MusicService musicService;
    private ServiceConnection musicConnection = new MusicServiceConnection(this);
    protected ServiceConnection bluetoothConnection = new BluetoothServiceConnection(this);

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized ChuDianApplication getInstance() {
        return instance;
    }

    private void initAlibabaSdk() {
        try {
            // Initialisation runs asynchronously with a callback that holds this application;
            // exceptions thrown while starting it are printed and startup continues.
            AlibabaSDK.asyncInit(this, new QupaiInitCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public MusicService getMusicService() {
        return musicService;
    }


    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    // 绑定service
    public void onMainCreated() {
        // API 18 is the first level with Bluetooth Low Energy, so older devices get a toast
        // instead of the Bluetooth binding, while the music service is still bound.
        if (Build.VERSION.SDK_INT < 18) {
            Toast.makeText(this, getString(R.string.hardware_version_can_not_use_ble_blue), Toast.LENGTH_LONG).show();
        } else {
            bindService(new Intent(this, BluetoothCoreService.class), bluetoothConnection, BIND_AUTO_CREATE);
        }
        bindService(new Intent(this, MusicService.class), musicConnection, BIND_AUTO_CREATE);
    }

    public void initImagePath() {
        File file = new File(Constants.imageDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Each call builds a new path from the current millisecond time, for example imageDir
        // followed by 123456789.png; setImagePath can replace it.
        imagePath = Constants.imageDir + System.currentTimeMillis() + ".png";
    }

    public String getImagePath() {
        return imagePath;
    }

    public void onMainDestroyed() {
        // Below API 18 the Bluetooth connection was never bound; Android throws
        // IllegalArgumentException when unbinding one that is not bound.
        if (Build.VERSION.SDK_INT >= 18) {
            unbindService(bluetoothConnection);
        }
        unbindService(musicConnection);
        // 释放硬件所占资源
        LightTool.getInstance().release();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // instance is set before the initialisers below, so getInstance already returns this
        // application to anything they call.
        Fresco.initialize(getApplicationContext());
        // 初始化配置文件
        Configuration.init(getApplicationContext());
        MobclickAgent.setDebugMode(false);
        hxHelper.init(this);
        initAlibabaSdk();
        FileUtil.createDirectories();// 初始化文件件目录
    }

}
