package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine GLES1's Texture: the atlas that regions are placed on. Nothing is
 * uploaded, so it holds nothing.
 */
public class Texture {
	public Texture(final int pWidth, final int pHeight) {
	}
}
