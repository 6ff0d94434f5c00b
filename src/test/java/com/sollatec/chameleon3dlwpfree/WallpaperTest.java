/*
 * Robolectric tests of the wallpaper service dchameleon, its settings activity and GLES20Unity.
 * Every UnityPlayer call is logged under UnityPlayer.TAG, and the tests compare those lines. Each
 * test writes preferences to the file the service reads, builds engines with engine(), and empties
 * the log with unity() before the step it checks.
 */
package com.sollatec.chameleon3dlwpfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.*;
import android.content.res.Resources;
import android.preference.*;
import android.service.wallpaper.WallpaperService.Engine;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.mirage.livewallpaper.glLibrary.GLES20Unity;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences(dchameleon.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	/**
	 * Created lazily and kept, so every engine built in one test belongs to the same service.
	 */
	private dchameleon service;

	/** The lines that reached the Unity stand-in since the last call. */
	private static List<String> unity()
	{
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) lines.add(item.msg);
		// Without clearing, later checks would also see the settings sent when the engine started.
		ShadowLog.clear();
		return lines;
	}

	/**
	 * Reads a declared field, private or not. A non-null value is written first, so null means
	 * read only. Static fields take a null target, as theUnsafe does.
	 */
	private static Object field(Class<?> type, Object target, String name, Object value) throws Exception
	{
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		if (value != null) field.set(target, value);
		return field.get(target);
	}

	/** Starts the service once and attaches a new engine of it as the wallpaper host would. */
	private Engine engine(boolean preview) throws Exception
	{
		if (service == null) service = Robolectric.setupService(dchameleon.class);
		Engine engine = service.onCreateEngine();
		Class<?> wrapperType = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field(sun.misc.Unsafe.class, null, "theUnsafe", null);
		// Engine.isPreview() reads mIsPreview from this wrapper, which the host would normally
		// create. allocateInstance builds one without running its constructor, so only mIsPreview
		// is set.
		Object wrapper = unsafe.allocateInstance(wrapperType);
		field(wrapperType, wrapper, "mIsPreview", preview);
		field(Engine.class, engine, "mIWallpaperEngine", wrapper);
		return engine;
	}

	private static void touch(Engine engine, int action, long time, float x)
	{
		// The down time is 0 and y stays at 300, so only the action, the event time and x vary.
		engine.onTouchEvent(MotionEvent.obtain(0, time, action, x, 300f, 0));
	}

	private static dchameleonSettings settings()
	{
		// setup() runs create, start and resume, so the preference screen exists before it is
		// queried.
		return Robolectric.buildActivity(dchameleonSettings.class).setup().get();
	}

	@Test
	public void engineSendsEverySettingAndChangesResendThem() throws Exception
	{
		prefs.edit().putBoolean("autoSwipe", true).commit();
		engine(false);
		// Starting an engine sends all eight settings in this order. With nothing stored, the
		// speed is 60, the same as the seek bar's default.
		assertEquals("[Main Camera.changeAutoPan(true), Main Camera.changeBgImage(0), "
				+ "Main Camera.changeChameleonColor(0), Main Camera.changeLightRays(true), "
				+ "Main Camera.changeSunFlare(true), Main Camera.changeLadyBugs(true), "
				+ "Main Camera.changeChameleon(true), Main Camera.changeAutoPanSpeed(60)]", unity().toString());
		prefs.edit().putString("chameleonColor", "2").commit();
		List<String> resent = unity();
		// Changing one preference resends all eight settings, not just the changed one.
		assertEquals(8, resent.size());
		assertTrue(resent.contains("Main Camera.changeChameleonColor(2)"));
	}

	@Test
	public void touchSendsItsCoordinates() throws Exception
	{
		Engine engine = engine(false);
		unity();
		touch(engine, MotionEvent.ACTION_DOWN, 0, 120.5f);
		assertEquals(List.of("Main Camera.SendTouchXY(120.5,300.0)"), unity());
	}

	@Test
	public void offsetsMoveTheCameraOutsidePreviewWithoutSwipeEmulation() throws Exception
	{
		prefs.edit().putBoolean("swipeEmul", false).commit();
		Engine home = engine(false);
		Engine preview = engine(true);
		unity();
		// Only the home engine reacts: xOffset 0.25 reaches the camera as it is, and the preview
		// engine sends nothing.
		home.onOffsetsChanged(0.25f, 0f, 0.25f, 0f, -90, 0);
		preview.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, -180, 0);
		assertEquals(List.of("Main Camera.SetCamOffset(0.25)"), unity());
		prefs.edit().putBoolean("swipeEmul", true).commit();
		unity();
		home.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, -180, 0);
		// With swipeEmul on, offsets from the launcher move nothing.
		assertEquals(List.of(), unity());
	}

	@Test
	public void swipeEmulationMovesTheCameraWithADrag() throws Exception
	{
		Engine engine = engine(false);
		// swipeEmul is not set here, so emulation is on by default.
		touch(engine, MotionEvent.ACTION_DOWN, 0, 200f);
		touch(engine, MotionEvent.ACTION_MOVE, 10, 120f);
		touch(engine, MotionEvent.ACTION_MOVE, 20, -2000f);
		float width = Resources.getSystem().getDisplayMetrics().widthPixels;
		// Moving from x 200 to 120 gives distanceX 80, the previous x minus the current one, so
		// the offset becomes 0.5 + 80/width. The jump to -2000 pushes it past 1, where it is
		// clamped to 1.0.
		assertTrue(unity().containsAll(List.of("Main Camera.SetCamOffset(" + (0.5f + 80f / width) + ")",
				"Main Camera.SetCamOffset(1.0)")));

		prefs.edit().putBoolean("swipeEmul", false).commit();
		// A fresh gesture after emulation is turned off must send no offset.
		touch(engine, MotionEvent.ACTION_DOWN, 100, 200f);
		touch(engine, MotionEvent.ACTION_MOVE, 110, 120f);
		assertFalse(unity().toString().contains("SetCamOffset"));
	}

	/** Down, up, down within the double-tap window; returns the activity that it started. */
	private String doubleTap() throws Exception
	{
		Engine engine = engine(false);
		touch(engine, MotionEvent.ACTION_DOWN, 0, 100f);
		touch(engine, MotionEvent.ACTION_UP, 50, 100f);
		// This second down comes 100 ms after the up, inside GestureDetector's double-tap timeout.
		touch(engine, MotionEvent.ACTION_DOWN, 150, 100f);
		Intent started = shadowOf(service).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	@Test
	public void doubleTapOpensTheSettingsOfTheLiveWallpaper() throws Exception
	{
		// No activity opens until this service is the chosen wallpaper component.
		assertNull(doubleTap());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
		WallpaperManager.getInstance(service).setWallpaperComponent(new ComponentName(service, dchameleon.class));
		assertEquals(dchameleonSettings.class.getName(), doubleTap());
		// The doubleTap preference turns the gesture off again.
		prefs.edit().putBoolean("doubleTap", false).commit();
		assertNull(doubleTap());
	}

	@Test
	public void visibilityDrivesThePlayerAndDestroyQuitsIt() throws Exception
	{
		Engine engine = engine(false);
		unity();
		engine.onVisibilityChanged(true);
		// mReportedVisible, which Engine.isVisible() returns, is still false, so nothing reaches
		// the player.
		assertEquals(List.of(), unity());
		field(Engine.class, engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		// The three lines come from the visibility change and the surface creation together, in
		// this order.
		assertEquals(List.of("resume()", "Main Camera.PauseMediaVolume(401)", "resume()"), unity());
		field(Engine.class, engine, "mReportedVisible", false);
		engine.onVisibilityChanged(false);
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		service.onDestroy();
		prefs.edit().putBoolean("sunFlare", false).commit();
		// After quit(), changing a preference sends no settings, so the service's listener is no
		// longer active by then.
		assertEquals(List.of("pause()", "pause()", "quit()"), unity());
	}

	@Test
	public void rendererPassesTheGlCallbacksToThePlayer() throws Exception
	{
		engine(false);
		// renderer is a private field of the service, read through field().
		GLES20Unity renderer = (GLES20Unity) field(dchameleon.class, service, "renderer", null);
		unity();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 320, 480);
		renderer.onDrawFrame(null);
		// onSurfaceCreated gets 2, the ES version the service gave the renderer.
		assertEquals(List.of("onSurfaceCreated(2)", "onSurfaceChanged(320,480)", "onDrawFrame()"), unity());
	}

	@Test
	public void settingsShowEveryPreferenceAndWriteTheWallpaperSettings()
	{
		dchameleonSettings activity = settings();
		// Counts the preferences directly under the screen.
		assertEquals(11, activity.getPreferenceScreen().getPreferenceCount());
		((ListPreference) activity.findPreference("bgImage")).setValue("1");
		assertEquals("1", prefs.getString("bgImage", null));
	}

	@Test
	public void swipeEmulationAndAutoSwipeStayExclusive()
	{
		dchameleonSettings activity = settings();
		CheckBoxPreference swipeEmul = (CheckBoxPreference) activity.findPreference("swipeEmul");
		CheckBoxPreference autoSwipe = (CheckBoxPreference) activity.findPreference("autoSwipe");
		// With nothing stored, swipe emulation is on, which disables auto swipe and its speed.
		assertFalse(autoSwipe.isEnabled() || activity.findPreference("autoPanSpeed").isEnabled());
		swipeEmul.setChecked(false);
		assertTrue(autoSwipe.isEnabled());
		autoSwipe.setChecked(true);
		// The reverse also holds: turning auto swipe on disables swipe emulation.
		assertFalse(swipeEmul.isEnabled());
	}

	@Test
	public void panSpeedReachesTheSceneAsAnInt() throws Exception
	{
		SeekBarPreference speed = (SeekBarPreference) settings().findPreference("autoPanSpeed");
		engine(false);
		unity();
		((SeekBar) speed.onCreateDialogView()).setProgress(30);
		speed.onDialogClosed(true);
		assertTrue(unity().contains("Main Camera.changeAutoPanSpeed(30)"));
	}

	@Test
	public void shareOpensAChooserForPlainText()
	{
		dchameleonSettings activity = settings();
		Preference share = activity.findPreference("share");
		share.getOnPreferenceClickListener().onPreferenceClick(share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser carries the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(List.of(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, "text/plain"),
				List.of(chooser.getAction(), send.getAction(), send.getType()));
	}
}
