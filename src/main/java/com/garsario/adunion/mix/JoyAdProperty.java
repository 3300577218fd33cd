/*
 * Loads joyad.properties from the classpath root on the first lookup and keeps it. A missing or
 * unreadable file leaves an empty table that is never reloaded, so every key then returns null.
 */
package com.garsario.adunion.mix;

import java.io.InputStream;
import java.util.Properties;

/** The ids packaged with the library, read once from joyad.properties. */
public class JoyAdProperty
{
	private static Properties mProperties = null;

	public static synchronized String get(String key)
	{
		if(mProperties == null)
		{
			mProperties = new Properties();
			try
			{
				InputStream in = JoyAdProperty.class.getResourceAsStream("/joyad.properties");
				mProperties.load(in);
				in.close();
			}
			catch(Exception e){}
		}
		return mProperties.getProperty(key);
	}
}
