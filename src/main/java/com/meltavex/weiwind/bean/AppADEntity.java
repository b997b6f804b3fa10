/*
 * Holds one advertising banner (title, link and large image) parsed from a server JSON object, and
 * turns a JSON array of such objects into a list. It is Serializable so instances can travel
 * between components.
 */
package com.meltavex.weiwind.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 平台广告实体类
 */
public class AppADEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String href;
	private String img_big;

	/**
	 * optString returns an empty string for a missing key, so every field is non-null even when
	 * the server omits it.
	 */
	public AppADEntity(JSONObject json) {
		this.title = json.optString("title");
		this.href = json.optString("href");
		this.img_big = json.optString("img_big");
	}

	public String getTitle() {
		return title;
	}

	public String getHref() {
		return href;
	}

	public String getImg_big() {
		return img_big;
	}

	/**
	 * Keeps the array order; an element that is not a JSON object makes getJSONObject throw
	 * JSONException, and the list built so far is discarded.
	 */
	public static ArrayList<AppADEntity> getEntityList(JSONArray jsonArray) throws JSONException {
		ArrayList<AppADEntity> list = new ArrayList<AppADEntity>();
		for (int i = 0, size = jsonArray.length(); i < size; i++) {
			list.add(new AppADEntity(jsonArray.getJSONObject(i)));
		}
		return list;
	}
}
