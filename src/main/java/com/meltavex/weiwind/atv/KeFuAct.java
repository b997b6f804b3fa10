/*
 * Customer service screen with three phone rows. Tapping a row opens the dialer with the number
 * shown in that row, and the back image opens Main_Activity and closes this screen.
 */
package com.meltavex.weiwind.atv;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.weiwind.R;

public class KeFuAct extends Activity implements View.OnClickListener {
	
	private ImageView img_comment;
	private LinearLayout phone_yewu;
	private LinearLayout phone_yidong;
	private LinearLayout phone_jishu;
	private TextView txt_comment;
	private TextView txt_yewu;
	private TextView txt_yidong;
	private TextView txt_jishu;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_kefu_atv);
		initView();
	}

 private void initView() {
	 img_comment = (ImageView) findViewById(R.id.img_comment);
	 img_comment.setOnClickListener(this);
	 phone_yewu=(LinearLayout) findViewById(R.id.phone_yewu);
	 phone_yidong=(LinearLayout) findViewById(R.id.phone_yidong);
	 phone_jishu=(LinearLayout) findViewById(R.id.phone_jishu);
	 txt_comment = (TextView) findViewById(R.id.txt_comment);
	 txt_yewu=(TextView) findViewById(R.id.txt_yewu);
	 txt_yidong=(TextView) findViewById(R.id.txt_yidong);
	 txt_jishu=(TextView) findViewById(R.id.txt_jishu);
	 txt_comment.setText("    客服中心");
	 phone_yewu.setOnClickListener(this);
	 phone_yidong.setOnClickListener(this);
	 phone_jishu.setOnClickListener(this);
	 
}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_comment:
			// Back starts Main_Activity anew instead of returning to the previous screen.
			startActivity(new Intent(KeFuAct.this, Main_Activity.class));
			finish();
			break;
		case R.id.phone_yewu:
			// The number is whatever the row's TextView shows, trimmed, so editing that text
			// changes the number dialed; for example " 123 " becomes "tel:123".
			Uri uri1 = Uri.parse("tel:"+txt_yewu.getText().toString().trim());
            // ACTION_DIAL only fills in the dialer and the user still places the call, so this
            // needs no call permission.
            Intent it1 = new Intent(Intent.ACTION_DIAL, uri1);
            startActivity(it1);
			break;
		case R.id.phone_yidong:
			// Same pattern as the first row, using txt_yidong.
			Uri uri0 = Uri.parse("tel:"+txt_yidong.getText().toString().trim());
            Intent it0 = new Intent(Intent.ACTION_DIAL, uri0);
            startActivity(it0);
			break;
		case R.id.phone_jishu:
			// Same pattern again, using txt_jishu.
			Uri uri2 = Uri.parse("tel:"+txt_jishu.getText().toString().trim());
            Intent it2 = new Intent(Intent.ACTION_DIAL, uri2);
            startActivity(it2);
			break;
		default:
			break;
		}
	}
}
