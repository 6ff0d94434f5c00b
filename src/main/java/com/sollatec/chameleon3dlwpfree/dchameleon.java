/*
 * Runs a Unity scene as an OpenGL live wallpaper and keeps it in step with user settings. onCreate
 * builds one UnityPlayer and its renderer, and every engine then draws through them. Each engine
 * pauses or resumes the player as visibility changes. It also forwards touches and home-screen
 * offsets to the scene as text messages sent to "Main Camera". getInitPref reads the shared
 * preferences file and pushes every setting to the scene, both when an engine is built and after
 * any preference change.
 */
package com.sollatec.chameleon3dlwpfree;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.mirage.livewallpaper.glLibrary.ConfigChooser;
import com.mirage.livewallpaper.glLibrary.ContextFactory;
import com.mirage.livewallpaper.glLibrary.GLES20Unity;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService;
import com.unity3d.player.UnityPlayer;

public class dchameleon extends GLWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener
{

	/**
	 * The settings activity stores its values under this same name, which is how the two sides
	 * share preferences.
	 */
	public static final String  SHARED_PREFS_NAME       = "DLWUnityLWSettings";
	/**
	 * Starts at 2 and is replaced in onCreate by the player's "gles_mode" setting, before any
	 * engine reads it for its context factory.
	 */
	private int glesVersion = 2;
	private GLES20Unity renderer;
	private UnityPlayer player;

	private boolean enableDoubleTap = true;
	private boolean swipeEmul = false;
	private boolean autoPan;
	private int autoPanSpeed;
	private String bgImage;
	private String chameleonColor;
	private boolean lightRays;
	private boolean sunFlare;
	private boolean ladyBugs;
	private boolean chameleon;
	private GestureDetector gd;
	private GestureLstr simulateSwipe;
	private SharedPreferences pPrefs;

	@Override
	public void onCreate()
	{
		super.onCreate();
		player = new UnityPlayer(this);
		glesVersion = player.getSettings().getInt("gles_mode", 2);
		renderer = new GLES20Unity(player, glesVersion);
		
		
		// Must exist before any engine is built, because getInitPref calls setEnabled on it.
		simulateSwipe = new GestureLstr();

		pPrefs =  getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		pPrefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregistered here because the listener was registered in onCreate.
		pPrefs.unregisterOnSharedPreferenceChangeListener(this);
		if (player != null)
		{
			player.quit();
		}
	}

	@Override
	public Engine onCreateEngine()
	{
		Engine myEngine = new WallpaperEngine(this);
		myEngine.setTouchEventsEnabled(true);
		return myEngine;
	}


	class WallpaperEngine extends GLWallpaperService.GLEngine
	{

		public WallpaperEngine(GLWallpaperService context)
		{
			super(context);
			// Uses the glesVersion and renderer that onCreate set, so engines depend on onCreate
			// having run first.
			setEGLContextFactory(new ContextFactory(glesVersion));
			setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 16, 0));
			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

			// The detector goes into a field shared by the service, so each new engine replaces
			// the one used by earlier engines.
			gd = new GestureDetector(context, simulateSwipe);
			gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener()
					{
						@Override
						public boolean onDoubleTap(MotionEvent e)
						{	
							// Opens the settings screen only when the doubleTap preference is on;
							// returning false leaves the event unconsumed.
							if(enableDoubleTap)StartActivity();
							return false;
						}

						@Override
						public boolean onDoubleTapEvent(MotionEvent e)
						{
							return false;
						}

						@Override
						public boolean onSingleTapConfirmed(MotionEvent e)
						{
							return false;
						}
					});
			// Sends the stored settings to the scene as soon as the engine exists.
			getInitPref();
			
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			// A visible=true call is acted on only when isVisible() agrees, while a hide is always
			// passed through and pauses the player.
			boolean reported = isVisible();
			if (reported || !visible)
			{
				super.onVisibilityChanged(visible);
				if (player != null)
				{
					if (visible)
					{
						player.resume();
						renderer.PauseMediaVolume("401");
					}
					else
					{
						player.pause();
					}
				}
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder)
		{
			if (player != null)
			{
				if(isVisible())player.resume();
				else player.pause();
			}

			super.onSurfaceCreated(holder);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset)
		{
			super.onOffsetsChanged(xOffset, yOffset,
								   xOffsetStep, yOffsetStep,
								   xPixelOffset, yPixelOffset);
			// The offset is sent only outside preview and while swipe emulation is off; for
			// example, xOffset 0.5 is sent as "0.5".
			if (player != null && !this.isPreview() && !swipeEmul)
			{
				UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(xOffset));
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event)
		{
			if (player != null)
			{
				// Coordinates go out as one "x,y" string, such as "120.0,340.5".
				UnityPlayer.UnitySendMessage("Main Camera", "SendTouchXY", event.getX() + "," + event.getY());
			}
			gd.onTouchEvent(event);
		}
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// The key is ignored, so any change re-reads and resends every setting.
		getInitPref();
	}
	
	private void getInitPref()
	{	
		this.enableDoubleTap = pPrefs.getBoolean("doubleTap", true);
		
		this.swipeEmul = pPrefs.getBoolean("swipeEmul", true);
		simulateSwipe.setEnabled(swipeEmul);
		
		this.autoPan = pPrefs.getBoolean("autoSwipe", false);
		UnityPlayer.UnitySendMessage("Main Camera", "changeAutoPan", String.valueOf(this.autoPan));
		
		this.bgImage = pPrefs.getString("bgImage", "0");
		UnityPlayer.UnitySendMessage("Main Camera", "changeBgImage", this.bgImage);
		
		this.chameleonColor = pPrefs.getString("chameleonColor", "0");
		UnityPlayer.UnitySendMessage("Main Camera", "changeChameleonColor", this.chameleonColor);
		
		this.lightRays = pPrefs.getBoolean("lightRays", true);
		UnityPlayer.UnitySendMessage("Main Camera", "changeLightRays", String.valueOf(this.lightRays));
		
		this.sunFlare = pPrefs.getBoolean("sunFlare", true);
		UnityPlayer.UnitySendMessage("Main Camera", "changeSunFlare", String.valueOf(this.sunFlare));
		
		this.ladyBugs = pPrefs.getBoolean("ladyBugs", true);
		UnityPlayer.UnitySendMessage("Main Camera", "changeLadyBugs", String.valueOf(this.ladyBugs));
		
		this.chameleon = pPrefs.getBoolean("chameleon", true);
		UnityPlayer.UnitySendMessage("Main Camera", "changeChameleon", String.valueOf(this.chameleon));
		
		// The speed defaults to 60 and is sent to the scene as decimal text.
		this.autoPanSpeed = pPrefs.getInt("autoPanSpeed", 60);
		UnityPlayer.UnitySendMessage("Main Camera", "changeAutoPanSpeed", String.valueOf(this.autoPanSpeed));
		
	}

	public void StartActivity()
	{
		WallpaperManager wpm = (WallpaperManager) getSystemService(WALLPAPER_SERVICE);
		// If no wallpaper info is returned, or it names no settings activity, a double tap does
		// nothing.
		WallpaperInfo info = wpm.getWallpaperInfo();
		if (info != null)
		{	
			String settingsActivity = info.getSettingsActivity();
			if (settingsActivity != null)
			{
				String packageName = info.getPackageName();
				Intent intent = new Intent();
				ComponentName name = new ComponentName(packageName, settingsActivity);
				intent.setComponent(name);
				// A service has no activity task of its own, so the new-task flag is needed to
				// start an activity from it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}

	}
	
}
