/*
 * Builds a centered dialog that lists names and icons through a MainSettingAdapter. The
 * constructor sizes the list's container by measuring every row in advance. A row tap closes the
 * dialog and then reports the tapped position and the row count to the listener given to
 * setOnClickListener.
 */
package com.melvador.p2pcamera.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melvador.p2pcamera.R;

public class MainSettingDialog extends Dialog implements AdapterView.OnItemClickListener {

	public LinearLayout mRoot;
	private OnListener onClickListener;
	private MainSettingAdapter mAdapter;

	
	public interface OnListener {
		public void onItemClick(int position, int size);
	}

	public MainSettingDialog(Context context, int width, int height,
			String[] strName, int[] imgsId) {
		super(context);
		this.getContext().setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.setContentView(R.layout.mainsettingdialog);
		LinearLayout contextLayout = (LinearLayout) findViewById(R.id.context_layout);
		mAdapter = new MainSettingAdapter(context, strName,imgsId);
		ListView listView = (ListView) findViewById(R.id.context_listview);
		listView.setAdapter(mAdapter);
		
		// size the container to fit every list item plus the dividers
		int totalHeight = 0;  
        for (int i = 0, len = mAdapter.getCount(); i < len; i++) {  
            View listItem = mAdapter.getView(i, null, listView);    
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height.
            listItem.measure(0, 0);    
            totalHeight += listItem.getMeasuredHeight();   
        }
        
        // Dividers fall only between rows, so three 50 px rows with a 2 px divider give 150 + 2*2
        // = 154 px.
        totalHeight += listView.getDividerHeight()*(mAdapter.getCount() - 1);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				3*width/4,
				totalHeight);
		contextLayout.setLayoutParams(params);

		listView.setOnItemClickListener(this);
		mRoot = (LinearLayout) findViewById(R.id.root);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setLayout(width, height);
	}

	private void superDismiss() {
		super.dismiss();
	}

	@Override
	public void dismiss() {
		// Dismissing only while showing makes extra dismiss calls do nothing.
		if (this.isShowing()) {
			superDismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The dialog closes before the listener runs, so the listener sees it already dismissed.
		superDismiss();
		if (onClickListener != null) {
			onClickListener.onItemClick(position, mAdapter.getCount());
		}
	}

	public void setOnClickListener(OnListener listener) {
		onClickListener = listener;
	}

}
