/*
 * Feeds a chat list with one row per message of a single EaseMob conversation, looked up by the
 * other user's id. getView picks or reuses a row by message type and direction and fills a
 * MessageItemHolder with that row's child views. It then sets the avatar and hands off to a bind
 * method for text, image, voice or video; each shows send or receive state and may start a resend,
 * a pending send, a download callback or a 500 ms progress timer. The rows are read from the
 * messages array, which this class never fills. refresh, refreshAll and refreshAt only post
 * what-codes 0, 1 and 2 to the MessageHandler built around this adapter. progressTimers is shared
 * across rebinds so that an in-progress send gets at most one timer.
 */
package com.dorrodor.chudian.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.easemob.util.EMLog;
import com.easemob.util.TextFormater;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.module.message.ChatActivity;
import com.dorrodor.chudian.module.message.libs.ImageCache;
import com.dorrodor.chudian.module.message.libs.ImageUtils;
import com.dorrodor.chudian.module.message.libs.LoadImageTask;
import com.dorrodor.chudian.module.message.libs.LoadVideoImageTask;
import com.dorrodor.chudian.module.message.libs.SmileUtils;
import com.dorrodor.chudian.module.message.libs.VoicePlayClickListener;
import com.dorrodor.chudian.utils.ACache;
import com.dorrodor.chudian.utils.Utils;
import com.dorrodor.chudian.widget.LoadingView;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

public class MessageAdapter extends BaseAdapter {

    Activity activity;

    Context context;

    EMConversation conversation;

    /**
     * While null, getCount reports 0 and getMessage returns null; list positions index straight
     * into it.
     */
    EMMessage[] messages = null;

    private LayoutInflater inflater;

    /**
     * Keyed by message id: a present key means a progress timer already runs for that message, so
     * rebinding the same row does not start a second one. Hashtable is synchronized, so timer
     * threads and the UI thread can both touch it.
     */
    private Map<String, Timer> progressTimers = new Hashtable<String, Timer>();

    /**
     * Receives what 0 from the refresh methods, 1 from refreshAll, 2 with a position in arg1 from
     * refreshAt, and 2222 for unread lamp messages.
     */
    Handler handler = new MessageHandler(this);

    /**
     * The chat partner: its id, as a string, keys the conversation, and its head picture is shown
     * on received rows.
     */
    User user;

    /**
     * Looked up once at construction; its head picture is shown on every sent row.
     */
    private User currentUser;

    private ACache cache;

    /**
     * The context is cast to Activity here, and voice binding later casts it to ChatActivity, so
     * any other context fails with ClassCastException.
     */
    public MessageAdapter(Context context, User user) {

        this.user = user;

        this.context = context;
        activity = (Activity) context;
        conversation = EMChatManager.getInstance().getConversation(user.getId() + "");

        inflater = LayoutInflater.from(context);
        cache = ACache.get(context);
        currentUser = UserManager.getInstance().findCurrentUser();
    }

    /**
     * Every type other than image, voice or video, text included, falls to the plain message
     * layout; each branch picks the received or sent variant. The views are inflated with no
     * parent, so they carry no layout params from the list.
     */
    private View createItemView(EMMessage message, int position) {
        View view;
        switch (message.getType()) {

            case IMAGE:
                view = message.direct == EMMessage.Direct.RECEIVE
                        ? inflater.inflate(R.layout.row_received_image, null)
                        : inflater.inflate(R.layout.row_sent_image, null);
                break;

            case VOICE:
                view = message.direct == EMMessage.Direct.RECEIVE
                        ? inflater.inflate(R.layout.row_received_voice, null)
                        : inflater.inflate(R.layout.row_sent_voice, null);
                break;

            case VIDEO:
                view = message.direct == EMMessage.Direct.RECEIVE
                        ? inflater.inflate(R.layout.row_received_video, null)
                        : inflater.inflate(R.layout.row_sent_video, null);
                break;

            default:
                view = message.direct == EMMessage.Direct.RECEIVE
                        ? inflater.inflate(R.layout.row_received_message, null)
                        : inflater.inflate(R.layout.row_sent_message, null);

        }


        return view;
    }


