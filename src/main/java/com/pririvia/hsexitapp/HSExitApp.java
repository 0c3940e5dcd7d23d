/*
 * Coordinates the exit-screen flow for a host activity. The two-argument constructor records
 * screen size and orientation, creates a new static banner and starts two server requests. One
 * request parses banner metadata and signals mHandler so LoadBanner downloads the image; the other
 * stores the more-apps XML statically. The host must forward onActivityResult and onDestroy here
 * so a confirmed exit finishes it and the shared state is cleared.
 */
package com.pririvia.hsexitapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.pririvia.hsexitapp.until.HSBanner;
import com.pririvia.hsexitapp.until.HSDeviceID;
import com.pririvia.hsexitapp.until.HSGetData;
import com.pririvia.hsexitapp.until.HSUntil;
import com.pririvia.hsexitapp.until.HSXMLParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

public class HSExitApp {
	/**
	 * Static so that ExitAppActivity can read the banner bitmap without passing it through the
	 * intent.
	 */
	public static HSBanner banner;
	public static String strXMLMoreAppData;//this variable use for MoreAppActivity
	
	String strLinkServerToGetBannerData;
	String strAppInstallPackage;
	String strPackege;
	Activity parentActivity;
	/**
	 * Request code used to match ExitAppActivity's result; onDestroy resets it to 0.
	 */
	int REQUESTCODE_HSExitApp = 3333;
	public static final int RESULTCODE_HSExitApp_ExitApp = 1;
	SoapObject soData;
	
	/**
	 * Set to false when the banner or more-apps response arrives, whether or not it parsed.
	 */
	public Boolean LoadingData = true; //dang load banner
	public Boolean LoadingMoreAppData = true; //dang load more app
	
	
	
