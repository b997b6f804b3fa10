/*
 * Sends each message to logcat under one fixed tag and also appends it, with a timestamp, to a
 * text file at the root of external storage. Every level method writes to logcat and then passes
 * the same text to record, which opens the file on first use through init and shares one static
 * stream across calls. If the file is deleted, record closes the stream and reopens the file by
 * path. After closeStreams, the next record call opens the file again. When storage is not
 * mounted, no stream exists and record drops the line silently.
 */
package com.meltavex.weiwind.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public final class MyLog {

    public static final boolean XMPP_DBG = true;
    public static final boolean DBG_FILE = true;
    private static final String TAG = "league ";
    private static final String ARROW = "----->";
    private static String logFileName = "league_log.txt";
    private static BufferedOutputStream bfs = null;
    private static File logFile = null;

    private MyLog() {
	// never do this!
    }

    /**
     * 输入log 为字符串
     */
    public static void record(String tag, String msg) {

	// The outer check skips the lock on most calls once the stream is open. The inner check stops
	// two threads that both saw null from each calling init.
	if (logFile == null || bfs == null) {
	    synchronized (MyLog.class) {
		if (logFile == null || bfs == null) {
		    init();
		}
	    }
	}

	try {
	    // init leaves the stream null when storage is unmounted or the file cannot be opened. The
	    // line is then lost, and the next call tries init again.
	    if (logFile == null || bfs == null) {
		return;
	    }
	    // If the file was removed while the stream was open, the old stream is closed and init opens
	    // the file again by path so later lines land in a new file.
	    if (!logFile.exists()) {
		try {
		    closeStreams();
		    init();
		} catch (Exception e) {
		    e.printStackTrace();
		}

	    }
	    // Each line is the fixed prefix, the time to the second, the tag, the message and CRLF,
	    // with no separator between the time and the tag.
	    String timeString = DateUtil.toChar(new Date(System.currentTimeMillis()),"yyyy-MM-dd HH:mm:ss");

	    String tempStr = TAG + timeString + tag + msg + "\r\n";
	    bfs.write(tempStr.getBytes());
	    // Flushing after every line puts it in the file even if closeStreams is never called.
	    bfs.flush();
	} catch (IOException e) {
	    Log.e(TAG, " log record exception");
	    e.printStackTrace();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * 初始化文件读写
     * 
     */
    public static void init() {
	String sdcardState = Environment.getExternalStorageState(); // 获取SD卡的状态
	if (TextUtils.isEmpty(sdcardState)) {
	    return;
	}
	if (sdcardState.equals(Environment.MEDIA_MOUNTED)) { // 可用
	    File rootDir = Environment.getExternalStorageDirectory(); // Sd卡的根目录
	    logFile = new File(rootDir, logFileName);
	    try {
		// The true flag opens the file in append mode, so lines from earlier runs are kept.
		bfs = new BufferedOutputStream(new FileOutputStream(logFile, true));
	    } catch (FileNotFoundException e) {
		Log.e(TAG, " log init exception");
		e.printStackTrace();
	    }
	}
    }

    /** 关闭文件 */
    public static void closeStreams() {
	try {
	    if (bfs != null) {
		bfs.flush();
		bfs.close();
		// Clearing the field makes the next record call run init again instead of writing to a
		// closed stream.
		bfs = null;
	    }

	} catch (IOException e) {
	    Log.e(TAG, " log closeStream exception");
	    e.printStackTrace();
	}
    }

    /**
     * Every level method joins the caller's tag and the message with the arrow. The same text goes
     * to logcat under TAG and to record, with TAG as the tag.
     */
    public static void v(String tag, String msg) {
	Log.v(TAG, tag + ARROW + msg);
	record(TAG, tag + ARROW + msg);
    }

    public static void d(String tag, String msg) {
	Log.d(TAG, tag + ARROW + msg);
	record(TAG, tag + ARROW + msg);
    }

    public static void i(String tag, String msg) {
	Log.i(TAG, tag + ARROW + msg);
	record(TAG, tag + ARROW + msg);
    }

    public static void w(String tag, String msg) {
	Log.w(TAG, tag + ARROW + msg);
	record(TAG, tag + ARROW + msg);
    }

    /**
     * The throwable goes only to logcat; the file line holds just the tag and the message.
     */
    public static void w(String tag, String msg, Throwable tr) {
	Log.w(TAG, tag + ARROW + msg, tr);
	record(TAG, tag + ARROW + msg);
    }

    public static void e(String tag, String msg) {
	Log.e(TAG, tag + ARROW + msg);
	record(TAG, tag + ARROW + msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
	Log.e(TAG, tag + ARROW + msg, tr);
	record(TAG, tag + ARROW + msg);
    }
}
