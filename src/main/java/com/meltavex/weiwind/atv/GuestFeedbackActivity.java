/*
 * Sends the guest's feedback text and a second entered field to the server, then closes on
 * success. Tapping commit runs feeback, which shows a load mask and sends both texts with the
 * user's hash through FeekBack. Its callbacks post what = 1 or -1 to mainHandler, which drops the
 * mask and toasts the outcome, and finishes the activity only on success.
 */
package com.meltavex.weiwind.atv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.weiwind.R;
import com.meltavex.weiwind.http.IHttpURLs;
import com.meltavex.weiwind.http.daoimpl.FeekBack;
import com.meltavex.weiwind.manage.UserManager;
import com.meltavex.weiwind.views.LoadMask;
import com.meltavex.weiwind.views.MessageBox;

/**
 * 意见反馈
 */
public class GuestFeedbackActivity extends Activity implements View.OnClickListener {

	private EditText editxt_feeback;
	private EditText editxt_feedback_number;
	private Button btn_feedback_commit;
	private ImageView img_comment2;
	private ImageView img_comment;
	private TextView txt_comment;
	private LoadMask loadMask;
	
	/**
	 * Created with the activity on the UI thread, so the result handling and finish() run there.
	 */
	private MainHandler mainHandler = new MainHandler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_guest_feedback_layout);
		initView();
	}

	
	private void initView() {
		loadMask = new LoadMask(this);
		editxt_feeback = (EditText) findViewById(R.id.editxt_feeback);
		editxt_feedback_number = (EditText) findViewById(R.id.editxt_feedback_number);
		btn_feedback_commit = (Button) findViewById(R.id.btn_feedback_commit);
		btn_feedback_commit.setOnClickListener(this);
		img_comment2 = (ImageView) findViewById(R.id.img_comment2);
		img_comment = (ImageView) findViewById(R.id.img_comment);
		img_comment.setOnClickListener(this);
		txt_comment = (TextView) findViewById(R.id.txt_comment);
		txt_comment.setText("    意见反馈");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_comment:
			finish();
			break;
		case R.id.btn_feedback_commit:
			feeback();
			// The screen stays open until mainHandler receives the result, so a refused text can be
			// corrected and sent again.
			break;
		default:
			break;
		}

	}
	
	/**
	 * 意见反馈
	 */
	private void feeback() {
		// Both fields are read at the moment of the tap, so later edits do not change what was
		// sent.
		String feeback = editxt_feeback.getText().toString();
		String feebacknumber = editxt_feedback_number.getText().toString();
		// getUserInfo() must return a user here, since getHash is called on its result directly.
		String hash = UserManager.getInstance().getUserInfo().getHash();
		// The mask stays up until mainHandler calls stopLoad, which it does for either result.
		loadMask.startLoad("正在提交，请稍等......");
		FeekBack feekBack = new FeekBack(new IHttpURLs() {
			@Override
			public void despatch(Object object) {
				Message message = new Message();
				// Success carries no data; the handler checks only what.
				message.what = 1;
				mainHandler.sendMessage(message);
			}
			@Override
			public void handleErrorInfo(String errorInfo) {
				Message message = new Message();
				message.what = -1;
				message.getData().putString("err", errorInfo);
				mainHandler.sendMessage(message);
			}
			@Override
			public void despatch(Object object1, Object object2, Object object3) {}
			@Override
			public void despatch(Object object1, Object object2) {}	
		}, GuestFeedbackActivity.this);
		feekBack.sendLogin(hash, feeback, feebacknumber);
	}

	private class MainHandler extends Handler {
		public MainHandler() {
			super();
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Stopped first so the mask is gone before either toast appears.
			loadMask.stopLoad();
			switch (msg.what) {
			case -1:// 出错
				String errString = msg.getData().getString("err");
				MessageBox.paintToast(GuestFeedbackActivity.this, errString);
				break;
			case 1:
				MessageBox.paintToast(GuestFeedbackActivity.this, "意见提交成功");
				// Closing only here means an error leaves the entered text in place.
				finish();
				break;
			default:
				break;
			}
		}
	}

}
