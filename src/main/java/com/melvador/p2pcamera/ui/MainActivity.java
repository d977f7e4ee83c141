/*
 * Hosts a bottom tab bar whose image buttons switch pages inside R.id.container, and sets up JPush
 * push messaging. onCreate adds the home page, wires the tabs, registers a broadcast receiver,
 * starts JPush, queues the alias through mHandler and installs a custom notification layout. The
 * alias result comes back in mAliasCallback, which re-queues the same handler message after 60
 * seconds on a timeout. The static isForeground flag tracks whether this activity is between
 * onResume and onPause, and onDestroy undoes the receiver and the pending alias messages.
 */
package com.melvador.p2pcamera.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.fragment.HomepageFragment;
import com.melvador.p2pcamera.fragment.MessageFragment;
import com.melvador.p2pcamera.fragment.MyFragment;
import com.melvador.p2pcamera.jpush.receiver.MessageReceiver;
import com.melvador.p2pcamera.jpush.util.ExampleUtil;
import com.melvador.p2pcamera.utils.SystemUtils;

import java.util.Set;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView iv_homepage_frag;
	private ImageView iv_community_frag;
	private ImageView iv_message_frag;
	private ImageView iv_my_frag;

	/**
	 * Each page stays null until its tab is first tapped; homepageFragment is set in onCreate, so
	 * the home page exists from the start.
	 */
	private Fragment homepageFragment = null;
	private Fragment messageFragment = null;
	private Fragment communityFragment = null;
	private Fragment myFragment = null;
	/**
	 * Registered in registerMessageReceiver and unregistered in onDestroy, so the two calls must
	 * stay paired.
	 */
	private MessageReceiver mMessageReceiver;
	/**
	 * The only message code mHandler acts on; onDestroy removes any still queued with it.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	/**
	 * Static, so it is readable from any class without a reference to this activity; true only
	 * between onResume and onPause.
	 */
	public static boolean isForeground = false;

	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String MESSAGE_RECEIVED_ACTION = "com.melvador.p2pcamera.MESSAGE_RECEIVED_ACTION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Pages are not restored on recreation (e.g. rotation): the home page is added anew below,
		// and the support library would bring the old pages back without their hidden state.
		if (savedInstanceState != null)
			savedInstanceState.remove("android:support:fragments");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);

		// Added with no hide or show, so it is visible at once; onClick later finds it already
		// added and only shows it.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, homepageFragment = new HomepageFragment()).commit();

		// 初始化界面
		initView();
		// 初始化数据
		initData();

		registerMessageReceiver();
		init();
		
		// The alias goes through mHandler, so the JPush call runs on a later main-loop turn.
		setAlias();
		//设置极光推送样式
		setStyleCustom() ;
	

	}
	/**
	 * Registers this layout under builder id 2 with JPush; notifications that name builder 2 are
	 * drawn with these icon, title and text views.
	 */
	private void setStyleCustom(){
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
                this,
                R.layout.customer_notitfication_layout,
                R.id.icon, 
                R.id.title, 
                R.id.text);
        builder.statusBarDrawable = R.drawable.icon;
        builder.layoutIconDrawable = R.drawable.icon;
        builder.developerArg0 = "developerArg2";       
        JPushInterface.setPushNotificationBuilder(2, builder);
	}
	private void setAlias() {
		//获取Sim卡手机通信号作为别名
		String alias = SystemUtils.getSimCardDeviceId();
		// 调用 Handler 来异步设置别名
		Log.i("log", "------------------alias:"+alias);
		// The alias travels in msg.obj and is read back in mHandler as a String.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	private void init() {
		//初始化推送
		JPushInterface.init(getApplicationContext());
	}

	private void initData() {
		//读取 AppKey 并打印
		String appKey = ExampleUtil.getAppKey(getApplicationContext());
		// The fallback text is only logged; nothing else reads appKey.
		if (appKey == null) {
			appKey = "AppKey异常";
		}
		Log.i("log", appKey);
	}

	/**
	 * Code 0 only logs success; 6002 reschedules the same alias after 1000 * 60 = 60000 ms if the
	 * device is online; any other code is logged as an error with no retry. A retry that times out
	 * again schedules another, so retries repeat every minute while timeouts continue and the
	 * network is up.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				
				Log.i("log", logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				
				Log.i("log", logs);
				// 延迟 60 秒来调用 Handler 设置别名
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				} else {
					Log.i("log", "No network");
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
				
				Log.e("log", logs);
			}
		}

	};

	/**
	 * Created with no Looper argument during construction, so it is bound to the main thread and
	 * the JPush call runs there.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;
			default:
				Log.i("log", "Unhandled msg - " + msg.what);
			}
		}
	};

	private void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// For ordered broadcasts, receivers with higher priority get the intent first.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	private void initView() {
		iv_homepage_frag = (ImageView) findViewById(R.id.iv_homepage_frag);
		iv_homepage_frag.setOnClickListener(this);
		iv_message_frag = (ImageView) findViewById(R.id.iv_message_frag);
		iv_message_frag.setOnClickListener(this);
		iv_my_frag = (ImageView) findViewById(R.id.iv_my_frag);
		iv_my_frag.setOnClickListener(this);
		// Starts the home icon pressed to match the page onCreate adds.
		iv_homepage_frag
				.setImageResource(R.drawable.homepage_fragment_pressed);
	}

	/**
	 * Fragments are created lazily and added once. Each switch hides the others and shows the
	 * chosen one, so each page keeps its state.
	 */
	@Override
	public void onClick(View v) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		switch (v.getId()) {
		case R.id.iv_homepage_frag:
			iv_homepage_frag
					.setImageResource(R.drawable.homepage_fragment_pressed);
			iv_message_frag
					.setImageResource(R.drawable.message_fragment_normal);
			iv_my_frag.setImageResource(R.drawable.my_fragment_normal);
			if (homepageFragment == null) {
				homepageFragment = new HomepageFragment();
			}
			// The isAdded check keeps a fragment from being added twice, which FragmentManager
			// rejects with an exception.
			if (!homepageFragment.isAdded()) {
				transaction.add(R.id.container, homepageFragment);
			}
			// Pages never opened are still null and are skipped instead of hidden.
			if (messageFragment != null) {
				transaction.hide(messageFragment);
			}

			if (myFragment != null) {
				transaction.hide(myFragment);
			}
			transaction.show(homepageFragment);

			break;

		case R.id.iv_message_frag:
			iv_message_frag
					.setImageResource(R.drawable.message_fragment_pressed);
			iv_homepage_frag
					.setImageResource(R.drawable.homepage_fragment_normal);
			iv_my_frag.setImageResource(R.drawable.my_fragment_normal);
			if (messageFragment == null) {
				messageFragment = new MessageFragment();
			}
			if (!messageFragment.isAdded()) {
				transaction.add(R.id.container, messageFragment);
			}
			if (homepageFragment != null) {
				transaction.hide(homepageFragment);
			}

			if (myFragment != null) {
				transaction.hide(myFragment);
			}
			transaction.show(messageFragment);
			break;
		case R.id.iv_my_frag:
			iv_my_frag.setImageResource(R.drawable.my_fragment_pressed);
			iv_homepage_frag
					.setImageResource(R.drawable.homepage_fragment_normal);
			iv_message_frag
					.setImageResource(R.drawable.message_fragment_normal);

			if (myFragment == null) {
				myFragment = new MyFragment();
			}
			if (!myFragment.isAdded()) {
				transaction.add(R.id.container, myFragment);
			}
			if (homepageFragment != null) {
				transaction.hide(homepageFragment);
			}
			if (messageFragment != null) {
				transaction.hide(messageFragment);
			}

			transaction.show(myFragment);
			break;    
		}
		// One commit applies the add, hides and show together; a view id matching no case commits
		// an empty transaction.
		transaction.commit();
	}
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removing queued alias messages stops a pending 60-second retry from calling JPush after
		// the activity is gone.
		unregisterReceiver(mMessageReceiver);
		mHandler.removeMessages(MSG_SET_ALIAS);
		super.onDestroy();
	}


}
