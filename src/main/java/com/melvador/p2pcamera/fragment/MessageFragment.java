/*
 * Shows the message tab: four rows that each react to a tap. onCreateView inflates the layout and
 * initView finds the rows and makes this fragment their click listener. onClick then picks an
 * action by the id of the tapped row. Both message rows show the same no-messages hint, the mall
 * row opens OfficialSiteActivity, and the service row shows the phone number.
 */
package com.melvador.p2pcamera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.ui.OfficialSiteActivity;

/**
 * 消息子界面: camera and event messages (none are kept, a hint is shown), mall activities (the
 * mall page) and customer service (its phone number).
 */
public class MessageFragment extends Fragment implements View.OnClickListener {

	/**
	 * Kept so that initView can look the rows up after inflation; it stays null until onCreateView
	 * has run.
	 */
	View rootView;

	private LinearLayout ll_camera_msg;
	private LinearLayout ll_things_msg;
	private LinearLayout ll_mall_activity;
	private LinearLayout ll_uai_service;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself; attaching here as well would add it twice.
		rootView = inflater.inflate(R.layout.fragment_message, container, false);
		initView();
		return rootView;
	}

	private void initView() {
		ll_camera_msg = (LinearLayout) rootView.findViewById(R.id.ll_camera_msg);
		ll_camera_msg.setOnClickListener(this);

		ll_things_msg = (LinearLayout) rootView.findViewById(R.id.ll_things_msg);
		ll_things_msg.setOnClickListener(this);

		ll_mall_activity = (LinearLayout) rootView.findViewById(R.id.ll_mall_activity);
		ll_mall_activity.setOnClickListener(this);

		ll_uai_service = (LinearLayout) rootView.findViewById(R.id.ll_uai_service);
		ll_uai_service.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Chooses by view id, and every row registered in initView has a case below; any other id
		// does nothing.
		switch (v.getId()) {
		case R.id.ll_camera_msg:
		case R.id.ll_things_msg:
			// 暂无消息
			Toast.makeText(getActivity(), R.string.no_event_message, Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_mall_activity:
			Intent intent = new Intent();
			// The target is set through the application context, but the launch goes through the
			// fragment's own startActivity.
			intent.setClass(getActivity().getApplicationContext(), OfficialSiteActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_uai_service:
			// The number is only shown as a short toast; no call is placed.
			Toast.makeText(getActivity(), R.string.customer_service_tel, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
