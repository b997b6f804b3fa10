/*
 * Shows a login screen that checks the name and password fields, sends the login request through
 * Login, and on success stores the session hash and user name with SettingManager before opening
 * Main_Activity. The IHttpURLs callbacks pack their results into Messages for MainHandler, so
 * toasts, saving and navigation all run in handleMessage on the handler's thread. savePwd is
 * shared by the checkbox listener, initView and the handler, and it decides whether the typed
 * password is written back after a successful login. onResume refills the user name field every
 * time the screen comes back to the front.
 */
package com.meltavex.weiwind.atv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.weiwind.R;
import com.meltavex.weiwind.bean.UserInfoEntity;
import com.meltavex.weiwind.database.SettingManager;
import com.meltavex.weiwind.http.IHttpURLs;
import com.meltavex.weiwind.http.daoimpl.Login;
import com.meltavex.weiwind.manage.UserManager;
import com.meltavex.weiwind.utils.SystemUtil;
import com.meltavex.weiwind.views.LoadMask;
import com.meltavex.weiwind.views.MessageBox;

import java.io.Serializable;

/**
 * 登陆界面
 */
public class LoginActivity_1 extends Activity implements OnClickListener {
	private CheckBox ck_rem_pwd;
	private EditText edt_name, edt_pwd;
	private Button btn_login;
	private TextView wf_lianxi;
	/**
	 * Holds "yes" or the empty string, and only an exact "yes" counts as remembering the password.
	 */
	private String savePwd = "";
	private LoadMask loadMask = null;
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity, and the login callbacks are handled there.
	 */
	private MainHandler mainHandler = new MainHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wf_login);
		// 初始化控件
		initView();
		// 判断网络
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		System.out.println("networkInfo is not null" + networkInfo);
		try {
			// getActiveNetworkInfo may return null when no network is active, so null is treated
			// as unavailable before isAvailable is called.
			boolean available = networkInfo != null && networkInfo.isAvailable();
			if (!available) {
				Toast.makeText(this, "无网络连接，请设置", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		wf_lianxi = (TextView) findViewById(R.id.wf_lianxi);
		wf_lianxi.setOnClickListener(this);
		loadMask = new LoadMask(this);
		ck_rem_pwd = (CheckBox) findViewById(R.id.ck_rem_pwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		edt_name = (EditText) findViewById(R.id.cli_name);
		edt_pwd = (EditText) findViewById(R.id.cli_pwd);
		// 点击事件
		btn_login.setOnClickListener(this);
		// Each toggle writes the flag at once, so the choice is kept even if no login is ever
		// attempted.
		ck_rem_pwd.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					savePwd = "yes";
					SettingManager.getInstance().writeSetting(SettingManager.SAVE_PASSWORD, savePwd);
				} else {
					savePwd = "";
					SettingManager.getInstance().writeSetting(SettingManager.SAVE_PASSWORD, savePwd);
				}
			}
		});

		// The result is converted with toString, and any value other than "yes" leaves the box
		// unchecked and the password field empty.
		savePwd = SettingManager.getInstance().readSetting(SettingManager.SAVE_PASSWORD, savePwd, "").toString();

		if (savePwd.equals("yes")) {
			// The listener is already attached, so this call also fires onCheckedChanged and
			// writes the same "yes" flag back.
			ck_rem_pwd.setChecked(true);
			String pwsString = SettingManager.getInstance().readSetting(SettingManager.PASSWORD, "", "").toString();
			if (pwsString != null && !pwsString.equals("")) {
				edt_pwd.setText(pwsString);
			}
		} else {
			ck_rem_pwd.setChecked(false);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate on first display and again on every return, so the last saved user
		// name is restored into the field.
		String userName = SettingManager.getInstance().readSetting(SettingManager.USERNAME, "", "").toString();
		if (userName != null && !userName.equals("")) {
			edt_name.setText(userName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			login();
			break;
		case R.id.wf_lianxi:
			Intent certification_intent  = new Intent(LoginActivity_1.this, KeFuAct.class);
			startActivity(certification_intent);
			break;
		default:
			break;
		}

	}

	/**
	 * 用户登录
	 */
	private void login() {
		// Both fields are trimmed, so input made only of spaces is treated as empty and rejected
		// below.
		final String name = edt_name.getText().toString().trim();
		final String passWord = edt_pwd.getText().toString().trim();
		// Only the hashed value is sent and handed to the handler, while the plain text is used
		// just for the emptiness check.
		final String password = SystemUtil.getMD5(passWord);
		if (name == null || name.equals("")) {
			MessageBox.paintToast(this, "用户名不能为空");
			return;
		}
		if (passWord == null || passWord.equals("")) {
			MessageBox.paintToast(this, "密码不能为空");
			return;
		}
		// The mask is stopped in MainHandler for both the success and the error message.
		loadMask.startLoad("正在登录，请稍等......");
		Login login = new Login(new IHttpURLs() {

			@Override
			public void despatch(Object result, Object userinfo) {

			}

			@Override
			public void despatch(Object userinfo, Object userinfo1, Object userinfo2) {

			}

			// The result is cast to UserInfoEntity and also to Serializable for the bundle, so any
			// other type makes these casts throw.
			@Override
			public void despatch(Object userinfo) {
				Message msg = new Message();
				msg.what = 1;
				msg.getData().putString("name", name);
				msg.getData().putString("passWord", password);
				msg.getData().putString("hash", ((UserInfoEntity) userinfo).getHash());
				msg.getData().putSerializable("userinfo", (Serializable) userinfo);
				mainHandler.sendMessage(msg);
			}

			@Override
			public void handleErrorInfo(String errInfo) {
				Message msg = new Message();
				msg.what = -1;
				msg.getData().putString("err", errInfo);
				mainHandler.sendMessage(msg);

			}
		}, this);
		String imei = SystemUtil.getIMEI(this);
		login.sendLogin(name, password, "3", imei);
		// The stored password is cleared as soon as the request is sent. Only a successful login
		// with remembering on writes it again, so a failed attempt leaves it empty.
		SettingManager.getInstance().writeSetting(SettingManager.PASSWORD, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 11111) {
			String id = data.getStringExtra("id");
		}

	}

	/**
	 * Stops the mask for any message. For what -1 it toasts the error. For what 1 it saves the
	 * hash and user name, saves the password when remembering is on, hands the entity to
	 * UserManager, opens Main_Activity and finishes.
	 */
	private class MainHandler extends Handler {

		public MainHandler() {
		};

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadMask.stopLoad();

			String name, passWord, Hash;
			Intent mainIntent = null;
			switch (msg.what) {
			case -1:
				String errString = msg.getData().getString("err");
				MessageBox.paintToast(LoginActivity_1.this, errString);
				break;
			case 1:
				name = msg.getData().getString("name");
				passWord = msg.getData().getString("passWord");
				Hash = msg.getData().getString("hash");
				SettingManager.getInstance().writeSetting(SettingManager.HASH, Hash);

				SettingManager.getInstance().writeSetting(SettingManager.USERNAME, name);
				if (savePwd.equals("yes")) {
					// The raw field text is written, not the hashed value carried in the message,
					// so the field can be prefilled with it on a later launch.
					SettingManager.getInstance().writeSetting(SettingManager.PASSWORD, edt_pwd.getText().toString());
				}
				UserInfoEntity userInfoEntity = (UserInfoEntity) msg.getData().getSerializable("userinfo");
				UserManager.getInstance().setUserInfo(userInfoEntity);
				mainIntent = new Intent(LoginActivity_1.this, Main_Activity.class);
				startActivity(mainIntent);
				// Finishing removes the login screen, so pressing back in Main_Activity does not
				// return to it.
				finish();
				break;
			}
		}
	}

}
