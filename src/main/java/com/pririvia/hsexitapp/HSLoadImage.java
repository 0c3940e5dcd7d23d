/*
 * Downloads an image from a link on a background thread and delivers the decoded bitmap to
 * onLoadImageFinish through mHandler, on the thread that created the object. The default callback
 * sets the bitmap on the optional ImageView; HSExitApp overrides it to keep the result.
 */
package com.pririvia.hsexitapp;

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
	final static public int hc_loadcomplet = 1;
	
	String link=""; Bitmap image=null; ImageView iv=null;
	
	public HSLoadImage(String link){
		try{
			this.link= link;
			// Field initializers such as mHandler run before this constructor body, so the thread
			// can post to the handler as soon as it starts.
			new ThreadLoadImage().start();
		}catch(Exception e){e.printStackTrace();}
	}
	public HSLoadImage(String link, ImageView iv){
		try{
			this.link= link;
			this.iv= iv;
			new ThreadLoadImage().start();
		}catch(Exception e){e.printStackTrace();}
	}
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg){
			try{
				switch (msg.what) {
					case hc_loadcomplet:{
						image= (Bitmap)msg.obj;
						onLoadImageFinish(image, link, iv);
						break;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	public class ThreadLoadImage extends Thread{
	 	@Override
		public void run() {
			super.run();
			Bitmap bitmap = null;
			HttpURLConnection con = null;
		try{
		    URL aURL = new URL(link);
		    con = (HttpURLConnection)aURL.openConnection();
		    InputStream is= con.getInputStream();
		    // On any error the bitmap stays null, and null is still posted so the callback runs.
		    bitmap = BitmapFactory.decodeStream(is);
		    is.close();
		}catch(Exception e){e.printStackTrace();}
		finally{if(con!=null) con.disconnect();}
		try{
			Message msg= mHandler.obtainMessage(hc_loadcomplet, bitmap);
			mHandler.sendMessage(msg);
		}catch(Exception e){e.printStackTrace();}
			
		}
	}
	public void onLoadImageFinish(Bitmap bm, String image_link, ImageView iv){
		try{if(iv!= null) iv.setImageBitmap(bm);}catch(Exception e){e.printStackTrace();}
	}
};
