/*
 * The "my" tab screen. It inflates its layout, finds eight clickable rows and routes every click
 * to one onClick, which switches on the view id. The album and video rows both open PhotoActivity.
 * The mall row opens OfficialSiteActivity and the information row opens WiboActivity. Help,
 * settings and about only show a toast pointing to the user manual. The close row finishes the
 * host activity. initView relies on rootView, so it must run after inflation.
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
import com.melvador.p2pcamera.ui.PhotoActivity;
import com.melvador.p2pcamera.ui.WiboActivity;

/**
 * 我的子界面
 */
public class MyFragment extends Fragment implements View.OnClickListener{

	/**
	 * Set in onCreateView and used by initView to find the rows.
	 */
	View rootView;
	
	private LinearLayout ll_my_photo_album;
	private LinearLayout ll_my_video;
	private LinearLayout ll_uai_mall;
	private LinearLayout ll_uai_information;
	private LinearLayout ll_help;
	private LinearLayout ll_setting;
	private LinearLayout ll_about;
	
	private LinearLayout ll_close_uai;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_ui_design, container, false);
		// Must follow inflation, because initView looks up children through rootView.
		initView();
		return rootView;
	}

	private void initView(){
		ll_my_photo_album = (LinearLayout) rootView.findViewById(R.id.ll_my_photo_album);
		ll_my_photo_album.setOnClickListener(this);
		
		ll_my_video = (LinearLayout) rootView.findViewById(R.id.ll_my_video);
		ll_my_video.setOnClickListener(this);
		
		ll_uai_mall = (LinearLayout) rootView.findViewById(R.id.ll_uai_mall);
		ll_uai_mall.setOnClickListener(this);
		
		ll_uai_information = (LinearLayout) rootView.findViewById(R.id.ll_uai_information);
		ll_uai_information.setOnClickListener(this);
		
		ll_help = (LinearLayout) rootView.findViewById(R.id.ll_help);
		ll_help.setOnClickListener(this);
		
		ll_setting = (LinearLayout) rootView.findViewById(R.id.ll_setting);
		ll_setting.setOnClickListener(this);
		
		ll_about = (LinearLayout) rootView.findViewById(R.id.ll_about);
		ll_about.setOnClickListener(this);
		
		
		ll_close_uai = (LinearLayout) rootView.findViewById(R.id.ll_close_uai);
		ll_close_uai.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		// One Intent is built per click, even for the toast and close cases, where it goes unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_my_photo_album:
			// setClass takes the application context only as a package source; startActivity is
			// called on the fragment, so the host activity launches it.
			intent.setClass(getActivity().getApplicationContext(), PhotoActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_my_video:
			// Opens the same activity as the album row, with no extra to tell the two apart.
			intent.setClass(getActivity().getApplicationContext(), PhotoActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_uai_mall:
			intent.setClass(getActivity().getApplicationContext(), OfficialSiteActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_uai_information:
			intent.setClass(getActivity().getApplicationContext(), WiboActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_help:
			// Help, settings and about all show the same short message.
			Toast.makeText(getActivity(), R.string.see_user_manual, Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_setting:
			Toast.makeText(getActivity(), R.string.see_user_manual, Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_about:
			Toast.makeText(getActivity(), R.string.see_user_manual, Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_close_uai:
			// Closes the whole host activity, not just this fragment.
			getActivity().finish();
			break;
		default:
			break;
		}
		
	}

}
