/*
 * Keeps a local copy of a device's global, music, radio and aux state by sending
 * BluzProtocol.queryState, comparing each reply field with its cached value, and calling a
 * registered listener only when a value changes. Construction builds the protocol from the
 * device's IO and sends a first query; 100 ms later awaitReady waits, with time limits, for that
 * reply before calling the ready listener. After that, refreshRunnable calls suspend(), whose
 * reply calls resume(), which schedules the next refresh 400 ms later, so polling reschedules
 * itself on the handler while foreground stays true. The inner alarm, music, radio and aux
 * managers share the outer protocol, handler, cached fields and the single readyListener. A mode
 * change disposes the music manager and drops the alarm manager.
 */
package com.actions.ibluz.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import com.actions.ibluz.factory.IBluzDevice;
import com.actions.ibluz.manager.BluzManagerData.AlarmEntry;
import com.actions.ibluz.manager.BluzManagerData.CallbackListener;
import com.actions.ibluz.manager.BluzManagerData.FolderEntry;
import com.actions.ibluz.manager.BluzManagerData.MusicEntry;
import com.actions.ibluz.manager.BluzManagerData.OnAlarmUIChangedListener;
import com.actions.ibluz.manager.BluzManagerData.OnAuxUIChangedListener;
import com.actions.ibluz.manager.BluzManagerData.OnCustomCommandListener;
import com.actions.ibluz.manager.BluzManagerData.OnDAEChangedListener;
import com.actions.ibluz.manager.BluzManagerData.OnGlobalUIChangedListener;
import com.actions.ibluz.manager.BluzManagerData.OnHotplugChangedListener;
import com.actions.ibluz.manager.BluzManagerData.OnLyricEntryReadyListener;
import com.actions.ibluz.manager.BluzManagerData.OnManagerReadyListener;
import com.actions.ibluz.manager.BluzManagerData.OnMessageListener;
import com.actions.ibluz.manager.BluzManagerData.OnMusicEntryChangedListener;
import com.actions.ibluz.manager.BluzManagerData.OnMusicUIChangedListener;
import com.actions.ibluz.manager.BluzManagerData.OnPListEntryReadyListener;
import com.actions.ibluz.manager.BluzManagerData.OnRadioUIChangedListener;
import com.actions.ibluz.manager.BluzManagerData.OnScanCompletionListener;
import com.actions.ibluz.manager.BluzManagerData.PListEntry;
import com.actions.ibluz.manager.BluzManagerData.RadioEntry;
import com.actions.ibluz.manager.BluzManagerData.RingEntry;
import com.actions.ibluz.protocol.BluzProtocol;
import com.actions.ibluz.protocol.ProtocolData.AlarmItem;
import com.actions.ibluz.protocol.ProtocolData.AlarmListCallback;
import com.actions.ibluz.protocol.ProtocolData.AuxStatus;
import com.actions.ibluz.protocol.ProtocolData.CustomCommandCallback;
import com.actions.ibluz.protocol.ProtocolData.DAECommand;
import com.actions.ibluz.protocol.ProtocolData.EQParam;
import com.actions.ibluz.protocol.ProtocolData.FolderItem;
import com.actions.ibluz.protocol.ProtocolData.FolderListCallback;
import com.actions.ibluz.protocol.ProtocolData.GlobalStatus;
import com.actions.ibluz.protocol.ProtocolData.LyricCallback;
import com.actions.ibluz.protocol.ProtocolData.MusicEntryCallback;
import com.actions.ibluz.protocol.ProtocolData.MusicItem;
import com.actions.ibluz.protocol.ProtocolData.MusicStatus;
import com.actions.ibluz.protocol.ProtocolData.PListCallback;
import com.actions.ibluz.protocol.ProtocolData.PListItem;
import com.actions.ibluz.protocol.ProtocolData.RadioItem;
import com.actions.ibluz.protocol.ProtocolData.RadioListCallback;
import com.actions.ibluz.protocol.ProtocolData.RadioStatus;
import com.actions.ibluz.protocol.ProtocolData.RingItem;
import com.actions.ibluz.protocol.ProtocolData.RingListCallback;
import com.actions.ibluz.protocol.ProtocolData.StateCallback;
import com.actions.ibluz.protocol.ProtocolData.SystemTime;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BluzManager implements IBluzManager, IGlobalManager {
    /**
     * Looked up by the device's mime type code through mimeTypeName, where an index outside 0..6
     * gives null; codes 0, 5 and 6 all map to MP3.
     */
    private static String[] musicMimeTypes = new String[] {"MP3", "WMA", "WAV", "FLAC", "APE", "MP3", "MP3"};
    /**
     * Looked up by the charset code sent with each name. charsetName falls back to UTF-8 for any
     * index outside 0..3, and a name starting with UTF-16 makes decodeString look for a two-byte
     * zero terminator.
     */
    private static String[] charsetNames = new String[] {"GBK", "UTF-16LE", "UTF-16BE", "UTF-8"};

    /** global states **/
    private int volume;
    /**
     * Together with volume, these hold the last values read from GlobalStatus. handleStatus fires
     * a callback only when a polled value differs, and the listener setters set several of them to
     * -1 so the first poll after registration always reports.
     */
    private int volumeMuted;
    private int batteryLevel;
    private int batteryCharging;
    private int mode;
    /**
     * Set when the card or uhost state becomes 1. On a later poll in an active mode it forces a
     * mode notification even if the mode number is unchanged.
     */
    private boolean sourceChangePending;
    private int alarmState;
    private int cardState;
    private int uhostState;
    private int lineinState;
    private int eqMode;
    private int daeMode;
    private int daeOption;

    /** auxiliary states **/
    private int auxState;

    /** bluetooth music states **/
    private int musicState;

    /** bluetooth radio states **/
    private int radioState;
    /**
     * radioBand is only updated while channelListReady is true, so a band change that happens
     * during a list reload is reported after the list arrives.
     */
    private int radioBand;
    private int radioChannel;
    /**
     * Scan progress: scan() sets 1, a poll that sees scanning moves it to 2, and a poll that then
     * sees scanning stopped moves it to 3 and reloads the channel list.
     */
    private int radioScanState;

    /** Protocol instance **/
    BluzProtocol protocol;

    /** IBluzDevice **/
    IBluzDevice device;

    private AuxManagerImpl auxManager;
    private AlarmManagerImpl alarmManager;
    private MusicManagerImpl musicManager;
    private RadioManagerImpl radioManager;

    private OnGlobalUIChangedListener globalUIListener=null;
    private OnDAEChangedListener daeListener=null;
    private OnManagerReadyListener readyListener=null;
    private OnHotplugChangedListener hotplugListener=null;
    private OnMessageListener messageListener=null;
    /**
     * Read when each custom command reply arrives, so replacing it takes effect for later replies.
     */
    OnCustomCommandListener customCommandListener=null;

    /**
     * Filled by loadFolderList. getMusicFolderList returns this same list, so its contents change
     * when a later folder reply arrives.
     */
    ArrayList<FolderEntry> musicFolderList =new ArrayList<FolderEntry>();

    /**
     * Each latch is created just before its request and counted down in that request's reply.
     * awaitReady waits on them with time limits.
     */
    CountDownLatch folderLoadLatch=null;
    CountDownLatch initLatch=null;

    /**
     * false from the moment suspend sends a query until its reply calls resume, so refreshRunnable
     * does nothing while a query is pending.
     */
    boolean active=true;
    /**
     * Reset to 0 in every state reply handled by suspend.
     */
    int syncRetryCount=0;
	/**
	 * Gates pollRunnable, refreshRunnable and the delayed awaitReady. release and
	 * setForeground(false) clear it.
	 */
	boolean foreground=true;
	
	/**
	 * Updated only while isActiveMode is true; in other modes it keeps its last value.
	 */
	private boolean contentChanged=false;
    /**
     * Set when a radio list reply arrives and cleared by setBand; band changes are ignored while
     * it is false.
     */
    boolean channelListReady=false;
    /**
     * Bit n enables feature n in isFeatureSupport. 1091 is 1024+64+2+1, so bits 0, 1, 6 and 10 are
     * set and feature 4 (the folder list path) tests as off.
     */
    long featureMask=1091L;

    private OnRadioUIChangedListener radioUIListener=null;

    /**
     * currentPosition, duration and songCount are overwritten on every music status, with no
     * change detection and no callback.
     */
    private int currentPosition;
    private int duration;

    /**
     * Set from the music status when the song index changes, then copied onto the MusicEntry that
     * loadCurrentEntry builds.
     */
    boolean lyricAvailable = false;
    private OnMusicUIChangedListener musicUIListener=null;

    private OnAlarmUIChangedListener alarmUIListener=null;

    private OnAuxUIChangedListener auxUIListener=null;

    private int loopMode;
    /**
     * Last song index accepted by handleMusicState. getMusicManager resets it to 0, so the first
     * nonzero index after that loads an entry.
     */
    int songIndex;
    private int songCount;

    /**
     * While foreground is true, each run sends a state query and posts itself again 500 ms later;
     * release removes it.
     */
    Runnable pollRunnable=new Runnable() {

        @Override
        public void run() {
            if (foreground)
            {
                suspend();
        		handler.postDelayed(pollRunnable,500);
            }
        }
    };
    /**
     * A single query, not a loop. The next run is scheduled by resume when the reply arrives, and
     * a run is skipped while a reply is outstanding or the app is in the background.
     */
    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            if (foreground && active) {
                suspend();
            }
        }
    };
    /**
     * Copies the raw value and decodes the name using the charset code from the item.
     */
    private FolderEntry toFolderEntry(FolderItem folder) {
        FolderEntry folderEntry=new FolderEntry();
        folderEntry.value=folder.value;
        folderEntry.name =decodeString(folder.name,charsetName(folder.nameCharset));
        return  folderEntry;
    }

    /**
     * Removing first keeps at most one refresh pending, so repeated calls move the time instead of
     * stacking queries.
     */
    private void postRefresh(int delay)
    {
    	handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable,delay);
    }
 
    /**
     * Maps device state 0x02 to 1 and any other value to 2, and reports only on change. A null
     * status is ignored.
     */
    private void handleAuxState(AuxStatus auxState) {
        if (auxState != null) {
            int newState = auxState.state == 0x02 ? 1 : 2;
            if (BluzManager.this.auxState != newState) {
                BluzManager.this.auxState = newState;
                if (auxUIListener != null) {
                    auxUIListener.onStateChanged(newState);
                }
            }
        }
    }

    /**
     * Applies one GlobalStatus in a fixed order: levels, mode, alarm and list end, hotplug,
     * messages, then the content flag. A null status does nothing.
     */
    private void handleStatus(GlobalStatus status) {
        if (status != null) {
            /** update global states **/
            if (this.volume!=status.volume || this.volumeMuted!=status.mute) {
                this.volume =status.volume;
                volumeMuted =status.mute;
                if (globalUIListener !=null) {
                    globalUIListener.onVolumeChanged(volume, volumeMuted != 0);
                }
            }
            // Charging is reported as true only when the device sends exactly 1.
            if (this.batteryLevel!=status.battery || this.batteryCharging!=status.charging) {
                this.batteryLevel =status.battery;
                batteryCharging =status.charging;
                if (globalUIListener !=null) {
                    globalUIListener.onBatteryChanged(batteryLevel, batteryCharging == 1);
                }
            }
            if (this.eqMode!=status.eqMode) {
                this.eqMode =status.eqMode;
                if (globalUIListener !=null) {
                    globalUIListener.onEQChanged(eqMode);
                }
            }
            if (this.daeMode!=status.daeMode) {
                this.daeMode =status.daeMode;
                if (daeListener !=null) {
                    daeListener.onDAEModeChanged(daeMode);
                }
            }
            if (this.daeOption!=status.daeOption) {
            	this.daeOption =status.daeOption;
                if (daeListener !=null) {
                    daeListener.onDAEOptionChanged(daeOption);
                }
            }
            
            /** update mode **/
            if (mode != status.mode || (isActiveMode() && sourceChangePending)) {
                sourceChangePending = false;
                Log.i("BluzManager", "mode changed. from " + mode + " to " + status.mode);
                mode = status.mode;
                // Runs before the listener so the old music manager stops its playlist requests,
                // and getAlarmManager builds a fresh alarm manager instead of reusing the old one.
                clearSubManagers();
                if (globalUIListener != null) {
                    globalUIListener.onModeChanged(mode);
                }
            }

            /** update alarm states **/
            if (status.listEnded != 0 && musicManager != null) {
                musicManager.markListEnded();
            }
            // alarmState is updated only while a listener is set, so a change seen without one is
            // reported once a listener exists.
            if (alarmState != status.alarmState && alarmUIListener != null) {
                alarmState = status.alarmState;
                alarmUIListener.onStateChanged(alarmState);
            }

            /** update hotplug states **/
            if (status.card != cardState) {
                cardState = status.card;
                // Only a transition to exactly 1 marks a source change; removal does not.
                if (cardState==1)
                	sourceChangePending=true;
                if (hotplugListener != null) {
                    hotplugListener.onCardChanged(cardState != 0);
                }
            }
            if (status.uhost != uhostState) {
                uhostState = status.uhost;
                if (uhostState==1)
                	sourceChangePending=true;
                if (hotplugListener != null) {
                    hotplugListener.onUhostChanged(uhostState != 0);
                }
            }
            if (status.linein != lineinState) {
                lineinState = status.linein;
                if (hotplugListener != null) {
                    hotplugListener.onLineinChanged(lineinState != 0);
                }
            }

            /** handle messages **/
            if (status.messageType != 0 && messageListener != null) {
                if (status.messageType == 1) {
                    messageListener.onDialog(status.dialogType, status.message, new CallbackListener() {
                        @Override
                        public void onNegative() {
                            protocol.answerDialog(1);
                        }

                        @Override
                        public void onPositive() {
                            protocol.answerDialog(0);
                        }

                        @Override
                        public void onReceive(int index) {
                            protocol.sendDialogChoice(index);
                        }
                    });
                }
                else
                if (status.messageType == 5) {
                    messageListener.onCancel();
                } else {
                    messageListener.onToast(status.message);
                }
            }
            // Outside the inactive modes 0, 3, 4 and 8, the flag follows the device's value on
            // every poll.
            if (isActiveMode()) {
                if (status.contentChanged == 1) {
                    contentChanged=true;
                }
                else {
                    contentChanged=false;
                }
            }
        }
    }

    /**
     * Copies duration, position and count on every call. Device state 2 becomes 1 and any other
     * state becomes 2, with a callback only on change. A null status is ignored.
     */
    private void handleMusicState(MusicStatus musicState) {
        if (musicState != null) {
            /** update position & state **/
            this.duration= musicState.duration;
            this.currentPosition= musicState.position;
            this.songCount= musicState.count;
            int newMusicState=musicState.state ==2 ? 1 : 2;
            if (this.musicState !=newMusicState) {
                this.musicState =newMusicState;
                if (musicUIListener !=null)
                    musicUIListener.onStateChanged(newMusicState);
            }

            /** update loop mode **/
            if (loopMode != musicState.loopMode) {
                loopMode =musicState.loopMode;
                if (musicUIListener!=null) {
                    musicUIListener.onLoopChanged(loopMode);
                }
            }

            /** update index **/
            if (musicState.index == 0 || musicState.index == songIndex
                    || musicManager == null || !musicManager.isListEnded()) {
                return;
            }
            Log.i("BluzManager", "song changed. from " + songIndex + " to " + musicState.index
                    + ", lyric:" + (int) musicState.lyric);
            songIndex = musicState.index;
            lyricAvailable= musicState.lyric != 0;
            musicManager.loadCurrentEntry();
        }
    }

    /**
     * Reports band, channel and state changes, then advances the scan state. A null status is
     * ignored.
     */
    private void handleRadioState(RadioStatus radioState) {
        if (radioState != null) {
            /** update frequency **/
            if (radioBand != radioState.band && channelListReady) {
                radioBand =radioState.band;
                if (radioUIListener != null) {
                    radioUIListener.onBandChanged(radioBand);
                }
            }
            if (radioChannel!= radioState.channel) {
                radioChannel=radioState.channel;
                if (radioUIListener !=null) {
                    radioUIListener.onChannelChanged(radioChannel);
                }
            }

            /** update state **/
            int newRadioState = radioState.scanning==1 ?
                    3 : (radioState.state ==0?1:2);
            if (this.radioState!=newRadioState) {
                this.radioState=newRadioState;
                if (radioUIListener!=null)
                    radioUIListener.onStateChanged(newRadioState);
            }

            /** update scan state **/
            if (radioState.scanning==1 && radioScanState==1) {
                radioScanState =2;
            }
            else
            if (radioState.scanning==0 && radioScanState ==2) {
                radioScanState =3;
                if (radioManager !=null)
                	radioManager.loadRadioList();
            }
        }
    }

    /**
     * Single-argument form used for alarm titles; it always decodes as UTF-8.
     */
    private static String decodeString(byte[] buffer) {
        return decodeString(buffer,"UTF-8");
    }

    private static String charsetName(int index) {
        return (index >= 0 && index < charsetNames.length) ? charsetNames[index] : "UTF-8";
    }

    private static String mimeTypeName(int index) {
        return (index >= 0 && index < musicMimeTypes.length) ? musicMimeTypes[index] : null;
    }

    /**
     * Decodes up to the first terminator, or the whole buffer if none is found; buffer must be
     * non-null. UTF-16 checks aligned byte pairs: for 41 00 00 00 the pair at 0 is not both zero
     * and the pair at 2 is, so i is 2 and one character decodes. For an odd-length UTF-16 buffer
     * without a terminator, the last byte is left out. An unsupported charset returns null.
     */
    private static String decodeString(byte[] buffer, String charsetName) {
        String result=null;
        int i;
        int n=buffer.length;
        if (charsetName.startsWith("UTF-16")) {
            for (i = 0; i+1 < n; i+=2) {
                if (buffer[i] == 0 && buffer[i+1]==0) {
                    break;
                }
            }
        }
        else {
            for (i=0; i<n; i++) {
                if (buffer[i]==0)
                    break;
            }
        }
        try {
            result = new String(buffer,0,i,charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stores the device and ready listener, then init creates the protocol and starts the first
     * state query.
     */
    public BluzManager(Context context, IBluzDevice device, OnManagerReadyListener readyListener) {
        Log.v("BluzManager", "BluzManager create");
        this.device = device;
        this.readyListener=readyListener;
        init();
    }

    // maps a key of the given source to its key code, -1 if the key is out of range
    public static int buildKey(int source, int key) {
        // For example, source 1 and key 25 give 20505. Source 2 and key 10 give -1 because 10 is
        // outside both 0..9 and 50..59, and any source outside 1..5 gives -1.
        int keyCode=-1;
        switch (source)
        {
        case 1:
            if (key>=24 && key<=33)
                keyCode=key+20480;
            break;
        case 2:
            if ((key>=0 && key<=9) || (key>=50 && key<=59))
                keyCode=key+17152;
            break;
        case 3:
            if (key>=128 && key<=191)
                keyCode=key+20736;
            break;
        case 4:
            if (key>=128 && key<=191)
                keyCode=key+21248;
            break;
        case 5:
            if (key>=128 && key<=191)
                keyCode=key+16640;
            break;
        default:
            break;
        }
        return keyCode;
    }

    /**
     * Blocks the handler thread for up to 2 s for the first reply, plus up to 1 s for the folder
     * list when feature 4 is on. A timeout or interrupt is only logged, and the first refresh and
     * the ready callback then follow anyway.
     */
    final void awaitReady()
    {
        // wait for the initial request
        try {
            initLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isFeatureSupport(4))
        {
            try {
                folderLoadLatch.await(1000,TimeUnit.MILLISECONDS);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        postRefresh(100);
        notifyReady();
    }

    /**
     * Message 258 runs notifyReady on the handler thread, which lets the manager getters report
     * ready after they have returned.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 258:
                    notifyReady();
                    break;
            }
        }
    };

    /**
     * The query goes out first, then awaitReady runs 100 ms later only if foreground is still
     * true; after an earlier release the ready callback is not sent from here.
     */
    private void init() {
        protocol=new BluzProtocol(device.getIO());
        requestInitialState();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (foreground) {
                    awaitReady();
                }
            }
        },100);
    }

    /**
     * The latch is created before the query so that the reply always finds it. The reply applies
     * global, radio and aux state but not music state, then fetches folders when feature 4 is on.
     */
    private void requestInitialState() {
        initLatch = new CountDownLatch(1);
        protocol.queryState(new StateCallback() {
            @Override
            public void onState(GlobalStatus status, MusicStatus musicStatus, RadioStatus radioStatus, AuxStatus auxStatus) {
                handleStatus(status);
                handleRadioState(radioStatus);
                handleAuxState(auxStatus);
                if (isFeatureSupport(4)) {
                    loadFolderList();
                }
                initLatch.countDown();
            }
        });
    }
    /**
     * A null reply keeps the old list but still releases the latch, so awaitReady does not wait
     * the full second.
     */
    final void loadFolderList(){
        folderLoadLatch=new CountDownLatch(1);
        protocol.requestMusicFolderList(new FolderListCallback(){

            @Override
            public void onFolderList(List<FolderItem> list) {
                if (list!=null)
                {
                    int i=0x10;
                    musicFolderList.clear();
                    for(FolderItem folder:list)
                    {
                        FolderEntry folderEntry=toFolderEntry(folder);
                        // Device folders with values 3 and 7 become entries with value 0x10 and
                        // 0x11, and modeCommand 0x103 and 0x107.
                        folderEntry.modeCommand=folderEntry.value | 0x100;
                        folderEntry.value=i++;
                        musicFolderList.add(folderEntry);
                    }
                }
                folderLoadLatch.countDown();
            }});
    }
    /**
     * Each listener is called at most once because the field is cleared, so repeated triggers stay
     * silent until a getter installs a new listener.
     */
    final void notifyReady()
    {
        if (readyListener!=null)
        {
            readyListener.onReady();
            readyListener =null;
        }
    }


    /**
     * The music manager is disposed but kept in its field. The alarm manager is dropped so the
     * next getAlarmManager reloads everything. Radio and aux managers are left as they are.
     */
    private void clearSubManagers() {
        if (musicManager != null) {
            musicManager.dispose();
        }
        if (alarmManager != null) {
            alarmManager = null;
        }
    }

    /**
     * The reply handles music state before global state, so a list end reported in one reply only
     * allows song loading on the next reply. resume then schedules the next refresh.
     */
    synchronized final void suspend()
    {
    	active=false;
        protocol.queryState(new StateCallback() {
            @Override
            public void onState(GlobalStatus status, MusicStatus musicStatus, RadioStatus radioStatus, AuxStatus auxStatus) {
                handleMusicState(musicStatus);
                handleRadioState(radioStatus);
                handleAuxState(auxStatus);
                handleStatus(status);
                syncRetryCount = 0;
                resume();
            }});
    }

    /**
     * Modes 0, 3, 4 and 8 are inactive; every other value, including -1, counts as active.
     */
    private boolean isActiveMode()
    {
        switch(mode)
        {
            case 0:
            case 3:
            case 4:
            case 8:
                return false;
        }
        return true;
    }

    /**
     * Re-enables refreshRunnable and schedules the next query 400 ms later.
     */
    final void resume()
    {
    	active=true;
        postRefresh(400);
    }

	@Override
	public IAlarmManager getAlarmManager(OnManagerReadyListener readyListener) {
        this.readyListener = readyListener;
        if (alarmManager == null) {
            alarmManager = new AlarmManagerImpl();
        }
        if (alarmManager.isLoaded()) {
            handler.removeMessages(258);
            handler.sendEmptyMessage(258);
        }
        return alarmManager;
	}

	@Override
	public IAuxManager getAuxManager(OnManagerReadyListener readyListener) {
        this.readyListener = readyListener;
        auxManager =new AuxManagerImpl();
        // notifyReady asynchronously
        handler.removeMessages(258);
        handler.sendEmptyMessage(258);
		return auxManager;
	}

	@Override
	public List<FolderEntry> getMusicFolderList() {
		return musicFolderList;
	}

	@Override
	public IMusicManager getMusicManager(OnManagerReadyListener readyListener)
	{
        this.readyListener = readyListener;
        musicManager =new MusicManagerImpl();
        songIndex=0;
        return musicManager;
	}

	@Override
	public IRadioManager getRadioManager(OnManagerReadyListener readyListener)
	{
        this.readyListener = readyListener;
        if (radioManager == null) {
            radioManager =new RadioManagerImpl();
        }
        if (radioManager.isReady()) {
            handler.removeMessages(258);
            handler.sendEmptyMessage(258);
        }
		return radioManager;
	}
	@Override
	public boolean isContentChanged()
	{
        return contentChanged;
	}

	@Override
	public boolean isFeatureSupport(int feature) {
        return (featureMask & (1L<<feature))!=0;
	}

	@Override
	public void release() {
        protocol.release();
        foreground =false;
        handler.removeCallbacks(pollRunnable);
        clearSubManagers();
	}

	@Override
	public void sendCustomCommand(int commandId, int argc1, int argc2, byte[] data)
	{
        protocol.sendCustomCommand(commandId, argc1, argc2, data);
	}

    /**
     * The DAE setters differ only in the DAECommand arguments they build. The cached daeMode and
     * daeOption change only when a later poll reports them.
     */
    public void setDAEEQMode(int index) {
        DAECommand command = new DAECommand(1,index);
        protocol.setDAE(command);
    }

    public void setDAEEQParam(int[] params)
    {
        DAECommand command = new DAECommand(1,7,params);
        protocol.setDAE(command);
    }

    public void setDAENoDigitalSound() {
        DAECommand command = new DAECommand(0);
        protocol.setDAE(command);
    }

    public void setDAEOption(int option) {
        DAECommand command = new DAECommand(2,option);
        protocol.setDAE(command);
    }

    @Override
    public void setEQMode(int index)
    {
        protocol.setEQMode(index);
    }

    @Override
    public void setEQParam(int[] values)
    {
        EQParam command = new EQParam(values);
        protocol.setEQParam(command);
    }
	
    /**
     * Turning foreground on schedules a refresh in 100 ms; turning it off only stops the next
     * refresh from running.
     */
    @Override
	public void setForeground(boolean foreground) 
    {
    	this.foreground=foreground;
        if (foreground)
            postRefresh(100);
    }

    @Override
	public void setMode(int id)
	{
        protocol.setMode(id);
	}

    @Override
	public void setOnCustomCommandListener(OnCustomCommandListener customCommandListener)
	{
        this.customCommandListener= customCommandListener;
        protocol.setCustomCommandCallback(new CustomCommandCallback(){
            @Override
            public void onComplete(int command, byte[] data) {
                if (BluzManager.this.customCommandListener!= null)
                    BluzManager.this.customCommandListener.onReceiveCustomCommand(command,data);
            }});
	}

    /**
     * Setting both to -1 makes the next poll report the current DAE mode and option.
     */
    public void setOnDAEChangedListener(OnDAEChangedListener daeListener) {
        daeMode=-1;
        daeOption=-1;
        this.daeListener=daeListener;
    }

    @Override
	public void setOnGlobalUIChangedListener(OnGlobalUIChangedListener globalUIListener)
	{
        batteryLevel=volume=eqMode=mode=-1;
        this.globalUIListener=globalUIListener;
	}

    @Override
	public void setOnHotplugChangedListener(OnHotplugChangedListener hotplugListener)
	{
        uhostState=cardState=lineinState=-1;
        this.hotplugListener=hotplugListener;
	}
    @Override
	public void setOnMessageListener(OnMessageListener listener)
	{
        this.messageListener=listener;
	}

    @Override
    public void setSystemTime() {
        Calendar calendar = Calendar.getInstance();
        SystemTime time = new SystemTime();
        time.yearLow = (byte) (calendar.get(Calendar.YEAR) % 256);
        time.yearHigh = (byte) (calendar.get(Calendar.YEAR) / 256);
        time.month = (byte) (calendar.get(Calendar.MONTH) + 1);
        time.day = (byte) (calendar.get(Calendar.DAY_OF_MONTH));
        time.hour = (byte) (calendar.get(Calendar.HOUR_OF_DAY));
        time.minute = (byte) (calendar.get(Calendar.MINUTE));
        time.second = (byte) (calendar.get(Calendar.SECOND));
        protocol.setSystemTime(time);
    }

    @Override
    public void setTransferMode(int mode)
    {
        protocol.setTransferMode((mode == 1));
    }


    @Override
    public void setVolume(int volume)
    {
        protocol.setVolume(volume);
    }
    @Override
    public void switchMute()
    {
        protocol.switchMute();
    }

    /**
     * Mute goes straight to the protocol. Aux state arrives through the polling loop in
     * handleAuxState.
     */
    private class AuxManagerImpl implements IAuxManager {

		@Override
		public void mute() {
            protocol.muteAux();
		}

		@Override
        public void setOnAuxUIChangedListener(OnAuxUIChangedListener l)
		{
            // -1 makes the next poll report the current aux state.
            auxState =-1;
            auxUIListener = l;
		}
	}
	/**
	 * The constructor sends ring folder, ring and alarm list requests, and the first non-null
	 * alarm list reply signals ready. The lists are returned by reference and refilled by their
	 * replies.
	 */
	class AlarmManagerImpl implements IAlarmManager {
		ArrayList<AlarmEntry> alarmList = new ArrayList<AlarmEntry>();
		ArrayList<RingEntry> ringList = new ArrayList<RingEntry>();
		ArrayList<FolderEntry> ringFolderList = new ArrayList<FolderEntry>();
        boolean firstLoad = true;

		public AlarmManagerImpl() {
            loadRingFolders();
            loadRings();
            loadAlarms();
		}

        /**
         * Packs the repeat flags into a bitmask with bit i for repeat[i], so repeat {true, false,
         * true} gives 5. getBytes uses the platform default charset, while toAlarmEntry decodes
         * titles as UTF-8.
         */
        private AlarmItem toProtocolAlarm(AlarmEntry alarm) {
            AlarmItem item = new AlarmItem();
            item.title= alarm.title.getBytes();
            // The byte casts keep only the low 8 bits of index, hour, minute and ringType.
            item.index = (byte) alarm.index;
            item.state = (byte) (alarm.state ? 1 : 0);
            item.hour = (byte) alarm.hour;
            item.minute = (byte) alarm.minute;
            item.repeat = 0;
            for (int i=0;i<alarm.repeat.length;i++) {
                if (alarm.repeat[i]){
                    item.repeat |= (1<<i);
                }
            }
            item.ringType = (byte) alarm.ringType;
            item.ringId= alarm.ringId;
            return item;
        }

        /**
         * Reverses toProtocolAlarm: bit i of the repeat mask fills repeat[i], for the length of
         * the entry's own array.
         */
        private AlarmEntry toAlarmEntry(AlarmItem item) {
            AlarmEntry alarmEntry =new AlarmEntry();
            alarmEntry.title = decodeString(item.title);
            alarmEntry.index = item.index;
            alarmEntry.state = item.state != 0;
            alarmEntry.hour = item.hour;
            alarmEntry.minute = item.minute;
            for (int i=0;i< alarmEntry.repeat.length;i++)
            {
                alarmEntry.repeat[i] = (item.repeat & (1<<i)) != 0;
            }
            alarmEntry.ringId = item.ringId;
            alarmEntry.ringType = item.ringType;
            return alarmEntry;
        }

        private RingEntry toRingEntry(RingItem item) {
            RingEntry ringEntry =new RingEntry();
            ringEntry.source = item.source;
            ringEntry.name = decodeString(item.name, charsetName(item.nameCharset));
            return ringEntry;
        }

        /**
         * A null reply keeps the previous folder list.
         */
        private void loadRingFolders() {
            protocol.requestRingFolderList(new FolderListCallback() {
                @Override
                public void onFolderList(List<FolderItem> list) {
                    if (list != null) {
                        ringFolderList.clear();
                        for (FolderItem folder : list) {
                            ringFolderList.add(toFolderEntry(folder));
                        }
                    }
                }
            });
        }

        /**
         * ids numbers rings per source in list order starting at 1, so sources 0, 1, 0 get ids 1,
         * 1, 2. A source outside 0..7 keeps the entry's default id. Unlike the folder list, this
         * list is cleared even on a null reply.
         */
        private void loadRings() {
            protocol.requestRingList(new RingListCallback() {
                @Override
                public void onRingList(List<RingItem> list) {
                    ringList.clear();
                    if (list != null) {
                        int[] ids = new int[8];
                        for (RingItem item : list) {
                            RingEntry entry = toRingEntry(item);
                            if (entry.source >= 0 && entry.source < ids.length) {
                                ids[entry.source]++;
                                entry.id = ids[entry.source];
                            }
                            ringList.add(entry);
                        }
                    }
                }
            });
        }

        /**
         * A null reply empties the list and does not count as the first load, so ready waits for a
         * later non-null reply.
         */
        private void loadAlarms() {
            protocol.requestAlarmList(new AlarmListCallback() {
                @Override
                public void onAlarmList(List<AlarmItem> list) {
                    alarmList.clear();
                    if (list != null) {
                        for (AlarmItem item : list) {
                            alarmList.add(toAlarmEntry(item));
                        }
                        if (firstLoad) {
                            notifyReady();
                            firstLoad = false;
                        }
                    }
                }
            });
        }

        public boolean isLoaded() {
            return !firstLoad;
        }

		@Override
		public List<AlarmEntry> getList() {
			return alarmList;
		}

		@Override
		public List<FolderEntry> getRingFolderList() {
			return ringFolderList;
		}

		@Override
		public List<RingEntry> getRingList() {
			return ringList;
		}

		@Override
		public void off() {
            protocol.alarmOff();
		}
		@Override
		public void remove(AlarmEntry entry) {
            protocol.removeAlarm(entry.index);
            alarmList.remove(entry);
		}
		
		@Override
		public void removeAll() {
            // -1 as the index asks the device to remove every alarm.
            protocol.removeAlarm(-1);
            alarmList.clear();
		}

		@Override
		public void set(AlarmEntry entry) {
            protocol.setAlarm(entry.index, entry.state, toProtocolAlarm(entry));
            if (!alarmList.contains(entry)) {
                alarmList.add(entry);
            }
		}

		@Override
		public void setOnAlarmUIChangedListener(OnAlarmUIChangedListener l) {
            alarmUIListener = l;
		}

		@Override
		public void snooze() {
            protocol.snoozeAlarm();
		}
	}

	/**
	 * Playlist ranges are fetched one request at a time. Each range is keyed by (last << 16) |
	 * first and queued with its listener; a reply serves that key and starts the next one. A 5 s
	 * timeout resends the current key.
	 */
	class MusicManagerImpl implements IMusicManager {
        MusicEntry currentMusic =null;
        OnLyricEntryReadyListener lyricListener =null;
        OnMusicEntryChangedListener musicEntryListener =null;
        SparseArray<OnPListEntryReadyListener> pListListeners=new SparseArray<OnPListEntryReadyListener>();
        /**
         * Cleared by the first notifyReady, so this manager signals ready once.
         */
        private boolean readyPending=true;
        private boolean listEnded=false;
        boolean pListLoaded=true;
        /**
         * The key of the request in flight, which pListTimeout resends.
         */
        int pListKey;
        int pListRetries=0;
		private boolean disposed=false;

        private MusicManagerImpl() {
        }

        private MusicEntry toMusicEntry(MusicItem musicItem) {
            MusicEntry musicEntry =new MusicEntry();
            musicEntry.mimeType = mimeTypeName(musicItem.mimeType);
            musicEntry.name = decodeString(musicItem.name, charsetName(musicItem.nameCharset));
            musicEntry.title = decodeString(musicItem.title, charsetName(musicItem.titleCharset));
            musicEntry.artist = decodeString(musicItem.artist, charsetName(musicItem.artistCharset));
            musicEntry.album = decodeString(musicItem.album, charsetName(musicItem.albumCharset));
            musicEntry.genre = decodeString(musicItem.genre,charsetName(musicItem.genreCharset));
            return musicEntry;
        }

        private PListEntry toPListEntry(PListItem pListItem) {
            PListEntry pListEntry =new PListEntry();
            pListEntry.index = pListItem.index;
            pListEntry.mimeType = mimeTypeName(pListItem.mimeType);
            if (pListItem.name!=null)
                pListEntry.name = decodeString(pListItem.name, charsetName(pListItem.nameCharset));
            if (pListItem.title !=null)
                pListEntry.title = decodeString(pListItem.title, charsetName(pListItem.titleCharset));
            if (pListItem.artist!=null)
                pListEntry.artist = decodeString(pListItem.artist, charsetName(pListItem.artistCharset));
            if (pListItem.album!=null)
                pListEntry.album = decodeString(pListItem.album, charsetName(pListItem.albumCharset));
            if (pListItem.genre!=null)
                pListEntry.genre = decodeString(pListItem.genre, charsetName(pListItem.genreCharset));
            return pListEntry;
        }

        /**
         * Unpacks the key as first = low 16 bits and last = high 16 bits; for example, first 1 and
         * last 20 give key 0x140001 and request (1, 20). After dispose it sends nothing. The
         * timeout is restarted on every send.
         */
        private synchronized void requestPList(final int key)
        {
        	if(!disposed)
        	{
	            pListLoaded=false;
	            pListKey=key;
	            handler.removeCallbacks(pListTimeout);
	            handler.postDelayed(pListTimeout,5000);
	            protocol.requestPList(key & 0xFFFF, (key >> 16) & 0xFFFF, new PListCallback(){
	                @Override
	                public void onPList(List<PListItem> list) {
	                    // A null reply leaves pListLoaded false, so the timeout resends the same
	                    // key.
	                    if (list==null)
	                        return;
	                    pListLoaded = true;
	                    pListRetries =0;
	                    // The reply is handed to the listener of the requested range, which is
	                    // then removed.
	                    OnPListEntryReadyListener listener = pListListeners.get(key);
	                    if (listener!=null)
	                    {
	                        ArrayList<PListEntry> result = new ArrayList<PListEntry>();
	                        for(PListItem item:list)
	                        {
	                            result.add(toPListEntry(item));
	                        }
	                        listener.onReady(result);
	                    }
	                    pListListeners.remove(key);
	                    requestNextPList();
	                }});
        	}
        }

        /**
         * Counts timeouts without a reply: the first two resend (retries 0 to 1, then 1 to 2) and
         * the third only logs. The count is reset only by a non-null reply.
         */
        private Runnable pListTimeout = new Runnable() {
            @Override
            synchronized public void run() {
                if (!pListLoaded) {
                    if (pListRetries <2){
                        Log.w("BluzManager", "plist no reponse:" + pListKey);
                        requestPList(pListKey);
                    }
                    else {
                        Log.w("BluzManager", "plist quit");
                    }
                    pListRetries++;
                }
            }
        };

        /**
         * SparseArray keeps keys sorted, so keyAt(0) is the smallest packed key: ranges are served
         * by last index, then by first, not in the order they were asked for.
         */
        final void requestNextPList() {
            if (pListListeners.size()>0){
                requestPList(pListListeners.keyAt(0));
            }
        }

        /**
         * Calls the outer notifyReady once per music manager, which delivers only if a ready
         * listener is still set.
         */
        final void notifyReady() {
            if (readyPending) {
                Log.v("BluzManager", "music notifyReady, songNum:" + songCount);
                readyPending=false;
                BluzManager.this.notifyReady();
            }
        }
		
        /**
         * Stops pending timeouts and drops queued listeners; later requestPList calls return
         * without sending.
         */
        public synchronized void dispose() {
            disposed=true;
            handler.removeCallbacks(pListTimeout);
            pListListeners.clear();
        }

        public boolean isListEnded() {
            return listEnded;
        }

        /**
         * With zero songs no entry will ever load, so ready is signalled here instead.
         */
        public void markListEnded() {
            listEnded=true;
            if (songCount ==0) {
                notifyReady();
            }
        }

    	/**
    	 * The reply is labelled with songIndex and lyricAvailable as they are when it arrives. The
    	 * first entry loaded also signals ready.
    	 */
    	public void loadCurrentEntry(){
            protocol.requestMusicEntry(new MusicEntryCallback() {

				@Override
				public void onMusicEntry(MusicItem musicItem) {
					currentMusic = toMusicEntry(musicItem);
					currentMusic.lyric = lyricAvailable;
					currentMusic.index=songIndex;
					if (musicEntryListener != null) {
						musicEntryListener.onChanged(currentMusic);
					}
					notifyReady();
				}

			});
        }

        /**
         * The listener is cleared after one delivery, so each getLyric call gets at most one
         * reply.
         */
        public void loadLyric(){
        	protocol.requestLyric(new LyricCallback(){
				@Override
				public void onLyric(byte[] lyric) {
					if (lyricListener!=null)
					{
						lyricListener.onReady(lyric);
						lyricListener=null;
					}
				}});
        }

		@Override
		public int getCurrentPosition() {
			return currentPosition;
		}

		@Override
		public int getDuration() {
			return duration;
		}

		@Override
		public void getLyric(	OnLyricEntryReadyListener lyricListener) {
			this.lyricListener=lyricListener;
			loadLyric();
		}

		/**
		 * The queue is checked for emptiness before appending, so a request is sent only when
		 * nothing is in flight; otherwise requestNextPList reaches it later. For example, first 0
		 * and last 9 give key 0x90000. Asking for a queued range again replaces its listener.
		 */
		@Override
		public void getPList(int first, int last, OnPListEntryReadyListener listener) {
            boolean quiet= pListListeners.size()==0;
            int key=(last<<16)|first;
            pListListeners.append(key, listener);
            if (quiet)
                requestPList(key);
		}

		@Override
		public int getPListSize() {
			return songCount;
		}

        @Override
		public void next()
		{
            protocol.nextMusic();
		}

		@Override
		public void pause()
		{
            protocol.pauseMusic();
		}

		@Override
		public void play()
		{
            protocol.playMusic();
		}

		@Override
		public void previous()
		{
            protocol.previousMusic();
		}

		@Override
		public void select(int index)
		{
            protocol.selectMusic(index);
		}

		@Override
		public void setLoopMode(int mode)
		{
            protocol.setLoopMode(mode);
		}

		@Override
		public void setOnMusicEntryChangedListener(OnMusicEntryChangedListener listener)
		{
            musicEntryListener =listener;
		}

		/**
		 * Setting musicState, eqMode and loopMode to -1 makes the next poll report all three; the
		 * EQ report goes to the global listener.
		 */
		@Override
        public void setOnMusicUIChangedListener(OnMusicUIChangedListener listener)
		{
            BluzManager.this.musicState =-1;
            BluzManager.this.eqMode =-1;
            loopMode =-1;
            musicUIListener =listener;
		}

		/**
		 * Writes each short low byte first, so 0x0102 is sent as 02 01.
		 */
		@Override
		public void setPList(short[] list) {
			byte[] data=new byte[list.length*2];
			int i=0;
			for(short x:list)
			{
                data[i++] = (byte)(x & 0xff);
                data[i++] = (byte)((x >> 8) & 0xff);
			}
            protocol.setPList(data);
		}
	}

	/**
	 * Loads the channel list when built and again on setBand and at the end of a scan. Each list
	 * reply sets channelListReady, signals ready once and completes a pending scan.
	 */
	class RadioManagerImpl implements IRadioManager {
        ArrayList<RadioEntry> radioList;
        OnScanCompletionListener scanListener =null;
        boolean readyPending=true;

		public RadioManagerImpl() {
            radioList =new ArrayList<RadioEntry>();
            loadRadioList();
		}

		public boolean isReady(){
			return !readyPending;
		}

		/**
		 * Replaces the list in place, so lists already returned by getList show the new channels.
		 */
		public void loadRadioList()
		{
            protocol.requestRadioList(new RadioListCallback() {
                @Override
                public void onRadioList(List<RadioItem> list) {
                    radioList.clear();
                    for(RadioItem rc:list)
                    {
                        RadioEntry radioEntry =new RadioEntry();
                        radioEntry.channel = rc.channel;
                        radioList.add(radioEntry);
                    }
                    channelListReady =true;
                    if (readyPending) {
                        notifyReady();
                        readyPending=false;
                    }
                    if (scanListener !=null) {
                        scanListener.onCompletion(radioList);
                        scanListener =null;
                    }
                }});
		}

		@Override
		public void cancelScan() {
            protocol.cancelScan();
		}

		@Override
		public int getCurrentChannel() {
			return radioChannel;
		}

		@Override
		public List<RadioEntry> getList() {
			return radioList;
		}

		/**
		 * The listener is called once with the list that is reloaded after the poll sees the scan
		 * end.
		 */
		@Override
		public void scan(OnScanCompletionListener listener) {
            radioScanState =1;
            scanListener=listener;
            protocol.scanRadio();
		}

		@Override
		public void select(int index) {
            protocol.selectRadioChannel(index);
		}

		/**
		 * Clearing channelListReady holds back band reports until the new list arrives; the
		 * channel is reset to 0 locally.
		 */
		@Override
		public void setBand(int band) {
            protocol.setRadioBand(band);
            radioChannel=0;
            channelListReady =false;
            loadRadioList();
		}

		/**
		 * Band and state set to -1 and channel set to 0 make the next poll report the band, the
		 * state, and any nonzero channel.
		 */
		@Override
        public void setOnRadioUIChangedListener(OnRadioUIChangedListener l)
		{
            radioChannel=0;
            radioState=radioBand=-1;
            radioUIListener =l;
		}

		@Override
		public void switchMute() {
            protocol.switchRadioMute();
		}
	}
}
