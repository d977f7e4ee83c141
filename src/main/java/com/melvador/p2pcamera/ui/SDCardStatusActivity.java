/*
 * Shows whether the phone's external storage is mounted, refreshing the text each time the screen
 * resumes, with a back button that closes it.
 */
package com.melvador.p2pcamera.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvador.p2pcamera.R;

public class SDCardStatusActivity extends Activity implements View.OnClickListener {
	private ImageButton btn_sdcard_status_back;
    /**
     * Found in initView, which runs in onCreate before the first onResume sets its text.
     */
    private TextView tv_set_sdcard_status;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_sd_state);
		initView();
	}

	private void initView() {
		btn_sdcard_status_back = (ImageButton) findViewById(R.id.btn_sdcard_status_back);
		btn_sdcard_status_back.setOnClickListener(this);
		tv_set_sdcard_status=(TextView) findViewById(R.id.tv_set_sdcard_status);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_sdcard_status_back:
			this.finish();
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the text updates after the user returns, either way.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			tv_set_sdcard_status.setText(R.string.phone_sdcard_exist);
		}else{
			tv_set_sdcard_status.setText(R.string.not_insert);
		}
	}
	
}
