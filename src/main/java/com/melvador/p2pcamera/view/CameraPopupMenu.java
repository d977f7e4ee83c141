/*
 * Shows a fixed-width dropdown with two clickable items, anchored below a view of the owning
 * activity. The constructor inflates the layout and routes both items' clicks to this window;
 * showLocation places it. Each click becomes an enum value plus a text label for the registered
 * listener, and then the popup closes.
 */
package com.melvador.p2pcamera.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melvador.p2pcamera.R;

public class CameraPopupMenu extends PopupWindow implements View.OnClickListener
{

	private View itemEmpower, itemImempower, popView;

	

	public interface OnCameraItemClickListener
	{
		public void onClick(CAMERA_MENUITEM item, String str);
	}
	
	private OnCameraItemClickListener onItemClickListener;
	private Activity activity;
	
	public enum CAMERA_MENUITEM
	{
		ITEM1,ITEM2,ITEM3
	}

	public CameraPopupMenu(Activity activity)
	{
		super(activity);
		this.activity = activity;
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		popView = layoutInflater.inflate(R.layout.camera_popup_menu, null);
		setContentView(popView);
		// The 120 dip width becomes pixels; at density 2.0 that is 120*2+0.5 = 240.5, truncated to
		// 240 px.
		setWidth(dip2px(activity, 120));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		// Being focusable and outside-touchable lets a tap outside the popup close it.
		setOutsideTouchable(true);
		ColorDrawable  dw= new ColorDrawable(00000000);
		setBackgroundDrawable(dw);
		
		itemEmpower = popView.findViewById(R.id.empower_item);
		itemImempower = popView.findViewById(R.id.imempower_item);
		
		itemEmpower.setOnClickListener(this);
		itemImempower.setOnClickListener(this);

	}

	public void showLocation(int resourId)
	{
		// The negative y offset pulls the popup up over the anchor; at density 1.5, -8 dip gives
		// -12+0.5 = -11.5, which the int cast truncates toward zero to -11 px.
		showAsDropDown(activity.findViewById(resourId), dip2px(activity, 0),
				dip2px(activity, -8));
	}

	@Override
	public void onClick(View view)
	{
		// A view that is neither item leaves the item null and the text empty, and the listener
		// still receives them.
		CAMERA_MENUITEM menuitem = null;
		String content = "";
		if (view == itemEmpower)
		{
			menuitem = CAMERA_MENUITEM.ITEM1;
			content = "\u947e\u5cf0\u5f47\u93ba\u581f\u6f48";
		}
		else if (view == itemImempower)
		{
			menuitem = CAMERA_MENUITEM.ITEM2;
			content = "\u95ab\u5910\u300d\u9357\u2032\u7c29";
		}
		
		if (onItemClickListener != null)
		{
			onItemClickListener.onClick(menuitem, content);
		}
		// The popup closes after every click, whether or not a listener is set.
		dismiss();
	}

	public int dip2px(Context context, float dipValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public void setOnItemClickListener(OnCameraItemClickListener listener)
	{
		this.onItemClickListener = listener;
	}

}
