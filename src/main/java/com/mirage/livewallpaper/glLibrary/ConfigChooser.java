/*
 * Builds the EGL attribute list once from the requested channel, depth and stencil sizes, then
 * hands GLSurfaceView the config EGL picks for a surface that OpenGL ES 2 can render to.
 */
package com.mirage.livewallpaper.glLibrary;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/** Asks EGL for a config of the given sizes that OpenGL ES 2 can render to. */
public class ConfigChooser implements GLSurfaceView.EGLConfigChooser
{
	private final int[] attribs;

	public ConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil)
	{
		// Key and value pairs closed by EGL_NONE; eglChooseConfig treats the colour, depth and
		// stencil sizes as minimums.
		attribs = new int[] { EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green,
				EGL10.EGL_BLUE_SIZE, blue, EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_DEPTH_SIZE, depth,
				EGL10.EGL_STENCIL_SIZE, stencil, EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
				EGL10.EGL_NONE };
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
	{
		EGLConfig[] configs = new EGLConfig[1];
		// Asks for a single config and keeps only the first one EGL returns; the count array is
		// not read.
		egl.eglChooseConfig(display, attribs, configs, 1, new int[1]);
		return configs[0];
	}
}
