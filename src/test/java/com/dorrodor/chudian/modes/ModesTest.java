/*
 * Drives the lamp modes and the music player against a Bluetooth speaker bonded in Robolectric and
 * against the StubServer. Setup signs in a fresh user, binds BluetoothCoreService and MusicService
 * into the application and lets the app's main-screen start-up scan and connect. It then keeps the
 * connected device's SpeakerLamp IO, whose commands list holds the lamp commands sent. Each test
 * opens a mode screen and compares the last lamp command with an expected array built by colour.
 * It advances the main looper with idle or polls with waitFor while background threads produce
 * frames. Teardown stops the light effect and destroys both services.
 */
package com.dorrodor.chudian.modes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actions.ibluz.factory.BluzDeviceFactory.SpeakerLamp;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.model.bean.Music;
import com.dorrodor.chudian.model.dao.MusicManager;
import com.dorrodor.chudian.module.hardware.AfterRecordActivity;
import com.dorrodor.chudian.module.hardware.DriveMosquitoModeActivity;
import com.dorrodor.chudian.module.hardware.KaraokeModeActivity;
import com.dorrodor.chudian.module.general.ShareSheetDialog;
import com.dorrodor.chudian.widget.ArcProgress;
import com.dorrodor.chudian.config.Configuration;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrodor.chudian.module.hardware.InterestModeActivity;
import com.dorrodor.chudian.module.hardware.MusicListActivity;
import com.dorrodor.chudian.module.hardware.NightLightModeActivity;
import com.dorrodor.chudian.module.hardware.SleepModeActivity;
import com.dorrodor.chudian.module.hardware.SleepTurnOffActivity;
import com.dorrodor.chudian.module.hardware.libs.BluetoothCoreService;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.module.hardware.libs.MusicService;
import com.dorrodor.chudian.utils.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The light modes and the music player, with the main screen's services bound and the speaker-lamp "LVD-01" connected. */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {
    final ChuDianApplication app = (ChuDianApplication) RuntimeEnvironment.getApplication();
    ServiceController<BluetoothCoreService> bt;
    ServiceController<MusicService> music;
    /**
     * The connected device's IO cast to SpeakerLamp, so tests can read its recorded commands.
     */
    SpeakerLamp lamp;

    @Before
    public void bindServicesAndConnectTheLamp() throws Exception {
        // The server must be up before signIn, which posts to it.
        StubServer.ensureStarted();
        signIn();
        // Every media source reports a 180000 ms length and no preparation delay, so tracks start
        // on the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice speaker = adapter.getRemoteDevice("00:11:22:33:44:66");
        // The bonded device named LVD-01 is the one the connection check at the end of setup
        // expects.
        shadowOf(speaker).setName("LVD-01");
        shadowOf(adapter).setBondedDevices(Collections.singleton(speaker));
        bt = Robolectric.buildService(BluetoothCoreService.class).create();
        music = Robolectric.buildService(MusicService.class).create();
        // The application's bindService calls are routed to the binders of these two created
        // services, so the app and the tests share the same service instances.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothCoreService.class),
                new ComponentName(app, BluetoothCoreService.class), bt.get().onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MusicService.class),
                new ComponentName(app, MusicService.class), music.get().onBind(null));
        // Runs the main screen's start-up against those routed bindings; idle(0) then runs
        // whatever it posted to the main looper.
        app.onMainCreated();
        idle(0);
        // Scanning is switched on and six simulated seconds pass, so the connection can complete
        // before the device's IO is read.
        LightTool.getInstance().setScanning(true);
        idle(6);
        lamp = (SpeakerLamp) bt.get().getBluzDevice().getIO();
        assertTrue(bt.get().getBluzDevice().getConnectedDevice() != null);
    }

    @After
    public void stopEffectsAndServices() {
        // startEffect(-1) ends the running light effect, so no effect thread goes on sending
        // commands after the services are destroyed.
        LightTool.getInstance().startEffect(-1);
        music.destroy();
        bt.destroy();
    }

    /**
     * Advances the main looper's clock by the given seconds, running every task due in that span;
     * 0 runs only what is already due.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Polls up to 400 times, idling the main looper and sleeping 20 ms each round. That gives
     * background threads about 8 s of real time, and the test fails if the condition still does
     * not hold.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The lamp's last colour command: {0x5383, R<<16|B<<8|G, 0x50} for a colour, {0x5383, 0, 0x50|mode<<8} for a mode. */
    int[] lampShows() {
        // The last entry is the latest command; an empty commands list makes this get throw.
        return lamp.commands.get(lamp.commands.size() - 1);
    }

    /**
     * Packs the channels in red, blue, green order, as the lamp records them: Color.RED gives
     * 0xFF0000 and Color.GREEN gives 0x0000FF.
     */
    static int[] colour(int c) {
        return new int[] {0x5383, Color.red(c) << 16 | Color.blue(c) << 8 | Color.green(c), 0x50};
    }

    /** A track picked in the music list: stored, made the service's playlist and played. */
    Music play(Music track) {
        // The track is saved first so that lookups by path, as in the rhythm test, find the stored
        // row.
        MusicManager.saveMusic(track);
        music.get().setPlaylist(new ArrayList<>(Collections.singletonList(track)), 0);
        music.get().playAt(0);
        idle(1);
        return track;
    }

    /**
     * Reads a TextView's text by id; a view of any other type throws ClassCastException.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void interestModeTabsStopTheMusicAndTheLight() throws Exception {
        // A playing track is needed so the tab switch below can be shown to stop the music as well
        // as the light.
        play(new Music("Rain.mp3", "Lin", "/sdcard/Music/Rain.mp3", true, 1, 3, Color.RED, 100, 50, false, 200000));
        InterestModeActivity screen = Robolectric.setupActivity(InterestModeActivity.class);
        assertEquals(screen.getString(R.string.music), text(screen, R.id.simple_titlebar_tv_title));
        // More than 20 recorded commands show the light effect is running before the tab switch.
        waitFor(() -> lamp.commands.size() > 20);

        screen.findViewById(R.id.tv_thrid_mode_tab).performClick();
        idle(0);
        assertEquals(screen.getString(R.string.sex_factor_analyse), text(screen, R.id.simple_titlebar_tv_title));
        assertFalse(music.get().isPlaying());
        // After 100 ms to settle, no new command arriving in the next 300 ms shows the effect has
        // stopped.
        Thread.sleep(100);
        int frames = lamp.commands.size();
        Thread.sleep(300);
        assertEquals(frames, lamp.commands.size());
    }

    @Test
    public void musicRhythmSavesThePulseModeToTheTrackAndTimesTheRecord() throws Exception {
        InterestModeActivity screen = Robolectric.setupActivity(InterestModeActivity.class);
        // This view opens MusicListActivity, as the next assertion checks from the next started
        // activity.
        screen.findViewById(2131689862).performClick();
        assertEquals(MusicListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Playing Rain.mp3 in the service updates the open screen, which shows the name as "Rain".
        Music rain = play(new Music("Rain.mp3", "Lin", "/sdcard/Music/Rain.mp3", true, 1, 1, Color.RED, 0, 50, false, 200000));
        assertEquals("Rain", text(screen, 2131689757));
        // This click stores light model 3 on the playing track, which is read back by path. The
        // lamp then shows yellow at brightness 42.
        screen.findViewById(2131689869).performClick();
        assertEquals(3, MusicManager.findByPath(rain.getMusic_path()).getLight_model());
        waitFor(() -> Arrays.equals(colour(Tools.adjustBrightness(42, Color.YELLOW)), lampShows()));

        TextView timer = (TextView) screen.findViewById(2131689880), stop = (TextView) screen.findViewById(2131689881);
        // The decor view gets a visible-window change, as a shown screen would, before the timer
        // starts.
        screen.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The first session is timed for 45 s, and stopping it only toasts. The second adds 30.5
        // s, and stopping it opens AfterRecordActivity with 45000 + 30000 = 75000 ms.
        timer.performClick();
        idle(45);
        timer.performClick();
        stop.performClick();
        assertEquals(screen.getString(2131296745), ShadowToast.getTextOfLatestToast());
        timer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30500)); // the timer ticks a little after each whole second
        timer.performClick();
        stop.performClick();
        Intent record = shadowOf(screen).getNextStartedActivity();
        assertEquals(AfterRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(75000, record.getIntExtra("timelong", 0));
    }

    /** A user registered on the stub server and signed in on the device (its token in the configuration). */
    static void signIn() throws Exception {
        // "139" followed by the nanosecond clock modulo 10^8 gives each run a new mobile number.
        String mobile = "139" + (System.nanoTime() % 100000000);
        // An SMS request of type 1 is made for the number before it is registered.
        api("user/Chudiansms", "type=1&mobile=" + mobile);
        // The mobile is Base64-encoded and then URL-encoded for the form body; the password in the
        // form is already in that encoded form.
        String b64 = URLEncoder.encode(Base64.getEncoder().encodeToString(mobile.getBytes()), "UTF-8");
        Configuration.setToken(api("user/registerUser", "userName=Lin&password=c2VjcmV0MQ%3D%3D&mobile=" + b64).getJSONObject("result").getString("token"));
    }

    static JSONObject api(String path, String form) throws Exception {
        // Writing to the output stream after setDoOutput(true) sends a POST; the whole reply is
        // read and parsed as JSON.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.service.example/" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** A microphone that hears something as loud as level. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static so a test can change the heard level while the activity runs; the karaoke test
         * sets it back to 20000.
         */
        static int level = 20000;

        @Implementation
        protected int getMaxAmplitude() {
            // Every amplitude poll returns the current level.
            return level;
        }
    }

    @Test
    public void afterRecordShowsTheRankAndSharesIt() throws Exception {
        // 125000 ms is 2 min 5 s, which the duration text shows.
        Intent record = new Intent(app, AfterRecordActivity.class).putExtra("time", "2026-12-16 21:00:00").putExtra("timelong", 125000);
        AfterRecordActivity after = Robolectric.buildActivity(AfterRecordActivity.class, record).setup().get();
        assertEquals("2 分 5 秒", text(after, R.id.tv_duration));
        ArcProgress arc = (ArcProgress) after.findViewById(R.id.arc_progress);
        // The arc animates, so the test waits until its bottom text matches its current progress.
        waitFor(() -> ("击败了" + arc.getProgress() + "%的用户").equals(arc.getBottomText()));
        after.findViewById(R.id.tv_need_share).performClick();
        Intent share = shadowOf(after).getNextStartedActivity();
        assertEquals(ShareSheetDialog.class.getName(), share.getComponent().getClassName());
        // 125000 ms is about 2.08 minutes, shared as 2.1.
        assertEquals("本次2.1分钟，你是“废柴”", share.getBundleExtra("share_argument").getString("share_content"));
    }

    @Test
    @Config(shadows = Microphone.class)
    public void speechRhythmLightsTheLevelHeardUntilHidden() throws Exception {
        InterestModeActivity screen = Robolectric.setupActivity(InterestModeActivity.class);
        // The second tab starts listening. With level 20000 the lamp shows red at brightness 14,
        // and after the sensitivity goes to 100 it shows red at 36.
        screen.findViewById(R.id.tv_second_mode_tab).performClick();
        idle(0);
        waitFor(() -> Arrays.equals(colour(Tools.adjustBrightness(14, Color.RED)), lampShows()));
        SeekBar sensitivity = (SeekBar) screen.findViewById(R.id.seek_bar);
        sensitivity.setProgress(100);
        // setProgress reports only progress changes, so onStopTrackingTouch is called on the
        // registered listener to apply the new sensitivity.
        shadowOf(sensitivity).getOnSeekBarChangeListener().onStopTrackingTouch(sensitivity);
        waitFor(() -> Arrays.equals(colour(Tools.adjustBrightness(36, Color.RED)), lampShows()));

        // Going back to the first tab hides speech rhythm; no new command over 300 ms shows the
        // listening loop has stopped.
        screen.findViewById(R.id.tv_first_mode_tab).performClick();
        idle(0);
        Thread.sleep(200);
        int frames = lamp.commands.size();
        Thread.sleep(300);
        assertEquals(frames, lamp.commands.size());
    }

    @Test
    public void sexLifeAnalysisCountsTheRecentRanks() throws Exception {
        String token = "token=" + Configuration.getToken();
        // Two records, of 125000 and 400000 ms, are posted straight to the server, and the
        // analysis summary counts one of each rank.
        api("model/add-sex-lifes", token + "&time=2026-12-16+21:00:00&timelong=125000");
        api("model/add-sex-lifes", token + "&time=2026-12-16+22:00:00&timelong=400000");
        InterestModeActivity screen = Robolectric.setupActivity(InterestModeActivity.class);
        screen.findViewById(R.id.tv_thrid_mode_tab).performClick();
        idle(0);
        // The loading view is gone once the analysis reply has been shown.
        waitFor(() -> screen.findViewById(R.id.load_view).getVisibility() == View.GONE);
        String summary = text(screen, R.id.text_result);
        // The summary is passed as the message so that a failure prints it.
        assertTrue(summary, summary.startsWith("你有2天，") && summary.contains("废柴1次") && summary.contains("小强人1次") && summary.endsWith("。"));
    }

    @Test
    @Config(shadows = Microphone.class)
    public void karaokeLightsRandomColoursAtTheLevelHeard() throws Exception {
        ActivityController<KaraokeModeActivity> karaoke = Robolectric.buildActivity(KaraokeModeActivity.class).setup();
        // A non-zero colour word shows the karaoke light has started; lowering the level to 0 must
        // then change the command.
        waitFor(() -> lampShows()[1] != 0);
        int[] loud = lampShows();
        Microphone.level = 0;
        waitFor(() -> !Arrays.equals(loud, lampShows()));
        // Restored because the field is static and shared with later tests.
        Microphone.level = 20000;
        karaoke.pause().stop().destroy();
    }

    @Test
    public void nightLightSendsDimWhiteAtLevel50() {
        Robolectric.setupActivity(NightLightModeActivity.class);
        // The night light sends a mode command with 50 in the mode bits, and LightTool keeps white
        // at brightness 8 as its status.
        assertArrayEquals(new int[] {0x5383, 0, 0x50 | 50 << 8}, lampShows());
        assertEquals(Tools.adjustBrightness(8, Color.WHITE), LightTool.getInstance().getStatus());
    }

    @Test
    public void driveMosquitoTogglesBetweenMosquitoAndNormalLight() {
        DriveMosquitoModeActivity mode = Robolectric.setupActivity(DriveMosquitoModeActivity.class);
        Button toggle = (Button) mode.findViewById(R.id.btn_drivemosquito_toggle);
        // Each press of the toggle switches between the mosquito colour with a "turn off" label
        // and the normal colour with a "turn on" label.
        assertArrayEquals(colour(Color.parseColor(Tools.MOSQUITO_COLOR)), lampShows());
        assertEquals(mode.getString(R.string.turn_off), toggle.getText().toString());
        toggle.performClick();
        assertArrayEquals(colour(Color.parseColor(Tools.NORMAL_COLOR)), lampShows());
        assertEquals(mode.getString(R.string.turn_on), toggle.getText().toString());
        toggle.performClick();
        assertArrayEquals(colour(Color.parseColor(Tools.MOSQUITO_COLOR)), lampShows());
        assertEquals(mode.getString(R.string.turn_off), toggle.getText().toString());
    }

    @Test
    public void sleepModeCountsDownAndItsAlarmTurnsTheLightOff() throws Exception {
        SleepModeActivity sleep = Robolectric.setupActivity(SleepModeActivity.class);
        TextView left = (TextView) sleep.findViewById(R.id.time_text);
        // The countdown starts at 59 minutes and some seconds; after one simulated minute the
        // progress bar reads 1.
        assertTrue(left.getText().toString().startsWith("59:"));
        idle(60);
        assertEquals(1, ((ProgressBar) sleep.findViewById(R.id.progress)).getProgress());

        sleep.findViewById(R.id.sleep_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(50);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(left.getText().toString().startsWith("29:"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(30, Math.round((alarm.getTriggerAtMs() - System.currentTimeMillis()) / 60000f));
        PendingIntent operation = alarm.operation;
        // The alarm's pending intent carries this id extra.
        assertEquals(0x4B06, shadowOf(operation).getSavedIntent().getIntExtra("id", 0));

        // Firing the alarm starts SleepTurnOffActivity from the application. That screen finishes
        // at once, leaving the lamp black and a toast shown.
        operation.send();
        idle(0);
        Intent turnOff = shadowOf(app).getNextStartedActivity();
        assertEquals(SleepTurnOffActivity.class.getName(), turnOff.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(SleepTurnOffActivity.class, turnOff).setup().get().isFinishing());
        assertArrayEquals(colour(Color.BLACK), lampShows());
        assertEquals(app.getString(R.string.sleep_turn_off), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicListPlaysALocalTrackThenAnOnlineOne() throws Exception {
        // Registers MediaStore under the authority "media", used by the platform's media store
        // URIs, so the list's local query reads its two rows.
        Robolectric.buildContentProvider(MediaStore.class).create("media");
        ActivityController<MusicListActivity> screen = Robolectric.buildActivity(MusicListActivity.class).setup();
        MusicListActivity list = screen.get();
        ListView local = (ListView) list.findViewById(R.id.lv_local_music_list);
        // Only one of the provider's two rows is listed; the 30000 ms jingle is left out.
        waitFor(() -> local.getCount() == 1);
        shadowOf(local).performItemClick(0);
        idle(1);
        assertEquals("/sdcard/Music/Rain.mp3", music.get().getCurrentMusic().getMusic_path());
        assertTrue(music.get().isPlaying());

        list.findViewById(R.id.tv_tab_online).performClick();
        idle(0);
        ListView online = (ListView) list.findViewById(2131689612);
        // The online tab loads six entries from the server; item 1 plays from its URL and sets the
        // service's list id to 1.
        waitFor(() -> online.getCount() == 6);
        assertEquals(list.getString(R.string.electronic_music), ((Music) online.getItemAtPosition(0)).getMusic_name());
        shadowOf(online).performItemClick(1);
        idle(1);
        assertEquals("http://cdn.example/music/1.wav", music.get().getCurrentMusic().getMusic_path());
        assertEquals(1, music.get().getListId());
        assertTrue(music.get().isPlaying());

        // The listeners list is private, so it is read by reflection after the screen is
        // destroyed.
        screen.destroy(); // the service outlives the list; the list's listeners must not
        assertEquals(0, ((List<?>) ReflectionHelpers.getField(music.get(), "listeners")).size());
    }

    /** The device's media store: a song over a minute and a jingle under it. */
    public static class MediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns take the caller's projection names, so each row's values must follow that
            // projection's order.
            RoboCursor media = new RoboCursor();
            media.setColumnNames(Arrays.asList(projection));
            // Each row has the same seven values; the sixth is the length in ms, 200000 for the
            // song and 30000 for the jingle.
            media.setResults(new Object[][] {{1, "Rain.mp3", "/sdcard/Music/Rain.mp3", "Songs", "Lin", 200000, 4000000},
                    {2, "Jingle.mp3", "/sdcard/Music/Jingle.mp3", "Songs", "Lin", 30000, 600000}});
            return media;
        }

        /**
         * The other provider operations do nothing; only query is used.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
