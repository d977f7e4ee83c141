/*
 * Lets the user type the password for one Wi-Fi network and stores the network name and password
 * through DBManager. The name arrives as the "mSSID" intent extra. initView reads it once and
 * keeps it in mSSID for the connect button. The eye icon toggles isShowPwd through showPassword,
 * which keeps the field's masking and the icon in step. Every way off this screen is finish(), and
 * nothing is returned to the caller.
 */
package com.melvador.p2pcamera.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.db.DBManager;
import com.melvador.p2pcamera.entity.WifiInfo;

/**
 * 输入WiFi密码: shows the SSID given in the "mSSID" extra and takes its password. Connecting
 * saves the pair (the add flow binds with it next time) and closes; back closes without saving.
 */
public class ConnectWiFiActivity extends Activity implements View.OnClickListener {

	private ImageButton ibtn_connect_wifi_back;
	private TextView tv_wifi_name;
	private EditText et_wifi_pwd;
	private ImageView iv_show_wifi_pwd;
	private Button btn_connect_wifi;

	private String mSSID;
	/**
	 * Mirrors the current masking. Only showPassword writes it, so a toggle always flips what is
	 * on screen.
	 */
	private boolean isShowPwd = false;// 是否显示密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect_wifi);
		initView();
	}

	private void initView() {
		ibtn_connect_wifi_back = (ImageButton) findViewById(R.id.ibtn_connect_wifi_back);
		ibtn_connect_wifi_back.setOnClickListener(this);
		tv_wifi_name = (TextView) findViewById(R.id.tv_wifi_name);
		et_wifi_pwd = (EditText) findViewById(R.id.et_wifi_pwd);
		iv_show_wifi_pwd = (ImageView) findViewById(R.id.iv_show_wifi_pwd);
		iv_show_wifi_pwd.setOnClickListener(this);
		btn_connect_wifi = (Button) findViewById(R.id.btn_connect_wifi);
		btn_connect_wifi.setOnClickListener(this);

		// Null when the starter gave no "mSSID" extra; the connect button then closes without
		// saving.
		mSSID = getIntent().getStringExtra("mSSID");
		tv_wifi_name.setText(mSSID);
		// Starts masked, so the field, the icon and isShowPwd agree from the first toggle.
		showPassword(false);
	}

	/**
	 * 显示/隐藏密码, the cursor stays at the end of the text.
	 */
	private void showPassword(boolean show) {
		isShowPwd = show;
		if (show) {
			et_wifi_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			iv_show_wifi_pwd.setImageResource(R.drawable.checkbox_open_wifipwd);
		} else {
			et_wifi_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			iv_show_wifi_pwd.setImageResource(R.drawable.checkbox_close_wifipwd);
		}
		// Moves the cursor to the end after the transformation is swapped, e.g. to position 3
		// after "abc".
		et_wifi_pwd.setSelection(et_wifi_pwd.getText().length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_connect_wifi_back:
			this.finish();
			break;
		case R.id.iv_show_wifi_pwd:
			showPassword(!isShowPwd);
			break;
		case R.id.btn_connect_wifi:
			// The password is saved as typed; only an empty one is refused.
			String pwd = et_wifi_pwd.getText().toString();
			// Checked before the empty-password test, so with no network the screen closes without
			// any toast.
			if (mSSID == null) {
				// No network to save the password for.
				this.finish();
				break;
			}
			if (pwd.length() == 0) {
				Toast.makeText(this, R.string.please_input_wifi_password, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			WifiInfo wifiInfo = new WifiInfo();
			wifiInfo.setSsid(mSSID);
			wifiInfo.setPassword(pwd);
			// Reached only with both a network name and a non-empty password; a password of a
			// single space passes.
			new DBManager(this).addWifiInfo(wifiInfo);
			this.finish();
			break;
		default:
			break;
		}
	}
}
