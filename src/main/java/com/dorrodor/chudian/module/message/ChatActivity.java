/*
 * Runs a one-to-one chat screen for the friend named in the launching Intent. It loads that
 * friend's conversation from EMChatManager and shows it through MessageAdapter. Text input, the
 * hold-to-talk button, the media grid and returned activity results become text, image, voice and
 * video messages added to that conversation. Chat SDK events reach onEvent only between onResume
 * and onStop, and are passed to UI-thread runnables that refresh the list. A lamp exchange uses
 * "action_i_have_lamp" CMD messages to tell each side whether its LightTool is connected, and lamp
 * text messages play a one-shot animation before LampMessageRunnable and LampStateRunnable run.
 * Most send paths rely on conversation and messageAdapter, which loadChatUser creates only when
 * the friend, login and extras all check out.
 */
package com.dorrodor.chudian.module.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.ExpressionAdapter;
import com.dorrodor.chudian.adapter.ExpressionPagerAdapter;
import com.dorrodor.chudian.adapter.MessageAdapter;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.module.message.help.ChuDianHXSDKHelper;
import com.dorrodor.chudian.module.message.help.HXSDKHelper;
import com.dorrodor.chudian.module.message.libs.ImageUtils;
import com.dorrodor.chudian.module.message.libs.SmileUtils;
import com.dorrodor.chudian.module.message.libs.VoicePlayClickListener;
import com.dorrodor.chudian.utils.CropManager;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.Logger;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.utils.Utils;
import com.dorrodor.chudian.widget.ExpandGridView;
import com.dorrodor.chudian.widget.MaterialDialog;
import com.dorrodor.chudian.widget.PasteEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatActivity extends BaseActivity implements EMEventListener {

    /**
     * Page size for history. If the in-memory conversation holds fewer messages than this and the
     * database has more, loadConversation asks the database for this many older ones.
     */
    final int pageSize = 20;
    /**
     * Points at the most recently initialised chat screen. It is set at the end of initViews and
     * cleared in onDestroy only while it still refers to the activity being destroyed, so an older
     * instance going away does not clear a newer one.
     */
    public static ChatActivity instance;
    /**
     * Set in loadConversation. sendText, sendImage, sendVoice, sendVideo, sendLampText and
     * resendMessage all add to or read from it, so each needs the success branch of loadChatUser
     * to have run.
     */
    EMConversation conversation;
    /**
     * Dim-screen lock acquired when the talk button is pressed. It is released on release, cancel,
     * a failed start and onPause, each time only if it is still held.
     */
    private PowerManager.WakeLock wakeLock;
    private ClipboardManager clipboardManager;
    private RelativeLayout rootLayout;
    Drawable[] recordAnimFrames;
    InputMethodManager inputMethodManager;
    private List<String> expressionNames;
    private VoiceRecorder voiceRecorder;
    /**
     * Handed to the VoiceRecorder built in initViews, so recorder messages are delivered through
     * this handler.
     */
    private Handler voiceHandler = new VoiceRecorderHandler(this);

    Dialog dialog;
    SwipeRefreshLayout refreshLayout;

    private Dialog actionDialog;

    private ListView longPressMenu;
    boolean firstLoad = true;
    /**
     * Read from the "userId" extra, with -1 when absent. It becomes the receipt of every outgoing
     * message, the conversation key for clearing and exiting, and the name used for voice files.
     */
    int chatUserId;
    User chatUser;
    String tag = getClass().getSimpleName();
    /**
     * LightTool connection state captured when the friend loads; it is the first status sent to
     * the other side.
     */
    public boolean lampOn;
    /**
     * Last "opposite" value received in an "action_i_have_lamp" CMD message. It defaults to false
     * when the attribute is missing.
     */
    public boolean oppositeLamp;
    public String pendingText;
    MessageAdapter messageAdapter;
    /**
     * Request codes that onActivityResult matches. REQUEST_CODE_SHARE results are handled after
     * the main RESULT_OK chain.
     */
    private final static int REQUEST_CODE_EMPTY_HISTORY = 2;
    private final static int REQUEST_CODE_CONTEXT_MENU = 3;
    private static final int REQUEST_CODE_COPY_AND_PASTE = 11;
    private static final int REQUEST_CODE_CAMERA = 18;
    private static final int REQUEST_CODE_LOCAL = 19;
    private static final int REQUEST_CODE_SELECT_VIDEO = 23;
    private static final int REQUEST_CODE_SHARE = 1925;

    /**
     * Static row index used by resendMessage. A resend result overwrites it from the "position"
     * extra and keeps the previous value when that extra is absent.
     */
    public static int resendPosition;
    CropManager cropManager;
    /**
     * Camera output file. When a REQUEST_CODE_CAMERA result is OK, it is sent as an image, but
     * only if it is non-null and exists on disk.
     */
    File pendingPhotoFile;
    boolean hasPendingAction;
    private RelativeLayout recordingOverlay;
    LinearLayout bottomLayout;
    ImageView expressionToggle;
    ImageView sendButton;
    ImageView photoButton;
    ImageView voiceToggle;
    ImageView addButton;
    TextView sendTextButton;
    LinearLayout moreLayout;
    TextView holdToTalkButton;
    LinearLayout expressionPanel;
    private ViewPager expressionPager;
    private LinearLayout gridPanel;
    LinearLayout morePanel;
    private GridView moreGrid;
    PasteEditText inputEditText;
    ListView messageListView;
    ImageView voiceAnimView;
    private TextView recordHintView;
    ImageView voiceIcon;
    ImageView keyboardToggle;
    private ImageView voiceHoldButton;


    MaterialDialog materialDialog;


    /**
     * Adds a text message marked as a lamp message, carrying the lamp type and a hasSendRead flag,
     * and refreshes the list. It then drives the animation and lamp callbacks through
     * playVoiceAnimation. Without a network it shows a toast and adds nothing.
     */
    private void sendLampText(int lampType, String content) {
        if (!NetworkUtil.isNetworkAvailable(ChatActivity.this)) {
            showToast(getString(R.string.network_isnot_available));
            return;
        } else {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            TextMessageBody textMessageBody = new TextMessageBody(content);
            message.addBody(textMessageBody);
            message.setReceipt(getUserIdString());
            message.setAttribute("is_lamp_single_txt", true);
            message.setAttribute("lamp_type", lampType);
            message.setAttribute("hasSendRead", true);
            conversation.addMessage(message);
            messageAdapter.refreshAll();
            setResult(RESULT_OK);
            playVoiceAnimation(lampType, message);
        }
    }

    /**
     * Chooses the drawable by lamp type: 0 gives voice_from_icon, 1 gives voice_to_icon, and any
     * other value keeps the current image. The cast below requires that image to be an
     * AnimationDrawable. Callbacks are scheduled from the summed frame durations.
     */
    public void playVoiceAnimation(int lampType, EMMessage message) {
        switch (lampType) {
            case 0:
                voiceAnimView.setImageResource(R.drawable.voice_from_icon);
                break;
            case 1:
                voiceAnimView.setImageResource(R.drawable.voice_to_icon);
                break;
            default:
                break;
        }
        AnimationDrawable drawable = (AnimationDrawable) voiceAnimView.getDrawable();
        if (null != drawable) {
            // One-shot, so the animation stops on its last frame instead of looping for the
            // scheduled runnables.
            drawable.setOneShot(true);
            drawable.setVisible(false, false);
            drawable.start();
            // The status is read before onLampStatus runs, and this earlier value is what
            // LampStateRunnable later receives.
            int state = LightTool.getInstance().getStatus();
            lampCallback.onLampStatus(lampType);
            // Total play time is the sum of every frame's duration. For example, four frames of
            // 150 ms give 600 ms: the message runnable runs at 600 ms and the state runnable at
            // 800 ms.
            int duration = 0;
            for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                duration += drawable.getDuration(i);
            }
            new Handler().postDelayed(new LampMessageRunnable(this, message), duration);
            new Handler().postDelayed(new LampStateRunnable(this, state), duration + 200);
        }
    }

    /**
     * Turns a picked image URI into a file path and sends it. It first reads the MediaStore DATA
     * column of the first row. When the resolver returns no cursor, it falls back to the URI's own
     * path as a file.
     */
    private void sendImageFromUri(Uri uri) {
        if (!NetworkUtil.isNetworkAvailable(ChatActivity.this)) {
            showToast(getString(R.string.network_isnot_available));
            return;
        } else {
            String filePath = null;
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            String st8 = getResources().getString(R.string.cant_find_pictures);
            if (cursor != null) {
                int column_index = cursor.getColumnIndex(proj[0]);
                // A missing column (index -1) or an empty cursor leaves filePath null, which the
                // check below turns into the cant_find_pictures toast.
                if (cursor.moveToFirst() && column_index != -1) {
                    filePath = cursor.getString(column_index);
                }
                cursor.close();

                // The literal text "null" is rejected the same way as a real null path.
                if (filePath == null || filePath.equals("null")) {
                    showToast(st8);
                    return;
                }
                sendImage(filePath);
            } else {
                // The fallback path must name an existing file; otherwise the same toast is shown
                // and nothing is sent.
                File file = new File(uri.getPath());
                if (!file.exists()) {
                    showToast(st8);
                    return;
                }
                sendImage(file.getAbsolutePath());
            }
        }
    }

    /**
     * Handles the two CMD actions this screen understands; other actions are ignored. Work that
     * touches views is posted with runOnUiThread, and failures while reading the lamp attributes
     * are only printed.
     */
    private void handleCmdMessage(EMNotifierEvent event) {
        EMMessage emMessage = (EMMessage) event.getData();
        String action = ((CmdMessageBody) emMessage.getBody()).action;
        if ("action_i_have_lamp".equals(action)) {
            try {
                // Missing attributes read as false. A status without "oppositeKnown" is therefore
                // treated as one that expects a reply.
                oppositeLamp = emMessage.getBooleanAttribute("opposite", false);
                Boolean iKonw = emMessage.getBooleanAttribute("oppositeKnown", false);
                Logger.logInfo(String.format("opposite: %b , iKnown : %b", oppositeLamp, iKonw));
                if (!iKonw) {
                    // A reply goes out only when the incoming status has oppositeKnown false. It
                    // carries this side's connection state with oppositeKnown true, so it is not
                    // answered again.
                    sendLampStatus(LightTool.getInstance().isConnected(), true);
                }
                runOnUiThread(new OppositeLampRunnable(this));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("action_blacklist_cmd".equals(action)) {
            Logger.logInfo("接收到拉黑透传");
            // A blacklist notice without a "userId" attribute reads as -1 and is dropped. Any
            // other id is passed to BlacklistRunnable on the UI thread.
            int userId = emMessage.getIntAttribute("userId", -1);
            if (-1 != userId) {
                Logger.logInfo("当前正在聊天");
                Logger.logInfo(String.format("好友ID:%d    正在聊天ID:%d", userId, chatUserId));
                runOnUiThread(new BlacklistRunnable(this, userId));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return 2130903167;
    }

    @Override
    protected void initViews() {
        // Looks up every view field. bindListeners attaches listeners to these fields, so it needs
        // them filled first.
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        messageListView = (ListView) findViewById(R.id.lv_messages);
        messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        expressionToggle = (ImageView) findViewById(R.id.aciv_toggle_expression);
        sendButton = (ImageView) findViewById(R.id.aciv_send);
        photoButton = (ImageView) findViewById(R.id.aciv_camera);
        voiceAnimView = (ImageView) findViewById(R.id.aciv_voice_anim);
        voiceToggle = (ImageView) findViewById(R.id.aciv_toggle_voice);
        addButton = (ImageView) findViewById(R.id.aciv_toggle_more);
        sendTextButton = (TextView) findViewById(R.id.atv_send);
        moreLayout = (LinearLayout) findViewById(R.id.more_action_layout);
        keyboardToggle = (ImageView) findViewById(R.id.aciv_keyboard);
        holdToTalkButton = (TextView) findViewById(R.id.atv_expression_toggle);
        voiceHoldButton = (ImageView) findViewById(R.id.aciv_hold_talking);
        expressionPanel = (LinearLayout) findViewById(R.id.panel_expression);
        expressionPager = (ViewPager) findViewById(R.id.vp_expressions);
        gridPanel = (LinearLayout) findViewById(R.id.panel_grid_home);
        morePanel = (LinearLayout) findViewById(R.id.panel_grid_more);
        moreGrid = (GridView) findViewById(R.id.gv_more);
        recordingOverlay = (RelativeLayout) findViewById(R.id.layout_record);
        voiceIcon = (ImageView) findViewById(R.id.mic_image);
        recordHintView = (TextView) findViewById(R.id.recording_hint);
        inputEditText = (PasteEditText) findViewById(R.id.et_sendmessage);


        // The send image button starts unselected and disabled; nothing in initViews turns it back
        // on.
        sendButton.setSelected(false);
        sendButton.setEnabled(false);
        cropManager = CropManager.getInstance();
        // Fourteen drawables are loaded by resource id, in this fixed order.
        recordAnimFrames = new Drawable[]{
                getResources().getDrawable(2130903352),
                getResources().getDrawable(2130903353),
                getResources().getDrawable(2130903354),
                getResources().getDrawable(2130903355),
                getResources().getDrawable(2130903356),
                getResources().getDrawable(2130903357),
                getResources().getDrawable(2130903358),
                getResources().getDrawable(2130903359),
                getResources().getDrawable(2130903360),
                getResources().getDrawable(2130903361),
                getResources().getDrawable(2130903362),
                getResources().getDrawable(2130903363),
                getResources().getDrawable(2130903364),
                getResources().getDrawable(2130903365)};
        // The recorder reports back through voiceHandler, which is created with the field
        // initialisers before this runs.
        voiceRecorder = new VoiceRecorder(voiceHandler);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Created here but only acquired while the talk button is held down.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "chudian");
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // loadChatUser may call finish(). The lines after it still run, so the grids are built and
        // instance is set even on a failed load, while conversation and messageAdapter stay null.
        loadChatUser();
        initMoreGrid();
        initExpressionViews();
        ChatActivity.instance = this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {
        // Most listeners are separate classes given this activity; VoiceTouchListener is an inner
        // class and reads the fields directly.
        inputEditText.setOnClickListener(new InputClickListener(this));
        inputEditText.setOnFocusChangeListener(new InputFocusChangeListener(this));
        expressionToggle.setOnClickListener(new ExpressionToggleClickListener(this));
        photoButton.setOnClickListener(new PhotoClickListener(this));
        addButton.setOnClickListener(new MoreToggleClickListener(this));
        voiceHoldButton.setOnClickListener(new VoiceHoldClickListener(this));
        voiceToggle.setOnClickListener(new VoiceToggleClickListener(this));
        keyboardToggle.setOnClickListener(new KeyboardToggleClickListener(this));
        inputEditText.addTextChangedListener(new InputTextWatcher(this));
        messageListView.setOnTouchListener(new MessageListTouchListener(this));
        sendTextButton.setOnClickListener(new SendTextClickListener(this));
        holdToTalkButton.setOnTouchListener(new VoiceTouchListener());
        // cropManager is a shared singleton, so this listener stays registered until onDestroy
        // clears it.
        cropManager.setCropFinishListener(new ChatCropFinishListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.layout_chat;
    }

    @Override
    protected String getTitleText() {
        return "与xxx聊天中";
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.private_message);
    }

    /**
     * 加载聊天好友
     */
    private void loadChatUser() {
        // The checks run in order. A missing id or a user who is not a friend gives
        // cant_associate_user, no login gives user_online_error, and a missing user object gives
        // open_fail. Each failure shows a toast and finishes the activity.
        chatUserId = getIntent().getIntExtra("userId", -1);
        chatUser = (User) getIntent().getSerializableExtra("toChatUser");
        if (-1 == chatUserId || !UserManager.getInstance().containsFriend(cache, chatUser)) {
            showToast(getString(R.string.cant_associate_user));
            finish();
        } else if (!ChuDianHXSDKHelper.getInstance().isLoggedIn()) {
            showToast(getString(R.string.user_online_error));
            finish();
        } else if (null == chatUser) {
            showToast(getString(R.string.open_fail));
            finish();
        } else {
            lampOn = LightTool.getInstance().isConnected();
            // Sends this side's lamp state with oppositeKnown false, which makes the other side's
            // handleCmdMessage reply with its own state.
            sendLampStatus(lampOn, false);
            loadConversation();
            initMessageAdapter();
            // The forward runs only after initMessageAdapter, because sendText and sendImage both
            // call messageAdapter.refreshAll.
            String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
            if (forward_msg_id != null) {
                // 发送要转发的消息
                forwardMessage(forward_msg_id);
            }
            // The title uses the nickname, then the user name, then the non_name string, taking
            // whichever is first non-empty.
            String chatUserName = chatUser.getNick();
            if (TextUtils.isEmpty(chatUserName)) {
                chatUserName = chatUser.getUserName();
            }
            if (TextUtils.isEmpty(chatUserName)) {
                chatUserName = getString(R.string.non_name);
            }
            titleView.setText(chatUserName);
            // The pull-to-refresh layout is only set up when the friend loads successfully.
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_refresh);
            refreshLayout.setColorSchemeResources(R.color.primary_day, android.R.color.holo_purple,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);
            refreshLayout.setOnRefreshListener(new ChatRefreshListener(this));
        }
    }

    /**
     * 初始化消息列表view
     */
    protected void initMessageAdapter() {
        messageAdapter = new MessageAdapter(this, chatUser);
        messageListView.setAdapter(messageAdapter);
        messageAdapter.refreshAll();
    }

    /**
     * 获取会话，不足一页时从数据库加载更早的消息
     */
    protected void loadConversation() {
        // The conversation is keyed by the friend's id as a string, and every message in it is
        // marked read on open. Example: 5 messages in memory and 100 in total gives 5 < 100 and 5
        // < 20, so up to 20 older messages are loaded from before the first message's id. With 25
        // in memory, nothing is loaded.
        conversation = EMChatManager.getInstance()
                .getConversationByType(String.valueOf(chatUser.getId()), EMConversation.EMConversationType.Chat);
        conversation.markAllMessagesAsRead();
        List<EMMessage> messages = conversation.getAllMessages();
        int messageCount;
        if (messages != null) {
            messageCount = messages.size();
        } else {
            messageCount = 0;
        }
        if (messageCount < conversation.getAllMsgCount() && messageCount < pageSize) {
            // With no messages in memory, the id is null and the load starts without an anchor
            // message.
            String firstMsgId = messages != null && messages.size() > 0 ? messages.get(0).getMsgId() : null;
            conversation.loadMoreMsgFromDB(firstMsgId, pageSize);
        }
    }

    public ListView getMessageListView() {
        return messageListView;
    }

    /**
     * 初始化表情
     */
    private void initExpressionViews() {
        // Asks SmileUtils for 35 expression names and splits them over two grid pages.
        expressionNames = SmileUtils.getExpressionRes(35);
        List<View> expressionPages = new ArrayList<>();
        View expressionOne = createExpressionPage(this, 1);
        View expressionTwo = createExpressionPage(this, 2);
        expressionPages.add(expressionOne);
        expressionPages.add(expressionTwo);
        expressionPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        expressionPager.setAdapter(new ExpressionPagerAdapter(expressionPages));
    }

    /**
     * 初始化更多
     */
    private void initMoreGrid() {
        // The icon and label arrays are parallel, so entry i of each forms grid cell i. The keys
        // "image" and "text" bind to R.id.image and R.id.more_item_tv, and cell positions 0 to 2
        // follow the order of the arrays.
        int[] res = new int[]{R.drawable.photo_icon, R.drawable.camera_icon, R.drawable.video_icon};
        String[] txt = new String[]{getString(R.string.more_panel_media), getString(R.string.more_panel_camera), getString(R.string.more_panel_viedo)};
        ArrayList<HashMap<String, Object>> moreGridData = new ArrayList<>();
        for (int i = 0; i < res.length; i++) {
            HashMap<String, Object> element = new HashMap<>();
            element.put("image", res[i]);
            element.put("text", txt[i]);
            moreGridData.add(element);
        }
        SimpleAdapter adapter = new SimpleAdapter(this,
                moreGridData,
                R.layout.item_text_drawabletop,
                new String[]{"image", "text"},
                new int[]{R.id.image, R.id.more_item_tv});
        moreGrid.setAdapter(adapter);
        moreGrid.setOnItemClickListener(new MoreGridItemClickListener(this));
    }

    @Override
    protected void initBeforeViews(Bundle savedInstanceState) {
        super.initBeforeViews(savedInstanceState);
    }

    private boolean isRemoveToBlacklist = false;

    /**
     * face expression list
     *
     * @param page 页数
     */
    public View createExpressionPage(Context context, int page) {
        View view = View.inflate(this, R.layout.expression_grid, null);
        ExpandGridView gridView = (ExpandGridView) view.findViewById(R.id.gv_expression);
        List<String> expressionRes = new ArrayList<>();
        if (page == 1) {
            // Page 1 takes names 0 to 19 and page 2 takes the rest, so at least 20 names are
            // needed for subList. Every page then gets a trailing "delete_expression" cell. With
            // 35 names, page 1 has 21 cells and page 2 has 16.
            expressionRes.addAll(expressionNames.subList(0, 20));
        } else if (page == 2) {
            expressionRes.addAll(expressionNames.subList(20, expressionNames.size()));
        }
        expressionRes.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,
                1,
                expressionRes);
        gridView.setAdapter(expressionAdapter);
        gridView.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));
        return view;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Context-menu results use custom result codes instead of RESULT_OK: 1 copies a text
        // message, which needs a TextMessageBody, 2 deletes, and 3 only shows a toast. The row
        // comes from the "position" extra.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                case 1: // 复制消息
                    EMMessage copyMsg = messageAdapter.getMessage(data.getIntExtra("position", -1));
                    clipboardManager.setText(((TextMessageBody) copyMsg.getBody()).getMessage());
                    break;
                case 2: // 删除消息
                    EMMessage deleteMsg = messageAdapter.getMessage(data.getIntExtra("position", -1));
                    conversation.removeMessage(deleteMsg.getMsgId());
                    // After removing the message by id, the row one above the deleted position is
                    // refreshed. Deleting position 5 refreshes at 4.
                    messageAdapter.refreshAt(data.getIntExtra("position", messageAdapter.getCount()) - 1);
                    break;
                case 3: // 转发消息
                    showToast("暂不支持");
                    break;
                default:
                    break;
            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_EMPTY_HISTORY) {
                // 清空会话
                EMChatManager.getInstance().clearConversation(chatUserId + "");
                messageAdapter.refresh();
            } else if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
                if (null != pendingPhotoFile && pendingPhotoFile.exists()) {
                    sendImage(pendingPhotoFile.getAbsolutePath());
                }
            } else if (requestCode == REQUEST_CODE_SELECT_VIDEO) { // 发送本地选择的视频
                // "dur" is in milliseconds and is divided by 1000 for sendVideo. For example, 7500
                // becomes 7 seconds.
                int duration = data.getIntExtra("dur", 0);
                String videoPath = data.getStringExtra("path");
                // The thumbnail is written as a JPEG at quality 100 into the SDK image directory,
                // with a name taken from the current time. Its parent directories are created when
                // missing.
                File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                Bitmap bitmap = null;
                FileOutputStream fos = null;
                try {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                    // When no frame can be extracted, a bundled drawable is used as the thumbnail
                    // instead.
                    if (bitmap == null) {
                        EMLog.d(tag, "problem load video thumbnail bitmap,use default icon");
                        bitmap = BitmapFactory.decodeResource(getResources(), 2130903138);
                    }
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The bitmap is recycled in finally, after compress has written it. Any
                    // exception is only printed, so sendVideo still runs with the thumbnail path.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
                sendVideo(videoPath, file.getAbsolutePath(), duration / 1000);
            } else if (requestCode == REQUEST_CODE_LOCAL) { // 发送本地图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendImageFromUri(selectedImage);
                    }
                }

            } else if (requestCode != 5 && requestCode != 6 && requestCode != 7 && requestCode != 8
                    && requestCode != 14 && requestCode != 10) {
                if (requestCode == REQUEST_CODE_COPY_AND_PASTE) {
                    // 粘贴
                    if (!TextUtils.isEmpty(clipboardManager.getText())) {
                        String pasteText = clipboardManager.getText()
                                .toString();
                        // Clipboard text that starts with EASEMOBIMG is treated as an image path
                        // with that marker removed. For example, "EASEMOBIMG/sdcard/a.jpg" sends
                        // /sdcard/a.jpg.
                        if (pasteText.startsWith("EASEMOBIMG")) {
                            sendImage(pasteText.replace("EASEMOBIMG", ""));
                        }
                    }
                } else if (requestCode == 25) {
                    messageAdapter.getMessage(data.getIntExtra("position", -1));
                } else if (conversation.getMsgCount() > 0) {
                    messageAdapter.refresh();
                    setResult(RESULT_OK);
                } else if (requestCode == 21) {
                    messageAdapter.refresh();
                }
            } else {
                // 重发消息
                resendPosition = data.getIntExtra("position", resendPosition);
                resendMessage();
            }
        }
        // A share result also passed through the chain above. Here its "desc" is sent as a lamp
        // text, unless the "type" extra is missing and reads as -1.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SHARE) {
            String desc = data.getStringExtra("desc");
            int lampType = data.getIntExtra("type", -1);
            if (-1 == lampType) return;
            sendLampText(lampType, desc);
        }
        // Every result, whatever its code, is also offered to the shared crop manager after the
        // chat's own handling.
        cropManager.handleActivityResult(ChatActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the more panel or the expression panel is open, the first back press only closes
        // both panels and clears the toggle. The next press leaves the chat.
        if (morePanel.getVisibility() == View.VISIBLE || expressionPanel.getVisibility() == View.VISIBLE) {
            morePanel.setVisibility(View.GONE);
            expressionToggle.setSelected(false);
            expressionPanel.setVisibility(View.GONE);
        } else {
            exitChat();
        }
    }

    @Override
    protected void exitChat() {
        // With at least one message in the friend's conversation, it broadcasts
        // "action_chat_finish" and finishes. Otherwise it falls back to the default back handling.
        if (EMChatManager.getInstance().getConversation(chatUserId + "").getMsgCount() > 0) {
            sendBroadcast(new Intent("action_chat_finish"));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The static instance is cleared only when it still points here. The lamp-off status is
        // sent with oppositeKnown true, so the other side's handleCmdMessage does not send a
        // reply.
        super.onDestroy();
        if (ChatActivity.instance == this) {
            ChatActivity.instance = null;
        }
        sendLampStatus(false, true);
        if (null != cropManager) {
            cropManager.clearCropFinishListener();
        }
    }

    /**
     * 接收消息监听
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        // Only registered between onResume and onStop. A new message from the open friend
        // refreshes the list and goes to onCurrentChatMessage. Messages from anyone else go only
        // to onNewMessage. Delivery, read and offline events just redraw the list.
        switch (event.getEvent()) {
            case EventNewMessage:
                //获取到消息
                EMMessage message = (EMMessage) event.getData();
                if (message.getFrom().equals(String.valueOf(chatUserId))) {
                    refreshMessages();
                    HXSDKHelper.getInstance().getNotifier().onCurrentChatMessage(message);
                } else {
                    HXSDKHelper.getInstance().getNotifier().onNewMessage(message);
                }
                break;
            case EventDeliveryAck:
                refreshMessagesUi();
                break;
            case EventReadAck:
                refreshMessagesUi();
                break;
            case EventOfflineMessage:
                refreshMessagesUi();
                break;
            case EventNewCMDMessage:
                handleCmdMessage(event);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新消息
     */
    private void refreshMessages() {
        // Skipped when loading failed and no adapter exists. Otherwise the refresh is posted to
        // the UI thread.
        if (messageAdapter != null) {
            runOnUiThread(new RefreshMessagesRunnable(this));
        }
    }

    /**
     * 刷新ui
     */
    private void refreshMessagesUi() {
        if (messageAdapter != null) {
            runOnUiThread(new RefreshUiRunnable(this));
        }
    }

    /**
     * 发文字信息
     *
     * @param info
     */
    public void sendText(String info) {
        // An empty string adds nothing and keeps the input as it is. The input is cleared only
        // after a message has been added, and without a network nothing is added.
        if (!NetworkUtil.isNetworkAvailable(ChatActivity.this)) {
            showToast(getString(R.string.network_isnot_available));
            return;
        } else if (info.length() > 0) {
            // 发文字消息
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            TextMessageBody textMessageBody = new TextMessageBody(info);
            message.addBody(textMessageBody);
            message.setReceipt(getUserIdString());
            conversation.addMessage(message);
            messageAdapter.refreshAll();
            inputEditText.setText("");
            setResult(RESULT_OK);
        }
    }

    /**
     * 转发消息
     *
     * @param forward_msg_id
     */
    protected void forwardMessage(String forward_msg_id) {
        // Only text and image messages are forwarded; any other type is ignored. An image whose
        // local file is gone is sent from its thumbnail path, and an image with no local URL is
        // not sent.
        EMMessage forward_msg = EMChatManager.getInstance().getMessage(forward_msg_id);
        EMMessage.Type type = forward_msg.getType();
        switch (type) {
            case TXT:
                // 获取消息内容，发送消息
                String content = ((TextMessageBody) forward_msg.getBody()).getMessage();
                sendText(content);
                break;
            case IMAGE:
                ImageMessageBody imgBody = (ImageMessageBody) forward_msg.getBody();
                String filePath = imgBody.getLocalUrl();
                if (filePath != null) {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        // 不存在大图发送缩略图
                        filePath = ImageUtils.getThumbnailImagePath(filePath);
                    }
                    sendImage(filePath);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 发送图片
     *
     * @param imagePath
     */
    final void sendImage(String imagePath) {
        if (!NetworkUtil.isNetworkAvailable(ChatActivity.this)) {
            showToast(getString(R.string.network_isnot_available));
            return;
        } else {
            // The list is bound to the adapter again before refreshAll, and the result becomes
            // RESULT_OK once a message is added.
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
            message.setReceipt(getUserIdString());
            ImageMessageBody body = new ImageMessageBody(new File(imagePath));
            message.addBody(body);
            conversation.addMessage(message);
            messageListView.setAdapter(messageAdapter);
            messageAdapter.refreshAll();
            setResult(RESULT_OK);
        }
    }

    /**
     * 发送语音
     *
     * @param filePath
     * @param fileName
     * @param length
     * @param isResend
     */
    private void sendVoice(String filePath, String fileName, String length, boolean isResend) {
        // The length string is parsed as an int. Non-numeric text throws inside the try, is
        // printed, and adds nothing. A missing file is skipped without a toast.
        if (!NetworkUtil.isNetworkAvailable(ChatActivity.this)) {
            showToast(getString(R.string.network_isnot_available));
            return;
        } else if (new File(filePath).exists()) {
            try {
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
                message.setReceipt(getUserIdString());
                int len = Integer.parseInt(length);
                VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
                message.addBody(body);
                conversation.addMessage(message);
                messageAdapter.refreshAll();
                setResult(RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 发送视频消息
     */
    private void sendVideo(String filePath, String thumbPath, int length) {
        // The length is in seconds, as computed by the caller, and the size is taken from the
        // video file. A missing video file returns without a toast.
        if (!NetworkUtil.isNetworkAvailable(ChatActivity.this)) {
            showToast(getString(R.string.network_isnot_available));
            return;
        }
        File videoFile = new File(filePath);
        if (!videoFile.exists()) {
            return;
        }
        try {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
            message.setReceipt(getUserIdString());
            VideoMessageBody body = new VideoMessageBody(videoFile, thumbPath, length, videoFile.length());
            message.addBody(body);
            conversation.addMessage(message);
            messageListView.setAdapter(messageAdapter);
            messageAdapter.refreshAll();
            setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 重发消息
     */
    private void resendMessage() {
        // Resets the message at resendPosition to the CREATE status and refreshes only that row.
        if (!NetworkUtil.isNetworkAvailable(ChatActivity.this)) {
            showToast(getString(R.string.network_isnot_available));
            return;
        }
        EMMessage resendMsg = conversation.getMessage(resendPosition);
        resendMsg.status = EMMessage.Status.CREATE;
        messageAdapter.refreshAt(resendPosition);
    }

    /**
     * The list dialog is built on the first call and reused afterwards. Later calls show it again
     * only when it is not already showing.
     */
    private void showExitDialog() {
        if (null == actionDialog) {
            actionDialog = DialogUtil.showListDialog(this, new EmptyHistoryDialogListener(this),
                    getString(2131296434), getString(R.string.private_chat), getString(2131296322));
        } else if (!actionDialog.isShowing()) {
            actionDialog.show();
        }
    }

    /**
     * Opens the confirmation screen with REQUEST_CODE_EMPTY_HISTORY; only an OK result from it
     * clears the conversation in onActivityResult.
     */
    public void emptyHistory(View view) {
        String st5 = getResources().getString(2131296293);
        startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true)
                .putExtra("msg", st5).putExtra("cancel", true), REQUEST_CODE_EMPTY_HISTORY);
    }

    @Override
    protected void onRightAction() {
        showExitDialog();
    }


    /**
     * Built once and cached. It has four entries in a fixed order, which
     * LongPressMenuItemClickListener receives as positions 0 to 3.
     */
    final ListView getLongPressMenu() {
        if (null == longPressMenu) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1);
            adapter.add(getString(R.string.copy));
            adapter.add(getString(2131296909));
            adapter.add(getString(R.string.forward));
            adapter.add(getString(R.string.report));
            longPressMenu = new ListView(this);
            longPressMenu.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            longPressMenu.setAdapter(adapter);
            longPressMenu.setOnItemClickListener(new LongPressMenuItemClickListener(this));
        }
        return longPressMenu;
    }

    /**
     * Posts the friend's id and the report type to user/shieldingReport. A loading dialog is kept
     * in the dialog field, and without a network only a toast is shown.
     */
    private void reportUser(int reportType) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(R.string.network_isnot_available));
        } else {

            dialog = DialogUtil.showLoadingDialog(this, getString(R.string.progress_connecting), false);
            RequestParams params = new RequestParams();
            params.put("userId", chatUserId);
            params.put("reportType", reportType);
            http.postWithResponse("user/shieldingReport", params, new ReportResponseHandler(this));
        }
    }

    // Lets the listener classes of this package trigger a report.
    static void access$6000(ChatActivity activity, int reportType) {
        activity.reportUser(reportType);
    }

    /**
     * 按住说话录音
     */
    class VoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Press starts recording, sliding above the button's top edge (y < 0) switches the
            // hint to cancel, and release either discards or sends. Any other action, such as a
            // cancel, cleans up and discards.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without an SD card, no recording starts and the touch is not consumed.
                    if (!Utils.hasSdcard()) {
                        String st6 = getResources().getString(R.string.Send_voice_need_sdcard_support);
                        showToast(st6);
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        morePanel.setVisibility(View.GONE);
                        wakeLock.acquire();
                        // Voice playback is tracked statically by VoicePlayClickListener, so
                        // playback from any row is stopped before recording begins.
                        if (VoicePlayClickListener.isPlaying) {
                            VoicePlayClickListener.currentListener.stopPlaying();
                        }
                        recordingOverlay.setVisibility(View.VISIBLE);
                        recordHintView.setText(getString(R.string.move_up_to_cancel));
                        recordHintView.setBackgroundColor(Color.RED);
                        // The recording is named after the friend's id.
                        voiceRecorder.startRecording(null, String.valueOf(chatUserId), getApplicationContext());
                    } catch (Exception e) {
                        // A failed start undoes everything the press set up: pressed state, wake
                        // lock, partial recording and overlay.
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        if (voiceRecorder != null) {
                            voiceRecorder.discardRecording();
                        }
                        recordingOverlay.setVisibility(View.INVISIBLE);
                        showToast(getString(R.string.recoding_fail));
                        return false;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (event.getY() < 0) {
                        recordHintView.setText(getString(R.string.release_to_cancel));
                        recordHintView.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        recordHintView.setText(getString(R.string.move_up_to_cancel));
                        recordHintView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    recordingOverlay.setVisibility(View.INVISIBLE);
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    // Releasing above the button's top edge discards the clip, even if recording
                    // ran for a while.
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        voiceRecorder.discardRecording();
                    } else {
                        // stop recording and send voice file
                        String st1 = getResources().getString(R.string.Recording_without_permission);
                        String st2 = getResources().getString(R.string.The_recording_time_is_too_short);
                        String st3 = getResources().getString(R.string.send_failure_please);
                        try {
                            // A positive length is sent as a voice message. -1011 gives the
                            // no-permission toast, and any other value, such as 0, gives the
                            // too-short toast.
                            int length = voiceRecorder.stopRecoding();
                            if (length > 0) {
                                sendVoice(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(chatUserId + ""), Integer.toString(length), false);
                            } else if (length == -1011) {
                                showToast(st1);
                            } else {
                                showToast(st2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(st3);
                        }
                    }
                    return true;
                default:
                    v.setPressed(false);
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    recordingOverlay.setVisibility(View.INVISIBLE);
                    if (voiceRecorder != null) {
                        voiceRecorder.discardRecording();
                    }
                    return false;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 只保留一个聊天页面
        String username = String.valueOf(intent.getIntExtra("userId", -1));
        if (getUserIdString().equals(username)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground releases the wake lock, stops any voice playback and throws away
        // an unfinished recording. Exceptions from the recorder are swallowed.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentListener != null) {
            VoicePlayClickListener.currentListener.stopPlaying();
        }
        try{
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                recordingOverlay.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){}

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null when loading failed, so the refresh is skipped.
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
        // register the event listener when enter the foreground
        EMChatManager.getInstance().registerEventListener(
                this,
                new EMNotifierEvent.Event[]{
                        EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
                        EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck,
                        EMNotifierEvent.Event.EventNewCMDMessage});
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with the registration in onResume, so no events are delivered
        // while stopped.
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onStop();
    }

    public String getUserIdString() {
        return String.valueOf(chatUserId);
    }


    /**
     * onLampStatus receives the lamp type each time a lamp animation starts in playVoiceAnimation.
     */
    interface LampListener {

        void onLampStatus(int lampStatus);

        void onLampMessage(EMMessage message);
    }

    /**
     * Created with the activity's field initialisers, so it exists before any lamp animation can
     * start.
     */
    LampListener lampCallback = new ChatLampListener(this);

    /**
     * Sends an "action_i_have_lamp" CMD message to the friend. "opposite" carries isOpen and
     * "oppositeKnown" carries isHave. Opening a chat sends (connected, false), which the other
     * side answers with (its state, true); closing sends (false, true), which is not answered.
     */
    private void sendLampStatus(boolean isOpen, boolean isHave) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.setChatType(EMMessage.ChatType.Chat);
        CmdMessageBody body = new CmdMessageBody("action_i_have_lamp");
        message.setReceipt(chatUserId + "");
        message.setAttribute("opposite", isOpen);
        message.setAttribute("oppositeKnown", isHave);
        message.addBody(body);
        EMChatManager.getInstance().sendMessage(message, new LampStatusCallBack(this));
    }


}
