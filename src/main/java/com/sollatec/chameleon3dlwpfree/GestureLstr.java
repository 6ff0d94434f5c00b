package com.sollatec.chameleon3dlwpfree;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

/**
 * Swipe emulation: while enabled, a horizontal drag on the wallpaper moves the camera as a
 * launcher's home-screen swipe would. A drag across the screen's full width spans the offset's
 * range of 0 to 1.
 */
public class GestureLstr extends GestureDetector.SimpleOnGestureListener
{
	private boolean enabled;
	private float offset = 0.5f;

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		if (!enabled) return false;
		int width = Resources.getSystem().getDisplayMetrics().widthPixels;
		offset = Math.max(0f, Math.min(1f, offset + distanceX / width));
		UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(offset));
		return true;
	}
}
