/*
 * Edits a camera's display name, limited to charMaxNum characters. initView picks the starting
 * text from the stored camera list, using the "name" extra when the stored name is "NONE" or holds
 * the localized camera word. The three TextWatcher callbacks count remaining characters and cut
 * input beyond the limit. The finish button checks the text again, then saves it through DBManager
 * for the camera id in the "extra" extra.
 */
package com.melvador.p2pcamera.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.db.DBManager;
import com.melvador.p2pcamera.entity.CameraEntity;

import java.util.List;

public class SetModifyNameActivity extends Activity implements View.OnClickListener,
		TextWatcher {
	private ImageButton btn_modifyname_back;
	private TextView tv_modifyname_finish;
	/**
	 * Used by the watcher cut, the remaining-count hint and the length check on save.
	 */
	private final int charMaxNum = 5;// 限制输入字符数
	private DBManager dbManager;
	private EditText et_modifyname;
	private TextView tv_hint_impose;
	/**
	 * Set in beforeTextChanged and read in afterTextChanged, so the two callbacks must keep that
	 * order.
	 */
	private CharSequence temp;
	private int editStart;// 光标开始位置
	private int editEnd;// 光标结束位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_modify_name);
		initView();

	}

	private void initView() {
		btn_modifyname_back = (ImageButton) findViewById(R.id.btn_modifyname_back);
		btn_modifyname_back.setOnClickListener(this);
		tv_modifyname_finish = (TextView) findViewById(R.id.tv_modifyname_finish);
		tv_modifyname_finish.setOnClickListener(this);
		et_modifyname = (EditText) findViewById(R.id.et_modifyname);
		et_modifyname.addTextChangedListener(this);
		tv_hint_impose = (TextView) findViewById(R.id.tv_hint_impose);

		dbManager = new DBManager(this);

		Intent intent = getIntent();
		String cameraId = intent.getStringExtra("extra");
		String name = intent.getStringExtra("name");
		List<CameraEntity> list = dbManager.getCameraInfoList();
		// Every entry whose trimmed id matches sets the text, so the last match wins; no match
		// leaves the field empty.
		for (CameraEntity entity : list) {
			if (cameraId.trim().equals(entity.getCamera_id().trim())) {
				String strName = entity.getName();
				if ("NONE".equals(strName)) {
					et_modifyname.setText(name);
				} else {
					if (entity.getName().contains(getString(R.string.camera))) {
						et_modifyname.setText(name);
					} else {
						et_modifyname.setText(strName);
					}

				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_modifyname_back:
			this.finish();
			break;

		case R.id.tv_modifyname_finish:
			String camName = et_modifyname.getText().toString();
			// Blank or all-space input shows rename_hint and saves nothing.
			if (camName != null && !camName.trim().equals("")) {
				// Length counts untrimmed text, so surrounding spaces count toward the limit of 5.
				if (camName.length() > charMaxNum) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.rename_limit_hint), Toast.LENGTH_SHORT).show();
					break;
				}
				String cameraId = getIntent().getStringExtra("extra");
				
				// Saved under the raw "extra" id, while initView compared trimmed ids.
				dbManager.updateCameraName(cameraId, camName);

				dbManager.getCameraInfoList();

				Toast.makeText(getApplicationContext(),
						getString(R.string.rename_success), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.rename_hint), Toast.LENGTH_SHORT).show();
			}

			break;
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

		// Cursor positions are taken first so the cut can remove the character just typed.
		editStart = et_modifyname.getSelectionStart();
		editEnd = et_modifyname.getSelectionEnd();
		if (temp.length() > charMaxNum) {
			Toast.makeText(
					getApplicationContext(),
					getResources()
							.getString(R.string.number_over_limit),
					Toast.LENGTH_LONG).show();
			// Deletes from one before the cursor start to the cursor end; typing a sixth character
			// at the end gives delete(5, 6), leaving five characters, and the cursor is put back
			// at editStart.
			s.delete(editStart - 1, editEnd);
			int tempSelection = editStart;
			et_modifyname.setText(s);
			et_modifyname.setSelection(tempSelection);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		temp = s;

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Remaining count is charMaxNum minus the current length, e.g. 3 characters show 5 - 3 =
		// 2.
		tv_hint_impose.setText(getResources()
				.getString(R.string.can_input)
				+ " "
				+ (charMaxNum - s.length())
				+ " "
				+ getResources().getString(R.string.character));
	}

}
