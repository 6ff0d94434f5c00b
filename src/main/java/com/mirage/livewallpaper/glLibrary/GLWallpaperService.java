package com.mirage.livewallpaper.glLibrary;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/** Wallpaper service whose engines render through a GLSurfaceView on the wallpaper's surface. */
public abstract class GLWallpaperService extends WallpaperService
{

	public class GLEngine extends Engine
	{
		private final GLView view;

		public GLEngine(GLWallpaperService context)
		{
			view = new GLView(context);
		}

		public void setEGLContextFactory(GLSurfaceView.EGLContextFactory factory)
		{
			view.setEGLContextFactory(factory);
		}

		public void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser configChooser)
		{
			view.setEGLConfigChooser(configChooser);
		}

		public void setRenderer(GLSurfaceView.Renderer renderer)
		{
			view.setRenderer(renderer);
		}

		public void setRenderMode(int renderMode)
		{
			view.setRenderMode(renderMode);
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);
			if (visible) view.onResume();
			else view.onPause();
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			view.onDetachedFromWindow();
		}

		/** Registers itself as a callback on the engine's surface holder, so it follows the surface. */
		private class GLView extends GLSurfaceView
		{
			GLView(GLWallpaperService context)
			{
				super(context);
			}

			@Override
			public SurfaceHolder getHolder()
			{
				return getSurfaceHolder();
			}

			@Override
			protected void onDetachedFromWindow()
			{
				super.onDetachedFromWindow(); // ends the GL thread
			}
		}
	}
}
