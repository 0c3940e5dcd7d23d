package org.anddev.andengine.engine.camera;

/**
 * Stand-in for AndEngine GLES1's Camera: only the size of the visible area, which maps touches
 * from the view to the scene.
 */
public class Camera {
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
