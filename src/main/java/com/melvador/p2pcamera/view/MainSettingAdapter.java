/*
 * Feeds a ListView one row per name. Each row inflates mainsetting_listitem and caches its two
 * views in a ViewHolder stored as the row's tag. The name and image arrays are kept as passed; the
 * constructor does not copy them, so later changes to them show on the next redraw.
 */
package com.melvador.p2pcamera.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvador.p2pcamera.R;

/**
 * 主界面设置对话框的列表适配器: one row per name; the image of the same index is shown when
 * imgsId is given (it may be null), otherwise the image is hidden.
 */
public class MainSettingAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private String[] mNames;
	private int[] mImgsId;

	public MainSettingAdapter(Context context, String[] strName, int[] imgsId) {
		mInflater = LayoutInflater.from(context);
		mNames = strName;
		mImgsId = imgsId;
	}

	@Override
	public int getCount() {
		// A null name array gives an empty list instead of a crash.
		return mNames == null ? 0 : mNames.length;
	}

	@Override
	public Object getItem(int position) {
		return mNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mainsetting_listitem, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			// Recycled rows carry their holder in the tag, so findViewById runs only once per
			// inflated row.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.text.setText(mNames[position]);
		// Rows past the end of the image array lose their image: 3 names with 2 image ids leave
		// the third row without one. Visibility is set in both branches because a recycled row may
		// arrive in either state. GONE also frees the image's space.
		if (mImgsId != null && position < mImgsId.length) {
			holder.img.setImageResource(mImgsId[position]);
			holder.img.setVisibility(View.VISIBLE);
		} else {
			holder.img.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView img;
		TextView text;
	}
}