    /**
     * Emoticon codes are turned into image spans before display. On a sent message, any status
     * other than success, fail or in-progress starts a resend right here during binding.
     */
    private void bindTextMessage(EMMessage message, MessageItemHolder holder, int position) {
        TextMessageBody txtBody = (TextMessageBody) message.getBody();

        Spannable span = SmileUtils.getSmiledText(context, txtBody.getMessage());

        holder.textContent.setText(span, TextView.BufferType.SPANNABLE);
        holder.textContent.setOnLongClickListener(new TextMessageLongClickListener(this, position));


        if (message.direct == EMMessage.Direct.SEND) {
            switch (message.status) {
                case SUCCESS:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.statusView.setVisibility(View.GONE);
                    break;
                default:
                    resend(message, holder);
            }

        } else if (message.direct == EMMessage.Direct.RECEIVE) {

            // lamp_type is read before the flag is checked. Only a received message flagged
            // is_lamp_single_txt and not yet marked hasReceiveRead is posted to the handler, with
            // lampType in arg1 and the message in obj. Any EaseMobException from the lookups lands
            // in the catch, and then nothing is posted.
            try {
                boolean isLamp = message.getBooleanAttribute("is_lamp_single_txt", false);
                int lampType = message.getIntAttribute("lamp_type");
                if (isLamp && !message.getBooleanAttribute("hasReceiveRead", false)) {    // 未读的灯泡消息交给 handler 处理
                    Message msg = handler.obtainMessage();
                    msg.what = 2222;
                    msg.arg1 = lampType;
                    msg.obj = message;
                    handler.sendMessage(msg);
                }
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        }
    }


    private void bindVideoMessage(EMMessage message, MessageItemHolder holder, int position, View convertView) {

        VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
        String localThumb = videoBody.getLocalThumb();

        holder.imageView.setOnLongClickListener(new VideoLongClickListener(this, position));

        if (localThumb != null) {
            String remoteThumbPath = videoBody.getThumbnailUrl();
            loadVideoThumb(localThumb, holder.imageView, remoteThumbPath, message);
        }

        // The length is in seconds and is formatted by DateUtils; zero or less clears the label so
        // a recycled row shows no old value.
        if (videoBody.getLength() > 0) {
            String time = DateUtils.toTimeBySecond(videoBody.getLength());
            holder.videoDuration.setText(time);
        } else {
            holder.videoDuration.setText("");
        }
        // Cleared first because holders are reused: without it, a row with no known size would
        // keep the previous video's size.
        holder.videoSize.setText("");
        // A received video's size comes from the body's reported file length; a sent video's size
        // is read from the local file, and only if that file exists.
        if (message.direct == EMMessage.Direct.RECEIVE) {

            if (videoBody.getVideoFileLength() > 0) {
                String size = TextFormater.getDataSize(videoBody.getVideoFileLength());
                holder.videoSize.setText(size);
            }

        } else {
            if (videoBody.getLocalUrl() != null) {
                if (new File(videoBody.getLocalUrl()).exists()) {
                    String size = TextFormater.getDataSize(new File(videoBody.getLocalUrl()).length());
                    holder.videoSize.setText(size);

                }
            }

        }

        // A received video still downloading gets the placeholder and a download callback.
        // Otherwise the loading view is hidden and the thumbnail is loaded again over the
        // placeholder.
        if (message.direct == EMMessage.Direct.RECEIVE) {
            if (message.status == EMMessage.Status.INPROGRESS) {
                holder.imageView.setImageResource(R.mipmap.default_image);
                showDownloadProgress(message, holder);
            } else {
                holder.imageView.setImageResource(R.mipmap.default_image);
                if (localThumb != null) {
                    String remoteThumbPath = videoBody.getThumbnailUrl();
                    loadVideoThumb(localThumb, holder.imageView, remoteThumbPath, message);
                }
                holder.loadingView.setVisibility(View.GONE);
            }

        } else {
            // The loading view is tagged with this row's position, then the sent status decides
            // what to show.
            holder.loadingView.setTag(position);
            switch (message.status) {
                case SUCCESS:
                    holder.loadingView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    holder.loadingView.setVisibility(View.GONE);
                    break;
                case INPROGRESS:
                    // One timer per message id runs ProgressTimerTask2, firing at once and then
                    // every 500 ms.
                    if (!progressTimers.containsKey(message.getMsgId())) {
                        Timer timer = new Timer();
                        progressTimers.put(message.getMsgId(), timer);

                        timer.schedule(new ProgressTimerTask2(this, holder, message, timer), 0, 500);
                    }
                    break;
                // Any other status sends the message now through sendPendingMessage.
                default:
                    sendPendingMessage(message, holder);
            }
        }
    }

    /**
     * The picture URL is a fixed file-host prefix plus the user's head picture path. Only received
     * avatars get a click listener.
     */
    private void setAvatar(SimpleDraweeView avatar, EMMessage message) {
        if (message.direct == EMMessage.Direct.SEND) {
            avatar.setImageURI(Uri.parse("http://file.example/" + currentUser.getHeadPic()));
        } else {
            avatar.setImageURI(Uri.parse("http://file.example/" + user.getHeadPic()));
            avatar.setOnClickListener(new MessageUserClickListener(this));
        }
    }

    /**
     * 加载视频的缩略图
     */
    private void loadVideoThumb(String localThumb, ImageView imageView, String remoteThumbPath, EMMessage message) {

        // The cache is keyed by the local thumbnail path. On a hit the bitmap and a
        // VideoClickListener are set; since setOnClickListener makes a view clickable, the view
        // ends up clickable. On a miss, LoadVideoImageTask gets both paths, the view, the
        // activity, the message and this adapter.
        Bitmap bitmap = ImageCache.getInstance().get(localThumb);
        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the drawable

            imageView.setImageBitmap(bitmap);
            imageView.setClickable(false);
            imageView.setOnClickListener(new VideoClickListener(this, message));

        } else {
            new LoadVideoImageTask().execute(localThumb, remoteThumbPath, imageView, activity, message, this);
        }

    }


