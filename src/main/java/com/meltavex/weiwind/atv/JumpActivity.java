/*
 * Shows a web page whose address and header title come from the starting intent, in a WebView with
 * JavaScript enabled and pages scaled to the screen width. The back image opens Main_Activity and
 * closes this screen.
 */
package com.meltavex.weiwind.atv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.weiwind.R;

/**
 * 跳转的页面
 */
public class JumpActivity extends Activity implements View.OnClickListener {

	private WebView web_View;
	private String url;
	private ImageView img_comment;
	private String title;
	private TextView txt_comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_jump);
		initView();
	}

	private void initView() {
		web_View = (WebView) findViewById(R.id.web_jump);
		img_comment = (ImageView) findViewById(R.id.img_comment);
		txt_comment = (TextView) findViewById(R.id.txt_comment);
		img_comment.setOnClickListener(this);

		web_View.getSettings().setJavaScriptEnabled(true);
		// A wide viewport together with overview mode lays the page out at its own width and then
		// zooms out so it fits the screen.
		web_View.getSettings().setUseWideViewPort(true);
		web_View.getSettings().setLoadWithOverviewMode(true);
		web_View.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		web_View.getSettings().setAllowFileAccess(true);
		web_View.getSettings().setDefaultTextEncodingName("UTF-8");
		web_View.getSettings().setLoadWithOverviewMode(true);
		web_View.getSettings().setUseWideViewPort(true);

		Intent webIntent = getIntent();
		// The extras "urlString" and "titleString" are read only once, here; the starting intent
		// has to supply them.
		url = webIntent.getStringExtra("urlString");
		title = webIntent.getStringExtra("titleString");
		web_View.loadUrl(url);
		txt_comment.setText(title);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_comment:
			// Back starts Main_Activity anew rather than returning to the previous screen, and
			// finish() removes this one.
			startActivity(new Intent(JumpActivity.this, Main_Activity.class));
			finish();
			break;
		}
	}

}
