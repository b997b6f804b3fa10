/*
 * Lets the user edit one cached ad. It reads the ad's image URL, banner id, cache index
 * (jiaobiao), link and position code from the launching intent, shows the image and link, and
 * checks the radio button that matches the position. Confirming sends the chosen position, with
 * the banner id and href read from the cache, through DefaultAdressChange; deleting sends the
 * banner id through Delebanner. Each request reports back through IHttpURLs callbacks that post a
 * Message to ChangeHandler or MainHandler, where what 1 means success and -1 carries the error
 * text under "err".
 */
package com.meltavex.weiwind.atv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltavex.weiwind.R;
import com.meltavex.weiwind.http.IHttpURLs;
import com.meltavex.weiwind.http.daoimpl.DefaultAdressChange;
import com.meltavex.weiwind.http.daoimpl.Delebanner;
import com.meltavex.weiwind.manage.UserADManager;
import com.meltavex.weiwind.manage.UserManager;
import com.meltavex.weiwind.views.MessageBox;
import com.lidroid.xutils.BitmapUtils;

public class Config_Activity extends Activity implements View.OnClickListener{

	private TextView title_text;
	private EditText editText;
	private ImageView img_guanggao,img_back,img_comment;
	private Button btn_yulan,btn_queding,btn_del;
	private BitmapUtils bitmapUtils = null;
	private String banUrl;//广告链接
	private RadioButton radioGroupButton0,radioGroupButton1,radioGroupButton2;
	/**
	 * Position code 1, 2 or 3, matching radioGroupButton0, 1 and 2; it comes from the intent and
	 * is overwritten when the user confirms.
	 */
	private int defaultaddressid;
	private int jiaobiao;//获取的用户广告信息列表的数组的角标值
	private int bannllist_id;//删除的广告id；
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView, because the window rejects feature
		// requests once content is set.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wf_cof);
		initView();
	}

	private void initView(){
		radioGroupButton0 = (RadioButton) findViewById(R.id.radioGroupButton0);
		radioGroupButton1 = (RadioButton) findViewById(R.id.radioGroupButton1);
		radioGroupButton2 = (RadioButton) findViewById(R.id.radioGroupButton2);//获得默认广告选择的位置中各个值的初始化
		bitmapUtils = new BitmapUtils(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String imgurl = bundle.getString("imgurl");
		bannllist_id = bundle.getInt("bannllist_id");
		jiaobiao = bundle.getInt("jiaobiao");
		banUrl = bundle.getString("banUrl");
		defaultaddressid = bundle.getInt("defaultaddressid");
		// A code outside 1 to 3 leaves no button checked, so confirming shows the prompt toast
		// until a position is picked.
		if(defaultaddressid==1){
			radioGroupButton0.setChecked(true);
		}
		else if(defaultaddressid==2){
			radioGroupButton1.setChecked(true);
		}
		else if(defaultaddressid==3){
			radioGroupButton2.setChecked(true);
		}
		img_guanggao=(ImageView) findViewById(R.id.img_guanggao);
		bitmapUtils.display(img_guanggao, imgurl);
		title_text=(TextView) findViewById(R.id.txt_comment);
		
		img_back=(ImageView) findViewById(R.id.img_comment);
		editText=(EditText) findViewById(R.id.edit_text);
		btn_yulan=(Button) findViewById(R.id.btn_yulan);
		btn_yulan.setOnClickListener(this);
		btn_queding=(Button) findViewById(R.id.btn_queding);
		btn_del=(Button) findViewById(R.id.btn_del);
		btn_del.setOnClickListener(this);
		img_comment=(ImageView) findViewById(R.id.img_comment);
		btn_queding.setOnClickListener(this);
		// The placeholder href "javascript:;" is shown as an empty field; editAD sends the cached
		// href, not this field, so typed text only reaches the preview page.
		if("javascript:;".equals(banUrl)){
			editText.setText("");
		}
		else
		{
			editText.setText(banUrl);
		}
		// The hint is cleared on first focus and is not restored when focus leaves.
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
            public void onFocusChange(View v, boolean hasFocus) {  
                EditText et = (EditText) v; 
                if(hasFocus== true){
                	et.setHint("");
                }
            }  
        });
		title_text.setText("    广告设置");
		img_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.img_comment:
			finish();
		case R.id.edit_text:
			editText.setHint("");
			break;
		case R.id.btn_yulan://打开广告链接的预览页面
			Intent intent = new Intent();			
			// The preview gets whatever the field holds now, not the cached href.
			intent.putExtra("banUrl", editText.getText().toString());
			intent.setClass(Config_Activity.this,ADUrlPreActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_del:
              deletebanner();
			break;			
		// This mapping must match the one in initView: button0 is 1, button1 is 2, button2 is 3.
		case R.id.btn_queding:
			if(radioGroupButton0.isChecked()==true){
				defaultaddressid=1;
			}
			else if(radioGroupButton1.isChecked()==true){
				defaultaddressid=2;
			}
			else if(radioGroupButton2.isChecked()==true){
				defaultaddressid=3;
			}
			else{
				MessageBox.paintToast(Config_Activity.this, "请选择广告位置");				
				  break;
			}
			// editAD reads banner id and href from the cached entry, which takes the new position
			// once the server accepts it.
			editAD();
			break;
		}		
	}
  
    /**
     * 修改广告 where = jiaobiao
     * 
     */
	private void editAD() {

		// jiaobiao must still index the entry tapped in GgListActivity, since both the href and
		// the banner id are read from UserADManager's list at that position.
		String banurl = 	UserADManager.getInstance().getUserInfo().get(jiaobiao).getHref();
		int banner_id = UserADManager.getInstance().getUserInfo().get(jiaobiao).getBanner_id();
		String hash = UserManager.getInstance().getUserInfo().getHash();
		DefaultAdressChange defaultAdressChange = new DefaultAdressChange(new IHttpURLs() {
			
			@Override
			public void despatch(Object type1) {				
				
				// The request callback may arrive off the main thread, so the result is posted to
				// changeHandler, which was created with the activity on the main looper and
				// touches views safely there.
				Message msg = new Message();
				msg.what = 1;
				changeHandler.sendMessage(msg);
				
			}
			
			@Override
			public void despatch(Object type1, Object type2) {
				
				
			}
			
			@Override
			public void despatch(Object type1, Object type2, Object type3) {			
				
				
			}
			
			@Override
			public void handleErrorInfo(String errorInfo) {
				Message msg = new Message();
				msg.what = -1;
				msg.getData().putString("err", errorInfo);
				changeHandler.sendMessage(msg);
				
			}
		}, this);
		// Arguments go in the order banner id, href, position code, user hash.
		defaultAdressChange.sendLogin( banner_id, banurl,defaultaddressid , hash);
		
	}
	 /**
     * 删除广告 
     * 
     */
	private void deletebanner()
	{ 
		
		Delebanner delebanner = new Delebanner(new IHttpURLs() {
			
			@Override
			public void despatch(Object type1) {				
				
				Message msg = new Message();
				msg.what = 1;
				mainHandler.sendMessage(msg);
				
			}
			
			@Override
			public void despatch(Object type1, Object type2) {
				
				
			}
			
			@Override
			public void despatch(Object type1, Object type2, Object type3) {			
				
				
			}
			
			@Override
			public void handleErrorInfo(String errorInfo) {
				Message msg = new Message();
				msg.what = -1;
				msg.getData().putString("err", errorInfo);
				mainHandler.sendMessage(msg);
				
			}
		}, this);

		// The banner id from the intent is sent as a decimal string.
		delebanner.sendLogin( UserManager.getInstance().getUserInfo().getHash(),bannllist_id+"");
		
	}
	@Override
	protected void onDestroy() {		
		
		super.onDestroy();	
		
	}
	
	
	/**
	 * Both handlers are created while the activity is constructed, so they bind to the main
	 * thread's looper.
	 */
	private MainHandler  mainHandler = new MainHandler();
	private ChangeHandler changeHandler = new ChangeHandler();
	
	private class MainHandler  extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:			
					MessageBox.paintToast(Config_Activity.this, "删除成功");
					Intent deleintent = new Intent();
					// On delete success the list screen is opened again with the deleted id under
					// the key "bannlist_id"; its onCreate reloads the list from the server.
					deleintent.putExtra("bannlist_id", bannllist_id);
					deleintent.setClass(Config_Activity.this,
							GgListActivity.class);
					startActivity(deleintent);							
				
				break;
			case -1:
				String errString =  msg.getData().getString("err");
				MessageBox.paintToast(Config_Activity.this, errString);
				break;
			}

		}
	}
	
	private class ChangeHandler  extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:			
					//修改本地保存的该广告的默认位置
					UserADManager.getInstance().getUserInfo().get(jiaobiao).setDefault_address_id(defaultaddressid);
					System.out.println(jiaobiao+"修改后的默认的广告位置是"+UserADManager.getInstance().getUserInfo().get(jiaobiao).getDefault_address_id());
					MessageBox.paintToast(Config_Activity.this, "编辑成功！");
					// Closing returns to the list, which still shows the rows from its last load.
					finish();
				
				break;
			case -1:
				String errString =  msg.getData().getString("err");
				MessageBox.paintToast(Config_Activity.this, errString);
				break;
			}

		}
	}
	
}
