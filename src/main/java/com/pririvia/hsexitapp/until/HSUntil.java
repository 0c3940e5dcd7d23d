package com.pririvia.hsexitapp.until;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Helpers of the exit screen.
 */
public class HSUntil {

	/**
	 * The installed packages' names joined by commas, without the system's apps when
	 * noSystemApp is true.
	 */
	public static String getInstalledAppsPackageString(Context context, boolean noSystemApp) {
		StringBuilder packages = new StringBuilder();
		for (ApplicationInfo ai : context.getPackageManager().getInstalledApplications(0)) {
			if (noSystemApp && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			if (packages.length() > 0) {
				packages.append(',');
			}
			packages.append(ai.packageName);
		}
		return packages.toString();
	}

	/**
	 * Drops the view's background callback and its children's, then removes the children (an
	 * AdapterView's belong to its adapter), so a closed screen keeps no bitmaps.
	 */
	public static void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				unbindDrawables(group.getChildAt(i));
			}
			if (!(view instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
	}
}
