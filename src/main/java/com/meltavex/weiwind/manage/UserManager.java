/*
 * Holds the current UserInfoEntity in one shared, reference-counted instance. getInstance creates
 * the instance on first use and counts each call, while release takes one count away. When the
 * count reaches zero the instance is dropped, and the next getInstance starts over with a new
 * empty UserInfoEntity.
 */
package com.meltavex.weiwind.manage;

import android.content.Context;

import com.meltavex.weiwind.bean.UserInfoEntity;

/**
 * @category 客户端用户信息管理类
 */

public class UserManager {
	
	private static UserManager mInstance;
	private static int mRefCount = 0; 
	
	private UserInfoEntity userInfo = null;
    
    /**
     * 默认构造函数
     */
    public UserManager() {
        this.userInfo = new UserInfoEntity();
    }
    
    
    public void initialize(Context context) {

    }       
    
    /**
     * 根据mInstance来建立UserManager的实例，如果mInstance为空则实例化
     * 
     * @return UserManager的同步操作实例
     */
    public synchronized static UserManager getInstance() {
        if(mInstance == null) {
            mInstance = new UserManager();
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

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    /**
     * Replaces the held entity outright; after passing null, getUserInfo returns null.
     */
    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
    
}
