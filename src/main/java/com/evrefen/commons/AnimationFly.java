/*
 * Animated sprite that climbs 2 units per frame while visible and takes itself out of the scene
 * once its y reaches -50 or less. The constructor registers a physics handler on the sprite
 * itself; onManagedUpdate moves the sprite, steps the animation and handlers, and after leaving
 * the top unregisters that handler and calls removeObj.
 */
package com.evrefen.commons;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class AnimationFly extends AnimatedSprite {

	float pY = 0;
	Scene mScene = null;
	BaseGameActivity bga = null;

	public AnimationFly(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion, Scene _scene,
			BaseGameActivity _bga) {
		super(pX, pY, pTiledTextureRegion);
		this.pY = pY;
		this.mScene = _scene;
		this.bga = _bga;

		mPhysicsHandler = new PhysicsHandler(this);
		registerUpdateHandler(mPhysicsHandler);
		this.setZIndex(6);

	}

	public PhysicsHandler mPhysicsHandler;

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (this.isVisible()) {
			this.setPosition(this.getX(), this.getY() - 2);
		}

		if (this.getY() > -50) {
			// A fixed 0.05 s is passed instead of pSecondsElapsed, so the animation and physics
			// handler advance by the same step every frame whatever the real frame time.
			super.onManagedUpdate(0.05f);
		} else {
			try {
				if (mPhysicsHandler != null) {
					this.unregisterUpdateHandler(mPhysicsHandler);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				removeObj(this);
			} catch (Exception e) {
			}

		}

	}

	public void removeObj(final AnimationFly _af) {

		// The detach is posted to the update thread so the scene's children change between
		// updates; if detaching throws, the sprite is only hidden.
		bga.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				if (_af != null) {
					try {

						mScene.detachChild(_af);
					} catch (Exception e) {
						_af.setVisible(false);
						e.printStackTrace();
					}
				}

			}
		});

	}

}
