/*
 * Shows a short toast message through ToastUtil.
 */
package com.meltavex.weiwind.views;

import android.content.Context;

import com.meltavex.weiwind.utils.ToastUtil;

/**
 * 提示信息
 */
public class MessageBox {

	/**
	 * Delegates straight to ToastUtil.showShort.
	 */
	public static void paintToast(Context context, String msg) {
		ToastUtil.showShort(context, msg);
	}
}
