/*
 * Keeps the current user in a static cache, in a content provider row that holds the user as JSON,
 * and as a user id in settings. saveUserData writes all three, getUser reads the cache and falls
 * back to the provider, and userLogout clears all of them. The static fields are shared by every
 * caller.
 */
package com.tj.jinzao.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tj.jinzao.App;
import com.tj.jinzao.common.Settings;
import com.tj.jinzao.model.User;
import com.tj.jinzao.provider.ProviderContract;

/**
 * 
 *  用户信息管理类
 */
public class UserManager {

	private static User sUser;
	
	private static int sVersion = -1;
	/**
	 * 私有构造
	 */
	private UserManager() {
		
	}
	
	public static final UserManager getInstance() {
		return LazyHolder.INSTANCE;
	}

	/**
	 * 存储用户信息到数据库中，同时将用户信息缓存起来
	 * @param user
	 */
	public static void saveUserData(User user) {
		if (user == null) {
			return;
		}
		Log.w("用户信息","存储"+user.toString());
		// A usable openid, meaning non-null, non-empty and not the literal text "null", overwrites
		// unionid before the user is stored.
		if (user.getOpenid() != null && !user.getOpenid().equals("") && !user.getOpenid().equals("null")){
			user.setUnionid(user.getOpenid());
		}
		Settings.setLong(App.getInstance(), "prefs_user_id", user.getId());
		sUser = user;
		ContentValues values = new ContentValues();
		values.put("user_id", user.getId());
		values.put("data", new Gson().toJson(user));
		// These two entries are passed to the provider along with the row; the key entry names
		// user_id as the column to match.
		values.put("update_on_insert_failure", true);
		// 什么字段作为主键
		values.put("update_on_insert_failure_key", "user_id");
		// Exceptions from the insert are swallowed, so the cache and the stored id are already
		// updated even when the row is not written.
		try {
			App.getInstance().getContentResolver().insert(ProviderContract.User.CONTENT_URI, values);
		} catch(Exception e) {

		}
	}
	
	/**
	 * 获取用户信息，如果缓存有会先返回缓存的数据
	 * @return
	 */
	public User getUser() {
		if (sUser != null) {
			return sUser;
		}
		// Fills the cache from the database on the first call after start or logout.
		return getUserInfoFromDb();
	}
	
	public User getUserInfoFromDb() {
		sUser = getUserInfoFromDb(App.getInstance());
		return sUser;
	}

	
	public User getUserInfoFromDb(Context context) {
		if (context == null) {
			return null;
		}
		Cursor cursor = null;
		// Returned as-is when there is no row, the data is empty or the query throws, so callers
		// get an empty User rather than null, and getUserInfoFromDb() caches it; only a null
		// context yields null.
		User user = new User();
		try {
			cursor = context.getContentResolver().query(ProviderContract.User.CONTENT_URI, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					String data = cursor
							.getString(cursor.getColumnIndex("data"));
					if (!TextUtils.isEmpty(data)) {
						user = new Gson().fromJson(data, User.class);
						return user;
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return user;
	}

	/**
	 * 注销的逻辑处理
	 */
	public static void userLogout() {
		sUser = null;
		Settings.setInt(App.getInstance(),"prefs_user_token", 0);
		Settings.setLong(App.getInstance(),"prefs_user_id", 0L);
		// Deleting with no selection removes every user row.
		App.getInstance().getContentResolver().delete(ProviderContract.User.CONTENT_URI,null,null);
	}


	/**
	 * The holder class is initialised on the first getInstance call, which creates INSTANCE once
	 * under the JVM's class initialisation lock.
	 */
	private static class LazyHolder {
		private static final UserManager INSTANCE = new UserManager();
	}
}
