/*
 * A popup window with two tappable rows from popup_menu, shown under a view of the host activity.
 * The caller registers an OnCustItemClickListener and then calls showLocation with the anchor's
 * id. onClick maps the tapped row to ITEM1 or ITEM2 together with its label string.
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

/**
 * 添加摄像机菜单: two-item dropdown under the menu button; a tap reports the chosen item and its
 * label to the listener, then closes the popup.
 */
public class PopupMenu extends PopupWindow implements View.OnClickListener
{

	private View item1, item2, popView;

	public interface OnCustItemClickListener
	{
		public void onClick(MENUITEM item, String str);
	}

	private OnCustItemClickListener onItemClickListener;
	private Activity activity;

	public enum MENUITEM
	{
		ITEM1, ITEM2
	}

	public PopupMenu(Activity activity)
	{
		super(activity);
		this.activity = activity;
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = layoutInflater.inflate(R.layout.popup_menu, null);
		setContentView(popView);
		// 150 dp wide, converted to pixels; the height follows the content.
		setWidth(dip2px(activity, 150));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes key presses such as back while it is open.
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// 设置背景, 点击外部才能关闭
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);

		item1 = popView.findViewById(R.id.ly_item1);
		item2 = popView.findViewById(R.id.ly_item2);

		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
	}

	/**
	 * The anchor is looked up in the activity's current layout. The y offset of -8 dp lifts the
	 * popup to overlap the anchor's bottom edge.
	 */
	public void showLocation(int resourId)
	{
		// 显示在该 id 的控件下方
		showAsDropDown(activity.findViewById(resourId), dip2px(activity, 0),
				dip2px(activity, -8));
	}

	@Override
	public void onClick(View view)
	{
		// A view other than the two rows reaches the listener as a null item with an empty label.
		MENUITEM menuitem = null;
		String content = "";
		if (view == item1)
		{
			menuitem = MENUITEM.ITEM1;
			content = activity.getString(R.string.add_camera);
		}
		else if (view == item2)
		{
			menuitem = MENUITEM.ITEM2;
			content = activity.getString(R.string.set_camera_net_config);
		}

		// The popup closes first, so a screen opened by the listener is not covered by it.
		dismiss();
		if (onItemClickListener != null)
		{
			onItemClickListener.onClick(menuitem, content);
		}
	}

	public int dip2px(Context context, float dipValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 150 dp at density 1.5 gives 225.5, i.e.
		// 225, and at density 2.75 it gives 413.0, i.e. 413.
		return (int) (dipValue * scale + 0.5f);
	}

	public void setOnItemClickListener(OnCustItemClickListener listener)
	{
		this.onItemClickListener = listener;
	}

}
