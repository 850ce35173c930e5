/*
 * Runs as the process-wide Application: on start it stores itself as a static singleton,
 * configures the image loader and calls WxLogin.initWx. It caches two user records, a User kept in
 * the minicadlogin preferences file and a MyUser kept in flycadlogin. Each getter loads its record
 * lazily on first call, and each save method replaces the cache and writes every field back. login
 * saves the MyUser and then copies its token and VIP flag into the User, while logout clears both
 * caches and some stored keys.
 */
package com.melreza.flycad;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melreza.flycad.pojo.MyUser;
import com.melreza.flycad.pojo.User;
import com.melreza.flycad.utils.CyptoUtils;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.WxLogin;
import com.melreza.flycad.widget.TLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;

public class MyApp extends Application {

	private User _user;
	private MyUser m_user;
	/**
	 * Set only in onCreate. Before that, getApp returns null and getContext throws a
	 * NullPointerException.
	 */
	private static MyApp _instance;
	/**
	 * Kept only in memory, so isLogin reports false after a process restart until login runs
	 * again.
	 */
	private boolean _islogin=false;
	@Override
	public void onCreate() {
		super.onCreate();
		_instance = this;
        initImageLoader();
		WxLogin.initWx(this);
	}

	public static MyApp getApp(){
		return _instance;
	}

	public static Context getContext(){
		return _instance.getApplicationContext();
	}

	/**
	 * Returns the cached User once it is built. On the first call it assigns _user before reading
	 * preferences, so if a read throws, the error is logged and a partly filled User is still
	 * cached and returned. A stored end_time of 0 means no end date, and the date is left unset.
	 */
	public User getUser_2(){
		if(_user != null){
			return _user;
		}
		_user = new User();
		try {
			SharedPreferences sp = this.getSharedPreferences("minicadlogin", Context.MODE_PRIVATE);
			_user.setName(sp.getString("username", null));
			_user.setMobile(sp.getString("phone",null));
			_user.setPassword(CyptoUtils.decode("CRYPTO_KEY_PLACEHOLDER", sp.getString("password", null)));
			_user.setMail(sp.getString("mail", null));
			_user.setToken(sp.getString("token", null));
			_user.setAvatar(sp.getString("head", null));
			_user.setQycloud(sp.getBoolean("qycloud", false));
			_user.setCadseeVip(sp.getBoolean("vip", false));
			_user.setBeforeVip(sp.getBoolean("beforeVip",false));
			User.Cloud c = _user.new Cloud();
			c.setUsage(sp.getInt("usage", 0));
			c.setTotal(sp.getInt("total", 0));
			_user.setCloud(c);
			long l = sp.getLong("end_time", 0);
			if (l != 0){
				_user.setCadseeEndTime(new Date(l));
			}
		} catch (Exception e) {
			TLog.e(e.getMessage());
		}
		return _user;
	}

	public void sendBroadcast(String action, Object data) {
		sendBroadcast(this, action, data);
	}

	/**
	 * A null action sends nothing. The intent is limited to this app's package and carries the
	 * action string as an extra, not as the intent action. When data is non-null, its Gson JSON
	 * form goes under data. For example, REFRESH with null data gives an intent with only the
	 * action extra.
	 */
	public static void sendBroadcast(Context context, String action, Object data) {
		if(action == null){
			return;
		}
		Intent intent = new Intent("com.melreza.pcw_store.commone_action");
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", action);
		if(data != null){
			intent.putExtra("data", new Gson().toJson(data));
		}
		context.sendBroadcast(intent);
	}
	/**
	 * A null end time is written as 0, which getUser_2 reads back as no date. getCloud must be
	 * non-null, and commit writes synchronously before returning.
	 */
	public void saveUser(User user){
		_user = user;
		SharedPreferences.Editor editor = this.getSharedPreferences("minicadlogin", Context.MODE_PRIVATE).edit();
		long l = 0l;
		if(user.getCadseeEndTime() != null){
			l = dateToLong(user.getCadseeEndTime());
		}
		editor.putString("username", user.getName())
			.putString("password", CyptoUtils.encode("CRYPTO_KEY_PLACEHOLDER", user.getPassword()))
			.putString("phone",user.getMobile())
			.putString("mail", user.getMail())
			.putString("token", user.getToken())
			.putString("head", user.getAvatar())
			.putBoolean("qycloud", user.isQycloud())
			.putBoolean("vip", user.isCadseeVip())
			.putBoolean("beforeVip",user.isBeforeVip())
			.putLong("end_time", l)
			.putInt("usage", user.getCloud().getUsage())
			.putInt("total", user.getCloud().getTotal())
			.commit();
	}

