/*
 * Shows the app's version name and a service phone number, and checks for and installs updates.
 * Tapping the version row calls updateVersion, which sends the installed version name through
 * Version. Its callbacks post to handlData: -111 with a VersionEntity, 123 from the three-argument
 * callback, and -2 with an error text. For -111, a differing version opens an AlertDialog whose
 * buttons call back into onClick. The btn_pos case then downloads the APK on a new thread with
 * progress shown in pd and hands the file to the installer. versionentity and alt are shared
 * between the handler and onClick, so a download depends on a completed check.
 */
package com.meltavex.weiwind.atv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.weiwind.R;
import com.meltavex.weiwind.atv.widget.AlertDialog;
import com.meltavex.weiwind.bean.VersionEntity;
import com.meltavex.weiwind.http.IHttpURLs;
import com.meltavex.weiwind.http.daoimpl.Version;
import com.meltavex.weiwind.http.request.DownLoadFileTask;
import com.meltavex.weiwind.manage.UserManager;
import com.meltavex.weiwind.utils.SystemUtil;
import com.meltavex.weiwind.views.LoadMask;
import com.meltavex.weiwind.views.MessageBox;

import java.io.File;
import java.io.Serializable;

public class AboutWFActivity extends Activity implements View.OnClickListener {
	/**
	 * Static so the download thread and the activity share one dialog; it is created in onCreate
	 * with a horizontal bar.
	 */
	public static ProgressDialog pd = null;
	private LinearLayout version; 
	private AlertDialog alt;
	private String curver;// 当前版本
	private LoadMask loadMask = null;  /*加载框*/
	private ImageView img_comment,img_comment2;
	private TextView txt_comment,txt_version,txt_serve_number;
	private RelativeLayout linear_dail; 
	private VersionEntity versionentity;	
	
	/**
	 * Created together with the activity, so its messages are handled on the main thread, where
	 * the mask and toasts may be used.
	 */
	private Handler handlData = new Handler() {
		@SuppressWarnings("incomplete-switch")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -111:
				versionentity = (VersionEntity) msg.getData().getSerializable("version");
				loadMask.stopLoad();
				System.out.println("QQQ"+versionentity.getVersionNum()+curver);
				// 比较版本号
				if (getVersion().equals(versionentity.getVersionNum())) {	
					
					MessageBox.paintToast(AboutWFActivity.this, "当前是最新版本");			
				} else {
					showUpdataDialog(versionentity.getVersionInfo(),versionentity.getDownloadUrl(),versionentity.getVersionNum()); 
				}
				;
				break;
			case -2:
				loadMask.stopLoad();
				MessageBox.paintToast(AboutWFActivity.this, msg.getData().getString("err"));
				break;
			// Sent by the three-argument callback and treated the same as "already the latest
			// version".
			case 123:
				loadMask.stopLoad();
				MessageBox.paintToast(AboutWFActivity.this, "当前是最新版本");			
				
				break;
					
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_about_weifeng);
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initView() {  /****加载框加载******/
		loadMask = new LoadMask(this);
		version=(LinearLayout)findViewById(R.id.version);
		version.setOnClickListener(this);
		img_comment2 = (ImageView) findViewById(R.id.img_comment2);
		txt_comment = (TextView) findViewById(R.id.txt_comment);
		linear_dail=(RelativeLayout)findViewById(R.id.linear_dail);
		img_comment=(ImageView)findViewById(R.id.img_comment);
		txt_version=(TextView)findViewById(R.id.txt_version); 
		txt_serve_number=(TextView)findViewById(R.id.txt_serve_number); 
		
		
		txt_version.setText(getVersion());
		img_comment.setOnClickListener(this);
		linear_dail.setOnClickListener(this);//拨号
		txt_comment.setText("    聚变王");
	}

		/**
	 	* 当前软件版本号
	 	*/

		public String getVersion() {
			// If the lookup fails, this fixed error text is returned instead of a version name,
			// and it is what txt_version shows and case -111 compares.
			String err = "获取版本出错";
			try {
				PackageManager manager = this.getPackageManager();
				PackageInfo info = manager.getPackageInfo(this.getPackageName(),0);
				return info.versionName;
			} catch (Exception e) {
			}
			return err;
		}

		
	
