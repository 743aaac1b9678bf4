/*
 * Receives WeChat SDK callbacks for shares and login authorization, and turns a granted
 * authorization into an app login or registration. The auth code is traded for tokens and profile
 * data through a chain of HTTP GETs. reqWeChat runs each GET on a worker thread and posts the body
 * to mHandler under a code (2001-2005), which picks the next step, so each step runs on the main
 * thread and starts the next. The token, openid and refreshToken fields carry state between steps.
 * The profile saved to preferences feeds loginByOther; if that fails, the avatar is downloaded and
 * registerByOther is called.
 */
package com.elrilio.lequ.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.ui.activity.add.AddEventActivity;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.user.LoginResult;
import com.elrilio.lequ2.s2c.bean.output.user.RegisterResult;
import com.elrilio.lequ2.s2c.db.SQLiteTagUtils;
import com.elrilio.lequ2.s2c.facade.LoginServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.Constants;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.Logger;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.utils.common.StringUtils;
import com.elrilio.library.utils.encryption.Base64Encrypt;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.renmedex.uicommon.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private static final String TAG = WXEntryActivity.class.getSimpleName();
	/**
	 * Set by the 2001 and 2003 steps and read by the 2002 and 2004 steps, so they only hold values
	 * once the token exchange has run.
	 */
	private String token,openid,refreshToken;
	private LoginServiceProvider loginServiceProvider;
	
	
	@Override
	public void setContentView() {
		// No layout is set; the activity only hands its launching intent to the SDK, which then
		// calls back onReq or onResp.
		handleIntent(getIntent());
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		loginServiceProvider = ServiceFactory.createLoginServiceProvider(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent when this activity instance is
		// reused.
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// api is the SDK object held by the application; passing this makes this activity the
		// receiver of onReq and onResp.
		LeQuApplication.getInstance().api.handleIntent(intent, this);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onReq(BaseReq req) {
		// Request types are only logged; no request is answered.
		switch (req.getType()) {
		case 3:
			Logger.i("................");
			break;
		case 4:
			Logger.i("======>........");
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Denied and cancelled results show a toast and close the activity; any other non-OK code
		// is only logged and the activity stays open.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Logger.i(TAG,"<----微信发送被拒绝---->");
			Toast.makeText(this, "微信分享被拒绝！", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Logger.i(TAG,"<-------微信发送取消----->");
			Toast.makeText(this, "微信分享取消！", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			try{
				// For a share response the cast succeeds and the activity just closes; for an auth
				// response this cast throws ClassCastException, so control moves to the catch
				// block below.
				if (((SendMessageToWX.Resp) resp) instanceof BaseResp) {
					finish();
				}else if (((SendAuth.Resp) resp) instanceof BaseResp) {
					String code = ((SendAuth.Resp) resp).code;
					reqWeChat(getAccessToken(code), 2001);
					Logger.i(TAG,"<-----微信发送成功返回----->");
				}
			}catch (Exception e) {
				// Auth responses are handled here after the cast above throws; the code returned
				// by WeChat starts the token chain, whose first reply arrives as message 2001.
				if (((SendAuth.Resp) resp) instanceof BaseResp) {
					String code = ((SendAuth.Resp) resp).code;
					reqWeChat(getAccessToken(code), 2001);
					Logger.i(TAG,"<-----微信发送成功返回----->");
				}
			}
			break;
		default:
			Logger.i(TAG,"<------微信发送返回---->");
			break;
		}		
	}

	/**
	 * Built with the default constructor while the activity object is created, so it is bound to
	 * the main thread's looper and every case below runs there.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//获取token和OpendId
			case 2001:
				String tokenInfo = (String) msg.obj;
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(tokenInfo);
					// optString leaves token empty when the field is absent, but getString throws
					// for a missing openid or refresh_token, and the empty catch then ends the
					// chain at this step.
					token = jsonObject.optString("access_token");
					openid = jsonObject.getString("openid");
					refreshToken = jsonObject.getString("refresh_token");
					
					Logger.i(TAG, "token received");
					Logger.i(TAG, "openid:" + openid);
					// Next, check whether the new token is valid; the reply comes back as 2002.
					reqWeChat(checkToken(token,openid), 2002);
				} catch (JSONException e) {

				}
				break;
	
				//检验授权凭证（access_token）是否有效
			case 2002:
				String checkInfo = (String) msg.obj;
				
				JSONObject checkObject;
				try {
					checkObject = new JSONObject(checkInfo);
					Logger.i(TAG,"errCode:"+checkObject.optString("errcode"));
					String errCode = checkObject.optString("errcode");
					
					// Only an errcode of exactly "0" counts as valid; a missing field gives ""
					// from optString and, like any error code, sends the flow to the refresh step,
					// whose reply is 2003.
					if(errCode!=null&&!errCode.equals("")&&errCode.equals("0")){
						reqWeChat(getUserInfo(token, openid), 2004);
						Logger.i(TAG, "直接请求用户信息。。。。");
					}else{
						reqWeChat(refreshToken(refreshToken), 2003);
						Logger.i(TAG, "重新刷新获取用户信息。。。。");
					}
					
				} catch (JSONException e) {
					
				}
				break;
			case 2003:
				String refreshTokenInfo = (String) msg.obj;
				
				JSONObject refreshTokenObject;
				try {
					refreshTokenObject = new JSONObject(refreshTokenInfo);
					
					 // The refreshed values replace all three fields before user info is requested
					 // with them.
					 token = refreshTokenObject.optString("access_token");
					 openid = refreshTokenObject.getString("openid");
					 refreshToken = refreshTokenObject.getString("refresh_token");
					 
					 reqWeChat(getUserInfo(token, openid), 2004);
				} catch (JSONException e) {
					
				}
				break;
			case 2004:
				String userInfo = (String) msg.obj;
				JSONObject userObject;
				try {
					userObject = new JSONObject(userInfo);
					
					Logger.i(TAG,"nickname:"+userObject.optString("nickname"));	
					Logger.i(TAG,"sex:"+userObject.optString("sex"));
					Logger.i(TAG,"headimgurl:"+userObject.optString("headimgurl"));
					Logger.i(TAG,"unionid:"+userObject.optString("unionid"));
					
					PreferencesUtils.getInstance().putString(ShareUtil.USER_NICENAME, userObject.optString("nickname"));
					// The unionid is stored as the user token and becomes the identity passed to
					// loginByOther and later to registerByOther.
					PreferencesUtils.getInstance().putString(ShareUtil.USER_TOKEN, userObject.optString("unionid"));
					PreferencesUtils.getInstance().putString(ShareUtil.USER_SEX, userObject.optString("sex"));
					PreferencesUtils.getInstance().putString(ShareUtil.USER_HEADIMGURL, userObject.optString("headimgurl"));
					
					// The reply is handled in requestDataOk, where type 1007 is read as a
					// LoginResult.
					loginServiceProvider.loginByOther(
							 PreferencesUtils.getInstance().getString(ShareUtil.USER_TOKEN, ""), 
							 1);
					
				} catch (JSONException e) {
					
				}
				break;
			case 2005:
				Bitmap bitmap = (Bitmap) msg.obj;
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// 没有头像（或下载失败）时不带头像注册
				if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
				// With a null bitmap nothing was written, so b is a zero-length array.
				byte[] b = stream.toByteArray();
				String avatarContent = new String( Base64Encrypt.encodeLines(b));
				
				// Tags stored in the local database are sent along with the registration.
				ArrayList<Integer> tags = SQLiteTagUtils.GetInstance().queryUserTags(WXEntryActivity.this);
				
				// Uses the unionid, nickname and sex saved in case 2004, with school falling back
				// to 1 when none is stored; the reply is handled in requestDataOk as type 1008.
				loginServiceProvider.registerByOther(
						PreferencesUtils.getInstance().getString(ShareUtil.USER_TOKEN, ""), 
						1, 
						avatarContent, 
						PreferencesUtils.getInstance().getString(ShareUtil.USER_NICENAME, ""), 
						PreferencesUtils.getInstance().getInt(ShareUtil.USER_SCHOOL, 1), 
						Integer.parseInt(PreferencesUtils.getInstance().getString(ShareUtil.USER_SEX, "")), 
						tags
						);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Each call starts a new thread; the response body is posted to mHandler with backCode as
	 * msg.what, so backCode picks the handler case that reads it.
	 */
	public void reqWeChat(final String url,final int backCode) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.what = backCode;
				msg.obj = httpConnection(url);
				msg.sendToTarget();
			}
		}).start();
	}
	
	/**
	 * Runs a blocking GET, which Android does not allow on the main thread, hence the worker
	 * threads in reqWeChat. A non-200 status or an I/O error leaves inStream null when it is
	 * passed to StringUtils.
	 */
	private String httpConnection(String url) {
		InputStream inStream = null;
		
		try {
			URL htmlUrl = new URL(url);
			URLConnection connection = htmlUrl.openConnection();
			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			httpConnection.setRequestMethod("GET");
			int code = httpConnection.getResponseCode();
			if (code == 200) {
				inStream = httpConnection.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return StringUtils.InputStreamTOString(inStream);
	}
	
	/**
	 * Same pattern as reqWeChat, but it decodes an image and always posts under 2005, the
	 * registration step.
	 */
	public void reqBitmap(final String url) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.what = 2005;
				msg.obj = returnBitmap(url);
				msg.sendToTarget();
			}
		}).start();
	}
	
	/**
	 * BitmapFactory.decodeStream returns null for a null or undecodable stream, so a failed
	 * download reaches case 2005 as a null bitmap.
	 */
	private Bitmap returnBitmap(String url) {
		InputStream inStream = null;
		
		try {
			URL htmlUrl = new URL(url);
			URLConnection connection = htmlUrl.openConnection();
			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			httpConnection.setRequestMethod("GET");
			int code = httpConnection.getResponseCode();
			if (code == 200) {
				inStream = httpConnection.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return BitmapFactory.decodeStream(inStream);
	}
	
	/**
	 * Builds the token validity check request; its errcode is read in case 2002.
	 */
	private String checkToken(String token,String openId){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("https://api.weixin.qq.com/sns/auth?access_token=");
		stringBuffer.append(token);
		stringBuffer.append("&openid=");
		stringBuffer.append(openId);
		
		return stringBuffer.toString();
	}
	
	/**
	 * Exchanges the one-time auth code for tokens, using the app id and secret from Constants,
	 * with grant_type fixed to authorization_code.
	 */
	private String getAccessToken(String code){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("https://api.weixin.qq.com/sns/oauth2/access_token?appid="+Constants.WEIXIN_APP_ID);
		stringBuffer.append("&secret="+Constants.APP_SECRET);
		stringBuffer.append("&code=");
		stringBuffer.append(code);
		stringBuffer.append("&grant_type=authorization_code");
		
		return stringBuffer.toString();
	}
	
	/**
	 * Asks for a new access token from the stored refresh token; the reply carries the same three
	 * fields as the first exchange and is read by case 2003.
	 */
	private String refreshToken(String refreshToken){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid="+Constants.WEIXIN_APP_ID);
		stringBuffer.append("&grant_type=refresh_token");
		stringBuffer.append("&refresh_token=");
		stringBuffer.append(refreshToken);
		
		return stringBuffer.toString();
	}
	
	/**
	 * Builds the profile request whose nickname, sex, headimgurl and unionid are read in case
	 * 2004.
	 */
	private String getUserInfo(String token,String openId){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("https://api.weixin.qq.com/sns/userinfo?access_token=");
		stringBuffer.append(token);
		stringBuffer.append("&openid=");
		stringBuffer.append(openId);
		
		return stringBuffer.toString();
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		// Returns false, so no asynchronous message is claimed by this activity.
		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	@Override
	public void requestDataError(int errcode, String errmsg) {		
		super.requestDataError(errcode, errmsg);
	}
	
	@Override
	public void requestErrorMessage(Object object) {
		super.requestErrorMessage(object);
	}
	
	@Override
	public void requestDataOk(int type, Object evt) {
		// Read first because both branches start AddEventActivity when the stored login origin is
		// "add".
		String activityName = PreferencesUtils.getInstance().getString(ShareUtil.LOGIN_ACTIVITY, "");
		
		// Type 1008 carries the registerByOther reply and type 1007 the loginByOther reply.
		if(type == 1008){
			BaseResult<RegisterResult> result = (BaseResult<RegisterResult>) evt;
			if(result!=null&&result.getType()==0){
				if(result.getResultObject()!=null){
					// The new user id is stored before registerDevice reads it back, so the push
					// registration id is bound to that user.
					PreferencesUtils.getInstance().putInt(ShareUtil.USER_ID, result.getResultObject().getUserId());
					String jPushId = JPushInterface.getRegistrationID(this);
					Logger.i(TAG, "jPushId:"+jPushId);
					loginServiceProvider.registerDevice(PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1),
							jPushId);
					PreferencesUtils.getInstance().putString(ShareUtil.USER_NICENAME, result.getResultObject().getNiceName());
					PreferencesUtils.getInstance().putInt(ShareUtil.USER_SEX, result.getResultObject().getSex());
					PreferencesUtils.getInstance().putInt(ShareUtil.USER_SCHOOL, result.getResultObject().getSchoolId());
					Logger.i(TAG, "注册成功！");
					if(activityName.equals("add")){
						Intent intent = new Intent(this,AddEventActivity.class);
						startActivity(intent);
					}
					Toast.makeText(this, "注册成功！", Toast.LENGTH_SHORT).show();
					// Closes this callback activity; AddEventActivity, if started just above,
					// stays open.
					finish();
				}
			}else{
				Logger.i(TAG, result.getErrorMessage());
			}
		}else if(type == 1007){
			BaseResult<LoginResult> result = (BaseResult<LoginResult>) evt;
			if(result!=null&&result.getType()==0){
				if(result.getResultObject()!=null){
					// Same bookkeeping as registration: store the id, bind the push id to it, then
					// overwrite the saved profile with the server's values.
					PreferencesUtils.getInstance().putInt(ShareUtil.USER_ID, result.getResultObject().getUserId());
					String jPushId = JPushInterface.getRegistrationID(this);
					Logger.i(TAG, "jPushId:"+jPushId);
					loginServiceProvider.registerDevice(PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1),
							jPushId);
					PreferencesUtils.getInstance().putString(ShareUtil.USER_NICENAME, result.getResultObject().getNiceName());
					PreferencesUtils.getInstance().putInt(ShareUtil.USER_SEX, result.getResultObject().getSex());
					PreferencesUtils.getInstance().putInt(ShareUtil.USER_SCHOOL, result.getResultObject().getSchoolId());
					Logger.i(TAG, "登录成功！"+result.getResultObject().getNiceName());
					PreferencesUtils.getInstance().putBoolean(ShareUtil.IS_LOGIN, true);
					if(activityName.equals("add")){
						Intent intent = new Intent(this,AddEventActivity.class);
						startActivity(intent);
					}
					Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
					finish();
				}
			}else{
				// A failed login falls back to registration: the avatar URL saved in case 2004 is
				// fetched with ".jpg" appended, and case 2005 then registers the user.
				Logger.i(TAG, result.getErrorMessage());
				reqBitmap(PreferencesUtils.getInstance().getString(ShareUtil.USER_HEADIMGURL, "")+".jpg");
			}
		}
	}

}
