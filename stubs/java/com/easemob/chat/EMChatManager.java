/* Stand-in for the EaseMob chat SDK's EMChatManager: an in-process chat server and client. Any user id signs in;
 * every user's conversations are kept in memory; a message from A to B is stored in A's conversation with B and
 * delivered into B's conversation with A, with its attachment files copied; events for the signed-in user go to the
 * registered listeners on the main looper, events for anyone else wait until they sign in. */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** The stand-in's own error codes (the app tells apart only -2000 and -2001). */
    private static final int ERROR_NOT_SIGNED_IN = -1001;
    private static final int ERROR_FILE_NOT_FOUND = -1003;
    private static final int ERROR_BLOCKED = -2002;

    private static final EMChatManager instance = new EMChatManager();

    private volatile String currentUser;
    private final Map<String, Hashtable<String, EMConversation>> stores = new HashMap<>();
    private final Map<String, List<EMNotifierEvent>> pendingEvents = new HashMap<>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Signs in as {@code user} (any id and password), then hands over the events kept while they were away. */
    public void login(String user, String password, EMCallBack callback) {
        currentUser = user;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
        List<EMNotifierEvent> events;
        synchronized (pendingEvents) {
            events = pendingEvents.remove(user);
        }
        if (events != null) {
            for (EMNotifierEvent event : events) {
                post(() -> dispatch(event));
            }
        }
    }

    public void logout() {
        currentUser = null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** As after a fresh start: each conversation has only its newest message loaded. */
    public void loadAllConversations() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.unload();
        }
    }

    /** The nick is only shown in the SDK's own push notifications, which the stand-in does not send. */
    public void updateCurrentUserNick(String nick) {
    }

    /** The SDK clears its notifications here; the stand-in posts none. */
    public void activityResumed() {
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return store(currentUser);
    }

    public EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    public EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
        return getConversation(username);
    }

    public void deleteConversation(String username) {
        getAllConversations().remove(username);
    }

    public void clearConversation(String username) {
        getConversation(username).clear();
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.findMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void resetAllUnreadMsgCount() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (eventListeners) {
            eventListeners.put(listener, Arrays.asList(events));
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.remove(listener);
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Sends a message: it goes INPROGRESS now; on the main looper it is stored in the sender's conversation
     * (CMD messages are not stored), delivered to the receiver, then set SUCCESS with onProgress and onSuccess
     * (or FAIL with its error and onError). The sender then gets a delivery ack.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String sender = currentUser;
        if (message.from == null) message.from = sender;
        message.status = EMMessage.Status.INPROGRESS;
        message.progress = 0;
        message.error = sender == null ? ERROR_NOT_SIGNED_IN
                : EMContactManager.getInstance().isBlocked(sender, message.to) ? ERROR_BLOCKED
                : message.body instanceof FileMessageBody
                && !new File(((FileMessageBody) message.body).localUrl).isFile() ? ERROR_FILE_NOT_FOUND : 0;
        post(() -> {
            if (message.type != EMMessage.Type.CMD && sender != null) {
                conversation(sender, message.to).addMessage(message);
            }
            if (message.error != 0) {
                message.status = EMMessage.Status.FAIL;
                callback.onError(message.error, "message not sent");
                return;
            }
            if (message.body instanceof FileMessageBody) {
                FileMessageBody body = (FileMessageBody) message.body;
                body.remoteUrl = body.localUrl;
                body.secret = message.msgId;
                if (body instanceof ImageMessageBody) {
                    ((ImageMessageBody) body).thumbnailUrl = body.localUrl;
                } else if (body instanceof VideoMessageBody) {
                    ((VideoMessageBody) body).thumbnailUrl = ((VideoMessageBody) body).localThumb;
                }
            }
            deliver(message);
            message.progress = 100;
            callback.onProgress(100, null);
            message.status = EMMessage.Status.SUCCESS;
            callback.onSuccess();
            raise(sender, EMNotifierEvent.Event.EventDeliveryAck, message);
        });
    }

    /** Tells the sender that the signed-in user has read their message. */
    public void ackMessageRead(String from, String msgId) throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException("not signed in");
        }
        EMMessage sent = conversation(from, currentUser).findMessage(msgId);
        if (sent != null) {
            sent.isAcked = true;
            raise(from, EMNotifierEvent.Event.EventReadAck, sent);
        }
    }

    public void setMessageListened(EMMessage message) {
        message.listened = true;
    }

    /** Fetches a received message's attachment again (the voice file, or a picture's or video's thumbnail). */
    public void asyncFetchMessage(EMMessage message) {
        FileMessageBody body = (FileMessageBody) message.body;
        String owner = message.direct == EMMessage.Direct.RECEIVE ? message.to : message.from;
        String source = body.remoteUrl;
        String target = body.localUrl;
        if (body instanceof ImageMessageBody) {
            source = ((ImageMessageBody) body).thumbnailUrl;
            target = new File(PathUtil.dir(owner, "image"), "th" + new File(source).getName()).getPath();
        } else if (body instanceof VideoMessageBody) {
            source = ((VideoMessageBody) body).thumbnailUrl;
            target = ((VideoMessageBody) body).localThumb;
        }
        message.status = EMMessage.Status.INPROGRESS;
        boolean done = copy(source, target, body.downloadCallback);
        message.status = done ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        if (body.downloadCallback != null) {
            if (done) {
                body.downloadCallback.onSuccess();
            } else {
                body.downloadCallback.onError(ERROR_FILE_NOT_FOUND, "attachment not found");
            }
        }
    }

    /** Downloads a sent attachment (its remote path is the sender's file) to {@code localPath}, on the main looper. */
    public void downloadFile(final String remoteUrl, final String localPath, Map<String, String> headers,
                             final EMCallBack callback) {
        post(() -> {
            if (copy(remoteUrl, localPath, callback)) {
                callback.onSuccess();
            } else {
                callback.onError(ERROR_FILE_NOT_FOUND, "file not found");
            }
        });
    }

    /** Puts the receiver's copy of a sent message into their conversation with the sender (CMD: events only). */
    private void deliver(EMMessage sent) {
        EMMessage received = new EMMessage(sent.type);
        received.direct = EMMessage.Direct.RECEIVE;
        received.status = EMMessage.Status.SUCCESS;
        received.unread = true;
        received.from = sent.from;
        received.to = sent.to;
        received.msgId = sent.msgId;
        received.msgTime = sent.msgTime;
        received.chatType = sent.chatType;
        received.attributes.putAll(sent.attributes);
        received.body = sent.body;
        if (sent.body instanceof FileMessageBody) {
            FileMessageBody body = (FileMessageBody) sent.body;
            String name = new File(body.remoteUrl).getName();
            FileMessageBody copy;
            if (body instanceof ImageMessageBody) {
                ImageMessageBody image = new ImageMessageBody();
                image.localUrl = new File(PathUtil.dir(sent.to, "image"), name).getPath();
                image.thumbnailUrl = ((ImageMessageBody) body).thumbnailUrl;
                copy = image;
            } else if (body instanceof VoiceMessageBody) {
                copy = new VoiceMessageBody(new File(PathUtil.dir(sent.to, "voice"), name), ((VoiceMessageBody) body).length);
            } else {
                VideoMessageBody video = (VideoMessageBody) body;
                String thumb = video.thumbnailUrl == null ? null
                        : new File(PathUtil.dir(sent.to, "image"), "th" + new File(video.thumbnailUrl).getName()).getPath();
                copy = new VideoMessageBody(new File(PathUtil.dir(sent.to, "video"), name).getPath(), thumb,
                        video.length, video.fileLength);
                ((VideoMessageBody) copy).thumbnailUrl = video.thumbnailUrl;
            }
            copy.remoteUrl = body.remoteUrl;
            copy.secret = body.secret;
            received.body = copy;
            asyncFetchMessage(received);
        }
        if (sent.type == EMMessage.Type.CMD) {
            raise(sent.to, EMNotifierEvent.Event.EventNewCMDMessage, received);
        } else {
            conversation(sent.to, sent.from).addMessage(received);
            raise(sent.to, EMNotifierEvent.Event.EventNewMessage, received);
        }
    }

    /** Copies a file, reporting progress; false when the source is missing or the copy fails. */
    private static boolean copy(String source, String target, EMCallBack callback) {
        if (source == null || target == null || !new File(source).isFile()) {
            return false;
        }
        File in = new File(source).getAbsoluteFile();
        File out = new File(target).getAbsoluteFile();
        if (in.equals(out)) {
            return true;
        }
        out.getParentFile().mkdirs();
        try (InputStream input = new FileInputStream(in); OutputStream output = new FileOutputStream(out)) {
            long total = Math.max(1, in.length());
            long done = 0;
            byte[] buffer = new byte[65536];
            for (int n; (n = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, n);
                done += n;
                if (callback != null) {
                    callback.onProgress((int) (done * 100 / total), null);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** An event for {@code user}: to the listeners now if they are signed in, else when they next sign in. */
    private void raise(String user, EMNotifierEvent.Event type, EMMessage message) {
        EMNotifierEvent event = new EMNotifierEvent(type, message);
        if (user != null && user.equals(currentUser)) {
            post(() -> dispatch(event));
        } else {
            synchronized (pendingEvents) {
                List<EMNotifierEvent> events = pendingEvents.get(user);
                if (events == null) {
                    events = new ArrayList<>();
                    pendingEvents.put(user, events);
                }
                events.add(event);
            }
        }
    }

    private void dispatch(EMNotifierEvent event) {
        List<Map.Entry<EMEventListener, List<EMNotifierEvent.Event>>> listeners;
        synchronized (eventListeners) {
            listeners = new ArrayList<>(eventListeners.entrySet());
        }
        for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners) {
            if (entry.getValue().contains(event.getEvent())) {
                entry.getKey().onEvent(event);
            }
        }
    }

    private Hashtable<String, EMConversation> store(String user) {
        synchronized (stores) {
            Hashtable<String, EMConversation> store = stores.get(user);
            if (store == null) {
                store = new Hashtable<>();
                stores.put(user, store);
            }
            return store;
        }
    }

    private EMConversation conversation(String user, String peer) {
        Hashtable<String, EMConversation> store = store(user);
        synchronized (store) {
            EMConversation conversation = store.get(peer);
            if (conversation == null) {
                conversation = new EMConversation(peer);
                store.put(peer, conversation);
            }
            return conversation;
        }
    }

    private static void post(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }
}
