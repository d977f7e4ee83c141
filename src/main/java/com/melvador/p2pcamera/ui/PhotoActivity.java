/*
 * Lists the snapshot images on disk and shows them in a grid. onResume rebuilds mPhotoList from
 * loadPhotos, which lists the folder, keeps the files isImage accepts and sorts them. The adapter
 * only reads mPhotoList, so the notifyDataSetChanged after the swap is what redraws the grid.
 * ImageLoader loads the pixels per cell; no image data is read here beyond four header bytes.
 */
package com.melvador.p2pcamera.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.utils.SystemUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相册: the images in the snapshot folder (the parent of SystemUtils.getPicOrVideoPath()), newest
 * first, in a grid. The folder also holds recordings; a file is shown only when its first bytes
 * are those of a JPEG, PNG, GIF or BMP image. A missing or empty folder gives an empty grid.
 */
public class PhotoActivity extends Activity implements View.OnClickListener {

	private ImageButton btn_back;
	private GridView gridView;
	/**
	 * Absolute paths in display order. Shared with PhotoAdapter and only replaced as a whole in
	 * onResume.
	 */
	private List<String> mPhotoList = new ArrayList<String>();
	private PhotoAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gridView);

		mAdapter = new PhotoAdapter();
		gridView.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到界面重新读取, so snapshots taken meanwhile appear.
		mPhotoList.clear();
		mPhotoList.addAll(loadPhotos());
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 读取相册目录下的图片, newest first.
	 */
	private List<String> loadPhotos() {
		List<String> list = new ArrayList<String>();
		File dir;
		try {
			// getPicOrVideoPath creates the photo folder and returns a new file name inside it, so
			// the parent is the folder itself; no file is created.
			dir = new File(SystemUtils.getPicOrVideoPath()).getParentFile();
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		}
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return list;
		}
		List<File> images = new ArrayList<File>();
		for (File file : files) {
			if (file.isFile() && isImage(file)) {
				images.add(file);
			}
		}
		// Newer modification time comes first. On a tie the name decides, in descending order;
		// snapshot names follow the pattern yyyyMMddHHmmssSSS, so the later name sorts first.
		Collections.sort(images, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				int c = Long.compare(b.lastModified(), a.lastModified());
				return c != 0 ? c : b.getName().compareTo(a.getName());
			}
		});
		for (File file : images) {
			list.add(file.getAbsolutePath());
		}
		return list;
	}

	/**
	 * 根据文件头判断是否图片 (JPEG FF D8 FF, PNG 89 'PNG', GIF 'GIF8', BMP 'BM').
	 */
	private static boolean isImage(File file) {
		byte[] head = new byte[4];
		int n = 0;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// A single read may return fewer than four bytes, so reading repeats until four arrive
			// or the file ends. n counts the bytes actually read.
			while (n < head.length) {
				int r = in.read(head, n, head.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
		} catch (IOException e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		// Masking with 0xff makes bytes unsigned: the byte 0xFF becomes 255 instead of -1. The
		// value -1 then marks a byte past the end of a short file, and no check matches it.
		int b0 = n > 0 ? head[0] & 0xff : -1;
		int b1 = n > 1 ? head[1] & 0xff : -1;
		int b2 = n > 2 ? head[2] & 0xff : -1;
		int b3 = n > 3 ? head[3] & 0xff : -1;
		if (b0 == 0xff && b1 == 0xd8 && b2 == 0xff) {
			return true; // JPEG
		}
		if (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G') {
			return true; // PNG
		}
		if (b0 == 'G' && b1 == 'I' && b2 == 'F' && b3 == '8') {
			return true; // GIF
		}
		// Only two bytes are tested here, so any file starting with 'B','M' counts as an image,
		// even a two-byte one.
		return b0 == 'B' && b1 == 'M'; // BMP
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPhotoList.size();
		}

		@Override
		public Object getItem(int position) {
			return mPhotoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row is inflated only when the grid has no recycled view to reuse.
				convertView = LayoutInflater.from(PhotoActivity.this).inflate(
						R.layout.gridview_item, parent, false);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.album_image);
			// GlobalContext configures the loader (empty_photo when a file cannot be shown).
			ImageLoader.getInstance().displayImage("file://" + mPhotoList.get(position),
					imageView);
			return convertView;
		}
	}
}
