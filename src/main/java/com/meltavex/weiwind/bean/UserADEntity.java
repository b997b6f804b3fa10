/*
 * Serializable ad record built from a server JSON object: title, image, link, source id, share
 * image URL, banner id and default address id. getEntityList turns a JSONArray into a list with
 * one entity per element. Parsing uses the opt getters, so missing keys become "" or 0 instead of
 * errors.
 */
package com.meltavex.weiwind.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 广告实体类
 */

public class UserADEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String img;
	private String href;
	private String src_id;
	private String share_img_url;
	public String getSrc_id() {
		return src_id;
	}

	public void setSrc_id(String src_id) {
		this.src_id = src_id;
	}

	public String getShare_img_url() {
		return share_img_url;
	}

	public void setShare_img_url(String share_img_url) {
		this.share_img_url = share_img_url;
	}
	private int banner_id;
	private int default_address_id;

	/**
	 * Unlike the JSON constructor, this one leaves every string field null.
	 */
	public UserADEntity() {

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public int getBanner_id() {
		return banner_id;
	}

	public void setBanner_id(int banner_id) {
		this.banner_id = banner_id;
	}

	public int getDefault_address_id() {
		return default_address_id;
	}

	public void setDefault_address_id(int default_address_id) {
		this.default_address_id = default_address_id;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * A null json throws inside the try and is caught, leaving the fields not yet set at null or
	 * 0.
	 */
	public UserADEntity(JSONObject json) {
		try {
			this.banner_id = json.optInt("banner_id");
			this.title = json.optString("title");
			this.img = json.optString("img");
			this.src_id = json.optString("src_id");
			this.share_img_url = json.optString("share_img_url");
			this.default_address_id = json.optInt("default_address_id");
			this.href = json.optString("href");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static List<UserADEntity> getEntityList(JSONArray jsonArray) {
		List<UserADEntity> list = new ArrayList<UserADEntity>();
		// The array length is read once, before the loop.
		for (int i = 0, size = jsonArray.length(); i < size; i++) {
			try {
				list.add(new UserADEntity(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
		}
		return list;
	}

}
