/*
 * Keeps a shared, growing list of UserADEntity records inside one reference-counted instance.
 * Callers obtain it with getInstance and pair each call with release. Once the count falls back to
 * zero, the instance is dropped, and the next getInstance starts with an empty list.
 */
package com.meltavex.weiwind.manage;

import android.content.Context;

import com.meltavex.weiwind.bean.UserADEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 客户端用户广告信息管理类
 */

public class UserADManager {
	
	private static UserADManager mInstance;
	private static int mRefCount = 0; 
	
	private UserADEntity userInfo = null;
	private List<UserADEntity> userADEntities=null;
    
    /**
     * 默认构造函数
     */
    public UserADManager() {
     this.userInfo = new UserADEntity();
     this.userADEntities=new ArrayList<UserADEntity>();
    }
    
    
    public void initialize(Context context) {

    }       
    
    /**
     * 根据mInstance来建立UserADManager的实例，如果mInstance为空则实例化
     * 
     * @return UserADManager的同步操作实例
     */
    public synchronized static UserADManager getInstance() {
        if(mInstance == null) {
            mInstance = new UserADManager();
        }
        
        mRefCount++;        
        return mInstance;
    }

    /**
     * 释放实例
     */
    public static void release() {
        mRefCount--;
        
        if(mRefCount == 0)
        {
            mInstance = null;
        }
    }  

    /**
     * Returns the live list rather than a copy, so a caller's edits change what every holder of
     * this instance sees.
     */
    public List<UserADEntity> getUserInfo() {
        return userADEntities;
    }
    public void removeUserInfo() {
        userADEntities.clear();
    }

    public void setUserInfo(UserADEntity userInfo) {
        this.userInfo = userInfo;
        // Each call appends, so adding the same entity twice stores it twice.
        userADEntities.add(userInfo);
    }
}
