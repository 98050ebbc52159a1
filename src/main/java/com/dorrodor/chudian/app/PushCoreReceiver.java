/*
 * Receives push-service callbacks and turns them into app actions. A successful bind uploads the
 * channel id to the server. A clicked notification's custom JSON is parsed into a Push and routed
 * to a screen, and the route depends on whether the app is in the foreground. An arriving comment
 * notification is rebroadcast under a fixed action string, and listed tags are all deleted; the
 * set, delete and unbind callbacks only log.
 */
package com.dorrodor.chudian.app;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.easemob.util.EasyUtils;
import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.http.HttpFactory;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.model.bean.Push;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.module.discovery.MediaDetailActivity;
import com.dorrodor.chudian.module.general.MainActivity;
import com.dorrodor.chudian.module.personal.MineMediaActivity;
import com.dorrodor.chudian.module.personal.NewFriendActivity;
import com.dorrodor.chudian.module.personal.WebViewActivity;
import com.dorrodor.chudian.utils.Logger;

import java.util.List;

/**
 * Push消息处理receiver
 */
public class PushCoreReceiver extends PushMessageReceiver {
	/** TAG to Log */
	private final String TAG = "APP_PUSH";

	/**
	 * 绑定请求的结果回调。绑定成功后把channel id上传到应用server。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
					   String userId, String channelId, String requestId) {
		String responseString = "userID:" + userId + " errorCode:" + errorCode
				+ " chanelId:" + channelId + " requestId:" + requestId;
		Logger.logInfoWithTag("APP_PUSH", responseString);
		// Only a zero error code with a non-null channel id counts as a successful bind; any other
		// outcome is logged above and otherwise ignored.
		if (errorCode == 0 && channelId != null) {
			// 绑定成功
			// 上传到Server
			RequestParams params = new RequestParams();
			params.put("channelId", channelId);
			// Sent through HttpFactory.post with no callback, so the server's reply is not checked
			// here; HttpFactory adds the stored token and languageType when a token is present.
			HttpFactory.getInstance().post("user/getChannelId", params);

			// 获取消息数
			PushManager.getMessageCounts(context);
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "message:" + message + "  " + "customContentString:"
				+ customContentString;
		Logger.logInfoWithTag("APP_PUSH", messageString);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "title:" + title + "  " + "description:"
				+ description + " customContent:" + customContentString;
		Logger.logInfoWithTag("APP_PUSH", notifyString);

		// A null custom content means there is nothing to route, so the click is only logged.
		if (customContentString != null) {
			// Parsing and routing share one try block, so a malformed payload or a failing
			// activity start is logged instead of escaping the receiver.
			try {
				Push pushModel = HttpParser.getInstance().parseObject(customContentString, Push.class);
				Intent intent;
				// In the foreground the user goes straight to the matching screen; in the
				// background MainActivity is opened with the Push attached instead.
				if (EasyUtils.isAppRunningForeground(context)) {
					if (pushModel != null) {
						// openType 1 opens a screen inside the app and 2 opens a web page; any
						// other openType, or an unlisted actType, starts nothing.
						switch (pushModel.getOpenType()) {
							case 1: //站内
								switch (pushModel.getActType()) {
									case 1://新朋友
										intent = new Intent(context, NewFriendActivity.class);
										// Every start here adds FLAG_ACTIVITY_NEW_TASK because the
										// receiver's context is not an activity, and Android
										// requires a new task when starting an activity from such
										// a context.
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(intent);
										break;
									case 2://媒体
										intent = new Intent(context, MineMediaActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(intent);
										break;
									case 3://视频
										intent = new Intent(context, MediaDetailActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										// The video id comes from the extra JSON read as a
										// RingWapper, and with no extra the activity is never
										// started; for example extra {"id":42} starts
										// MediaDetailActivity with videoId 42.
										if (pushModel.getExtra() != null) {
											int videoId = HttpParser.getInstance().parseObject(pushModel.getExtra(), RingWapper.class).getId();
											intent.putExtra("videoId", videoId);
											context.startActivity(intent);
										}
										break;
									case 4://评论
										intent = new Intent(context, MainActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.putExtra("hasNewComment", true);
										// The whole Push travels as an intent extra, so it must be
										// a type putExtra accepts.
										intent.putExtra("push", pushModel);
										context.startActivity(intent);
										break;
								}
								break;
							case 2://站外
								intent = new Intent(context, WebViewActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

								// Without a path no web page is opened.
								if (pushModel.getPath() != null) {
									intent.putExtra("url", pushModel.getPath());
									context.startActivity(intent);
								}
								break;
						}
					}
				} else {
					intent = new Intent(context, MainActivity.class);
					intent.putExtra("push", pushModel);
					// Only actType 4 adds the hasNewComment flag; every other type passes just the
					// Push to MainActivity.
					if (pushModel.getActType() == 4)
						intent.putExtra("hasNewComment", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logInfoWithTag("APP_PUSH", "eeeeeee:::::" +  e.getMessage());
			}
		}
	}

	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContent) {
		String notifyString = "title:" + title + "  description:" + description
				+ " customContent:" + customContent;
		Logger.logInfoWithTag("APP_PUSH", notifyString);
		// Only comment notifications (actType 4) produce a broadcast; any other type, a null
		// payload or one that parses to null is just logged.
		if (customContent != null) {
			Push pushModel = HttpParser.getInstance().parseObject(customContent, Push.class);
			if (pushModel != null && pushModel.getActType() == 4) {
				// A receiver for new comments must register this exact action string to be
				// notified.
				Intent intent = new Intent("action_new_push_message_comment_coming");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.sendBroadcast(intent);
			}
		}
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param successTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId) {
		Logger.logInfo("onSetTags");
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param successTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId) {
		Logger.logInfo("onDelTags");
	}

	/**
	 * listTags() 的回调函数，删除列出的所有tag。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的Tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		Logger.logInfo("onListTags");
		// Deletes every tag the push service reports for this app, so each listing clears the
		// tags.
		PushManager.delTags(context, tags);
	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "errorId:" + errorCode + "  requestId:" + requestId;
		Logger.logInfoWithTag("APP_PUSH", responseString);
	}
}
