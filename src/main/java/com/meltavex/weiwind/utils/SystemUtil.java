/*
 * Static helpers for device information: the external storage root path, an MD5 hex digest of
 * text, and the device id from TelephonyManager.
 */
package com.meltavex.weiwind.utils;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

/**
 * 系统信息工具类
 */
public class SystemUtil {

	/**
	 * SD卡根目录
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory().getPath();

	/**
	 * 小写十六进制的MD5，空文本返回空串
	 */
	public static String getMD5(String text) {
		// Null and empty input both give "" without hashing.
		if (text == null || text.equals("")) {
			return "";
		}
		try {
			// The text is hashed as UTF-8 bytes, so the result does not depend on the platform
			// charset.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes a signed byte like -1 print as "ff", so each byte gives
				// two lowercase hex digits and the result is always 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 设备IMEI，系统拒绝或没有时返回空串
	 */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception, such as a missing permission, and a null id both give "".
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}
}
