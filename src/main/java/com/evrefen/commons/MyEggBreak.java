/*
 * Splits an egg image into four physics-driven pieces that fly apart, then cleans each piece up.
 * The constructor places the pieces inside a 26 x 29 box at (x, y) using the first four texture
 * regions; StartEggBreak attaches them and gives each a body with its own density and velocity.
 * Each piece's update calls removeObject, which on the update thread frees its body and connector,
 * detaches it and, once the list is empty, drops the shared references.
 */
package com.evrefen.commons;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.pririvia.candyshoot.GamePlay;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Egg split into four physics pieces that fly apart. Each piece is removed when it leaves the
 * 320x480 area or gameMode is 1.
 */
public class MyEggBreak {
	float x = 0;
	float y = 0;
	float eggWidth = 26;
	float eggHeight = 29;
	Scene mScene;

	PhysicsWorld mPhysicsWorld;
	GamePlay mBaseGameActivity;

	ArrayList<EggBreak> alEggBreak;

	/**
	 * altr_EggBreak must hold at least four regions; get throws otherwise.
	 */
	public MyEggBreak(float _x, float _y,
			ArrayList<TextureRegion> altr_EggBreak, Scene scene,
			GamePlay baseGameActivity, PhysicsWorld physicsWorld) {
		this.x = _x;
		this.y = _y;
		this.mScene = scene;
		this.mPhysicsWorld = physicsWorld;
		this.mBaseGameActivity = baseGameActivity;

		alEggBreak = new ArrayList<EggBreak>();
		// Pieces 0 and 1 both start at (x, y), piece 2 half a height lower, piece 3 half a width
		// right and half a height lower; e.g. x=100, y=200 puts piece 3 at (113, 214.5).
		alEggBreak.add(new EggBreak(x, y, altr_EggBreak.get(0)));
		alEggBreak.add(new EggBreak(x, y, altr_EggBreak.get(1)));
		alEggBreak.add(new EggBreak(x, y + eggHeight / 2.0f, altr_EggBreak
				.get(2)));
		alEggBreak.add(new EggBreak(x + eggWidth / 2.0f, y + eggHeight / 2.0f,
				altr_EggBreak.get(3)));

		alEggBreak.get(0).setZIndex(5);
		alEggBreak.get(1).setZIndex(5);
		alEggBreak.get(2).setZIndex(5);
		alEggBreak.get(3).setZIndex(5);
	}

	public void InitEggBreak() {
		mScene.attachChild(alEggBreak.get(0));
		mScene.attachChild(alEggBreak.get(1));
		mScene.attachChild(alEggBreak.get(2));
		mScene.attachChild(alEggBreak.get(3));
	}

	public void StartEggBreak() {
		// Attaching runs first so every piece is in the scene before its body starts moving it.
		InitEggBreak();

		// Pieces 2 and 3 get mirrored sideways velocities and density 5; piece 1 is the heaviest
		// at 40 and gets the only positive y velocity. Each vector is obtained from the pool here
		// and returned inside startFire.
		alEggBreak.get(0).startFire(mPhysicsWorld,
				Vector2Pool.obtain(0, -3), 10, 0.5f, 0.5f);
		alEggBreak.get(2).startFire(mPhysicsWorld,
				Vector2Pool.obtain(-5, -2), 5, 0.5f, 0.5f);
		alEggBreak.get(3).startFire(mPhysicsWorld,
				Vector2Pool.obtain(5, -2), 5, 0.5f, 0.5f);
		alEggBreak.get(1).startFire(mPhysicsWorld,
				Vector2Pool.obtain(0, 1), 40, 0.5f, 0.5f);
	}

	public void removeObject(final EggBreak _eggbreak) {
		try {
			mBaseGameActivity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The connector is unregistered before the body is destroyed so it no
						// longer reads that body on later steps.
						if (_eggbreak.mPhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(_eggbreak.mPhysicsConnector);
						}
						if (_eggbreak.mBody != null) {
							mPhysicsWorld.destroyBody(_eggbreak.mBody);
						}
						_eggbreak.mPhysicsConnector = null;
						_eggbreak.mBody = null;

					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						mScene.detachChild(_eggbreak);
						alEggBreak.remove(_eggbreak);

						// Shared fields are cleared only after the last piece, since removals of
						// the others still need mScene and mPhysicsWorld.
						if (alEggBreak.size() == 0) {

							alEggBreak = null;

							eggHeight = 0;
							eggWidth = 0;

							mBaseGameActivity = null;
							mPhysicsWorld = null;
							mScene = null;

							x = 0;
							y = 0;

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class EggBreak extends Sprite {
		public EggBreak(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}

		public Body mBody;
		public PhysicsConnector mPhysicsConnector;

		public void createBody(PhysicsWorld mPhysicsWorld, float _density,
				float _elasticity, float _friction) {
			final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(
					_density, _elasticity, _friction, false);

			mBody = PhysicsFactory.createBoxBody(mPhysicsWorld, this,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			mPhysicsConnector = new PhysicsConnector(this, mBody);
			mPhysicsWorld.registerPhysicsConnector(mPhysicsConnector);
		}

		/**
		 * The vector is recycled after use, so callers pass one from Vector2Pool.obtain and must
		 * not reuse it.
		 */
		public void startFire(PhysicsWorld mPhysicsWorld, Vector2 _vector2,
				float _density, float _elasticity, float _friction) {
			createBody(mPhysicsWorld, _density, _elasticity, _friction);
			if (mBody != null && _vector2 != null) {
				mBody.setLinearVelocity(_vector2);
				Vector2Pool.recycle(_vector2);
			}
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);

			// Remove once off screen or when the game mode switches
			if (getX() < 0 || getX() > GamePlay.CAMERA_WIDTH || getY() > GamePlay.CAMERA_HEIGHT
					|| mBaseGameActivity.gameMode == 1) {
				removeObject(this);
			}
		}
	}
}
