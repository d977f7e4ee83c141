/*
 * Application subclass that starts the JPush client in debug mode, keeps itself in a static field
 * for getInstance, and sets up the shared Universal Image Loader with default display options and
 * a disk cache. It also exposes a main-thread Handler and an app folder path on the SD card.
 */
package com.melvador.p2pcamera.context;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.utils.SdcardUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

@SuppressLint("HandlerLeak")
public class GlobalContext extends Application {
    private static final String TAG = "JPush";
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static GlobalContext _context;
    /**
     * Built when the application is constructed on the main thread, so the no-argument Handler
     * binds to the main looper; its empty body ignores messages, leaving it useful for posting
     * Runnables.
     */
    Handler mHandler = new Handler(){

    };
    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        _context = this;

        // Both an empty URI and a failed load show empty_photo; loaded images are cached in memory
        // and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.empty_photo).
                showImageOnFail(R.drawable.empty_photo).
                cacheInMemory(true).
                cacheOnDisc(true).build();
        // The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and at 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(defaultOptions)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }


    public static GlobalContext getInstance() {
        return _context;
    }

    public Handler getHandler(){
        return mHandler;
    }

    /**
     * The path ends with a separator, e.g. "<sdcard>/melvador/".
     */
    public String getAppPath(){
        // Only builds the path string; the folder itself is not created here.
        return SdcardUtils.getSdcardPath() + File.separator + "melvador" + File.separator;
    }
}
