/*
 * Lists other apps from the static HSExitApp.strXMLMoreAppData. On resume it builds the list once
 * if the XML is present, and otherwise fetches it from a server. The fetch callback posts to
 * mHandler so that F_ShowMoreApp parses the XML and sets the adapter on the UI thread. A failed
 * parse shows the try-again button, which refetches.
 */
package com.pririvia.hsexitapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pririvia.hsexitapp.until.HSGetData;
import com.pririvia.hsexitapp.until.HSMoreAppAdapter;
import com.pririvia.hsexitapp.until.HSUntil;
import com.pririvia.hsexitapp.until.HSXMLParser;

import org.ksoap2.serialization.SoapObject;

public class MoreAppActivity extends Activity {
	ListView lv;
	HSMoreAppAdapter maa;
	ProgressBar pb;
	LinearLayout b_tryagain;
	Boolean ScreenModeIsVertical = true;
	final int hc_ShowMoreApp = 1;
	@SuppressLint("HandlerLeak")
	Handler mHandler= new Handler(){public void handleMessage(android.os.Message msg){
		if(msg.what== hc_ShowMoreApp) F_ShowMoreApp();
	}};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		try{ScreenModeIsVertical= getIntent().getBooleanExtra("ScreenModeIsVertical", true);}catch(Exception e){};
		
		if (ScreenModeIsVertical)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentView(R.layout.hsea_activity_moreapp);
		pb= (ProgressBar)findViewById(R.id.hsea_pb_load);
		b_tryagain= (LinearLayout)findViewById(R.id.hsea_b_tryagain);
		lv= (ListView)findViewById(R.id.hsea_lv_moreapp);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if(maa!= null){
					if(position>= 0) maa.F_GoMarket(position);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(lv != null){
			// maa is checked so that returning to the activity does not rebuild a list that is
			// already shown.
			if(HSExitApp.strXMLMoreAppData == null || HSExitApp.strXMLMoreAppData.equals("")){
				F_Reload();
			} else {
				if(maa == null) mHandler.sendMessage(mHandler.obtainMessage(hc_ShowMoreApp));
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		if(maa!= null){maa.F_ClearnBitmap();maa= null;};
		super.onDestroy();
		HSUntil.unbindDrawables(findViewById(R.id.hsea_a_moreapp));
	}
	
	public void F_ShowMoreApp(){
		HSXMLParser xmlParser= new HSXMLParser();
		SoapObject so= null;
		try{
			// The XML is unwrapped two levels, taking the first child each time. If any step
			// fails, so or maa is left null.
			so= xmlParser.ConvertXMLToSoapObject(HSExitApp.strXMLMoreAppData);
			so= (SoapObject)so.getProperty(0);
			so= (SoapObject)so.getProperty(0);
			maa= new HSMoreAppAdapter(so, getApplicationContext());
			lv.setAdapter(maa);
		}catch(Exception e){e.printStackTrace();}
		// The spinner is hidden either way; the try-again button appears only when parsing or
		// adapter creation failed.
		pb.setVisibility(View.GONE);
		if(so== null || maa== null) b_tryagain.setVisibility(View.VISIBLE);
	}
	
	public void F_Reload(){
		pb.setVisibility(View.VISIBLE);
		b_tryagain.setVisibility(View.GONE);
		HSGetData getMoreAppData= new HSGetData("http://www.apps-server.example:8586/server.ashx?action=MOREAPP&userId=admin") {
			public void GetDataFinish(String strXML) {
				// An empty response keeps any earlier XML. The show step still runs, so the
				// spinner gives way to either the list or the try-again button.
				if(strXML != null && !strXML.equals("")){
					HSExitApp.strXMLMoreAppData= strXML;
				}
				mHandler.sendMessage(mHandler.obtainMessage(hc_ShowMoreApp));
			}
			
		};
		getMoreAppData.start();
	}

	public void F_TryAgainOnClick(View v){
		F_Reload();
	}
	
}
