/*
 * Plain data holder for one banner: package, link, size, screen orientation and image.
 */
package com.pririvia.hsexitapp.untils;

import android.graphics.Bitmap;

public class HSBanner {
	public String Package = "";
	public String Link = "";
	public int Width = 0;
	public int Height = 0;
	public Boolean ScreenModeIsVertical = true;
	public Bitmap ImageBitmap = null;
}
