package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Stand-in for AndEngine GLES1's BaseGameActivity. When created it loads the engine, the
 * resources and the scene; while resumed it updates the engine frame after frame on the main
 * looper. Its content is a plain view, the renderer's place, whose touches go to the engine.
 */
public abstract class BaseGameActivity extends Activity {
	private static final long FRAME_MILLISECONDS = 1000 / 60;

	protected Engine mEngine;
	private final Handler mHandler = new Handler();
	private long mLastFrame;
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			BaseGameActivity.this.mEngine.onUpdate((now - BaseGameActivity.this.mLastFrame) / 1000f);
			BaseGameActivity.this.mLastFrame = now;
			BaseGameActivity.this.mHandler.postDelayed(this, FRAME_MILLISECONDS);
		}
	};

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		this.onLoadResources();
		this.mEngine.setScene(this.onLoadScene());
		this.onLoadComplete();
		final View renderSurfaceView = new View(this);
		renderSurfaceView.setOnTouchListener(this.mEngine);
		this.setContentView(renderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mLastFrame = SystemClock.uptimeMillis();
		this.mHandler.post(this.mFrame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mHandler.removeCallbacks(this.mFrame);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}
}
