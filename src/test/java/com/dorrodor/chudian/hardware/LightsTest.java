/*
 * Exercises the lamp stack inside Robolectric: a BLE lamp simulated through the Bluetooth shadows,
 * and a speaker-lamp found among the bonded devices, both driven through BluetoothCoreService and
 * the LightTool singleton. lampsAround prepares the devices and registers the service's binder so
 * binding succeeds, and startWithSpeakerLamp also runs the application's main-screen setup. Tests
 * make the lamp answer the LE scan with bleLampFound, advance the main looper with idle so timed
 * steps fire, and compare the last frames sent to both lamps through assertLampsShow. The After
 * method destroys the service, so each test must call lampsAround first, directly or through
 * startWithSpeakerLamp.
 */
package com.dorrodor.chudian.hardware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.actions.ibluz.factory.BluzDeviceFactory.SpeakerLamp;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.model.dao.RegInfoManager;
import com.dorrodor.chudian.module.general.MainActivity;
import com.dorrodor.chudian.module.hardware.LightListActivity;
import com.dorrodor.chudian.module.hardware.ScanningActivity;
import com.dorrodor.chudian.module.hardware.libs.BluetoothCoreService;
import com.dorrodor.chudian.module.hardware.libs.LightTool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import stubserver.StubServer;

/** The lamps: an RFStar BLE lamp (id 5) played by Robolectric's Bluetooth shadows and the speaker-lamp "LVD-01". */
@RunWith(RobolectricTestRunner.class)
public class LightsTest {
    final ChuDianApplication app = (ChuDianApplication) RuntimeEnvironment.getApplication();
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * The two lamps are told apart only by these fixed addresses, which are also the keys used in
     * the registration store and in the connected list.
     */
    final BluetoothDevice lamp = adapter.getRemoteDevice("00:11:22:33:44:55");
    final BluetoothDevice speaker = adapter.getRemoteDevice("00:11:22:33:44:66");
    /**
     * Set by lampsAround and destroyed after each test.
     */
    ServiceController<BluetoothCoreService> bt;

