/* Stand-in for the Actions Bluetooth SDK's BluzManagerData: the entries and listeners BluzManager and the app use. */
package com.actions.ibluz.manager;

import java.util.List;

public class BluzManagerData {
    public static class AlarmEntry {
        public String title;
        public int index, hour, minute, ringType, ringId;
        public boolean state;
        public boolean[] repeat = new boolean[7];
    }

    public static class FolderEntry {
        public int value, modeCommand;
        public String name;
    }

    public static class MusicEntry {
        public String mimeType, name, title, artist, album, genre;
        public boolean lyric;
        public int index;
    }

    public static class PListEntry {
        public int index;
        public String mimeType, name, title, artist, album, genre;
    }

    public static class RadioEntry {
        public int channel;
    }

    public static class RingEntry {
        public int source, id;
        public String name;
    }

    public interface CallbackListener {
        void onNegative();
        void onPositive();
        void onReceive(int index);
    }

    public interface OnAlarmUIChangedListener {
        void onStateChanged(int state);
    }

    public interface OnAuxUIChangedListener {
        void onStateChanged(int state);
    }

    public interface OnCustomCommandListener {
        void onReceiveCustomCommand(int command, byte[] data);
    }

    public interface OnDAEChangedListener {
        void onDAEModeChanged(int mode);
        void onDAEOptionChanged(int option);
    }

    public interface OnGlobalUIChangedListener {
        void onVolumeChanged(int volume, boolean mute);
        void onBatteryChanged(int level, boolean charging);
        void onEQChanged(int mode);
        void onModeChanged(int mode);
    }

    public interface OnHotplugChangedListener {
        void onCardChanged(boolean visibility);
        void onUhostChanged(boolean visibility);
        void onLineinChanged(boolean visibility);
    }

    public interface OnLyricEntryReadyListener {
        void onReady(byte[] lyric);
    }

    public interface OnManagerReadyListener {
        void onReady();
    }

    public interface OnMessageListener {
        void onDialog(int dialogType, String message, CallbackListener listener);
        void onCancel();
        void onToast(String message);
    }

    public interface OnMusicEntryChangedListener {
        void onChanged(MusicEntry entry);
    }

    public interface OnMusicUIChangedListener {
        void onStateChanged(int state);
        void onLoopChanged(int loopMode);
    }

    public interface OnPListEntryReadyListener {
        void onReady(List<PListEntry> list);
    }

    public interface OnRadioUIChangedListener {
        void onBandChanged(int band);
        void onChannelChanged(int channel);
        void onStateChanged(int state);
    }

    public interface OnScanCompletionListener {
        void onCompletion(List<RadioEntry> list);
    }
}
