/*
 * Shows the signed-in user's profile screen and routes to account actions. onCreate inflates the
 * layout, and initView finds the widgets and fills in the account number, user name, level and
 * remaining days from the user info held by UserManager. It also registers this activity as the
 * click listener for the logout button, the back icon and three menu rows. onClick picks the
 * action by view id: logout clears the saved password and returns to login, the back icon closes
 * the screen, and the rows open the password, feedback and about screens.
 */
package com.meltavex.weiwind.atv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.weiwind.R;
import com.meltavex.weiwind.database.SettingManager;
import com.meltavex.weiwind.manage.UserManager;

/**
 * @Description 个人中心 页面
 */
public class PersonalCenterActivity extends Activity implements View.OnClickListener {

	private Button btn_zhuxiao;

	private ImageView img_comment;
	private TextView txt_comment; 

	private ImageView img_personal_photo;

	private TextView txt_personal_id_number;
	private TextView txt_personal_id_name;

	private TextView txt_personal_lastUD;
	private TextView txt_guest_level;

	private LinearLayout linear_change_pwd,linear_feedback,linear_about_wf;
	private ImageView img_comment2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_personal_center_layout);
		// initView must run after setContentView, because every findViewById call below depends on
		// the inflated layout; called earlier, the lookups return null and the first setText
		// throws.
		initView();
	}

	/**
	 * @Description  初始化控件
	 */
	private void initView() {
		btn_zhuxiao = (Button) findViewById(R.id.btn_zhuxiao);
		btn_zhuxiao.setOnClickListener(this);

		img_personal_photo = (ImageView) findViewById(R.id.img_personal_photo);
		img_comment2 = (ImageView) findViewById(R.id.img_comment2);

		img_comment = (ImageView) findViewById(R.id.img_comment);

		txt_personal_id_number = (TextView) findViewById(R.id.txt_personal_id_number);
		// The user info is read once here; later changes to it are not shown until the activity is
		// created again.
		txt_personal_id_number.setText("账号：" + UserManager.getInstance().getUserInfo().getShop_id());

		txt_personal_id_name = (TextView) findViewById(R.id.txt_personal_id_name);
		txt_personal_id_name.setText(UserManager.getInstance().getUserInfo().getUser_name());

		txt_comment = (TextView) findViewById(R.id.txt_comment);

		txt_guest_level = (TextView) findViewById(R.id.txt_guest_level);
		// The level is padded with spaces on both sides, e.g. level 3 shows "  LV3  ".
		txt_guest_level.setText("  LV" + UserManager.getInstance().getUserInfo().getLevel() + "  ");

		txt_personal_lastUD = (TextView) findViewById(R.id.txt_personal_lastUD);
		// For end_day 30 this shows "  剩余使用天数：30天   ".
		txt_personal_lastUD.setText("  剩余使用天数："+UserManager.getInstance().getUserInfo().getEnd_day()+"天   ");

		linear_change_pwd  = (LinearLayout) findViewById(R.id.linear_change_pwd);
		linear_feedback = (LinearLayout) findViewById(R.id.linear_feedback);
		linear_about_wf = (LinearLayout) findViewById(R.id.linear_about_wf);

		linear_change_pwd.setOnClickListener(this);
		linear_about_wf.setOnClickListener(this);
		linear_feedback.setOnClickListener(this);

		img_comment.setOnClickListener(this);
		txt_comment.setText("   个人中心");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_zhuxiao:
			// Logout overwrites the stored password with an empty string, opens the login screen,
			// then finishes so back does not return to this profile.
			SettingManager.getInstance().writeSetting(SettingManager.PASSWORD, "");
			startActivity(new Intent(PersonalCenterActivity.this, LoginActivity_1.class));
			finish();
			break;
		case R.id.img_comment:
			finish();
			break;
		// These rows start child screens without finishing, so pressing back from them comes back
		// here.
		case R.id.linear_change_pwd://跳转到修改密码
			Intent pwdintent = new Intent();
			pwdintent.setClass(PersonalCenterActivity.this, PWDChangeActivity.class);
			startActivity(pwdintent);
			break;
		case R.id.linear_feedback:
			Intent fbintent = new Intent();
			fbintent.setClass(PersonalCenterActivity.this, GuestFeedbackActivity.class);
			startActivity(fbintent);
			break;
		case R.id.linear_about_wf:
			Intent wfintent = new Intent();
			wfintent.setClass(PersonalCenterActivity.this, AboutWFActivity.class);
			startActivity(wfintent);
			break;
		default:
			break;
		}

	}

}