	int ScreenWidth;
	int ScreenHeight;
	Boolean ScreenModeIsVertical;
	ExitListenner mExitListenner;
	public void setExitListenner(ExitListenner mExitListenner){
		this.mExitListenner= mExitListenner;
	}
	//banner
	final int hc_loadimage = 1;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg == null) return;
			try{
				switch (msg.what) {
					case hc_loadimage:
						LoadBanner();
						break;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	/**
	 * The package extra is added only when a banner image and package exist, and ExitAppActivity
	 * uses it to choose between the banner's store page and a publisher search.
	 */
	public void ShowExitAppActivity(){
		try{
			Intent i = new Intent(this.parentActivity.getApplicationContext(), ExitAppActivity.class);
			if (banner!=null && banner.ImageBitmap!=null && banner.Package!=null){
				i.putExtra("strPackege", banner.Package);
			}
			
			i.putExtra("strXMLMoreAppData", strXMLMoreAppData);
			i.putExtra("ScreenModeIsVertical", ScreenModeIsVertical);
			this.parentActivity.startActivityForResult(i,REQUESTCODE_HSExitApp);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * The host calls this from its own onActivityResult. Only the exit result code, paired with
	 * the matching request code, triggers the listener and then finishes the host.
	 */
	public void onActivityResult(int requestCode, int resultCode){
		try{
			if (requestCode==REQUESTCODE_HSExitApp){
				switch(resultCode){
					case RESULTCODE_HSExitApp_ExitApp:{
						if (mExitListenner!=null){
							mExitListenner.onExit();
						}
						try{
							parentActivity.finish();
							Log.d("HSExitApp-onActivityResult", "parentActivity.finish();");
						}
						catch(Exception e){};
						break;
					}
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	public void onDestroy(Activity activity){
		// Only the activity given to the constructor clears the state. That clearing also drops
		// the static banner and the more-apps XML that both screens share.
		if (activity==parentActivity && activity!=null){
			try{
				strLinkServerToGetBannerData= null;
				strAppInstallPackage= null;
				parentActivity= null;
				strPackege= null;
				soData= null;
				strXMLMoreAppData= null;
				REQUESTCODE_HSExitApp= 0;
				ScreenModeIsVertical= null;
				if (banner!=null){
					banner.ImageBitmap= null;
				}
				banner= null;
			}
			catch(Exception e){
				try{
					e.printStackTrace();
				}catch(Exception ee){};
			}
		}
	}
	public HSExitApp(Activity parentActivity){
		try{
			this.parentActivity= parentActivity;
		}catch(Exception e){};
	}
	public HSExitApp(Activity parentActivity, Boolean ScreenModeIsVertical){
		try{
			//init
			this.parentActivity= parentActivity;
			strPackege= parentActivity.getPackageName();
			this.ScreenModeIsVertical= ScreenModeIsVertical;
			DisplayMetrics metrics = parentActivity.getApplicationContext().getResources().getDisplayMetrics();
			ScreenWidth = metrics.widthPixels;
			ScreenHeight = metrics.heightPixels;
			banner= new HSBanner();
			strAppInstallPackage= HSUntil.getInstalledAppsPackageString(parentActivity.getApplicationContext(),true);
			strLinkServerToGetBannerData= "http://www.banner-server.example:8091/server.ashx";
			F_LoadBanner();
			F_LoadMoreApp();
		}catch(Exception e){};
	}
	public void F_LoadBanner(){
		try{
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("action","ADSGetBanner"));
			pairs.add(new BasicNameValuePair("PackageName",strPackege));
			pairs.add(new BasicNameValuePair("ScreenModeIsVertical",(ScreenModeIsVertical?"True":"False")));
			pairs.add(new BasicNameValuePair("ScreenWidth",String.valueOf(ScreenWidth)));
			pairs.add(new BasicNameValuePair("ScreenHeight",String.valueOf(ScreenHeight)));
			pairs.add(new BasicNameValuePair("DeviceID",new HSDeviceID(parentActivity.getApplicationContext()).strDeviceID));
			pairs.add(new BasicNameValuePair("ListPackageInstall",strAppInstallPackage));

			HSGetData getBanner= new HSGetData(strLinkServerToGetBannerData, pairs) {
				@SuppressLint("DefaultLocale")
				public void GetDataFinish(String strXML) {
					//ADSGetBanner is return SoapObject information base on return data of server at ASHX file
					boolean parsed = false;
					// The response is unwrapped two levels, taking the first child each time, to
					// reach the banner record. Any failure reports onLoadBannerFinish(false) and
					// skips the image download.
					try{
						HSXMLParser xmlParser= new HSXMLParser();
						soData= xmlParser.ConvertXMLToSoapObject(strXML);
						soData= (SoapObject)soData.getProperty(0);
						soData= (SoapObject)soData.getProperty(0);
						parsed = true;
					}catch(Exception e){
						onLoadBannerFinish(false);
					}
					if (parsed && soData!=null){
						// Each field is read on its own, so a missing or malformed property leaves
						// only that field unset; Width and Height must parse as integers.
						try{
							banner.Package= soData.getPropertyAsString("Package");
						}catch(Exception e){};
						try{
							banner.Link= soData.getPropertyAsString("Link");
						}catch(Exception e){};
						try{
							banner.Width= Integer.valueOf(soData.getPropertyAsString("Width"));
						}catch(Exception e){};
						try{
							banner.Height= Integer.valueOf(soData.getPropertyAsString("Height"));
						}catch(Exception e){};
						try{
							// The comparison ignores case, so TRUE or True gives true and any
							// other value gives false.
							banner.ScreenModeIsVertical= (soData.getPropertyAsString("ScreenModeIsVertical").toLowerCase().equals("true"));
						}catch(Exception e){};
					}
					//----complete get data
					try{
						if (parsed) mHandler.sendMessage(mHandler.obtainMessage(hc_loadimage));
						LoadingData=false;
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			};
			getBanner.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void F_LoadMoreApp(){
		try{
			HSGetData getMoreAppData= new HSGetData("http://www.moreapps-server.example/server.ashx?action=ALTPMOREAPP&userId=admin") {
				public void GetDataFinish(String strXML) {
					try{
						HSExitApp.strXMLMoreAppData=strXML;
						LoadingMoreAppData=false;
						// The response always replaces the static XML, even when it is empty; a
						// null or empty response reports false.
						if(HSExitApp.strXMLMoreAppData!=null && !HSExitApp.strXMLMoreAppData.equals("")){
							onLoadMoreAppFinish(true);
						} else {
							onLoadMoreAppFinish(false);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			};
			getMoreAppData.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void LoadBanner(){
		try{
			//show Banner
			if (banner!=null){
				// A missing or empty link ends loading with false. Otherwise HSLoadImage downloads
				// the image, and its callback stores the bitmap (even null) in the static banner
				// before reporting.
				if (banner.Link==null || banner.Link.equals("")){
					onLoadBannerFinish(false);
					return;
					}
				else{
					 new HSLoadImage(banner.Link){
							public void onLoadImageFinish(Bitmap bm, String image_link, ImageView iv){
								try{
									//set image bitmap and report the result
									banner.ImageBitmap= bm;
									if (bm!=null){ 
										onLoadBannerFinish(true);
									}
									else{
										onLoadBannerFinish(false);
									}
									
								}catch(Exception e){ e.printStackTrace(); }
							}
					 };
				}
			}
		}catch(Exception e){}
	}
	/**
	 * Empty hooks, each called with true or false when a load ends; a subclass overrides them to
	 * react.
	 */
	public void onLoadBannerFinish(Boolean complete){
		
	}
	public void onLoadMoreAppFinish(Boolean complete){
		
	}
}
