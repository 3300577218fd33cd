package com.garsario.adunion.mix;

import java.util.HashMap;
import java.util.Map;

/** Ids the host app sets at run time; they take priority over the packaged ones. */
public class JoyAdPriorityPref
{
	/**
	 * Setting null or "" makes callers use the packaged id, which is how tests reset it.
	 */
	private static final Map<String, String> mIds = new HashMap<String, String>();

	public static synchronized void setId(String key, String id)
	{
		mIds.put(key, id);
	}

	public static synchronized String getId(String key)
	{
		return mIds.get(key);
	}
}
