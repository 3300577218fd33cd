/*
 * Loads pictures from the app's assets as drawables bound to the activity's resources, enlarged by
 * a whole-number factor. Any read or decode failure gives null instead of an exception.
 */
package com.garsario.adunion.mix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class JoyAdUtils
{
	public static Drawable GetPicFromFile(Activity activity, String fileName)
	{
		return GetPicFromFile(activity, fileName, 1);
	}

	/** A picture from the app's assets, sizeLevel times its stored size; null when it can't be read. */
	public static Drawable GetPicFromFile(Activity activity, String fileName, int sizeLevel)
	{
		try
		{
			InputStream in = activity.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// Example: a 24x24 asset at sizeLevel 2 becomes 48x48. An undecodable stream leaves
			// bitmap null and a factor of 0 makes the size zero, so both throw here and the catch
			// returns null.
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * sizeLevel, bitmap.getHeight() * sizeLevel, true);
			return new BitmapDrawable(activity.getResources(), bitmap);
		}
		catch(Exception e)
		{
			return null;
		}
	}
}
