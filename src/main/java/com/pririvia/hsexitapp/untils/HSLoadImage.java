/*
 * Downloads one image over HTTP on a worker thread started by the constructor, decodes it to a
 * Bitmap and posts it through mHandler. The handler then calls onLoadImageFinish with the bitmap,
 * the link and the optional ImageView, on the thread that created the object. The default hook
 * puts the bitmap on the view, and subclasses override it to filter or cache. A failed download
 * still reaches the hook, with a null bitmap.
 */
package com.pririvia.hsexitapp.untils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HSLoadImage {
	
	String link = "";
	Bitmap image = null;
	ImageView iv = null;
	
	public HSLoadImage(String link) {
		try {
			this.link = link;
			// Safe to start here because field initializers, including mHandler, run before the
			// constructor body.
			new ThreadLoadImage().start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public HSLoadImage(String link,ImageView iv) {
		try {
			this.link = link;
			this.iv = iv;
			new ThreadLoadImage().start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the bitmap, possibly null, when a view was given; without one it does nothing.
	 */
	public void onLoadImageFinish(Bitmap bm,String image_link,ImageView iv){
		if(iv != null){
			try {
				iv.setImageBitmap(bm);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	
	public class ThreadLoadImage extends Thread{
		@Override
		public void run() {
			super.run();
			Bitmap bitmap = null;
			HttpURLConnection con = null;
			try {
				URL url = new URL(link);
				con = (HttpURLConnection) url
						.openConnection();
				InputStream is;
				is = con.getInputStream();
				// decodeStream returns null when the data is not a decodable image, and any
				// exception above also leaves bitmap null.
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (Exception e1) {
				try {
					e1.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
				// The connection is released whether or not decoding succeeded.
				if (con != null) {
					con.disconnect();
				}
			}
			try {
				// The message is sent even with a null bitmap, so each load ends in exactly one
				// hook call.
				Message msg = mHandler.obtainMessage(
						HSLoadImage.hc_loadcomplet, bitmap);
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//uu di msg hien thi hinh download
	public static final int hc_loadcomplet = 1;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try
			{
				switch (msg.what)
				{
					case hc_loadcomplet:
					{
						// The result is also kept in the image field after delivery.
						image = (Bitmap) msg.obj;
						onLoadImageFinish(image,link,iv);
						break;
					}
					default:
					{
						break;
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	};

}