    /** The speaker-lamp is among the adapter's devices under the given name; the Bluetooth service is there to bind. */
    void lampsAround(String name) {
        // The stub server must be running before the service starts, since the allowed lamp names
        // are served from it, as the server-name test shows.
        StubServer.ensureStarted();
        shadowOf(speaker).setName(name);
        shadowOf(adapter).setBondedDevices(Collections.singleton(speaker));
        bt = Robolectric.buildService(BluetoothCoreService.class).create();
        // Robolectric hands a binder to bindService only for intents registered this way; the live
        // service's own onBind result is registered, so clients talk to that instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothCoreService.class),
                new ComponentName(app, BluetoothCoreService.class), bt.get().onBind(null));
    }

    /** The services bound as the main screen binds them. */
    void startWithSpeakerLamp(String name) {
        lampsAround(name);
        app.onMainCreated();
        // Idling for zero seconds runs only the messages already due, which lets the binding
        // callbacks complete.
        idle(0);
    }

    @After
    public void stopService() {
        bt.destroy();
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every message due by then;
     * timed work such as the scan switch after 5 s needs idle(5).
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    SpeakerLamp speakerLamp() {
        // The speaker-lamp's IO object records what the app sent: its commands list holds each
        // command as an int array, and volume holds the last volume set.
        return bt.get().getBluzDevice().getIO();
    }

    /** The RFStar lamp answers the LE scan; the service's watchdog opens its GATT, which offers characteristic ffb2. */
    BluetoothGatt bleLampFound() throws InterruptedException {
        // Feeds the first registered LE scan callback with the lamp, a signal of -40 and a fixed
        // advertisement record, so an LE scan must already be running.
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(lamp, -40,
                new byte[] {2, 1, 6, 11, -1, 0, 0, 0, 0, 0x27, 0x36, 5, 0x14, 0x63, 0x72, 0x41, 0x22, 0, 0, 0, 0});
        // The GATT connection is opened off the test thread, so this polls up to 120 times at 100
        // ms each, 12 s in all.
        for (int i = 0; i < 120 && shadowOf(lamp).getBluetoothGatts().isEmpty(); i++) Thread.sleep(100);
        // If no GATT appeared in that time, get(0) throws an index error and the test fails.
        BluetoothGatt gatt = shadowOf(lamp).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb"), 0);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service is made discoverable before the connection is announced, so discovery after
        // connecting finds the writable characteristic.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(lamp.getAddress());
        return gatt;
    }

    /** The last frame each lamp took: the RFStar's {id,R,G,B} and the speaker-lamp's command 0x5383. */
    void assertLampsShow(BluetoothGatt gatt, int color, int mode) {
        // For Color.RED the expected frame is {5, -1, 0, 0}, because 255 cast to a byte is -1.
        assertArrayEquals(new byte[] {5, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color)},
                shadowOf(gatt).getLatestWrittenBytes());
        int[] sent = speakerLamp().commands.get(speakerLamp().commands.size() - 1);
        // In colour mode the second value packs red, blue, green in that order, so
        // rgb(0x10,0x20,0x30) gives 0x103020. In any other mode it is 0 and the mode is shifted
        // into the third value: mode 127 gives 0x7F00 | 0x50 = 0x7F50.
        assertArrayEquals(mode == 0 ? new int[] {0x5383, Color.red(color) << 16 | Color.blue(color) << 8 | Color.green(color), 0x50}
                : new int[] {0x5383, 0, 0x50 | mode << 8}, sent);
    }

    static Intent adapterState(int state) {
        return new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and the event goes straight to the
        // view's dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void hardwareTabFollowsTheAdapterAndSendsColoursToEveryLamp() throws Exception {
        lampsAround("LVD-01");
        shadowOf(adapter).setEnabled(false);
        // The adapter starts disabled, so the hardware tab must first show its Bluetooth-off
        // layout.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabWidget) host.get().findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        // A tab click only queues the fragment transaction, so pending transactions are run before
        // the fragment is looked up by its tag.
        host.get().getSupportFragmentManager().executePendingTransactions();
        View view = host.get().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.main_tab_3)).getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.stateOffLayout).getVisibility());

        // enabling Bluetooth with no lamp connected goes scanning; back on the tab it offers to connect
        view.findViewById(R.id.enableButton).performClick();
        // The tab reacts to the adapter's state broadcast, which the test sends itself after the
        // enable click.
        app.sendBroadcast(adapterState(BluetoothAdapter.STATE_ON));
        idle(0);
        assertEquals(ScanningActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming makes the tab re-read the state, now on but with no lamp connected.
        host.pause().resume();
        assertEquals(View.VISIBLE, view.findViewById(R.id.stateNoDeviceLayout).getVisibility());
        view.findViewById(R.id.connectButton).performClick();
        assertEquals(ScanningActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        // Scanning is switched on directly so that an LE scan callback exists for bleLampFound.
        LightTool.getInstance().setScanning(true);
        BluetoothGatt gatt = bleLampFound();
        idle(5);
        assertEquals(View.VISIBLE, view.findViewById(R.id.stateOnLayout).getVisibility());
        idle(1);

        // turning the colour wheel a quarter, then the white mode at brightness 50
        View panel = view.findViewById(R.id.panelView);
        // c is the panel centre and r is 40% of its width; pressing at the top of the wheel and
        // moving to its right edge turns it a quarter.
        float c = panel.getWidth() / 2f, r = panel.getWidth() * 0.4f;
        touch(panel, MotionEvent.ACTION_DOWN, c, c - r);
        touch(panel, MotionEvent.ACTION_MOVE, c + r, c);
        // The colour the wheel produced is read back from LightTool, and both lamps' last frames
        // must carry it.
        assertLampsShow(gatt, LightTool.getInstance().getStatus(), 0);
        Thread.sleep(150);
        view.findViewById(R.id.statusText).performClick();
        // The white mode at brightness 50 shows as grey 127, 127, 127 in the BLE frame and as mode
        // 127 in the speaker-lamp command.
        assertLampsShow(gatt, Color.rgb(127, 127, 127), 127);

        // a preset, then the power button turns the light off
        view.findViewById(R.id.iconView).performClick();
        // The preset grid lives in the last popup window the application shadow recorded; item 1
        // must be pure red.
        GridView presets = (GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gridView);
        presets.performItemClick(null, 1, 1);
        assertLampsShow(gatt, Color.RED, 0);
        // A press on the centre column at 86% of the panel's width hits the power button, which
        // sends black to both lamps.
        touch(panel, MotionEvent.ACTION_DOWN, c, panel.getWidth() * 0.86f);
        assertLampsShow(gatt, Color.BLACK, 0);

        app.sendBroadcast(adapterState(BluetoothAdapter.STATE_OFF));
        idle(0);
        assertEquals(View.VISIBLE, view.findViewById(R.id.stateOffLayout).getVisibility());
        host.pause().stop().destroy();
    }

    @Test
    public void scanningConnectsBleLampAndSpeakerLampThenOpensTheList() throws Exception {
        startWithSpeakerLamp("LVD-01");
        ActivityController<ScanningActivity> scanning = Robolectric.buildActivity(ScanningActivity.class).setup();
        BluetoothGatt gatt = bleLampFound();
        // The lamp that answered the scan is registered at once with device type 1.
        assertEquals(1, RegInfoManager.getInstance().findFirstByMac(lamp.getAddress()).getDevice_type());

        // 5 s on, the LE scan stops and discovery finds the speaker-lamp, which connects
        idle(5);
        // After the 5 s switch the speaker-lamp is registered with type 3, and scanning ends by
        // opening the light list.
        assertEquals(3, RegInfoManager.getInstance().findFirstByMac(speaker.getAddress()).getDevice_type());
        assertTrue(scanning.get().isFinishing());
        assertEquals(LightListActivity.class.getName(), shadowOf(scanning.get()).getNextStartedActivity().getComponent().getClassName());

        LightTool.getInstance().sendEffectOnce(Color.rgb(0x10, 0x20, 0x30));
        assertArrayEquals(new byte[] {5, 0x10, 0x20, 0x30}, shadowOf(gatt).getLatestWrittenBytes());
        int[] last = speakerLamp().commands.get(speakerLamp().commands.size() - 1);
        // The expected value 0x103020 is red, blue, green packed in the order assertLampsShow
        // describes.
        assertArrayEquals(new int[] {0x5383, 0x103020, 0x50}, last);
    }

    @Test
    public void lightListNamesRenamesAndRemovesLamps() throws Exception {
        startWithSpeakerLamp("LVD-01");
        LightTool.getInstance().setScanning(true);
        BluetoothGatt gatt = bleLampFound();
        idle(5);
        LightListActivity list = Robolectric.setupActivity(LightListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_light_list);
        // The list fills after setup, so idle(0) lets it render before its child rows are read.
        idle(0);
        // The two lamps' row order is not fixed, so at is the BLE lamp's row and 1 - at is the
        // speaker-lamp's row.
        int at = rows.getItemAtPosition(0).equals(lamp.getAddress()) ? 0 : 1;
        assertEquals("light-s1-1", ((TextView) rows.getChildAt(at).findViewById(R.id.name)).getText().toString());
        assertEquals("LVD-01", ((TextView) rows.getChildAt(1 - at).findViewById(R.id.name)).getText().toString());

        // long-press: an empty name is refused, a new one is saved and shown
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(at), at, at);
        // Confirming a blank name must keep the same dialog open with an error toast; that dialog
        // then takes the new name.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(list.getString(R.string.error_rename_blank), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.rename_input)).setText("Desk");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Desk", RegInfoManager.getInstance().findFirstByMac(lamp.getAddress()).getName());
        assertEquals("Desk", ((TextView) rows.getChildAt(at).findViewById(R.id.name)).getText().toString());

        // removing the BLE lamp disconnects it
        rows.getChildAt(at).findViewById(R.id.light_remove).performClick();
        // Removal must close the GATT and leave only the speaker-lamp in the connected list.
        idle(0);
        assertEquals(Collections.singletonList(speaker.getAddress()), LightTool.getInstance().getConnectedNames());
        assertTrue(shadowOf(gatt).isClosed());
    }

    @Test
    public void allowedLampNamesComeFromTheServer() throws Exception {
        // Reflection renames the first entry of the stub server's product table for this test; the
        // finally block restores it, because the table is static and shared by later tests.
        Field products = StubServer.class.getDeclaredField("PRODUCTS");
        products.setAccessible(true);
        String[] product = ((String[][]) products.get(null))[0];
        product[0] = "LVD-07";
        try {
            startWithSpeakerLamp("LVD-07");
            // The connection may come only after the renamed list arrives, so scanning is retried
            // up to 50 times, each a 100 ms sleep plus a 5 s looper advance, until LightTool
            // reports a connection.
            for (int i = 0; i < 50 && !LightTool.getInstance().isConnected(); i++) {
                Thread.sleep(100);
                LightTool.getInstance().setScanning(true);
                idle(5);
            }
            assertEquals(Collections.singletonList(speaker.getAddress()), LightTool.getInstance().getConnectedNames());
        } finally {
            product[0] = "LVD-01";
        }
    }

    @Test
    public void volumeKeysSetTheSpeakerLampVolumeWhileConnected() {
        startWithSpeakerLamp("LVD-01");
        LightTool.getInstance().setScanning(true);
        idle(5);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A music volume of 6 must reach the speaker-lamp as 12, twice the stream value.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle(0);
        assertEquals(12, speakerLamp().volume);

        // Once the speaker-lamp is disconnected, a change to 3 must not be forwarded, so its
        // recorded volume stays 12.
        LightTool.getInstance().disconnectDevice(speaker.getAddress());
        idle(0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle(0);
        assertEquals(12, speakerLamp().volume);
    }
}
