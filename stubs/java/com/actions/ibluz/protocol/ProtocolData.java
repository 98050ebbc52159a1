/* Stand-in for the Actions Bluetooth SDK's ProtocolData: the items, statuses and callbacks BluzManager exchanges with BluzProtocol. */
package com.actions.ibluz.protocol;

import java.util.List;

public class ProtocolData {
    public static class GlobalStatus {
        public int volume, mute, battery, charging, eqMode, daeMode, daeOption, mode, listEnded, alarmState, card, uhost, linein,
                messageType, dialogType, contentChanged;
        public String message;
    }

    public static class MusicStatus {
        public int duration, position, count, state, loopMode, index, lyric;
    }

    public static class RadioStatus {
        public int band, channel, scanning, state;
    }

    public static class AuxStatus {
        public int state;
    }

    public static class FolderItem {
        public int value, nameCharset;
        public byte[] name;
    }

    public static class RingItem {
        public int source, nameCharset;
        public byte[] name;
    }

    public static class AlarmItem {
        public byte[] title;
        public byte index, state, hour, minute, repeat, ringType;
        public int ringId;
    }

    public static class MusicItem {
        public int mimeType, nameCharset, titleCharset, artistCharset, albumCharset, genreCharset;
        public byte[] name, title, artist, album, genre;
    }

    public static class PListItem extends MusicItem {
        public int index;
    }

    public static class RadioItem {
        public int channel;
    }

    public static class SystemTime {
        public byte yearLow, yearHigh, month, day, hour, minute, second;
    }

    public static class DAECommand {
        public DAECommand(int type) {}
        public DAECommand(int type, int option) {}
        public DAECommand(int type, int option, int[] params) {}
    }

    public static class EQParam {
        public EQParam(int[] values) {}
    }

    public interface StateCallback {
        void onState(GlobalStatus status, MusicStatus music, RadioStatus radio, AuxStatus aux);
    }

    public interface FolderListCallback {
        void onFolderList(List<FolderItem> list);
    }

    public interface RingListCallback {
        void onRingList(List<RingItem> list);
    }

    public interface AlarmListCallback {
        void onAlarmList(List<AlarmItem> list);
    }

    public interface PListCallback {
        void onPList(List<PListItem> list);
    }

    public interface MusicEntryCallback {
        void onMusicEntry(MusicItem item);
    }

    public interface LyricCallback {
        void onLyric(byte[] lyric);
    }

    public interface RadioListCallback {
        void onRadioList(List<RadioItem> list);
    }

    public interface CustomCommandCallback {
        void onComplete(int command, byte[] data);
    }
}
