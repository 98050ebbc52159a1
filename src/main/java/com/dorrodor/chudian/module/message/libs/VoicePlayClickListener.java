/*
 * Plays a voice message when its bubble is tapped and animates the bubble icon while it plays. The
 * static isPlaying and currentListener are shared by all instances, and ChatActivity.pendingText
 * holds the id of the playing message, so only one message plays at a time. A tap on the playing
 * message stops it, and a tap on another first stops the current one. playFile routes audio to the
 * speaker or earpiece, starts MediaPlayer and marks received messages as read and listened.
 * Playback ends through stopPlaying, either directly or from VoicePlaybackCompletionListener.
 */
package com.dorrodor.chudian.module.message.libs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.message.ChatActivity;
import com.dorrodor.chudian.module.message.help.HXSDKHelper;

import java.io.File;

/**
 * 语音消息点击事件
 * 
 */
public class VoicePlayClickListener implements View.OnClickListener {

	EMMessage message;
	VoiceMessageBody voiceBody;
	ImageView imageView;
	/**
	 * Null until playFile creates it; the completion listener releases it and sets it back to
	 * null.
	 */
	MediaPlayer mediaPlayer = null;
    /**
     * Shared by all instances: true from just before playback starts until stopPlaying or a
     * playback failure resets it.
     */
    public static boolean isPlaying = false;
    /**
     * The listener whose message is playing, so a tap on any bubble can stop it.
     */
    public static VoicePlayClickListener currentListener = null;
    
    private AnimationDrawable animationDrawable = null;
    BaseAdapter adapter;
    
    Activity activity;
    
	private EMMessage.ChatType chatType;
    
	public VoicePlayClickListener(EMMessage message,ImageView v,
									BaseAdapter adapter,Activity activity) {
		this.message = message;
		// The cast assumes the message body is a VoiceMessageBody.
		voiceBody = (VoiceMessageBody) message.getBody();
		this.adapter = adapter;
		imageView = v;
		this.activity = activity;
		chatType = message.getChatType();
		
		
	}

    /**
     * 开始播放动画
     */
    private void startAnimation() {
        if (message.direct == EMMessage.Direct.RECEIVE) {
            imageView.setImageResource(R.drawable.voice_from_icon);
        } else {
            imageView.setImageResource(R.drawable.voice_to_icon);
        }
        // The cast only works if both voice icon resources are animation drawables; stopPlaying
        // later needs the stored reference.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
    	// Requires startAnimation to have run on this instance, since animationDrawable is only
    	// set there.
    	animationDrawable.stop();

        if (message.direct == EMMessage.Direct.RECEIVE) {
            imageView.setImageResource(R.mipmap.chatfrom_voice_playing);
        } else {
            imageView.setImageResource(R.mipmap.chatto_voice_playing);
        }
        // 停止语音播放
        if (mediaPlayer != null) {
        	mediaPlayer.stop();
        	mediaPlayer.release();
		}
        
        isPlaying = false;
        ((ChatActivity) activity).pendingText = null;
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing if the file is missing. The id is stored in pendingText before setup, so the
     * failure path must clear it again.
     */
    public void playFile(String filePath) {
    	File file = new File(filePath);
    	if (!file.exists()) {
			return;
		}
    	((ChatActivity) activity).pendingText = message.getMsgId();
        		  AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
                  mediaPlayer = new MediaPlayer();
                  // Speaker mode uses the ring stream in normal mode. Otherwise the speakerphone
                  // is turned off and in-call mode with the voice-call stream sends sound to the
                  // earpiece. The stream type has to be set before prepare to take effect.
                  if (HXSDKHelper.getInstance().getModel().isSpeakerOn()) {
					audioManager.setMode(AudioManager.MODE_NORMAL);
					audioManager.setSpeakerphoneOn(true);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
				}else {
					 audioManager.setSpeakerphoneOn(false);//关闭扬声器
					 audioManager.setMode(AudioManager.MODE_IN_CALL);
					//把声音设定成Earpiece（听筒）出来，设定为正在通话中
					 mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);	
				}
                  try {
                	  mediaPlayer.setDataSource(filePath);
                	  mediaPlayer.prepare();
                	  // isPlaying and currentListener are set before start, so a tap during
                	  // playback finds this listener.
                	  mediaPlayer.setOnCompletionListener(new VoicePlaybackCompletionListener(this));
                	  isPlaying = true;
                	  currentListener = this;
                	  mediaPlayer.start();
                	  startAnimation();
                	  if (message.direct == EMMessage.Direct.RECEIVE) {
						  if (!message.isAcked) {
							  message.isAcked = true;
							  // 看了语音设为已读
							try {
								// The receipt is sent for every chat type except group chat. If it
								// throws, isAcked is reset so a later play tries again.
								if (chatType != EMMessage.ChatType.GroupChat)
									EMChatManager.getInstance().ackMessageRead(message.getFrom(),
											message.getMsgId());
							} catch (Exception e) {
								message.isAcked = false;
							}
						}
						// Received messages are also marked listened, separate from the read
						// receipt.
						if (!message.isListened()) {
							// 标记为已听
							EMChatManager.getInstance().setMessageListened(message);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On any setup or start failure, the player is released and the shared playing
					// state and pendingText are cleared before the toast.
					mediaPlayer.release();
					mediaPlayer = null;
					isPlaying = false;
					((ChatActivity) activity).pendingText = null;
					Toast.makeText(activity, R.string.voice_play_failed, Toast.LENGTH_SHORT).show();
				}

                 
	}
	
	@Override
	public void onClick(View v) {
		String st = activity.getResources().getString(R.string.Is_download_voice_click_later);
		// If the playing message is this one, the tap only stops it. Otherwise the other message
		// is stopped and this one plays.
		if (isPlaying) {
			if (((ChatActivity) activity).pendingText != null && ((ChatActivity) activity).pendingText.equals(message.getMsgId())) {
				currentListener.stopPlaying();
				return;
			}else {
				currentListener.stopPlaying();
			}
		} 
		// Sent messages always have a local file. Received ones play only after a SUCCESS download
		// whose local path is an existing regular file.
		if (message.direct == EMMessage.Direct.SEND) {
			playFile(voiceBody.getLocalUrl());
		} else {
			if (message.status == EMMessage.Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile())
					playFile(voiceBody.getLocalUrl());
				else
					System.err.println("file not exist");

			} else if (message.status == EMMessage.Status.INPROGRESS) {
				String text = new String();
				// Duration 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(activity, st, 0).show();
			} else if (message.status == EMMessage.Status.FAIL) {
				Toast.makeText(activity, st, 0).show();
				// For a failed download, the message is fetched again in the background and the
				// adapter refreshes when that ends.
				new FetchVoiceMessageTask(this).execute();
			}

		}
	}
	
	
}
