package com.pririvia.hsexitapp.until;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id that the banner server is told.
 */
public class HSDeviceID {
	public String strDeviceID;

	public HSDeviceID(Context context) {
		strDeviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
