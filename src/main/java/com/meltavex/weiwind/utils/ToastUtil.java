/*
 * Shows toasts through one static Toast that is reused on every call. The first call creates it
 * from the given context. Later calls only change its text and duration and show it again, so a
 * new message replaces the current one instead of waiting behind it.
 */
package com.meltavex.weiwind.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Created on the first show and kept afterwards, so it holds the context from that first call.
     * Later context arguments are ignored.
     */
    static Toast mToast;

    /**
     * Toast.LENGTH_SHORT，被Toast.makeText()调用时，创建的默认View 测试用途！测试用途！测试用途！
     */
    public static void showTest(Context context, String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Toast.LENGTH_SHORT，被Toast.makeText()调用时，创建的默认View
     */
    public static void showShort(Context context, int resid) {
        // The first call lets makeText resolve the string resource. Later calls resolve it through
        // the existing toast's context.
        if (mToast == null) {
            mToast = Toast.makeText(context, resid, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(resid);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Toast.LENGTH_SHORT，被Toast.makeText()调用时，创建的默认View
     */
    public static void showShort(Context context, String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Toast.LENGTH_LONG，被Toast.makeText()调用时，创建的默认View
     */
    public static void showLong(Context context, String msg) {
        // The long variants follow the same reuse path and set LENGTH_LONG every time, because a
        // reused toast keeps the duration from the previous call.
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setText(msg);
        }
        mToast.show();
    }

    /**
     * Toast.LENGTH_LONG，被Toast.makeText()调用时，创建的默认View
     */
    public static void showLong(Context context, int resid) {
        if (mToast == null) {
            mToast = Toast.makeText(context, resid, Toast.LENGTH_LONG);
        } else {
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setText(resid);
        }
        mToast.show();
    }

}