	// 升级对话框
	private void showUpdataDialog(String updateInfo, final String url,String num) {
		// Both dialog buttons get this activity as their listener, so their clicks arrive in
		// onClick.
		alt = new AlertDialog(this).builder();		
		alt.setTitle("升级提醒").setMsg(updateInfo)
	       .setPositiveButton("确定", this)
	       .setNegativeButton("取消", this)
	        .show(); 
	}

	/** 判断是否有新版本 */
	private void updateVersion() {
		loadMask.startLoad("正在检测版本，请稍等....");
		Version version = new Version(new IHttpURLs(){
			public void despatch(Object obj) {
				// obtainMessage takes a pooled Message that is already targeted at handlData.
				Message msg = handlData.obtainMessage();
				msg.getData().putSerializable("version", (Serializable)obj);
				msg.what=-111;
				handlData.sendMessage(msg);
				
			}
			
			public void despatch(Object obj, Object obj1) {}

			public void despatch(Object obj, Object obj1, Object obj2) {
				
				Message msg = handlData.obtainMessage();
				msg.what=123;
				handlData.sendMessage(msg); 
			}

			public void handleErrorInfo(String errInfo) {
				Message msg = handlData.obtainMessage();
				msg.what = -2;
				msg.getData().putString("err", errInfo);
				handlData.sendMessage(msg); 
			}
		},this);
	    // The logged-in user's hash is sent along with the installed version name.
	    String hash = UserManager.getInstance().getUserInfo().getHash();
		version.sendVersion(getVersion(),hash );
	}
	


	/**
	 * Runs off the main thread, so the failure toast is posted through runOnUiThread; pd is
	 * dismissed on both success and failure.
	 */
	private class DownLoadFileThreadTask implements Runnable {
		private String path;
		private String filepath;

		public DownLoadFileThreadTask(String path, String filepath) {
			this.path = path;
			this.filepath = filepath;
		}

		@SuppressWarnings("static-access")
		public void run() {
			try {
				// 传过来的地址，保存的地址,
				File file = DownLoadFileTask.getFile(path, filepath,pd);
				// 执行下载完成后自动关闭ProgressDialog
				pd.dismiss();
				// 安装下载的apk
				install(file);
			} catch (Exception e) {
				e.printStackTrace();
				// Toast只能在主线程显示
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "下载文件失败",Toast.LENGTH_SHORT).show();
					}
				});
				pd.dismiss();
			}
		}
	}

	// 安装下载后的apk文件
	private void install(File file) {
		// Opens the file with the APK MIME type so the system installer handles it; the activity
		// finishes before the installer starts.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		finish();
		startActivity(intent);
	}    
	
	public void onClick(View v) {
		switch (v.getId()) {
		
     	   case R.id.version:
		     	   //按钮“检测版本”
		        	updateVersion();
		        	break;
		   case R.id.linear_dail:
		   	//	调用拨号功能
		    	Uri uri = Uri.parse("tel:"+txt_serve_number.getText().toString().trim());
		    	Intent it = new Intent(Intent.ACTION_DIAL, uri);
		    	startActivity(it);
		        break;
	        /**返回*/
		   case R.id.img_comment:
				finish();
				break;
		   case R.id.btn_pos:
			   /*判断sd卡是否可用，下载到sd卡中*/
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				/*String 文件路径，下载安装包名字*/
					DownLoadFileThreadTask task = new DownLoadFileThreadTask(versionentity.getDownloadUrl(),SystemUtil.SDPATH +"/"+ "dingxin_"+versionentity.getVersionNum()+".apk");
					alt.destroy();
					pd.show();// 显示下载进度条
					new Thread(task).start();// 开一条线程，也就是一个任务
				} else {
					Toast.makeText(getApplicationContext(), "sd卡不可用", Toast.LENGTH_SHORT).show();
				} 
				
	        }
        } 
	
	
}
