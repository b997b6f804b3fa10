/*
 * Lets a logged-in user change their password. The old, new and confirm fields are trimmed, hashed
 * with SystemUtil.getMD5 and sent with the session hash from UserManager through PwdChange. The
 * outcome returns through IHttpURLs and is passed as a Message to MainHandler. That handler stops
 * the mask and then either toasts the error or toasts success and closes the screen. The back
 * image and txt_comment2 simply finish the activity.
 */
package com.meltavex.weiwind.atv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.weiwind.R;
import com.meltavex.weiwind.http.IHttpURLs;
import com.meltavex.weiwind.http.daoimpl.PwdChange;
import com.meltavex.weiwind.manage.UserManager;
import com.meltavex.weiwind.utils.SystemUtil;
import com.meltavex.weiwind.views.LoadMask;
import com.meltavex.weiwind.views.MessageBox;

public class PWDChangeActivity extends Activity implements OnClickListener {
	private EditText edit_old_pwd;
	private EditText edit_new_pwd;
	private EditText edit_confirm_pwd;
	private EditText cli_pwd;
	private Button btn_pwd_changed_submit;
	private ImageView img_comment2, img_comment;
	private TextView txt_comment2, txt_comment;
	private LoadMask loadMask = null;
	/**
	 * Created during field initialisation, so replies are handled on the looper of the thread that
	 * builds the activity.
	 */
	private MainHandler mainHandler = new MainHandler();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wf_pwd_change_layout );
        initView();
    }


    private void initView(){
    	loadMask = new LoadMask(this);
    	edit_old_pwd = (EditText) findViewById(R.id.edit_old_pwd);
    	edit_new_pwd = (EditText) findViewById(R.id.edit_new_pwd);
    	edit_confirm_pwd = (EditText) findViewById(R.id.edit_confirm_pwd);
    	cli_pwd =  (EditText) findViewById(R.id.cli_pwd);
    	
    	btn_pwd_changed_submit = (Button) findViewById(R.id.btn_pwd_changed_submit);
    	img_comment2 = (ImageView)findViewById(R.id.img_comment2);
    	txt_comment2 = (TextView)findViewById(R.id.txt_comment2);

    	txt_comment = (TextView)findViewById(R.id.txt_comment);
    	img_comment = (ImageView) findViewById(R.id.img_comment);
    	txt_comment.setText("   密码修改");
    	
    	btn_pwd_changed_submit.setOnClickListener(this);
    	img_comment.setOnClickListener(this);
    	txt_comment2.setOnClickListener(this);
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_comment:
			finish();
			break;
		case R.id.txt_comment2:
			finish();
			break;
		case R.id.btn_pwd_changed_submit:
			pwdChange();
			break;
		}
	}
	
	/**
     * 修改密码提交
     */
    private void pwdChange()
    {		
    	// Each field is trimmed before hashing, so leading and trailing spaces are never part of
    	// the hashed value.
    	String opwd = edit_old_pwd.getText().toString().trim();
    	String md5opwd = SystemUtil.getMD5(opwd);
    	String npwd = edit_new_pwd.getText().toString().trim();
    	String md5npwd = SystemUtil.getMD5(npwd);
    	String cpwd = edit_confirm_pwd.getText().toString().trim();
    	String md5cpwd = SystemUtil.getMD5(cpwd);
    	// Depends on the login screen having stored user info in UserManager, because
    	// getUserInfo().getHash() would throw if getUserInfo returned null.
    	String hash = UserManager.getInstance().getUserInfo().getHash();
    	// MainHandler stops the mask whichever result comes back.
    	loadMask.startLoad("正在修改，请稍等......"); 
    	PwdChange pwdChange = new PwdChange(new IHttpURLs() {
         
            @Override
            public void despatch(Object result,Object userinfo)
            {
          
            }
 
            @Override
            public void despatch(Object result,Object userinfo,Object pwd)
            {
                
            }
 
            @Override
            public void despatch(Object result)
            {
            	 // A successful reply carries no data here; the result object is ignored and only
            	 // what 1 is sent.
            	 Message msg = new Message();
                 msg.what = 1;
                 mainHandler.sendMessage(msg);
            }
 
            @Override
            public void handleErrorInfo(String errInfo)
            {
                Message msg = new Message();
                msg.what = -1;
                msg.getData().putString("err", errInfo);
                mainHandler.sendMessage(msg);

            }
        },PWDChangeActivity.this);
    	// The arguments are passed in this order: session hash, then the hashed old, new and
    	// confirm values.
    	pwdChange.sendLogin(hash, md5opwd, md5npwd, md5cpwd);

    }
    
    
    /**
     * Stops the mask for any message. For what -1 it toasts the error text from the bundle. For
     * what 1 it toasts success and finishes the activity.
     */
    private class MainHandler extends Handler
    {
        
        public MainHandler()
        {
        };
        
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            loadMask.stopLoad(); 
            switch (msg.what)
            {
                case -1:
                	 String errString = msg.getData().getString("err");
                     MessageBox.paintToast(PWDChangeActivity.this, errString);
                     break;
                case 1:
                	 MessageBox.paintToast(PWDChangeActivity.this, "修改成功");
                	 finish();
                	 break;
            }
        }
    }
}
