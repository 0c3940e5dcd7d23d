/*
 * Shows the exit confirmation screen that HSExitApp launches for a result. It reads orientation,
 * banner package and more-apps XML from the intent and picks a portrait or landscape layout. It
 * then shows either the downloaded banner from the static HSExitApp.banner or two bundled default
 * images. Yes and Back return the exit result code, No closes with no result, More opens
 * MoreAppActivity, and tapping the image opens a store page.
 */
package com.pririvia.hsexitapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pririvia.hsexitapp.until.HSUntil;

public class ExitAppActivity extends Activity {
	String strPackege;
	String strXMLMoreAppData;
	Boolean ScreenModeIsVertical = true;
	Intent mintent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The fullscreen flag and the no-title feature are both set before setContentView, which
		// is where requesting a feature stops being allowed.
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		try{
			mintent= getIntent();
		}catch(Exception e){};
		try{
			// Defaults to portrait when the extra is absent. The same flag then selects the
			// orientation, the layout and the default images below.
			ScreenModeIsVertical= mintent.getBooleanExtra("ScreenModeIsVertical", true);
		}catch(Exception ex){};
		
		if (ScreenModeIsVertical)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		if (ScreenModeIsVertical){
			setContentView(R.layout.hsea_activity_exitapp);
		}
		else{
			setContentView(R.layout.hsea_activity_exitapp_h);
		}
		ImageView img_1=(ImageView)findViewById(R.id.hsea_iv_img_center_1);
		ImageView img_2=(ImageView)findViewById(R.id.hsea_iv_img_center_2);
		
		
		// HSExitApp sends strPackege only when a banner image exists, so otherwise it stays null.
		try{strPackege= mintent.getStringExtra("strPackege");}catch(Exception e_strPackege){}
		try{strXMLMoreAppData= mintent.getStringExtra("strXMLMoreAppData");}catch(Exception e_strXMLMoreAppData){}
		
		try{
			// Without a downloaded banner, both default images are shown: the first as a
			// background and the second as the image. With a banner, it fills the first view and
			// the second view is hidden.
			if (HSExitApp.banner==null || HSExitApp.banner.ImageBitmap==null){
				Bitmap b1 = null;
				try{
					if (ScreenModeIsVertical){
						b1= BitmapFactory.decodeResource(getResources(), R.drawable.vdefault_320x480_1);
					}
					else{
						b1= BitmapFactory.decodeResource(getResources(), R.drawable.hdefault_320x480_1);
					}
				}catch(Exception e){}
				BitmapDrawable bd1=new BitmapDrawable(b1);
				img_1.setBackgroundDrawable(bd1);
				
				Bitmap b2 = null;
				try{
					if (ScreenModeIsVertical){
						b2= BitmapFactory.decodeResource(getResources(), R.drawable.vdefault_320x480_2);
					}
					else{
						b2= BitmapFactory.decodeResource(getResources(), R.drawable.hdefault_320x480_2);
					}
				}catch(Exception e){}
				img_2.setImageBitmap(b2);
			}
			else {
				BitmapDrawable bd=new BitmapDrawable(HSExitApp.banner.ImageBitmap);
				img_1.setBackgroundDrawable(bd);
				img_2.setVisibility(View.GONE);
			}
		}
		catch(Exception e){}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	/**
	 * Returning RESULTCODE_HSExitApp_ExitApp makes HSExitApp.onActivityResult run the exit
	 * listener and finish the parent activity.
	 */
	public void F_YesClick(View v){
		this.setResult(HSExitApp.RESULTCODE_HSExitApp_ExitApp);
		this.finish();
	}
	/**
	 * Finishes without setting a result, so the caller receives the canceled code and stays open.
	 */
	public void F_NoClick(View v){
		this.finish();
	}
	public void F_MoreClick(View v){
		Intent i = new Intent(getApplicationContext(), MoreAppActivity.class);
		i.putExtra("strXMLMoreAppData", strXMLMoreAppData);
		i.putExtra("ScreenModeIsVertical", ScreenModeIsVertical);
		startActivity(i);
	}
	/**
	 * Opens the banner app's store details page only when a package name and a banner bitmap both
	 * exist; otherwise it runs a publisher search on the default publisher name. Each branch first
	 * tries the store app's market scheme and falls back to a web store page when no activity
	 * handles it.
	 */
	public void F_ImageClick(View v){
		String packagename = "ExamplePublisher";
		
		if (strPackege!=null && !strPackege.equals("")){
			if (HSExitApp.banner!=null && HSExitApp.banner.ImageBitmap!=null){
				 packagename = strPackege;
				 try{
					 Intent i = new Intent(Intent.ACTION_VIEW,
							   Uri.parse("market://details?id="+packagename));
							 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							 startActivity(i);
			    } catch (android.content.ActivityNotFoundException anfe) {
			      Intent i = new Intent(
							 Intent.ACTION_VIEW,
							 Uri.parse("http://play.google.com/store/apps/details?id="
							   + packagename));
							 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							 startActivity(i);
			    }
			}
			else{
				try{
				 Intent i = new Intent(Intent.ACTION_VIEW,
					       Uri.parse("market://search?q=pub:"+packagename));
					     i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					     startActivity(i);
				} catch (android.content.ActivityNotFoundException anfe) {
					 Intent i = new Intent(
					     Intent.ACTION_VIEW,
					     Uri.parse("https://play.google.com/store/apps/developer?id="
					       + packagename));
					     i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					     startActivity(i);
				}
			}
		}
		else{
			try{
				 Intent i = new Intent(Intent.ACTION_VIEW,
					       Uri.parse("market://search?q=pub:"+packagename));
					     i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					     startActivity(i);
			} catch (android.content.ActivityNotFoundException anfe) {
				 Intent i = new Intent(
				     Intent.ACTION_VIEW,
				     Uri.parse("https://play.google.com/store/apps/developer?id="
				       + packagename));
				     i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				     startActivity(i);
			}
		}
	}
	/**
	 * Back counts as confirming exit and returns the same result code as the Yes button.
	 */
	@Override
	public void onBackPressed() {
		this.setResult(HSExitApp.RESULTCODE_HSExitApp_ExitApp);
		this.finish();
	}
	@Override
	protected void onDestroy() {
		strXMLMoreAppData= null;
		strPackege= null;
		
		super.onDestroy();
		HSUntil.unbindDrawables(findViewById(R.id.hsea_a_exitapp));
	}
}
