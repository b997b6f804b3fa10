/*
 * Sets up the app at process start: onCreate gives the application context to the SettingManager
 * singleton, so stored settings can be read before any screen runs.
 */
package com.meltavex.weiwind;

import android.app.Application;

import com.meltavex.weiwind.database.SettingManager;

/**
 * 应用入口，启动时初始化本地设置
 */
public class WeiwindApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SettingManager.getInstance().initialize(this);
	}
}
