/*
 * A SurfaceView that the player screens place in their video frame; it adds nothing to the base
 * class beyond its constructor.
 */
package com.melvador.p2pcamera.libcamera;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 视频显示的Surface: the player screens add it to their video frame and the camera library draws
 * the picture on it.
 */
public class MySurface extends SurfaceView {

	public MySurface(Context context) {
		super(context);
	}
}
