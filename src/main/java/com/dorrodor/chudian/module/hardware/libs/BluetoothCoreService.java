/*
 * Sticky Android service that tracks two kinds of lamps: BLE lamps recognised from advertisement
 * data in registerDevice, and classic devices connected through the Bluz device factory. Devices
 * are registered by MAC address in devicesByAddress, and markConnected or the connection listener
 * copy them into connectedDevices; GATT handles live in gattByAddress. Clients reach the service
 * through the binder, which forwards to sendToAllDevices, disconnectDevice, setScanning and the
 * getters. onCreate must finish before scanning or reconnecting, because it creates the adapter,
 * handler and callbacks those use. onDestroy disconnects, clears the maps and releases the Bluz
 * objects and receivers.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.actions.ibluz.factory.BluzDeviceFactory;
import com.actions.ibluz.factory.IBluzDevice;
import com.actions.ibluz.manager.IGlobalManager;
import com.dorrodor.chudian.model.bean.RegInfo;
import com.dorrodor.chudian.model.dao.RegInfoManager;
import com.dorrodor.chudian.module.hardware.event.ConnectEvent;
import com.dorrodor.chudian.module.hardware.libs.device.AbsDevice;
import com.dorrodor.chudian.module.hardware.libs.device.IBluetoothService;
import com.dorrodor.chudian.module.hardware.libs.device.PoThailand;
import com.dorrodor.chudian.module.hardware.libs.device.RFStar;
import com.dorrodor.chudian.module.hardware.libs.device.YuHao;
import com.dorrodor.chudian.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BluetoothCoreService extends Service {

    /**
     * One stub instance is returned from onBind to every client, so all clients share this
     * service's state.
     */
    private final IBluetoothService.Stub binder = new BluetoothServiceBinder(this);
    private Handler handler;
    // 音量监听对象
    private AudioManager audioManager;
    // 监听系统音量改变
    private VolumeReceiver volumeReceiver;

    // 计算数据包的校验值
    private byte checksum(int dataLen, byte[] packet) {
        // Each set bit of each data byte XORs in the generator byte for that bit position, low bit
        // first. A byte 0x05 (bits 0 and 2) contributes generator[0] ^ generator[2], and 0x00
        // contributes nothing. Only the first dataLen bytes affect the result.
        byte poly = 0x00;
        byte[] generator = {0x43, 0x68, 0x65, 0x63, 0x6B, 0x41, 0x65, 0x73};
        for (int i = 0; i < dataLen; i++) {
            byte srcByte = packet[i];
            for (int j = 0; j < 8; j++) {
                int bit = srcByte & 0x01;
                if (bit == 1) {
                    poly ^= generator[j];
                }
                // The shift may sign-extend a negative byte, but only the low bit is tested each
                // round, and eight rounds reach exactly the original eight bits.
                srcByte >>= 1;
            }
        }
        return poly;
    }

    // 注册扫描到的灯具设备
    synchronized void registerDevice(BluetoothDevice device, byte[] scanRecord) {
        // The number is the count of registered devices plus one, taken before this device is
        // added: with two already registered the name is light-s1-3. Scanning a known address
        // again still raises the number, but its stored record keeps the old name.
        String light = String.format("light-s1-%d", getDevices().size() + 1);
        // Advertisement data that matches the header marks a YuHao lamp. The masked RFStar id is
        // tried only when it does not match, and data matching neither registers nothing.
        if (matchesHeader(device, scanRecord)) {
            // 添加到设备列表中
            AbsDevice yuHao = new YuHao(
                    device, device.getAddress(), light);
            devicesByAddress.put(device.getAddress(), yuHao);
            // 如果是新的设备，添加设备信息
            if (RegInfoManager.getInstance().findFirstByMac(device.getAddress()) == null) {
                RegInfoManager.getInstance().saveRegInfo(new RegInfo(light, -2, device.getAddress(), 2, -1));
            }
            // A recognised BLE lamp counts as connected as soon as it is registered; this method
            // opens no GATT connection.
            markConnected(device.getAddress());
            return;
        }

        // parseDeviceId gives -1 when the checksum fails and 0 to 255 otherwise, so -1 marks only
        // failure.
        int id = parseDeviceId(device, scanRecord);
        if (id != -1) {
            // RFStar设备解析成功
            AbsDevice rfStar = new RFStar(
                    device, device.getAddress(), light, id);
            devicesByAddress.put(device.getAddress(), rfStar);
            // 如果是新的设备，添加设备信息
            if (RegInfoManager.getInstance().findFirstByMac(device.getAddress()) == null) {
                RegInfoManager.getInstance().saveRegInfo(new RegInfo(light, -2, device.getAddress(), 1, id));
            }
            markConnected(device.getAddress());
        }
    }

    // 重试连接，最多5次
    boolean retryConnect(BluetoothDevice device) {
        boolean result = false;
        // The first five calls while a Bluz device exists ask it to retry and return true. The
        // sixth call, or any call with no Bluz device, resets the counter to 0 and returns false,
        // so the next failure starts a new round of five.
        if (bluzDevice != null && retryCount < 5) {
            bluzDevice.retry(device);
            retryCount++;
            result = true;
        } else {
            retryCount = 0;
        }
        return result;
    }

    // 验证解码后的数据包的校验位是否正确
    private boolean verifyPacket(int dataLen, byte[] mask, byte[] packet) {
        boolean result = false;
        for (int i = 0; i < dataLen; i++) {
            // mask[0] is both the XOR key and the expected checksum: packet[i] becomes mask[0] ^
            // mask[i + 1], so mask needs dataLen + 1 bytes. packet is filled even when the check
            // then fails.
            packet[i] = (byte) (mask[0] ^ mask[i + 1]);
        }
        byte sum = checksum(dataLen, packet);
        if (sum == mask[0]) {
            result = true;
        }
        return result;
    }

    private int parseDeviceId(BluetoothDevice device, byte[] scanRecord) {
        byte[] mask = new byte[8];
        int count = 0;
        int id = -1;

        // Copies scanRecord bytes 9 through 16 into mask[0..7]. The range holds exactly eight
        // bytes, so the break is never reached.
        for (int i = mask.length + 1; i <= 16; i++) {
            if (count < mask.length) {
                mask[count] = scanRecord[i];
                count++;
            } else {
                break;
            }
        }

        // Seven decoded bytes are checked against the key byte; bytes 0 to 5 are copied out and
        // byte 6 becomes the id.
        int pLen = 7;
        byte[] packet = new byte[pLen];
        if (verifyPacket(pLen, mask, packet)) {
            byte[] stationID = new byte[6];
            for (int j = 0; j < stationID.length; j++) {
                stationID[j] = packet[j];
            }

            int channel = packet[6];
            // Masking with 0xFF reads the byte as unsigned, so a decoded byte of -1 gives id 255
            // rather than the -1 failure value.
            id = channel & (0xFF);
        }
        return id;
    }

    // 检验设备的类型，广播数据第13位起是否为DA
    private boolean matchesHeader(BluetoothDevice device, byte[] scanRecord) {
        boolean result;
        // The whole record is turned into a String with the platform default charset, and only the
        // first occurrence of DA counts. If DA also appears earlier in the record, the match
        // fails.
        String data = new String(scanRecord);
        result = data.indexOf("DA") == 13;
        return result;
    }

    // 已经连接上的设备地址
    final List<String> getConnectedNames() {
        List<String> result = new ArrayList<>();
        // Collects MAC addresses, not display names, in the map's iteration order.
        for (AbsDevice device : connectedDevices.values()) {
            result.add(device.getAddress());
        }
        return result;
    }

    final void startDiscovery2() {
        // Creates the Bluz device on first use, then starts classic discovery; results go to the
        // discoveryListener set in onCreate.
        getBluzDevice().startDiscovery();
    }

    // 获取所有已注册的设备
    private List<AbsDevice> getDevices() {
        // Returns a copy, so its size is a snapshot that later registrations do not change.
        return new ArrayList<>(devicesByAddress.values());
    }

    /**
     * 断开所有的设备
     */
    private void disconnectAll() {
        try {
            // end all connections
            for (BluetoothGatt gatt : gattByAddress.values()) {
                closeGatt(gatt);
            }

            // Reads the field instead of calling getBluzDevice, so no Bluz device is created just
            // to be disconnected. Any exception is only printed, so onDestroy carries on with its
            // cleanup.
            if (bluzDevice != null) {
                BluetoothDevice bDevice = bluzDevice.getConnectedDevice();
                if (bDevice != null) {
                    getBluzDevice().disconnect(bDevice);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(18)
    private void initScanCallback() {
        // Both callbacks are built in onCreate. setScanning and reconnect hand them to the adapter
        // and to connectGatt, so those methods must not run before onCreate.
        scanCallback = new LeScanResultHandler(this);
    }

    @TargetApi(18)
    private void initGattCallback() {
        gattCallback = new GattCallback(this);
    }

    private void releaseDevice() {
        if (bluzDevice != null) {
            // The listener is cleared before release so no connection callback reaches the service
            // during teardown. Nulling the field lets getBluzDevice build a new device later.
            bluzDevice.setOnConnectionListener(null);
            bluzDevice.release();
            bluzDevice = null;
        }
    }

    final void releaseGlobalManager() {
        if (globalManager != null) {
            // Called from onDestroy and from the connection listener on disconnect; the null check
            // makes a second call do nothing.
            globalManager.setOnGlobalUIChangedListener(null);
            globalManager.release();
            globalManager = null;
        }
    }

    private void registerVolumeReceiver() {
        // audioManager is assigned before the receiver is registered because VolumeReceiver reads
        // it on every broadcast.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeReceiver = new VolumeReceiver();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(
                "android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, intentFilter);
    }

    // Bluzdevice对象
    IBluzDevice bluzDevice;

    public IBluzDevice getBluzDevice() {
        // Creates the device lazily from the application context; after releaseDevice nulls it,
        // the next call creates a fresh one.
        if (bluzDevice == null) {
            bluzDevice = BluzDeviceFactory.getDevice(getApplicationContext());
        }
        return bluzDevice;
    }

    // gatt对象绑定回调监听
    private BluetoothGattCallback gattCallback = null;
    // 扫描设备回调
    BluetoothAdapter.LeScanCallback scanCallback = null;
    /**
     * Set true in onCreate before the worker thread starts, and false first thing in onDestroy. It
     * is volatile so other threads see the change without locking.
     */
    volatile boolean running = false;
    // 当前支持的设备列表
    List<String> allowedNames = new ArrayList<>();
    // 后台线程
    private Thread workerThread = new Thread(new ConnectionWatchdog(this));
    /**
     * Holds whatever setVolume last stored. sendToAllDevices stores the colour code here and the
     * binder's getStatus returns it; until the first send it keeps its initial value.
     */
    private int volume = -65536;
    // 已经注册过的设备
    HashMap<String, AbsDevice> devicesByAddress = new HashMap<>();
    // 已经连接的设备
    HashMap<String, AbsDevice> connectedDevices = new HashMap<>();
    // 连接的设备绑定gatt
    HashMap<String, BluetoothGatt> gattByAddress = new HashMap<>();

    // 记录最后发送给设备的颜色值
    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * 向所有已连接的设备发送颜色
     *
     * @param colorCode   颜色值
     * @param effectValue 灯效参数
     */
    public void sendToAllDevices(int colorCode, int effectValue) {
        HashMap<String, AbsDevice> snapshot;
        // connectedDevices is also the lock for markConnected and disconnectDevice. Copying it
        // under that lock lets the loop run while devices are added or removed, without a
        // concurrent modification error.
        synchronized (connectedDevices) {
            snapshot = new HashMap<>(connectedDevices);
        }
        Set<String> devices = snapshot.keySet();
        // The colour code is recorded before any device is written, so getStatus reports it even
        // when no device is connected.
        setVolume(colorCode);
        for (String addr : devices) {
            AbsDevice device = snapshot.get(addr);
            // An address with no GATT entry gets null here, and that null is passed to applyColor
            // as is.
            BluetoothGatt gatt = gattByAddress.get(addr);
            device.applyColor(gatt, colorCode, effectValue);

            // 延迟时间
            try {
                // Each device is followed by a 20 ms pause, so with three devices the caller's
                // thread is blocked for about 60 ms.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 断开当前设备连接
     *
     * @param address 设备地址
     */
    public void disconnectDevice(String address) {
        synchronized (connectedDevices) {
            AbsDevice device = connectedDevices.get(address);
            // Acts only on a connected address. The device's flags are reset and it is dropped
            // from both maps, so a later scan must register it again.
            if (device != null && connectedDevices.containsKey(address)) {
                device.setNotifying(false);
                device.setReady(false);
                device.setState(BluetoothGatt.STATE_DISCONNECTED);
                connectedDevices.remove(address);
                devicesByAddress.remove(address);
                // PoThailand devices are disconnected through the Bluz connection; every other
                // type goes through its GATT handle.
                if (device instanceof PoThailand) {
                    getBluzDevice().disconnect(device.getDevice());
                } else {
                    disconnectGatt(device.getDevice());
                }
                // Code 0 is posted for disconnects as well as connects, so the code alone does not
                // tell the two apart.
                EventBus.getDefault().post(new ConnectEvent(0));
            }
        }
    }

    // 开始或停止BLE扫描，开始后5秒执行停止任务
    @TargetApi(18)
    public void setScanning(final boolean enabled) {
        if (enabled) {
            // Each enable queues its own stop task, so enabling twice within five seconds leaves
            // two pending.
            handler.postDelayed(new ScanStopTask(this), 5000);
            adapter.startLeScan(scanCallback);
        } else {
            adapter.stopLeScan(scanCallback);
        }
    }

    public int getVolume() {
        return volume;
    }

    public void applyVolume(int volume) {
        // The volume is dropped unless a manager exists and the Bluz device reports a connected
        // device. Calling getBluzDevice here creates the device again if it was released.
        if (globalManager != null &&
                getBluzDevice() != null && getBluzDevice().getConnectedDevice() != null) {
            globalManager.setVolume(volume);
        }
    }

    // 蓝牙适配器
    BluetoothAdapter adapter;
    // 重连次数
    private int retryCount = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @TargetApi(18)
    @Override
    public void onCreate() {
        super.onCreate();

        BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();

        // The service cannot work without an adapter, so onCreate throws with a message taken from
        // a string resource.
        if (adapter == null) {
            throw new IllegalStateException(getString(2131296537));
        }

        // The Handler binds to the thread running onCreate, which for a service is the main
        // thread, so delayed scan tasks run there.
        handler = new Handler();
        initGattCallback();
        initScanCallback();

        getBluzDevice().setOnDiscoveryListener(discoveryListener);
        getBluzDevice().setOnConnectionListener(connectionListener);
        running = true;
        workerThread.start();
        registerStateReceiver();
        registerVolumeReceiver();
        // LVD-01 is the allowed classic device name until a client replaces the list through
        // setDeviceList.
        allowedNames.add("LVD-01");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // running is cleared first. Connections are then closed while gattByAddress still holds
        // the handles, and only after that are the maps cleared and the Bluz objects released.
        running = false;
        disconnectAll();
        connectedDevices.clear();
        gattByAddress.clear();
        devicesByAddress.clear();
        releaseGlobalManager();
        releaseDevice();
        // Both receivers were registered in onCreate, so each is unregistered once here.
        unregisterReceiver(stateReceiver);
        unregisterReceiver(volumeReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logInfo("bluetoothservice on unbind");
        return super.onUnbind(intent);
    }

    // 监听系统音量改变的接口
    private class VolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "android.media.VOLUME_CHANGED_ACTION")) {
                // The broadcast can come from a change to any stream, but only the music stream
                // level is read.
                int volume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                // The level is doubled before it reaches the device: a music volume of 7 is sent
                // as 14.
                applyVolume(volume * 2);
            }
        }
    }

    /*------------------------------------------------Action--------------------------------------------------*/
    @TargetApi(18)
    final void disconnectGatt(BluetoothDevice device) {
        // The entry is removed before disconnecting so reconnect can open a new GATT for this
        // address. An address with no entry is left untouched.
        BluetoothGatt gatt = gattByAddress.get(device.getAddress());
        if (gatt != null) {
            gattByAddress.remove(device.getAddress());
            gatt.disconnect();
            closeGatt(gatt);
        }
	}

    @TargetApi(18)
    void reconnect(BluetoothDevice device) {
        // A new GATT is opened only when none is stored for the address. autoConnect false asks
        // for a direct connection, and its events go to gattCallback.
        if (!gattByAddress.containsKey(device.getAddress())) {
            device.connectGatt(getApplicationContext(),
                    false, gattCallback);
        }
    }

    /*------------------------------------------------Event--------------------------------------------------*/
    // 经典蓝牙设备发现监听
    IBluzDevice.OnDiscoveryListener discoveryListener =
            new ConnectionDiscoveryListener(this);
    IGlobalManager globalManager = null;

    /*-----------------------------------------------Connection-------------------------------------------------*/
    IBluzDevice.OnConnectionListener connectionListener =
            new ConnectionListener(this);

    /*--------------------------------------------------Helper---------------------------------------------------*/
    // 关闭这个gatt对象
    @TargetApi(18)
    private void closeGatt(BluetoothGatt gatt) {
        if (gatt != null) {
            gatt.close();
        }
    }

    // 将已注册的设备加入已连接列表
    void markConnected(String address) {
        // Only a registered device is moved, and only once: an address that is already connected,
        // or was never registered, leaves both maps unchanged.
        synchronized (connectedDevices) {
            AbsDevice device = devicesByAddress.get(address);
            if (device != null) {
                if (!connectedDevices.containsKey(address)) {
                    device.setNotifying(true);
                    device.setState(0);
                    connectedDevices.put(device.getAddress(), device);
                }
            }
        }
    }

    // 监听蓝牙开关状态
    private BroadcastReceiver stateReceiver;

    private void registerStateReceiver() {
        IntentFilter filter = new IntentFilter();
        // The receiver is kept in a field because onDestroy must unregister this same instance.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        stateReceiver = new AdapterStateReceiver(this);
        registerReceiver(stateReceiver, filter);
    }


}
