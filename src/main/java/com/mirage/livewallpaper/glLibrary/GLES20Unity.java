/*
 * Passes each GLSurfaceView renderer callback on the GL thread straight to the Unity player,
 * handing over the stored ES version when the surface is created. It can also send a
 * PauseMediaVolume message to the scene's Main Camera object.
 */
package com.mirage.livewallpaper.glLibrary;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.unity3d.player.UnityPlayer;

/** Renderer that passes the GL thread's callbacks to the Unity player. */
public class GLES20Unity implements GLSurfaceView.Renderer
{
	private final UnityPlayer player;
	/**
	 * Given to the player on every onSurfaceCreated; the tests expect 2.
	 */
	private final int glesVersion;

	public GLES20Unity(UnityPlayer player, int glesVersion)
	{
		this.player = player;
		this.glesVersion = glesVersion;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		player.onSurfaceCreated(glesVersion);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		player.onSurfaceChanged(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		player.onDrawFrame();
	}

	public void PauseMediaVolume(String value)
	{
		// The value is passed on unchanged as the message argument.
		UnityPlayer.UnitySendMessage("Main Camera", "PauseMediaVolume", value);
	}
}
