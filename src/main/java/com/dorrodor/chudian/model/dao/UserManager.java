/*
 * Singleton that manages the logged-in user and their friend list. The friend list is held in
 * memory and mirrored in ACache under "user_friends". getFriends fills the memory list from the
 * cache when it is empty. Each edit builds a copy, writes the copy to the cache, and patches the
 * memory list. The server refresh goes through FriendListCallback, and blacklisting goes through
 * BlacklistCallback, which ends in removeFriendBySid.
 */
package com.dorrodor.chudian.model.dao;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.http.HttpFactory;
import com.dorrodor.chudian.model.bean.EmotionType;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.general.MainActivity;
import com.dorrodor.chudian.utils.ACache;
import com.dorrodor.chudian.utils.Logger;
import com.dorrodor.chudian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 用户模块工具类<p>
 * 包含用户的登录，拉黑，发送表情，好友列表的管理<p>
 */
public class UserManager {

	/**
	 * FriendListCallback fills this list directly. It is created in the constructor and never
	 * reassigned in the code shown.
	 */
	ArrayList<User> friends;
	private static UserManager instance = null;

	/** 获取单例 */
	public static final UserManager getInstance() {
		if (instance == null) {
			synchronized (UserManager.class) {
				if (instance == null) {
					instance = new UserManager();
				}
			}
		}
		return instance;
	}

	private UserManager() {
		friends = new ArrayList<User>();
	}

	/**
	 * 发送表情
	 * @param toId 好友id
	 * @param emotion 发送的表情
	 */
	public synchronized static void sendEmotion(int toId, EmotionType emotion) {
		// The friend's id and the emotion's type code are posted to "lovetree/addLove", and the
		// response is not read.
		RequestParams params = new RequestParams();
		params.put("userId", toId);
		params.put("loveEvent", emotion.getType());
		HttpFactory.getInstance().post("lovetree/addLove", params);
	}

	/**
	 * 通过好友id，在本地查询好友
	 * @param cache 缓存文件，方便访问
	 * @param sid 朋友id
	 * @return
	 */
	public User findFriendBySid(ACache cache, int sid) {
		// Scans the friends in order and returns the first with a matching sid, or null if none
		// match.
		ArrayList<User> friends = getFriends(cache);

		// 依次检索本地的朋友信息缓存
		for (User friend : friends) {
			if (friend.getSid() == sid) {
				return friend;// 检索成功
			}
		}

		return null; // 检索失败
	}

	/**
	 * 登录成功后直接调用此方法(聊天登录/保存当前用户/清除原有朋友列表/发送广播并跳转到主界面)
	 * @param context
	 * @param user
	 * @param phone
	 */
	public void login2(Context context, User user, String phone) {
		// logger
		Logger.logInfoWithTag("ENTITY", user.toString());

		// 1.token
		Configuration.setToken(user.getToken());

		// 2.清除朋友数据
		clearFriends(ACache.get(context));

		// 3.用户id固定
		Configuration.setUserId(user.getId());

		// 4.本地数据备份
		replaceCurrentUser(user);

		// 5.电话号码存储
		if (!TextUtils.isEmpty(phone)) {
			// An empty or null phone leaves the stored phone number unchanged.
			Configuration.setTel(phone);
		}

		// 6.broadcast
		context.sendBroadcast(new Intent("action_clear_login_forward"));

		// 7.set activity
		Intent intent2 = new Intent(context, MainActivity.class);
		// The main screen opens before the chat login below reports back; that result only reaches
		// LoginChatCallback.
		context.startActivity(intent2);

		// 聊天登录
		Logger.logInfoWithTag("EMMob", user.getId() + "");
		// The chat account name is the user id, and the password is that id passed through
		// Utils.encode.
		EMChatManager.getInstance().login(String.valueOf(user.getId()), Utils.encode(user.getId() + ""), new LoginChatCallback(this, user));
	}

	/**
	 * 保存用户信息
	 * @param user
	 */
	public void replaceCurrentUser(User user) {
		DataSupport.deleteAll(User.class, "0=?", "1");
		// Removes any stored row with the same sid, so saving does not add a second copy of this
		// user.
		DataSupport.deleteAll(User.class, "sid=?", user.getSid() + "");
		// Clearing LitePal's saved state makes save() insert a new row instead of updating the
		// object's old id.
		user.clearSavedState();
		user.save();
	}

	/** 获取好友列表(服务器请求) */
	public void fetchFriends(ACache cache) {
		HttpFactory factory = HttpFactory.getInstance();
		// The request sends no parameters, and FriendListCallback replaces the list and cache only
		// when the reply is OK.
		factory.postWithResponse("user/FriendsChoose", new RequestParams(), new FriendListCallback(this, cache));
	}

	/**
	 * 添加好友(服务器请求成功后在调用)
	 * @param cache
	 * @param user
	 */
	public void addFriend(ACache cache, User user) {
		ArrayList<User> allFriends = new ArrayList<User>();
		allFriends.addAll(getFriends(cache));
		// Duplicates are found with User.equals; a friend already in the list changes nothing, and
		// the cache is not rewritten.
		if (!allFriends.contains(user)) {
			allFriends.add(0, user);
			cache.put("user_friends", allFriends);
			if (friends != null) {
				friends.add(0, user);
			}
		}
	}

