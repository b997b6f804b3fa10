package com.meltavex.weiwind.utils;

import org.json.JSONObject;

public class JsonUtils {

	/**
	 * @param json
	 *            JSONObject
	 * @param key
	 *            String
	 * @param defaultStr
	 *            String 出错时返回的值
	 * @return String
	 */
	public static String getString(JSONObject json, String key, String defaultStr) {
		// defaultStr comes back only if optString throws, for example when json is null. A missing
		// key gives optString's empty string instead.
		String ret = defaultStr;
		try {
			ret = json.optString(key);
			if (ret == null)
				ret = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;

	}

}
