/*
 * Shows an ad page in a WebView. The URL comes from the launching intent's "banUrl" extra, and
 * JavaScript is enabled before the page loads. The back image in the title bar closes the screen.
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

public class ADUrlPreActivity extends Activity implements View.OnClickListener {
	
	private ImageView img_comment;
	private TextView txt_comment;
	private WebView web_ad_urlpre;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_adurl_pre);
		/**加载控件*/
		initView();
		
	}
	
	private void initView() {
		img_comment = (ImageView) findViewById(R.id.img_comment);
		/**返回按钮*/
		img_comment.setOnClickListener(this);
		web_ad_urlpre = (WebView) findViewById(R.id.web_ad_urlpre);
		web_ad_urlpre.getSettings().setJavaScriptEnabled(true);
		Intent intent = this.getIntent();
		// The caller must put the page URL in the intent extras under the key "banUrl".
		String urlString = intent.getExtras().getString("banUrl");
		web_ad_urlpre.loadUrl(urlString);
		txt_comment = (TextView) findViewById(R.id.txt_comment);
		txt_comment.setText("    广告详情");
	}

	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener, so any other id falls through to
		// the empty default.
		switch (v.getId()) {
		case R.id.img_comment:
			/**返回*/
			finish();
			break;

		default:
			break;
		}
		
	}
}
