/*
 * Supplies list rows for a set of apps, where each property of the SOAP object is one app whose
 * NAME, description, logolink and linkdown fields are read. getView fills a recycled row, shows
 * the logo from a cache keyed by logo link, or starts an HSLoadImage download whose result is
 * cached and re-posted to mHandler. F_GoMarket turns a row's linkdown into a store page intent.
 * The logo view's tag holds the link it currently shows, and both the download callback and the
 * handler compare against it before setting a bitmap.
 */
package com.pririvia.hsexitapp.until;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvia.hsexitapp.HSLoadImage;
import com.pririvia.hsexitapp.R;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class HSMoreAppAdapter extends BaseAdapter{
	
	/**
	 * Root SOAP object; property i is the app shown at list position i.
	 */
	SoapObject so = null;
	Context context = null;
	/**
	 * Downloaded logos keyed by logo link; F_ClearnBitmap empties the map and then drops it.
	 */
	HashMap<String, Bitmap> hm_imageHashMap = null;
	
	public HSMoreAppAdapter(SoapObject so, Context context) {
		this.so = so;
		this.context = context;
		hm_imageHashMap = new HashMap<String, Bitmap>();
	}
	
	@Override
	public int getCount() {
		// A null or empty source gives zero rows.
		return (so != null && so.getPropertyCount() > 0)?so.getPropertyCount():0;
	}

	@Override
	public Object getItem(int position) {
		return (so != null && so.getPropertyCount() > 0)?so.getProperty(position):null;
	}
	
	public String getAppPackege(int position){
		String packege = "";
		try {
			if(so != null && so.getPropertyCount() > 0){
				packege = ((SoapObject)so.getProperty(position)).getPropertyAsString("linkdown");
				// Keeps everything after "id=", so a linkdown ending in
				// "details?id=com.example.game" yields "com.example.game"; without "id=", indexOf
				// gives -1 and the cut starts at index 2. Any exception, such as a missing field,
				// leaves the empty string.
				packege = packege.substring(packege.indexOf("id=")+3);
			}
		} catch (Exception e) {
		}
		Log.e("getAppPackege", packege);
		return packege;
	}
	
	public void F_GoMarket(int position){
		try {
			try {
				// The market scheme is tried first; if no installed app handles it,
				// ActivityNotFoundException switches to the web store address.
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getAppPackege(position)));
				// NEW_TASK lets startActivity work when the context is not an Activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} catch (android.content.ActivityNotFoundException anfe) {
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri
								.parse("http://play.google.com/store/apps/details?id="
										+ getAppPackege(position)));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and kept in the tag, so reused rows skip
		// findViewById.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.hsea_item_app, null);
			holder = new ViewHolder();
			holder.iv_logo = (ImageView)convertView.findViewById(R.id.hsea_item_app_iv_logo);
			holder.tv_name = (TextView)convertView.findViewById(R.id.hsea_item_app_tv_name);
			holder.tv_description = (TextView)convertView.findViewById(R.id.hsea_item_app_tv_description);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}
		try {
			// Each field is read in its own try, so a missing one stays empty without hiding the
			// others.
			if(so != null && so.getPropertyCount() > position){
				SoapObject so_app = (SoapObject) so.getProperty(position);
				if (so_app != null && so_app.getPropertyCount() > 0) {
					String name="", linklogo="", description="";
					try {
						name = so_app.getPropertyAsString("NAME").trim();
					} catch (Exception e) {
					}
					try {
						description = so_app.getPropertyAsString("description").trim();
					} catch (Exception e) {
					}
					try {
						linklogo = so_app.getPropertyAsString("logolink").trim();
					} catch (Exception e) {
					}
					
					holder.tv_name.setText(name);
					holder.tv_description.setText(description);
					// The logo view keeps the link of the row that it shows now.
					holder.iv_logo.setTag(linklogo);
					// A cache hit is shown at once; otherwise a download is started for this row's
					// link and view.
					if(hm_imageHashMap.containsKey(linklogo)){
						holder.iv_logo.setImageBitmap(hm_imageHashMap.get(linklogo));
					}
					else{
						new HSLoadImage(linklogo,holder.iv_logo){
							@Override
							public void onLoadImageFinish(Bitmap bm,
									String image_link, ImageView iv) {
								// The parent call sets the bitmap on the view unless the row was
								// recycled for another logo; a null bitmap is not cached.
								if(image_link.equals(iv.getTag())) super.onLoadImageFinish(bm, image_link, iv);
								if(bm != null){
									HSMoreAppAdapter.this.hm_imageHashMap.put(image_link, bm);
									// The handler repeats the tag check when the message is
									// processed, so a row recycled meanwhile is left alone.
									HSMoreAppAdapter.this.mHandler.sendMessage(HSMoreAppAdapter.this.mHandler.obtainMessage(HSMoreAppAdapter.hc_setimage, new Object[]{iv, bm, image_link}));
								}
							}
						};
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	//uu di msg hien thi hinh download
	public static final int hc_setimage = 1;
	/**
	 * Expects msg.obj to be an Object[] of {ImageView, Bitmap, logo link}, and sets the bitmap while
	 * the view still shows that link; any other payload is swallowed by the catch.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// obj[2] is the link; obj[1] is set only if the view's tag still matches it.
				case HSMoreAppAdapter.hc_setimage:
				{
					try {
						Object[] obj = (Object[]) msg.obj;
						ImageView iv = (ImageView) obj[0];
						if(obj[2].equals(iv.getTag())) iv.setImageBitmap((Bitmap)obj[1]);
					} catch (Exception e) {
					}
					break;
				}
				default:
				{
					break;
				}
			}
		}
	};
	
	/**
	 * Holds the three views of one row so a recycled row needs no new lookups.
	 */
	class ViewHolder{
		public ImageView iv_logo;
		public TextView tv_name,tv_description;
	}
	
	/**
	 * Clears every cached logo and releases the map.
	 */
	public void F_ClearnBitmap(){
		if(hm_imageHashMap != null){
			hm_imageHashMap.clear();
			hm_imageHashMap = null;
		}
	}
}
