/*
 * Stand-in for the Actions Bluetooth SDK's BluzProtocol: instead of talking to the device it keeps what it is told
 * in the speaker-lamp (volume, mute, mode, EQ, custom commands) and answers from it at once. The lamp has no card,
 * alarms, music or radio: those lists come back empty and their commands are dropped.
 */
package com.actions.ibluz.protocol;

import com.actions.ibluz.factory.BluzDeviceFactory.SpeakerLamp;
import com.actions.ibluz.protocol.ProtocolData.*;

import java.util.ArrayList;

public class BluzProtocol {
    private final SpeakerLamp lamp;
    private CustomCommandCallback customCommandCallback;

    public BluzProtocol(SpeakerLamp lamp) {
        this.lamp = lamp;
    }

    public void queryState(StateCallback callback) {
        GlobalStatus status = new GlobalStatus();
        status.volume = lamp.volume;
        status.mute = lamp.mute;
        status.mode = lamp.mode;
        status.eqMode = lamp.eqMode;
        callback.onState(status, null, null, null);
    }

    public void setCustomCommandCallback(CustomCommandCallback callback) {
        customCommandCallback = callback;
    }

    public void sendCustomCommand(int key, int arg1, int arg2, byte[] data) {
        lamp.commands.add(new int[] {key, arg1, arg2});
        // the lamp answers the query the app sends after connecting (source 3, key 129)
        if (key == 0x5181 && customCommandCallback != null) customCommandCallback.onComplete(key, new byte[0]);
    }

    public void setVolume(int volume) { lamp.volume = volume; }
    public void switchMute() { lamp.mute ^= 1; }
    public void setMode(int mode) { lamp.mode = mode; }
    public void setEQMode(int mode) { lamp.eqMode = mode; }
    public void release() { customCommandCallback = null; }

    public void requestMusicFolderList(FolderListCallback callback) { callback.onFolderList(new ArrayList<FolderItem>()); }
    public void requestRingFolderList(FolderListCallback callback) { callback.onFolderList(new ArrayList<FolderItem>()); }
    public void requestRingList(RingListCallback callback) { callback.onRingList(new ArrayList<RingItem>()); }
    public void requestAlarmList(AlarmListCallback callback) { callback.onAlarmList(new ArrayList<AlarmItem>()); }
    public void requestPList(int first, int last, PListCallback callback) { callback.onPList(new ArrayList<PListItem>()); }
    public void requestRadioList(RadioListCallback callback) { callback.onRadioList(new ArrayList<RadioItem>()); }
    public void requestMusicEntry(MusicEntryCallback callback) {}
    public void requestLyric(LyricCallback callback) {}

    public void answerDialog(int answer) {}
    public void sendDialogChoice(int index) {}
    public void setDAE(DAECommand command) {}
    public void setEQParam(EQParam param) {}
    public void setSystemTime(SystemTime time) {}
    public void setTransferMode(boolean mode) {}
    public void muteAux() {}
    public void alarmOff() {}
    public void removeAlarm(int index) {}
    public void setAlarm(int index, boolean state, AlarmItem item) {}
    public void snoozeAlarm() {}
    public void nextMusic() {}
    public void pauseMusic() {}
    public void playMusic() {}
    public void previousMusic() {}
    public void selectMusic(int index) {}
    public void setLoopMode(int mode) {}
    public void setPList(byte[] list) {}
    public void cancelScan() {}
    public void scanRadio() {}
    public void selectRadioChannel(int index) {}
    public void setRadioBand(int band) {}
    public void switchRadioMute() {}
}