	/**
	 * Called from onCreate so the loader is configured before any image request. Every download
	 * connection gets a fixed User-agent header, and one drawable serves as the loading, empty and
	 * failure placeholder.
	 */
	private void initImageLoader(){
        DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_head_photo)
				.showImageForEmptyUri(R.drawable.ic_head_photo)
				.showImageOnLoading(R.drawable.ic_head_photo)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration
                .Builder(this)
                .imageDownloader(new BaseImageDownloader(this){
                    @Override
                    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                        HttpURLConnection conn = super.createConnection(url, extra);
                        conn.setRequestProperty("User-agent", "Mozilla/4.0");
                        return conn;
                    }
                })
                .defaultDisplayImageOptions(defaultDisplayImageOptions)
                .build();
        ImageLoader.getInstance().init(configuration);
	}

	/**
	 * Follows the same lazy pattern as getUser_2, but reads flycadlogin and its m_-prefixed keys.
	 * has_pwd and m_vip default to 0, and end_time is copied only when it is nonzero.
	 */
	public MyUser getMyUser(){

		if (m_user !=null){
			return m_user;
		}else {
            m_user = new MyUser();
		    MyUser.DataBean bean = new MyUser.DataBean();
            try {
                SharedPreferences sp = this.getSharedPreferences("flycadlogin", Context.MODE_PRIVATE);
                bean.setAccount(sp.getString("m_account",null));
                bean.setHaspwd(sp.getInt("has_pwd",0));
                bean.setPassword(CyptoUtils.decode("CRYPTO_KEY_PLACEHOLDER",sp.getString("m_password",null)));
				bean.setName(sp.getString("m_name",null));
				bean.setJob(sp.getString("m_job",null));
                bean.setToken(sp.getString("m_token",null));
                bean.setAvatar(sp.getString("m_avatar",null));
                bean.setIsVip(sp.getInt("m_vip",0));
                long l = sp.getLong("end_time", 0);
                if (l != 0){
                    bean.setEndTime(l);
                }
            } catch (Exception e) {
                TLog.e(e.getMessage());
            }
			m_user.setData(bean);
			return m_user;
        }
	}


	public void saveMyUser(MyUser m_user){
		this.m_user = m_user;
		SharedPreferences.Editor editor = this.getSharedPreferences("flycadlogin", Context.MODE_PRIVATE).edit();
		// Both paths leave l equal to getEndTime, so 0 is stored as 0. getData must be non-null.
		long l = 0l;
		if(m_user.getData().getEndTime() != 0){
			l = m_user.getData().getEndTime();
		}

		editor.putString("m_account",m_user.getData().getAccount())
				.putInt("has_pwd",m_user.getData().getHaspwd())
				.putString("m_password", CyptoUtils.encode("CRYPTO_KEY_PLACEHOLDER", m_user.getData().getPassword()))
				.putString("m_name",m_user.getData().getName())
				.putString("m_job",m_user.getData().getJob())
				.putString("m_token",m_user.getData().getToken())
				.putString("m_avatar",m_user.getData().getAvatar())
				.putInt("m_vip", m_user.getData().getIsVip())
				.putLong("end_time", l)
				.commit();
	}

	public boolean isLogin(){
		return _islogin;
	}
	public static long dateToLong(Date date) {
		if (date == null) {
			return 0;
		}
		return date.getTime();
	}
	/**
	 * saveMyUser runs first and fills the MyUser cache. The User is then loaded or reused, given
	 * the token and a VIP flag that is true for any nonzero isVip (2 gives true, 0 gives false),
	 * and persisted.
	 */
	public void login(MyUser m_user){
		_islogin=true;
		this.saveMyUser(m_user);
		User user = getUser_2();
		user.setToken(m_user.getData().getToken());
		user.setCadseeVip(m_user.getData().getIsVip() != 0);
		saveUser(user);
	}

	/**
	 * Clearing both caches makes the next getter calls reload from preferences. When getLogin is
	 * true, the account is removed and has_pwd is kept; otherwise has_pwd is removed and the
	 * account is kept. Name, job, avatar and end_time stay in both cases, and minicadlogin is left
	 * untouched.
	 */
	public void logout(){
		_islogin=false;
		_user=null;
		m_user=null;
		SharedPreferences.Editor editor = this.getSharedPreferences("flycadlogin", Context.MODE_PRIVATE).edit();
		if (SharedPreferencesManager.getLogin(this)){
			editor.remove("m_account").remove("m_token").remove("m_password").remove("m_vip").commit();
		}else {
			editor.remove("m_token").remove("has_pwd").remove("m_password").remove("m_vip").commit();
		}
		SharedPreferences sharedPreferences=this.getSharedPreferences("fly_cad", Context.MODE_PRIVATE);
		SharedPreferences.Editor et=sharedPreferences.edit();
		et.remove("is_wx_login").commit();
		// This calls Context.sendBroadcast with a plain Intent whose action is UpRadioGroup, not
		// the overload above, so it carries no extras and no package limit.
		Intent intent=new Intent(AppConfig.UpRadioGroup);
		MyApp.getApp().sendBroadcast(intent);
	}

}