    /**
     * load image into image view
     *
     * @param thumbernailPath
     * @param iv
     * @return always true
     */
    private boolean loadImage(String thumbernailPath, ImageView iv, String localFullSizePath, String remoteDir, EMMessage message) {
        // On a cache hit, the cached thumbnail and an ImageClickListener for the full-size path
        // and remote directory are set at once. On a miss, LoadImageTask does the loading; both
        // paths return true.
        EMLog.d("MessageAdapter", "local = " + localFullSizePath + " remote: " + remoteDir);
        // first check if the thumbnail image already loaded into cache
        Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the drawable

            iv.setImageBitmap(bitmap);
            iv.setClickable(true);
            iv.setOnClickListener(new ImageClickListener(this, localFullSizePath, message, remoteDir));
            return true;
        } else {
            new LoadImageTask().execute(thumbernailPath, localFullSizePath, remoteDir, message.getChatType(), iv, activity, message);
            return true;
        }

    }

    /**
     * 更新消息状态
     */
    final void runOnUiThread(EMMessage message, MessageItemHolder holder) {
        // Package-visible so other classes in this package can request a status update;
        // MessageStatusRunnable then runs on the activity's UI thread.
        activity.runOnUiThread(new MessageStatusRunnable(this, message, holder));
    }

    /**
     * 语音消息
     */
    private void bindVoiceMessage(EMMessage message, MessageItemHolder holder, int position, View convertView) {

        // The length is shown in seconds with a trailing double quote: a length of 7 shows 7".
        // Zero or less hides the label but keeps its space.
        VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
        if(voiceBody.getLength() > 0){
            holder.voiceLength.setText(voiceBody.getLength() + "\"");
            holder.voiceLength.setVisibility(View.VISIBLE);
        }else{
            holder.voiceLength.setVisibility(View.INVISIBLE);
        }
        holder.voiceContainer.setOnClickListener(new VoicePlayClickListener(message, holder.voiceIcon, this, activity));
        holder.voiceContainer.setOnLongClickListener(new VoiceLongClickListener(this, position));

        // The animated icon is shown only when ChatActivity.pendingText equals this message's id
        // and VoicePlayClickListener reports playback. This way a row rebuilt during playback
        // keeps animating; every other row gets the static icon for its direction.
        if (((ChatActivity) activity).pendingText != null && ((ChatActivity) activity).pendingText.equals(message.getMsgId())
                && VoicePlayClickListener.isPlaying) {
            AnimationDrawable voiceAnimation;
            if (message.direct == EMMessage.Direct.RECEIVE) {
                holder.voiceIcon.setImageResource(R.drawable.voice_from_icon);
            } else {
                holder.voiceIcon.setImageResource(R.drawable.voice_to_icon);
            }
            voiceAnimation = (AnimationDrawable) holder.voiceIcon.getDrawable();
            voiceAnimation.start();
        } else {
            if (message.direct == EMMessage.Direct.RECEIVE) {
                holder.voiceIcon.setImageResource(R.mipmap.chatfrom_voice_playing);
            } else {
                holder.voiceIcon.setImageResource(R.mipmap.chatto_voice_playing);
            }
        }

        // A received voice message still downloading shows the progress bar and gets an
        // ItemViewHolderRef as its download callback. The early return skips the send-status
        // handling below.
        if (message.direct == EMMessage.Direct.RECEIVE) {
            EMLog.d("MessageAdapter", "it is receive msg");
            if (message.status == EMMessage.Status.INPROGRESS) {
                holder.progressBar.setVisibility(View.VISIBLE);
                EMLog.d("MessageAdapter", "!!!! back receive");
                ((FileMessageBody) message.getBody()).setDownloadCallback(new ItemViewHolderRef(this, holder));

            } else {
                holder.progressBar.setVisibility(View.INVISIBLE);
            }
            return;
        }

        // until here, deal with send voice msg
        switch (message.status) {
            case SUCCESS:
                holder.progressBar.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
                break;
            case FAIL:
                holder.progressBar.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
                break;
            default:
                resend(message, holder);
        }
    }

    /**
     * Used by image and video rows whose status is none of success, fail or in-progress. The
     * loading view is shown and ImageSendCallback receives the outcome; any exception from sending
     * is only printed.
     */
    private void sendPendingMessage(EMMessage message, MessageItemHolder holder) {
        try {
            message.getTo();

            holder.loadingView.setVisibility(View.VISIBLE);
            System.currentTimeMillis();

            EMChatManager.getInstance().sendMessage(message, new ImageSendCallback(this, holder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片消息
     */
    private void bindImageMessage(EMMessage message, MessageItemHolder holder, int position, View convertView) {
        // The loading view is tagged with this row's position before the direction decides the
        // rest.
        holder.loadingView.setTag(position);

        holder.imageView.setOnLongClickListener(new ImageMessageLongClickListener(this, position));
        // 接收方向的消息
        if (message.direct == EMMessage.Direct.RECEIVE) {
            if (message.status == EMMessage.Status.INPROGRESS) {
                holder.imageView.setImageResource(R.mipmap.default_image);
                showDownloadProgress(message, holder);
            } else {
                holder.loadingView.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.mipmap.default_image);
                ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
                // A received image is loaded only when a local URL is set; otherwise the
                // placeholder stays.
                if (imgBody.getLocalUrl() != null) {
                    String remote = imgBody.getRemoteUrl();

                    String filePath = ImageUtils.getImagePath(remote);
                    String thumbPath = imgBody.getThumbnailUrl();
                    // The thumbnail source is the body's thumbnail URL, or the remote URL when the
                    // thumbnail is empty and the remote URL is not. For example, thumbnail "" and
                    // remote "abc" give getThumbnailImagePath("abc").
                    thumbPath = ImageUtils.getThumbnailImagePath(TextUtils.isEmpty(thumbPath) && !TextUtils.isEmpty(remote) ? remote : thumbPath);
                    loadImage(thumbPath, holder.imageView, filePath, imgBody.getRemoteUrl(), message);
                }
            }
            return;
        }

        // 发送的消息
        // process send message
        // send pic, show the pic directly
        ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
        String filePath = imgBody.getLocalUrl();
        // When the local file exists, no remote directory is passed; otherwise "chat/image/" is
        // passed as the remote directory.
        if (filePath != null && new File(filePath).exists()) {
            loadImage(ImageUtils.getThumbnailImagePath(filePath), holder.imageView, filePath, null, message);
        } else {
            loadImage(ImageUtils.getThumbnailImagePath(filePath), holder.imageView, filePath, "chat/image/", message);
        }
        switch (message.status) {
            case SUCCESS:
                holder.loadingView.setVisibility(View.GONE);
                break;
            case FAIL:
                holder.loadingView.setVisibility(View.GONE);
                break;
            // Unlike video, this branch shows the loading view itself and uses ProgressTimerTask,
            // still at most one per message id and every 500 ms.
            case INPROGRESS:
                holder.loadingView.setVisibility(View.VISIBLE);
                if (!progressTimers.containsKey(message.getMsgId())) {
                    Timer timer = new Timer();
                    progressTimers.put(message.getMsgId(), timer);

                    timer.schedule(new ProgressTimerTask(this, holder, message, timer), 0, 500);
                }
                break;
            default:
                sendPendingMessage(message, holder);
        }

    }

    /**
     * The null check matters because only image and video holders fill loadingView. Setting the
     * callback replaces any earlier one on the body, so each rebind points it at the current
     * holder.
     */
    private void showDownloadProgress(EMMessage message, MessageItemHolder holder) {
        EMLog.d("MessageAdapter", "!!! show download image progress");
        FileMessageBody fileMessageBody = (FileMessageBody) message.getBody();
        if (holder.loadingView != null) {
            holder.loadingView.setVisibility(View.VISIBLE);
        }
        fileMessageBody.setDownloadCallback(new MessageSendCallback2(this, message, holder));
    }

    /**
     * Returns null when no array is set or the position is at or past its end.
     */
    public EMMessage getMessage(int position) {
        if (messages != null && position < messages.length) {
            return messages[position];
        }
        return null;
    }

    // refresh, unless a refresh is already pending
    public void refresh() {
        // Example: three calls before the handler runs post a single what-0 message.
        if (handler.hasMessages(0)) {
            return;
        }
        Message msg = handler.obtainMessage(0);
        handler.sendMessage(msg);
    }

    /**
     * 重新发送消息
     *
     * @param message
     * @param holder
     */
    public void resend(EMMessage message, MessageItemHolder holder) {
        // The row is switched to in-progress before sending, and MessageSendCallback receives the
        // result.
        holder.statusView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        System.currentTimeMillis();
        EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this, message, holder));
    }

    // refresh the listview
    public void refreshAll() {
        // Unlike refresh, this always posts, first what 0 and then what 1; the handler's queue
        // keeps that order.
        handler.sendMessage(handler.obtainMessage(0));
        handler.sendMessage(handler.obtainMessage(1));
    }

    // refresh and move to the given position
    public void refreshAt(int position) {
        // Posts what 0 and then what 2, with the target position carried in arg1.
        handler.sendMessage(handler.obtainMessage(0));

        // update listView position
        Message msg = handler.obtainMessage(2);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.length;
    }

    @Override
    public Object getItem(int arg0) {
        return getMessage(arg0);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when messages shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The codes are text 0/1, image 3/2, voice 5/4 and video 7/6 (received/sent), filling 0 to
        // 7 to match getViewTypeCount. Any other type returns -1, which ListView treats as ignored
        // and does not recycle.
        EMMessage message = getMessage(position);

        if (message != null) {
            if (message.getType() == EMMessage.Type.TXT) {
                return message.direct == EMMessage.Direct.RECEIVE ? 0 : 1;

            } else if (message.getType() == EMMessage.Type.IMAGE) {
                return message.direct == EMMessage.Direct.RECEIVE ? 3 : 2;
            } else if (message.getType() == EMMessage.Type.VOICE) {
                return message.direct == EMMessage.Direct.RECEIVE ? 5 : 4;
            } else if (message.getType() == EMMessage.Type.VIDEO) {
                return message.direct == EMMessage.Direct.RECEIVE ? 7 : 6;
            }
        }
        return -1;// invalid
    }

    @Override
    public int getViewTypeCount() {
        return 8;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EMMessage message = getMessage(position);
        message.getChatType();
        final MessageItemHolder holder;
        // For a new row, the layout is inflated and only the child views that row type uses are
        // looked up. The empty catches swallow any lookup or cast error, leaving those fields
        // null.
        if (convertView == null) {
            holder = new MessageItemHolder();
            convertView = createItemView(message, position);


            holder.timeView = (TextView) convertView.findViewById(R.id.timestamp);

            // 按具体类型判断


            if (message.getType() == EMMessage.Type.IMAGE) {

                try {
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_user_head_pic);
                    holder.imageView = ((ImageView) convertView.findViewById(R.id.iv_sendPicture));
                    holder.loadingView = (LoadingView) convertView.findViewById(R.id.progress_loading);
                } catch (Exception e) {
                }

            } else if (message.getType() == EMMessage.Type.TXT) {

                try {
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_user_head_pic);

                    holder.textContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                    holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    holder.statusView = (ImageView) convertView.findViewById(R.id.msg_status);
                } catch (Exception e) {
                }

            } else if (message.getType() == EMMessage.Type.VOICE) {

                try {
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_user_head_pic);
                    holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    holder.statusView = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.voiceIcon = (ImageView) convertView.findViewById(R.id.iv_voice);
                    holder.voiceLength = (TextView) convertView.findViewById(R.id.tv_length);
                    holder.voiceContainer = (FrameLayout) convertView.findViewById(R.id.id_recorder_container);
                } catch (Exception e) {
                }

            } else if (message.getType() == EMMessage.Type.VIDEO) {

                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_user_head_pic);
                holder.imageView = ((ImageView) convertView.findViewById(R.id.image));
                holder.loadingView = (LoadingView) convertView.findViewById(R.id.progress_loading);
                holder.videoSize = (TextView) convertView.findViewById(R.id.chatting_length_iv);
                holder.videoDuration = (TextView) convertView.findViewById(R.id.chatting_time_iv);
            } else {
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_user_head_pic);
            }
            convertView.setTag(holder);
        } else {
            // View types split by type and direction, so a reused row was built for the same kind
            // of message and its holder fields fit.
            holder = (MessageItemHolder) convertView.getTag();

        }

        // 设置用户头像
        setAvatar(holder.avatar, message);

        switch (message.getType()) {
            // 根据消息type显示item
            case IMAGE: // 图片
                bindImageMessage(message, holder, position, convertView);
                break;
            case VOICE: // 语音
                bindVoiceMessage(message, holder, position, convertView);
                break;
            case VIDEO: // 视频
                bindVideoMessage(message, holder, position, convertView);
                break;
            case TXT: // 文本
                bindTextMessage(message, holder, position);
                break;
            default:
                break;
        }

        // Only sent text and voice rows get a status-icon click, because only their holders fill
        // statusView.
        if (message.direct == EMMessage.Direct.SEND && (message.getType() == EMMessage.Type.TXT || message.getType() == EMMessage.Type.VOICE)) {
            holder.statusView.setOnClickListener(new MessageDialogClickListener(this, position, message));
        }

        // The first row always shows its time via Utils.formatTime. Later rows hide it when
        // DateUtils.isCloseEnough says this message is near the previous one, and otherwise show
        // DateUtils.getTimestampString.
        if (position == 0) {
            holder.timeView.setText(Utils.formatTime(new Date(message.getMsgTime()), context));
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            // 两条消息时间离得如果稍长，显示时间
            EMMessage prevMessage = getMessage(position - 1);
            if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.timeView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                holder.timeView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * One holder class serves all row types; only the fields for its own type are filled and the
     * rest stay null.
     */
    class MessageItemHolder {
        public TextView timeView;
        public SimpleDraweeView avatar;
        public TextView textContent;
        public ImageView statusView;
        public ProgressBar progressBar;
        public ImageView imageView;
        public ImageView voiceIcon;
        public TextView voiceLength;
        public FrameLayout voiceContainer;
        public LoadingView loadingView;
        public TextView videoSize;
        public TextView videoDuration;

        private MessageItemHolder() {
        }
    }
}
