/*
 * Supplies list rows for apps held as properties of a SOAP object, each with NAME, description,
 * logolink and linkdown fields. getView fills a recycled row with text in a font from the assets,
 * and shows its logo from a cache keyed by logo link or through an HSLoadImage download. The logo
 * view's tag holds the link it currently shows, so a late download for a recycled row is not
 * displayed. Because the download is created in getView and reports through its handler, cache
 * writes happen on the same thread as the reads. F_GoMarket opens a row's store page, and
 * F_ClearnData drops all held data.
 */
package com.pririvia.hsexitapp.untils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvia.candyshoot.R;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class HSMoreAppAdapter extends BaseAdapter {

	SoapObject so = null;
	Context context = null;
	HashMap<String, Bitmap> hm_imageHashMap = null;
	/**
	 * Built once from the context in the constructor and reused for every inflated row.
	 */
	LayoutInflater inflater;

	public HSMoreAppAdapter(SoapObject so, Context context) {
		this.so = so;
		this.context = context;
		hm_imageHashMap = new HashMap<String, Bitmap>();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (so != null && so.getPropertyCount() > 0) ? so
				.getPropertyCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (so != null && so.getPropertyCount() > 0) ? so.getProperty(position) : null;
	}

	public String getAppPackege(int position) {
		String packege = "";
		try {
			if (so != null && so.getPropertyCount() > 0) {
				packege = ((SoapObject) so.getProperty(position))
						.getPropertyAsString("linkdown");
				// Keeps the text after "id=", so "details?id=com.example.game" gives
				// "com.example.game"; any exception leaves "".
				packege = packege.substring(packege.indexOf("id=") + 3);
			}
		} catch (Exception e) {
		}
		Log.e("getAppPackege", packege);
		return packege;
	}

	public void F_GoMarket(int position) {
		try {
			try {
				// The market scheme is tried first, then the web store address if no app handles
				// it.
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ getAppPackege(position)));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} catch (android.content.ActivityNotFoundException anfe) {
				Intent i = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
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

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_app, null);
			holder = new ViewHolder();
			holder.iv_logo = (ImageView) convertView
					.findViewById(R.id.hsea_item_app_iv_logo);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.hsea_item_app_tv_name);
			holder.tv_description = (TextView) convertView
					.findViewById(R.id.hsea_item_app_tv_description);

			// The font is loaded for each newly inflated row; if loading fails, the default font
			// stays.
			try {
				// ttf file
				Typeface tf = Typeface.createFromAsset(context.getAssets(),
						"font/UVNDaLat_R.TTF");
				holder.tv_name.setTypeface(tf);
				holder.tv_description.setTypeface(tf);
			} catch (Exception ex) {
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			if (so != null && so.getPropertyCount() > position) {
				SoapObject so_app = (SoapObject) so.getProperty(position);
				if (so_app != null && so_app.getPropertyCount() > 0) {
					String name = "", linklogo = "", description = "";
					try {
						// Each field is read in its own try, so a missing one stays empty.
						name = so_app.getPropertyAsString("NAME").trim();
					} catch (Exception e) {
					}
					try {
						description = so_app.getPropertyAsString("description")
								.trim();
					} catch (Exception e) {
					}
					try {
						linklogo = so_app.getPropertyAsString("logolink")
								.trim();
					} catch (Exception e) {
					}

					holder.tv_name.setText(name);
					holder.tv_description.setText(description);
					// Clearing first keeps a recycled row from showing the previous app's logo
					// while the new one loads.
					holder.iv_logo.setImageBitmap(null);
					holder.iv_logo.setTag(linklogo);
					if (hm_imageHashMap.containsKey(linklogo)) {
						holder.iv_logo.setImageBitmap(hm_imageHashMap
								.get(linklogo));
					} else {
						// The download sets the image on the captured view while it still shows
						// this logo's row, then caches non-null bitmaps for later rows.
						new HSLoadImage(linklogo, holder.iv_logo) {
							@Override
							public void onLoadImageFinish(Bitmap bm,
									String image_link, ImageView iv) {
								if (image_link.equals(iv.getTag())) {
									super.onLoadImageFinish(bm, image_link, iv);
								}
								if (bm != null) {
									// Only non-null bitmaps are cached, so a failed logo is tried
									// again the next time its row is drawn.
									hm_imageHashMap.put(image_link, bm);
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

	/**
	 * Releases the cache, source, context and inflater; getCount then returns 0.
	 */
	public void F_ClearnData() {
		if (hm_imageHashMap != null) {
			hm_imageHashMap.clear();
			hm_imageHashMap = null;
		}
		so = null;
		context = null;
		inflater = null;
	}

	// container hold view tranh goi findview nhieu lan.
	class ViewHolder {
		public ImageView iv_logo;
		public TextView tv_name, tv_description;
	}
}
