/*
 * Shows an article page in a WebView and lets the user replace it through an ad-list screen. On
 * start it reads the article id from the intent, shows a loading mask and requests the page
 * through ADfinish. The IHttpURLs callback posts a Message to MainHandler, which loads the URL,
 * sets the title and hides the mask. A pick in GgListChangedActivity (request code 1) sends a
 * follow-up request through ADfinishChanged, and that result goes to HuiHandler the same way. The
 * handlers write urlstring, titlestring, srcid and share_img_url, which the share action and the
 * follow-up request read.
 */
package com.meltavex.weiwind.atv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.meltavex.weiwind.R;
import com.meltavex.weiwind.http.IHttpURLs;
import com.meltavex.weiwind.http.daoimpl.ADfinish;
import com.meltavex.weiwind.http.daoimpl.ADfinishChanged;
import com.meltavex.weiwind.manage.UserManager;
import com.meltavex.weiwind.views.LoadMask;
import com.meltavex.weiwind.views.MessageBox;

/**
 * 文章界面
 */
public class ADfinshActivity extends Activity implements View.OnClickListener {
	
	private ImageView img_comment;
	private ImageView img_comment2;
	private TextView txt_ad_finish;
	private WebView web_ad_finish;
	private MainHandler myHandler;
	private HuiHandler huiHandler;
	/**填充title*/
	private TextView txt_comment;
	private Button btn_webview;
	private LoadMask loadMask;
	/**文章的subuser_id,广告的source*/
	private String srcid,src_id;
	private String titlestring;
	/**得到的文章的url*/
	public String urlstring;
	/**广告列表的id*/
	private String bannllist_id = "system";
	/**广告地点*/
	private int  addressid=1;
	/**分享图片的URL*/
	private String share_img_url;
	/**得到的文章的id*/
	private String wenzhang;
	
	
	/**
	 * initView must run before parseUrl, because it reads wenzhang from the intent and creates
	 * myHandler, and both the request and its callback need them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_ad_finish);
		/**加载控件*/
		initView();
		/**解析首个文章的url*/
		parseUrl();
	}
	
	/**解析第一个文章的url*/
	private void parseUrl() {
		
		// The callbacks post Messages instead of touching views, so all view updates happen in
		// MainHandler.handleMessage.
		ADfinish aDfinish = new ADfinish(new IHttpURLs(){

			// The three-argument form carries the result: the page URL, the title joined to srcid
			// by "w@o", and the share image URL; what = 1 marks success.
			public void despatch(Object data,Object datasrcid,Object datashare_img) {
				Message msg=new Message();
				msg.what=1;
				msg.getData().putString("url",(String) data);
				msg.getData().putString("titleplussrc",(String) datasrcid);
				msg.getData().putString("share_img_url",(String) datashare_img);
						
				myHandler.sendMessage(msg);
			}

		

			// what = -1 marks failure; MainHandler shows the text and closes the screen.
			public void handleErrorInfo(String errInfo) {
				
				Message msg = new Message();
				msg.what = -1;
				msg.getData().putString("err", errInfo);
				myHandler.sendMessage(msg);
					
		}
		
		
		public void despatch(Object data) {
		}

		public void despatch(Object data, Object obj) {}
				
	},ADfinshActivity.this);
		
	// Sends the user's hash, the article id, the ad list id "system" and location 1.
	aDfinish.sendLogin(UserManager.getInstance().getUserInfo().getHash(),wenzhang,bannllist_id,addressid);

	}
		private void initView() {
			
			
			Intent intent = this.getIntent();
			/**文章的id*/
			wenzhang = intent.getExtras().getString("wenzhang");
			
			System.out.println("??????????????"+bannllist_id);
			// The mask stays up until one of the handlers receives a result.
			loadMask =new LoadMask(this);
			loadMask.startLoad("正在加载...");
			web_ad_finish = (WebView) findViewById(R.id.web_ad_finish);
			btn_webview = (Button) findViewById(R.id.btn_webview);
			btn_webview.setOnClickListener(this);
			txt_comment = (TextView) findViewById(R.id.txt_comment);
			
			img_comment2 = (ImageView) findViewById(R.id.img_comment2);
			img_comment = (ImageView) findViewById(R.id.img_comment);
			img_comment.setOnClickListener(this);
			// The second title-bar image is made visible here so it can act as the share button.
			img_comment2.setVisibility(View.VISIBLE);
			img_comment2.setOnClickListener(this);
			
			//文字单行滚动
			txt_comment.setHorizontallyScrolling(true);
			txt_comment.setFocusable(true);
			 
			web_ad_finish.getSettings().setJavaScriptEnabled(true);
			web_ad_finish.getSettings().setUseWideViewPort(true);    //图片自适应屏幕
			/**在屏幕上完全显示适应屏幕大小的图片*/
			web_ad_finish.getSettings().setLoadWithOverviewMode(true);
			/**增加js对window的支持*/
			web_ad_finish.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			/**允许访问文件*/
			web_ad_finish.getSettings().setAllowFileAccess(true);
			
			web_ad_finish.getSettings().setDefaultTextEncodingName("UTF-8");
			/** 自适应屏幕 **/
			web_ad_finish.getSettings().setLoadWithOverviewMode(true);
			web_ad_finish.getSettings().setUseWideViewPort(true);    //图片自适应屏幕
		
			// Created last in initView but before parseUrl runs, so it exists by the time the
			// callback posts to it.
			myHandler =new MainHandler();
		}
		
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// A new HuiHandler is made on every result; the callback of the request below posts to
			// it.
			huiHandler =new HuiHandler();
			String defaultaddressidhui;
			String bannllist_idhui;
			// Only request code 1 with RESULT_OK sends a new request; leaving the list any other
			// way keeps the current page.
			if (requestCode == 1 && resultCode == RESULT_OK) {
				/** 广告列表界面返回要代入的参数 */
			
				Bundle b = data.getExtras();

				src_id = b.getString("src_id");
				bannllist_idhui = b.getString("bannllist_id");
				/**广告列表的id 供回传*/
				System.out.println("回掉的默认bannllist_id是是是是是是是是是"+bannllist_id);
				
					/**   以0结尾的地点id按默认地点1处理   */
					if(b.getString("defaultaddressid").endsWith("0")){
					 defaultaddressidhui=1+"";
				}else{
					
					 defaultaddressidhui= b.getString("defaultaddressid");
				}
				System.out.println("回掉的默认defaultaddressidhui是是是是是是是是是"+defaultaddressidhui);
				
				
				ADfinishChanged aDfinish = new ADfinishChanged(new IHttpURLs(){

					public void despatch(Object data,Object datasrcid,Object datashare_img) {
						
						Message msg=new Message();
						msg.what=1;
						msg.getData().putString("url",(String) data);
						msg.getData().putString("titleplussrc",(String) datasrcid);
						msg.getData().putString("share_img_url",(String) datashare_img);
								
						huiHandler.sendMessage(msg);
						
					}

				

					public void handleErrorInfo(String errInfo) {
						
							Message msg = new Message();
							msg.what = -1;
							msg.getData().putString("err", errInfo);
							huiHandler.sendMessage(msg);
									
						}
				
				
				public void despatch(Object data) {
				}

				public void despatch(Object data, Object obj) {}		
				
			},ADfinshActivity.this);
				
			// Sends the hash, plus the srcid and titlestring of the page now shown, plus the list
			// id and location picked in the ad list.
			aDfinish.sendLogin(UserManager.getInstance().getUserInfo().getHash(),srcid,titlestring,bannllist_idhui,defaultaddressidhui);

		}
		}
		
		@Override
		protected void onResume() {
			super.onResume();
		
			
					
		}
	

	@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			/**
			 * 跳转广告列表界面
			 */
			
			case R.id.btn_webview:
					// Request code 1 matches the check in onActivityResult.
					Intent huichuan = new Intent();
					huichuan.setClass(this, GgListChangedActivity.class);
					
					startActivityForResult(huichuan, 1);
				
				break;
				
			case R.id.img_comment:
			/**返回*/
				finish();
				break;
				
			case R.id.img_comment2:
			/**一键分享*/
				showShare();
				break;

			default:
				break;
			}
		}
		
		/**
		 * ShareSDK is started in showShare and stopped only when the screen is destroyed.
		 */
		@Override
		protected void onDestroy() {
			super.onDestroy();
			//结束ShareSDK
			ShareSDK.stopSDK();
		}
			
		// 一键分享
		private void showShare() {
			// The SDK is initialised on every share, before the dialog is built.
			ShareSDK.initSDK(this);
			System.out.println("JJJJJJJJJJJJJJJ"+share_img_url);
			// All share fields come from the latest handler result: titlestring serves as both
			// title and text, urlstring as every link, and share_img_url as the image. Before any
			// result arrives they are null.
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			// title标题
			oks.setTitle(titlestring);
			// titleUrl是标题的网络链接
			oks.setTitleUrl(urlstring);
			// text是分享文本
			oks.setText(titlestring);
			// 分享图片的网络地址
			oks.setImageUrl(share_img_url);
			
			oks.setUrl(urlstring);
		
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl(urlstring);
			// site是分享此内容的网站名称
			oks.setSite(getString(R.string.app_name));
			// 启动分享GUI
			oks.show(this);
		}
		
		
		
		/**
		 * 文章界面加载首个文章,及相关广告与文章
		 * 
		 *
		 */
		private class MainHandler extends Handler{
		   /**
		    * Case 1 splits titleplussrc on "w@o". For "Newsw@o7" the title is "News" and srcid is
		    * "7". For "w@o7" the first part is empty, so the title falls back to "Juku".
		    */
		   public void handleMessage(Message msg) {
				   super.handleMessage(msg);
				   
				 switch(msg.what){
				 case 1:
					   
				   urlstring = msg.getData().getString("url");
				   System.out.println("载入的是载入的是载入的是载入的是"+urlstring);
				   String titleplussrc =msg.getData().getString("titleplussrc"); 
				   share_img_url = msg.getData().getString("share_img_url");
				   System.out.println("UUUUUUUUUUUU"+share_img_url+titleplussrc);
				  String[] sourceStrArray = titleplussrc.split("w@o");
					   
				   
				   if(sourceStrArray[0]!= null && sourceStrArray[0].length() > 0)
				   {
					   titlestring = sourceStrArray[0];
				   }else
				   {
					   titlestring="Juku";
				   }
				   
						  srcid = sourceStrArray[1];
						  
				  txt_comment.setText(titlestring);
			
					  System.out.println("解析得到的srcid"+srcid+"解析得到的titlestring"+titlestring);
			 
				   web_ad_finish.loadUrl(urlstring);
				   System.out.println("直接加载的URL是"+urlstring);
				   txt_comment.setText(titlestring);
				   // This is the only place, besides HuiHandler, where the mask started in
				   // initView is hidden.
				   loadMask.stopLoad();
				
				
				   break;
				   
				  
			   // On failure the error text is shown as a toast and the screen finishes.
			   case -1:
				   String errString = msg.getData().getString("err");
					MessageBox.paintToast(ADfinshActivity.this, errString);
					ADfinshActivity.this.finish();
				   break;
				 }
		   
		   
		}
		
		}
		
		/**
		 * 
		 * 广告回掉得到的广告与文章
		 *
		 */
		private class HuiHandler extends Handler{
		   /**
		    * Handles results the same way as MainHandler, but takes the title as it is, with no
		    * fallback for an empty title.
		    */
		   public void handleMessage(Message msg) {
				   super.handleMessage(msg);
				   
				 switch(msg.what){
				   
				 case 1:
					
					 /**得到的广告，返回加载到文章界面中的广告*/
					 urlstring = msg.getData().getString("url");
					 /**得到返回文章参数*/
					 String titleplussrc =msg.getData().getString("titleplussrc"); 
					 share_img_url = msg.getData().getString("share_img_url");
					 String[] sourceStrArray = titleplussrc.split("w@o");
					
						  titlestring = sourceStrArray[0];
						  
						  srcid = sourceStrArray[1];
				 
				  System.out.println("解析得到的srcid"+srcid+"解析得到的titlestring"+titlestring);
						  
				   web_ad_finish.loadUrl(urlstring);
				   System.out.println("返回的URL是"+urlstring);
				   txt_comment.setText(titlestring);
				   loadMask.stopLoad();
				   break;
				   
			  
			   // The screen closes here even if an earlier page is already on display.
			   case -1:
				   
				   
				    /**-1代表的是请求失败*/
				   String errString = msg.getData().getString("err");
					MessageBox.paintToast(ADfinshActivity.this, errString);
					ADfinshActivity.this.finish();
				   break;
				 }
		   
		   
		}
		
		}
			
}
