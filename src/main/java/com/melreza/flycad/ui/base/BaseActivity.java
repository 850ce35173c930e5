/*
 * Every screen built on this class follows one startup order in onCreate: set the layout, bind the
 * views, register the receiver, then call the subclass's initView hook. The receiver stays
 * registered until onDestroy. Subclasses supply only the layout id and override the hooks they
 * need.
 */
package com.melreza.flycad.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 界面基类：加载 getLayoutId() 的布局，绑定控件，调用 initView()，
 * 并把 MyApp.sendBroadcast 发出的应用内广播交给 onBroadcastReceive
 */
public abstract class BaseActivity extends AppCompatActivity {

	public static final String APP_ACTION = "com.melreza.pcw_store.commone_action";

	protected Context mContext;

	/**
	 * Passes the intent's "action" string extra to the subclass. That value is null when the
	 * sender set no such extra.
	 */
	private final BroadcastReceiver appReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onBroadcastReceive(intent.getStringExtra("action"), context, intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Must run before ButterKnife.bind, which looks up views in this layout.
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		// Registered before initView, so a subclass already gets broadcasts while it sets itself
		// up. It must be matched by the unregisterReceiver call in onDestroy.
		registerReceiver(appReceiver, new IntentFilter(APP_ACTION));
		initView();
	}

	protected abstract int getLayoutId();

	protected void initView() {
	}

	protected void onBroadcastReceive(String action, Context context, Intent intent) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(appReceiver);
	}
}
