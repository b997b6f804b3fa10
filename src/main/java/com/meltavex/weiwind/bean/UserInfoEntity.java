/*
 * Serializable profile of the signed-in user parsed from server JSON: shop ids, names, level, end
 * time, remaining days, flags and a Hash token. The token is mirrored in SettingManager under
 * TOKEN. setHash writes it there, and getHash falls back to the stored value when the field is
 * null or empty, so a new instance can still reach it. Missing JSON keys give 0 for ints and ""
 * for strings.
 */
package com.meltavex.weiwind.bean;

import com.meltavex.weiwind.database.SettingManager;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户实体类
 */

public class UserInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int shop_id;
	private int parents_shop_id;
	/**
	 * Names start as "" so a no-arg instance returns "" rather than null.
	 */
	private String true_name = "";
	private String user_name = "";
	private int level;
	private int end_time;
	public int getEnd_day() {
		return end_day;
	}

	public void setEnd_day(int end_day) {
		this.end_day = end_day;
	}

	private int end_day;
	private int is_shop;
	private int is_update;
	private String Hash;
	
	public String getHash() {
		// The stored token is cached in the field after reading. If the setting is empty too, each
		// call reads it again.
		if (Hash==null||Hash.equals("")) {
			Hash = SettingManager.getInstance().readSetting(SettingManager.TOKEN, "", "").toString();
		}
		return Hash;
	}
	public void setHash(String hash) {
		Hash=hash;
		// Every call writes through to the settings, so setting "" also replaces the stored token.
		SettingManager.getInstance().writeSetting(SettingManager.TOKEN, hash);
	}

	public UserInfoEntity() {

	}

	public UserInfoEntity(JSONObject json) {
		try {
			this.shop_id=json.optInt("shop_id");
			this.parents_shop_id=json.optInt("parents_shop_id");
			this.user_name=json.optString("user_name");
			this.true_name = json.optString("true_name");
			this.level = json.optInt("level");
			this.end_time = json.optInt("end_time");
			this.is_shop = json.optInt("is_shop");
			this.is_update = json.optInt("is_update");
			// This assignment skips SettingManager. A missing key gives "", so getHash then falls
			// back to the stored token.
			this.Hash=json.optString("Hash");
			// end_day is the remaining day count shown by the personal center screen.
			this.end_day=json.optInt("end_day");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getShop_id() {
		return shop_id;
	}
	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}
	public int getParents_shop_id() {
		return parents_shop_id;
	}
	public void setParents_shop_id(int parents_shop_id) {
		this.parents_shop_id = parents_shop_id;
	}
	public String getTrue_name() {
		return true_name;
	}
	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getEnd_time() {
		return end_time;
	}
	public void setEnd_time(int end_time) {
		this.end_time = end_time;
	}
	public int getIs_shop() {
		return is_shop;
	}
	public void setIs_shop(int is_shop) {
		this.is_shop = is_shop;
	}
	public int getIs_update() {
		return is_update;
	}
	public void setIs_update(int is_update) {
		this.is_update = is_update;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


}
