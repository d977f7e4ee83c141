/*
 * Feeds a list of camera entries into a list view, inflating one row per camera and recycling rows
 * through a view holder stored in each row's tag. Each row shows a thumbnail read from the
 * camera's thumbnail folder, the camera name and a coloured status label. Taps on the image,
 * long-presses on it and taps on the settings icon report the row's camera id back through the
 * Callback given at construction.
 */
package com.melvador.p2pcamera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.entity.CameraEntity;
import com.melvador.p2pcamera.utils.SystemUtils;

import java.util.List;

public class CameraAdapter extends BaseAdapter {
    private Context context;
    private List<CameraEntity> list;
    private LayoutInflater inflater;
    private Callback mCallback;
    /**
     * Each method receives the camera id of the row that was acted on.
     */
    public interface Callback {
        public void onCameraItemClick(String cameraId);
        public void onCameraSetClick(String cameraId);
        public void onCameraItemLongClick(String cameraId);
    }
    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        LinearLayout leftLayout;
        LinearLayout rightLayout;
        ImageView imgeIv1;
        ImageView imgeIv2;
        TextView contentTv1;
        TextView contentTv2;
        TextView stateTv1;
        ImageView imgSetIv1;
    }
    /**
     * The list is kept by reference, so later changes to it show once the owner calls
     * notifyDataSetChanged.
     */
    public CameraAdapter(Context context,Callback callback,List<CameraEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        mCallback = callback;
    }
    public int getCount() {
        return this.list.size();
    }
    public Object getItem(int i) {
        return this.list.get(i);
    }
    /**
     * The position doubles as the id, so ids shift when entries are inserted or removed.
     */
    public long getItemId(int i) {
        return i;
    }
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is no row to recycle, so a new one is inflated and its holder
        // stored as the tag; otherwise the holder from an earlier call is reused.
        if(view ==null){
            view = inflater.inflate(R.layout.camera_item,null);
            holder = new ViewHolder();
            holder.leftLayout = (LinearLayout)view.findViewById(R.id.left_layout);
            holder.imgeIv1 = (ImageView)view.findViewById(R.id.home_item_img1);
            holder.contentTv1 = (TextView)view.findViewById(R.id.home_item_introduce1);
            holder.stateTv1 = (TextView)view.findViewById(R.id.home_item_state1);
            holder.imgSetIv1 =(ImageView)view.findViewById(R.id.home_item_set1);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        // The image URL only acts as a flag here: when it is non-empty the bitmap comes from
        // thumbnail.jpg in the camera's thumbnail folder, not from the URL. getImgUrl must not
        // return null, or equals throws.
        if(!list.get(position).getImgUrl().equals("")){
            // 135 and 180 are the thumbnail size requested from extractThumbNail; a null result
            // falls back to the app icon.
            Bitmap bmg = SystemUtils.extractThumbNail(SystemUtils.getThumbNailPath(list.get(position).getCamera_id())+"/thumbnail.jpg", 135, 180, true);
            if(bmg != null){
                holder.imgeIv1.setImageBitmap(bmg);
            }else{
                holder.imgeIv1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon));
            }
        }else{
            holder.imgeIv1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon));
        }

        holder.contentTv1.setText(list.get(position).getName());

        // Listeners are set again on every bind because each closure captures this call's
        // position; a reused row would otherwise report the camera it showed earlier.
        if(!list.get(position).getImgUrl().equals("")){
            holder.imgeIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uuid = list.get(position).getCamera_id();
                    mCallback.onCameraItemClick(uuid);
                }
            });
            holder.imgSetIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uuid = list.get(position).getCamera_id();
                    mCallback.onCameraSetClick(uuid);
                }
            });
            // Returning false leaves the touch unconsumed, so the view still goes on to its click
            // and long-click handling.
            holder.imgeIv1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            holder.imgeIv1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String uuid = list.get(position).getCamera_id();
                    mCallback.onCameraItemLongClick(uuid);
                    // Returning true consumes the long-press, so no click fires after it.
                    return true;
                }
            });
        }else{
            // Rows without an image URL show the bg drawable, replacing the icon set above.
            holder.imgeIv1.setImageDrawable(context.getResources().getDrawable(R.drawable.bg));
            // a recycled row must not keep the listeners of the camera it showed before
            holder.imgeIv1.setOnClickListener(null);
            holder.imgSetIv1.setOnClickListener(null);
            holder.imgeIv1.setOnLongClickListener(null);
        }

        holder.contentTv1.setText(list.get(position).getName());
        // The status string is compared with the three localized status texts, and each match sets
        // both the label text and its background; a null status matches none of them.
        if(context.getResources().getString(R.string.camera_status_not_online).equals(list.get(position).getOnlineStatus())){
            holder.stateTv1.setText(list.get(position).getOnlineStatus());
            holder.stateTv1.setBackgroundResource(R.drawable.bg_not_online_tv);
        }
        if(context.getResources().getString(R.string.camera_status_online).equals(list.get(position).getOnlineStatus())){
            holder.stateTv1.setText(list.get(position).getOnlineStatus());
            holder.stateTv1.setBackgroundResource(R.drawable.bg_online_tv);
        }
        if(context.getResources().getString(R.string.camera_status_connecting).equals(list.get(position).getOnlineStatus())){
            holder.stateTv1.setText(list.get(position).getOnlineStatus());
            holder.stateTv1.setBackgroundResource(R.drawable.bg_connecting_tv);
        }
        return view;
    }
}
