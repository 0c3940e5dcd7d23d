package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine GLES1's TextureManager: there is no renderer to upload a texture to.
 */
public class TextureManager {
	public boolean loadTexture(final Texture pTexture) {
		return true;
	}
}
