/*
 * Unlike AndEngine's Engine, which drives itself from its own update thread, this stub never
 * updates by itself: queued update-thread work and the scene update run only when onUpdate is
 * called.
 */
package org.anddev.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for AndEngine GLES1's Engine: it runs the queued update-thread work and then updates
 * the scene each frame, and turns the renderer view's touches into scene touches in camera
 * coordinates. Nothing is drawn.
 */
public class Engine implements View.OnTouchListener {
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		if (this.mScene != null) {
			this.mScene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(),
					pEvent.getX() * this.mCamera.getWidth() / pView.getWidth(),
					pEvent.getY() * this.mCamera.getHeight() / pView.getHeight()));
		}
		return true;
	}
}
