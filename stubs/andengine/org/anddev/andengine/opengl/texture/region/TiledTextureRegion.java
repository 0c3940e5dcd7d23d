package org.anddev.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine GLES1's TiledTextureRegion: the size of one tile of an image.
 */
public class TiledTextureRegion extends TextureRegion {
	public TiledTextureRegion(final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pWidth / pTileColumns, pHeight / pTileRows);
	}
}
