/*
 * Sprite button that shrinks to 95% while pressed and can trade places with a paired 'friend'
 * button. When a visible button with a friend is released, it hides, shows the friend at its own
 * spot and moves itself to y -200, above the top.
 */
package com.evrefen.commons;

import android.util.Log;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MyButton extends Sprite {
	public MyButton(int id, float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.id = id;
	}

	public MyButton friend = null;
	public int id = -1;

	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		if (pTouchEvent.isActionDown()) {
			this.setScale(0.95f);
		}

		if (pTouchEvent.isActionUp()) {

			if (this.isVisible()) {
				this.setScale(1.0f);
				Log.d("BUTTON ID", "" + this.id);
				if (friend != null) {

					Log.d("BUTTON ID", "OK "+this.id);
					
					this.setVisible(false);

					friend.setVisible(true);
					friend.setPosition(this.getX(), this.getY());
					this.setPosition(this.getX(), -200);
				}
			} else {
				if (friend != null) {
					friend.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}
			}

		}
		if (pTouchEvent.isActionOutside()) {
			this.setScale(1.0f);
		}

		// The touch is not consumed here; the result is whatever the base sprite returns.
		return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}
}
