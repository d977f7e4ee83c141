/*
 * Plays a video named by a push notification once it has been fetched over FTP. onCreate hides the
 * player views, shows a progress dialog and takes the file name from the intent's "content" extra.
 * A worker thread downloads that file into the alarm directory and reports each step through a
 * listener. On success the UI thread dismisses the dialog, shows the controls and starts the
 * Player after 30 ms. On failure it shows the step text and closes the screen. Seek bar moves are
 * turned into milliseconds and applied through the static Player.mediaPlayer when the touch ends.
 */
package com.melvador.p2pcamera.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.ftp.FTP;
import com.melvador.p2pcamera.mediaplayer.Player;
import com.melvador.p2pcamera.utils.ProgressBarDialog;
import com.melvador.p2pcamera.utils.SystemUtils;

import java.io.File;
import java.io.IOException;

public class UserClickJpushActivity extends Activity implements SeekBar.OnSeekBarChangeListener,View.OnClickListener {
	private SurfaceView surf_view;
	private ImageView iv_back;
	private TextView tv_step_time,tv_all_time;
	private SeekBar skb_progress;
	private LinearLayout ll_bottom;
	private ImageView iv_pause;
	private Player player;
	/**
	 * Seek target in milliseconds: onProgressChanged computes it and onStopTrackingTouch passes it
	 * to seekTo.
	 */
	int progress;
	String fileName = null;
	ProgressBarDialog progressbar = new ProgressBarDialog();
	private static final String TAG = "UserClickJpushActivity" ;
	/**
	 * The download listener compares currentStep with these strings using equals, and
	 * showFailAndFinish shows the failing one as toast text.
	 */
	public static final String FTP_FILE_NOTEXISTS = "ftp上文件不存在";
	public static final String FTP_CONNECT_SUCCESSS = "ftp连接成功";
	public static final String FTP_DISCONNECT_SUCCESS = "ftp断开连接";
	public static final String FTP_CONNECT_FAIL = "ftp连接失败";
	public static final String FTP_DELETEFILE_FAIL = "ftp文件删除失败";
	public static final String FTP_DELETEFILE_SUCCESS = "ftp文件删除成功";
	public static final String FTP_DOWN_LOADING = "ftp文件正在下载";
	public static final String FTP_DOWN_SUCCESS = "ftp文件下载成功";
	public static final String FTP_DOWN_FAIL = "ftp文件下载失败";
	/**
	 * Starts false because playback begins right after a successful download; only the iv_pause
	 * handler flips it.
	 */
	boolean isPaused = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userclickjpush);
		initView();
		// The dialog is shown before the download starts so it covers the wait. FTP_DOWN_SUCCESS
		// dismisses it, and so does a failed download (showFailAndFinish).
		progressbar.progressDialogShow(this, getString(R.string.progressdialog_show_message_jpush));
		initMethod();
		//根据获取到的手机屏幕，设置SurfaceView的高
		getScreenSize();
	}
	
	/**
	 * Sets the surface height to a third of the display height, so a 1920-pixel-high display gives
	 * 640; the cast fails unless surf_view's layout params are FrameLayout ones.
	 */
	private void getScreenSize() {
	      WindowManager wm = (WindowManager) getBaseContext()  
	              .getSystemService(Context.WINDOW_SERVICE);  
	      int height = wm.getDefaultDisplay().getHeight()/3;  
	      FrameLayout.LayoutParams uLp = (FrameLayout.LayoutParams) surf_view.getLayoutParams();
	      uLp.height = height;
	      surf_view.setLayoutParams(uLp);
	}
	 
	
	
	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		surf_view = (SurfaceView) findViewById(R.id.surf_view);
		tv_step_time = (TextView) findViewById(R.id.tv_step_time);    //播放步进时间
		skb_progress = (SeekBar) findViewById(R.id.skb_progress);    	//进度条
		skb_progress.setOnSeekBarChangeListener(this);
		tv_all_time = (TextView) findViewById(R.id.tv_all_time);      // 设置总时间
		iv_pause = (ImageView) findViewById(R.id.iv_pause);
		iv_pause.setOnClickListener(this);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);		//底部
		
		// Player is given the surface, the seek bar and both time labels.
		player = new Player(surf_view, skb_progress,tv_step_time,tv_all_time);
		
		// All seven views stay hidden so only the dialog shows during the download;
		// showViewHideDialog makes the same seven visible again.
		ll_bottom.setVisibility(View.GONE);
		iv_back.setVisibility(View.GONE);
		tv_step_time.setVisibility(View.GONE);
		tv_all_time.setVisibility(View.GONE);
		surf_view.setVisibility(View.GONE);
		skb_progress.setVisibility(View.GONE);
		iv_pause.setVisibility(View.GONE);
		}
	
	private void initMethod() {
		//获取点击推送所传来的信息(即获取需要播放的文件名字)
		 fileName = getIntent().getStringExtra("content").trim();
		//开始进行ftp下载
		 startFtpDownload();
		
	}
	/**
	 * ftp下载的方法
	 */
    private void startFtpDownload(){
    	// The download runs off the UI thread. A refused name, a failure step or an exception ends
    	// the wait through showFailAndFinish.
    	new Thread(new Runnable(){
    		public void run() {
            	//本地保存地址
            	try {
					String path = SystemUtils.getAlarmPath();
					Log.i("log", path+"/"+fileName);
					// Canonical paths resolve ".." first, so with path /a/alarm the name
					// "../x.mp4" becomes /a/x.mp4, fails the check and ends the screen before any
					// connection.
					if (!isInsideDir(new File(path), new File(path + "/" + fileName))) {
						Log.w(TAG, "invalid file name: " + fileName);
						showFailAndFinish(FTP_DOWN_FAIL);
						return;
					}
					FTP	ftp = new FTP();
					//下载一个文件，
					ftp.downloadSingleFile(fileName, path+"/",fileName, new FTP.DownLoadProgressListener() {
					@Override
					public void onDownLoadProgress(String currentStep,long downProcess, File file) {
						Log.d(TAG, currentStep);
					if (currentStep.equals(FTP_DOWN_SUCCESS)) {
						Log.d(TAG, "-----xiazai--successful");
						//由于是非UI线程，所以需要在UI线程去执行播放
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
						//下载完毕后，首先隐藏掉“下载界面”
						showViewHideDialog();
						//然后延时30ms再进行播放
						Handler h=new Handler();
				        // The Handler is created inside the UI-thread runnable, so the delayed
				        // play also runs on the main thread.
				        h.postDelayed(new Runnable(){  
				        public void run() {  
				        // Builds the same path that was checked with isInsideDir before the
				        // download.
				        String filePath = SystemUtils.getAlarmPath() + "/" + fileName;
				        player.playUrl(filePath);
				        }  
				        }, 30);  }
				        });
				        
                  	}else if (currentStep.equals(FTP_DOWN_LOADING)) {
                      Log.d(TAG, "-----xiazai---" + downProcess + "%");
                    	}else if (currentStep.equals(FTP_CONNECT_FAIL) || currentStep.equals(FTP_FILE_NOTEXISTS)
                    			|| currentStep.equals(FTP_DOWN_FAIL)) {
                    		showFailAndFinish(currentStep);
                    	}
						}
					});
				}catch (Exception e) {
				 // Also catches the IOException that getCanonicalPath can throw inside
				 // isInsideDir.
				 e.printStackTrace();
				 showFailAndFinish(FTP_DOWN_FAIL);
				}
				
    		}
		}).start();
    	}
    	
    /**
     * The download cannot end in playback: the dialog goes, the step text is shown and the screen
     * closes.
     */
    private void showFailAndFinish(final String step) {
    	// Callers run on the download thread, so the dismiss, the toast and finish are posted to
    	// the UI thread.
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			progressbar.progressDialogDismiss();
    			Toast.makeText(UserClickJpushActivity.this, step, Toast.LENGTH_SHORT).show();
    			finish();
    		}
    	});
    }

    /**
     * Both paths are made canonical before comparing. The separator is appended so that base
     * /a/alarm does not accept /a/alarm2/x, and a target equal to the base itself is rejected.
     */
    private static boolean isInsideDir(File base, File target) throws IOException {
    	String basePath = base.getCanonicalPath();
    	String targetPath = target.getCanonicalPath();
    	return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    private void showViewHideDialog() {
    	// The dialog shown in onCreate is dismissed before the controls appear.
    	progressbar.progressDialogDismiss();
    	ll_bottom.setVisibility(View.VISIBLE);
		iv_back.setVisibility(View.VISIBLE);
		surf_view.setVisibility(View.VISIBLE);
		tv_step_time.setVisibility(View.VISIBLE);
		skb_progress.setVisibility(View.VISIBLE);
		tv_all_time.setVisibility(View.VISIBLE);
		iv_pause.setVisibility(View.VISIBLE);
		// The pause icon matches isPaused being false, meaning playing.
		iv_pause.setImageResource(R.drawable.jpush_video_pause);
	
}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:	
			//回退前先停止播放
			   player.stop();
			   finish();  
			break;
		case R.id.iv_pause:
			// The icon always shows what the next tap will do.
			if (!isPaused) {
				isPaused = true;
				iv_pause.setImageResource(R.drawable.jpush_video_play);
				player.pause();
			} else {
				isPaused = false;
				iv_pause.setImageResource(R.drawable.jpush_video_pause);
				player.play();
			}
			break;
		}
	}
	 /**
		 * 整个退出播放功能
		 * @param keyCode
		 * @param event
		 * @return
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			//返回键先进行资源释放，其他按键（如音量键）不影响播放
			if (keyCode == KeyEvent.KEYCODE_BACK)
				player.stop();
			//然后交给默认的按键处理
			return super.onKeyDown(keyCode, event);
		}
    
    
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The duration is multiplied before dividing so integer division keeps the precision:
		// 60000 ms at progress 50 of max 100 gives 30000. This runs for every change, including
		// those not made by the user.
		this.progress=Player.mediaPlayer.getDuration()*progress/seekBar.getMax();
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The seek happens once, on release, not for each step of the drag.
		Player.mediaPlayer.seekTo(progress);
	}
}
