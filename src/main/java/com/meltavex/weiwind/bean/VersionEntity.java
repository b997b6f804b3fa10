/*
 * Serializable description of an app version from the server: version number, title, update notes
 * and download address, all strings. The only constructor takes a JSONObject and reads each field
 * with optString, so missing keys come back as "".
 */
package com.meltavex.weiwind.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class VersionEntity implements Serializable {

	private static final long serialVersionUID = 2L;

	/*	VersionNum    string	版本号
	VersionTitle  string	版本标题
	VersionInfo   string	更新内容
	DownloadUrl   string	下载地址*/

	private String VersionNum;
	private String VersionTitle;
	private String VersionInfo;
	private String DownloadUrl;

	public String getVersionNum() {
		return VersionNum;
	}

	public void setVersionNum(String versionNum) {
		VersionNum = versionNum;
	}

	public String getVersionTitle() {
		return VersionTitle;
	}

	public void setVersionTitle(String versionTitle) {
		VersionTitle = versionTitle;
	}

	public String getVersionInfo() {
		return VersionInfo;
	}

	public void setVersionInfo(String versionInfo) {
		VersionInfo = versionInfo;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}

	/**
	 * With no no-arg constructor, instances come only from JSON. A null json is caught, leaving
	 * all four fields null.
	 */
	public VersionEntity(JSONObject json) {
		try {
			this.VersionNum = json.optString("VersionNum");
			this.VersionTitle = json.optString("VersionTitle");
			this.VersionInfo = json.optString("VersionInfo");
			this.DownloadUrl = json.optString("DownloadUrl");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
