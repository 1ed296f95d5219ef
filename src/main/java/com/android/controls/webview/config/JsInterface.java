/*
 * Exposes the logged-in user's id and token to page JavaScript through @JavascriptInterface
 * methods.
 */
package com.android.controls.webview.config;

import android.content.Context;
import android.webkit.JavascriptInterface;

import eb.client.LoginUser;

/**
 * js跟android交互类
 */
public class JsInterface
{
	public JsInterface(Context context)
	{
	}

	/**
	 * 获取用户ID
	 */
	@JavascriptInterface
	public String getUserId()
	{
		// An empty string is returned when LoginUser.user or its inner user is null; the checks
		// guard the chained getter calls.
		String userid="";
		if(LoginUser.user!=null&&LoginUser.user.getUser()!=null)
		{
			userid=LoginUser.user.getUser().getUserid();
		}
		return userid;
	}
	/**
	 * 获取TOKEN
	 */
	@JavascriptInterface
	public String getToken()
	{
		String token="";
		if(LoginUser.user!=null&&LoginUser.user.getUser()!=null)
		{
			token=LoginUser.user.getUser().getToken();
		}
		return token;
	}
}