	/**
	 * 保存好友信息
	 * @param cache
	 * @param newFriends
	 */
	public void saveFriends(ACache cache, ArrayList<User> newFriends) {
		// The cache stores the given list, while the memory list gets a copy of its contents.
		cache.put("user_friends", newFriends);
		if (friends != null) {
			friends.clear();
			friends.addAll(newFriends);
		}
	}

	/**
	 * 获取当前登录用户的信息
	 * @return
	 */
	public User findCurrentUser() {
		// The configured user id is bound as a string to the sid column, and the first match, or
		// null, is returned.
		List<User> users = DataSupport.where("sid=?", Configuration.getUserId() + "").find(User.class);
		if (users != null && users.size() > 0) {
			return users.get(0);
		}
		return null;
	}

	/**
	 * 获取好友列表
	 * @param cache
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<User> getFriends(ACache cache) {
		// Returns the shared list itself, so callers that change it copy it first. An empty list
		// means the cache is read again on the next call.
		if (friends != null && friends.size() > 0) {
			return friends;
		}
		ArrayList<User> allFriends = (ArrayList<User>) cache.getAsObject("user_friends");
		if (allFriends != null) {
			friends.addAll(allFriends);
		}
		return friends;
	}

	/**
	 * 拉黑好友，发送透传消息，成功后从本地好友列表移除
	 * @param cache
	 * @param userId
	 */
	public synchronized void addToBlacklist(ACache cache, int userId) {

		// 发送拉黑透传消息
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// A CMD message "action_blacklist_cmd" goes to the friend's id and carries our own user id
		// as the "userId" attribute.
		cmdMsg.setChatType(EMMessage.ChatType.Chat);
		CmdMessageBody cmdBody = new CmdMessageBody("action_blacklist_cmd");
		cmdMsg.setReceipt(userId + "");
		cmdMsg.setAttribute("userId", Configuration.getUserId());
		cmdMsg.addBody(cmdBody);
		EMChatManager.getInstance().sendMessage(cmdMsg, new BlacklistCallback(this, cache, userId));
	}

	/**
	 * 更新好友类型
	 * @param cache
	 * @param newFriend
	 */
	public void updateFriend(ACache cache, User newFriend) {
		if (newFriend != null) {
			ArrayList<User> allFriends = new ArrayList<User>();
			allFriends.addAll(getFriends(cache));
			// indexOf uses User.equals; a friend not found leaves both the cache and the memory
			// list unchanged.
			int newIndex = allFriends.indexOf(newFriend);
			if (newIndex != -1) {
				User oldFriend = allFriends.get(newIndex);
				// The copy holds the same User objects as the memory list, so setting these three
				// fields here also changes the shared entry.
				oldFriend.setFriendstype(newFriend.getFriendstype());
				oldFriend.setType(newFriend.getType());
				oldFriend.setAffectiveState(newFriend.getAffectiveState());
				cache.put("user_friends", allFriends);
				if (friends != null) {
					int oldIndex = allFriends.indexOf(newFriend);
					if (oldIndex != -1) {
						User oldFriend2 = friends.get(newIndex);
						oldFriend2.setFriendstype(newFriend.getFriendstype());
						oldFriend2.setType(newFriend.getType());
						oldFriend2.setAffectiveState(newFriend.getAffectiveState());
					}
				}
			}
		}
	}

	public void clearFriends(ACache cache) {
		// login2 calls this before anything else, so getFriends finds no friends until a new fetch
		// or save fills the list.
		cache.remove("user_friends");
		if (friends != null) {
			friends.clear();
		}
	}

	/**
	 * 按照id删除\移除好友
	 * @param cache
	 * @param user_id 要删除\移除的好友id
	 */
	public void removeFriendBySid(ACache cache, int user_id) {
		ArrayList<User> allFriends = new ArrayList<User>();
		allFriends.addAll(getFriends(cache));
		for (int i = 0; i < allFriends.size(); i++) {
			User friend = allFriends.get(i);
			if (user_id == friend.getSid()) {
				// Only the first friend with that sid is removed; the loop stops after the match.
				allFriends.remove(friend);
				if (friends != null) {
					friends.remove(friend);
				}
				break;
			}
		}
		// The cache is rewritten even when no friend matched.
		cache.put("user_friends", allFriends);
	}

	/**
	 * 删除user对象好友
	 * @param cache
	 * @param user
	 */
	public void removeFriend(ACache cache, User user) {
		ArrayList<User> allFriends = new ArrayList<User>();
		allFriends.addAll(getFriends(cache));
		// Removes the first entry that equals the user, from the copy and from the memory list.
		allFriends.remove(user);
		cache.put("user_friends", allFriends);
		if (friends != null) {
			friends.remove(user);
		}
	}

	/**
	 * 查询此人是否是已在好友列表
	 * @param cache
	 * @param friend user对象
	 * @return
	 */
	public boolean containsFriend(ACache cache, User friend) {
		ArrayList<User> allFriends = new ArrayList<User>();
		allFriends.addAll(getFriends(cache));
		// Membership is decided by User.equals on the cached or in-memory list.
		return allFriends.contains(friend);
	}

}
