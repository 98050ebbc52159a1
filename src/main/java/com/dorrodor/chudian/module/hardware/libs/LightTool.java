/*
 * Process-wide facade over the remote Bluetooth service, plus a single-thread executor that runs
 * light-effect tasks. setService must be called before the forwarding methods have any effect;
 * most of them do nothing, or return 0 or null, while no service is set. applyEffect cancels the
 * running task before submitting a new one, and shared static levels and intervals are adjusted
 * through setBrightness and setSpeed. release detaches the service, stops the executor and clears
 * the singleton.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.os.RemoteException;

import com.dorrodor.chudian.module.hardware.libs.device.IBluetoothService;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class LightTool {

    /**
     * Static, so they are shared across instances and survive release. The level default of 35
     * equals what setBrightness(40) produces.
     */
    static int highLevel = 35;
    static int blinkInterval = 2000;
    static int maxLevel = 35;
    static int stepInterval = 100;


    private static LightTool lightTool = null;

    private IBluetoothService lightService;

    /**
     * After release has cleared the field, the next call builds a new tool with its own executor.
     */
    public static LightTool getInstance() {
        if (lightTool == null) {
            lightTool = new LightTool();
        }
        return lightTool;
    }

    private LightTool() {
        // A single worker thread means effect tasks run one at a time; a newly submitted task
        // waits until the previous one returns.
        executor = Executors.newSingleThreadExecutor();
    }

    private EffectTask currentEffectTask;
    private ExecutorService executor;
    private final String tag = "LightTool";

    public void startEffect(int lightType) {
        this.restartEffect(lightType, 0);
    }

    /**
     * 如果调用了这个就是重启一次
     *
     * @param lightType
     * @param delay
     */
    public void restartEffect(int lightType, int delay) {
        if (currentEffectTask != null) {
            // The old task is cancelled, then its call runs directly on the caller's thread,
            // blocking until it returns. If it throws, applyEffect is skipped and the exception is
            // only printed.
            currentEffectTask.cancel();
            // 切换节奏
            try {
                currentEffectTask.call();
                applyEffect(lightType, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 第一次启动
            applyEffect(lightType, delay);
        }
    }

    public void setService(IBluetoothService service) {
        lightService = service;
    }

    public void disconnectDevice(String address) {
        try {
            // Unlike the other forwarders, this reads lightService without a null check, so
            // setService must have run first.
            lightService.setDeviceName(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setAllowedNames(List<String> allowedNames) {
        try {
            // The device/getCoding reply can come after the main screen has closed and released
            // the service.
            if (lightService != null)
            lightService.setDeviceList(allowedNames);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setScanning(boolean enabled) {
        try {
            if (lightService != null) {
                lightService.setEnabledFlag(enabled);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前activity关闭后释放
     */
    public void release() {
        this.lightService = null;
        if (this.currentEffectTask != null) this.currentEffectTask.cancel();
        this.currentEffectTask = null;
        // After shutdown, any later applyEffect submission on this singleton throws
        // RejectedExecutionException, so the next getInstance makes a new one.
        this.executor.shutdown();
        lightTool = null;
    }

    /**
     * 亮度设置
     *
     * @param progress 亮度进度
     */
    public void setBrightness(int progress) {
        // Maps progress 0 to 100 onto 7 to 77 with integer division: 50 gives 50 * 70 / 100 + 7 =
        // 42. Both levels always get the same value.
        LightTool.highLevel = progress * 70 / 100 + 7;
        LightTool.maxLevel = progress * 70 / 100 + 7;
    }

    // 检查设备连接状态
    public boolean isConnected() {
        boolean connected = false;
        try {
            // True only when a service is set and reports at least one connected device; a
            // RemoteException yields false.
            if (lightService != null && lightService.isEnabled()) {
                connected = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return connected;
    }

    /**
     * 节奏模式中启动指定节奏的灯效
     *
     * @param lightType 灯的类型
     * @param delay     传给跑色任务的参数
     */
    public void applyEffect(int lightType, int delay) {
        // The running task is cancelled even when the new type is unknown, so an unknown type
        // leaves no effect running.
        if (currentEffectTask != null) currentEffectTask.cancel();
        currentEffectTask = null;
        switch (lightType) {
            case 1:
                currentEffectTask = createFlashTask();
                // The executor wraps the FutureTask, and the outer Future is discarded, so the
                // task's result and any exception it throws are never read.
                executor.submit(new FutureTask<Object>(currentEffectTask));
                break;
            case 2:
                currentEffectTask = createWaveTask();
                executor.submit(new FutureTask<Object>(currentEffectTask));
                break;
            case 3:
                currentEffectTask = createSweepTask();
                executor.submit(new FutureTask<Object>(currentEffectTask));
                break;
            // Types 5 and 9 share one task; they are the only ones that use delay.
            case 5:
            case 9:
                currentEffectTask = createTimedTask(delay);
                executor.submit(new FutureTask<Object>(currentEffectTask));
                break;
            case 6:
                currentEffectTask = createChaseTask();
                executor.submit(new FutureTask<Object>(currentEffectTask));
                break;
            case 7:
                currentEffectTask = createStrobeTask();
                executor.submit(new FutureTask<Object>(currentEffectTask));
                break;
            case 8:
                currentEffectTask = createRandomTask();
                executor.submit(new FutureTask<Object>(currentEffectTask));
                break;
            default:
                break;
        }
    }

    public List<String> getConnectedNames() {
        try {
            if (lightService != null) {
                // Returns null, not an empty list, when no service is set or the remote call
                // fails.
                return lightService.getDeviceList();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置灯的频率，值变大频率变快
     *
     * @param rhythm 节奏进度
     */
    public void setSpeed(int rhythm) {
        // A higher rhythm shortens both intervals: 0 gives 4000 and 200, 100 gives 10 and 5. At
        // 50, integer division truncates toward zero, giving -199500 / 100 + 4000 = 2005 and -9750
        // / 100 + 200 = 103.
        LightTool.blinkInterval = -rhythm * 3990 / 100 + 4000;
        LightTool.stepInterval = -rhythm * 195 / 100 + 200;
    }

    public void sendEffect(int lightType, int status) {
        try {
            if (lightService != null) {
                lightService.sendCommand(lightType, status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendEffectOnce(int lightType) {
        // Sends the command with status 0.
        sendEffect(lightType, 0);
    }

    public int getStatus() {
        try {
            if (lightService != null) {
                // Gives 0 when no service is set or the remote call fails.
                return lightService.getStatus();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 节奏类型 1
    private EffectTask createFlashTask() {
        return new RedPulseTask(this);
    }

    // 节奏类型 3
    private EffectTask createSweepTask() {
        return new ColorCycleTask(this);
    }

    // 节奏类型 6
    private EffectTask createChaseTask() {
        return new StartupFlashTask(this);
    }

    // 节奏类型 7
    private EffectTask createStrobeTask() {
        return new RedBlinkTask(this);
    }

    // 节奏类型 8
    private EffectTask createRandomTask() {
        return new AlarmFlashTask(this);
    }

    // 节奏类型 2
    private EffectTask createWaveTask() {
        return new MultiColorSweepTask(this);
    }

    // 节奏类型 5 和 9
    private EffectTask createTimedTask(int param) {
        return new ColorSweepTask(this, param);
    }


    abstract class EffectTask implements Callable<Object> {

        /**
         * volatile so a cancel made on the caller's thread is seen by the executor thread. cancel
         * only sets this flag and interrupts nothing.
         */
        protected volatile boolean cancelled = false;

        protected void cancel() {
            this.cancelled = true;
        }
    }

}
