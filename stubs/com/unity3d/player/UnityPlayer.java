package com.unity3d.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for the Unity engine's player, which is not rebuilt: each call only logs one line. */
public class UnityPlayer
{
	public static final String TAG = "Unity";
	private final Bundle settings = new Bundle();

	/**
	 * Empty here, whereas Unity's constructor sets up the native player and its view.
	 */
	public UnityPlayer(Context context)
	{
	}

	public Bundle getSettings()
	{
		return settings;
	}

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i(TAG, gameObject + "." + method + "(" + message + ")");
	}

	public void pause()
	{
		Log.i(TAG, "pause()");
	}

	public void resume()
	{
		Log.i(TAG, "resume()");
	}

	public void quit()
	{
		Log.i(TAG, "quit()");
	}

	public void onSurfaceCreated(int glesVersion)
	{
		Log.i(TAG, "onSurfaceCreated(" + glesVersion + ")");
	}

	public void onSurfaceChanged(int width, int height)
	{
		Log.i(TAG, "onSurfaceChanged(" + width + "," + height + ")");
	}

	public void onDrawFrame()
	{
		Log.i(TAG, "onDrawFrame()");
	}
}
