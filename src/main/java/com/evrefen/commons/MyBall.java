/*
 * Ball sprite that can carry an animated sprite 'as', which follows it in position and visibility,
 * and can shake sideways once its lower edge passes a line. XX and YY give its centre.
 * setAcceptVibrate turns the shake on; each frame onManagedUpdate then swings the ball around a
 * saved x and puts it back there when it rises above the line.
 */
package com.evrefen.commons;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MyBall extends Sprite {
	public AnimatedSprite as;
	public MyCell cell = null;
	public int id = -1;
	public int style = 0;
	/**
	 * -1000 means no rest x is saved; the shake stores the current x here on its first frame below
	 * lineY.
	 */
	public float _x = -1000;
	public float lineY = 1000;
	public Boolean acceptVibrate = false;

	public float XX() {
		return getX() + (getWidth() / 2f);
	}

	public float YY() {
		return getY() + (getHeight() / 2f);
	}

	public MyBall(int id, float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.id = id;
	}

	@Override
	public void setPosition(float pX, float pY) {

		try {
			if (as != null) {
				as.setPosition(pX, pY);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.setPosition(pX, pY);
	}

	@Override
	public void setVisible(boolean pVisible) {

		try {
			if (as != null) {
				as.setVisible(pVisible);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.setVisible(pVisible);
	}

	public void setAcceptVibrate(float _lineY) {
		lineY = _lineY;
		acceptVibrate = true;
	}

	Boolean isMoveLeftToRight = true;

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		try {
			// Shake sideways around the original x while the ball reaches below lineY
			if (acceptVibrate) {
				if (getY() + getHeight() > lineY) {
					if (_x == -1000) {
						_x = getX();
					}
					// The direction flips 1 unit either side of _x, so with 0.5 steps the ball
					// goes _x, _x+0.5, _x+1, then back down to _x-1 and up again.
					if (getX() >= _x+1) {
						isMoveLeftToRight = false;
					}
					if (getX() <= _x-1) {
						isMoveLeftToRight = true;
					}
					if (isMoveLeftToRight) {
						setPosition(getX() + 0.5f, getY());
					} else {
						setPosition(getX() - 0.5f, getY());
					}
				} else {
					if (_x != -1000) {
						setPosition(_x, getY());
						_x = -1000;
					}
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A fixed 0.05 s is passed on whatever time really elapsed.
		super.onManagedUpdate(0.05f);
	}
}
