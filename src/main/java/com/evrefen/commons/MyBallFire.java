/*
 * Makes small box-shaped physics fragments around a point, sends them flying, then removes them
 * one by one. Callers build it with a centre, spread and textures, call InitFire(n) to make n
 * sprites, then startFire to attach each to the scene and give it a body and a random velocity.
 * Each fragment's own update calls removeObject, which on the update thread frees its body and
 * connector, detaches it and drops it from the shared list.
 */
package com.evrefen.commons;

import android.graphics.Point;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.pririvia.candyshoot.GamePlay;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Burst of small fragments scattered around (x, y) and given random velocities in the physics
 * world. Each fragment is removed when it leaves the 320x480 area or gameMode is 1. After the last
 * one goes, all references are dropped.
 */
public class MyBallFire {
	ArrayList<MyFragmentation> alSprite;
	float x = 0;
	float y = 0;
	int dx = 0;
	int dy = 0;
	ArrayList<TextureRegion> alTextureRegion;
	Scene mScene;
	PhysicsWorld mPhysicsWorld;
	GamePlay mBaseGameActivity ;

	public MyBallFire(float _x, float _y, int _dx, int _dy,
			ArrayList<TextureRegion> _alTextureRegion, Scene _mScene,
			PhysicsWorld _mPhysicsWorld, GamePlay _BaseGameActivity) {
		this.x = _x;
		this.y = _y;
		this.dx = _dx;
		this.dy = _dy;
		this.alTextureRegion = _alTextureRegion;
		this.mScene = _mScene;
		this.mPhysicsWorld = _mPhysicsWorld;
		this.mBaseGameActivity = _BaseGameActivity;
	}

	/**
	 * Recursive: each call adds one fragment and recurses with n-1, so n fragments use n stack
	 * frames; n <= 0 or an empty texture list adds nothing.
	 */
	public void InitFire(int numberFragmentation) {

		if (numberFragmentation > 0) {
			if (alTextureRegion != null && alTextureRegion.size() > 0) {
				if (alSprite == null) {
					alSprite = new ArrayList<MyFragmentation>();
				}

				Random r = new Random();

				// x ranges over (int)(x - dx/2) to that plus dx-1; e.g. x=100, dx=20 gives
				// 90..109. nextInt needs a positive bound, so dx and dy must be above 0.
				Point point = new Point((int) (x - dx / 2) + r.nextInt(dx),
						(int) (y - dy / 2) + r.nextInt(dy));

				MyFragmentation _sprite = new MyFragmentation(point.x, point.y,
						alTextureRegion.get(r.nextInt(alTextureRegion.size())));
				// Scale is 5..10 over 30, about 0.17 to 0.33.
				_sprite.setScale((r.nextInt(6) + 5) / 30.0f);
				_sprite.setZIndex(5);
				alSprite.add(_sprite);

				InitFire(numberFragmentation - 1);
			}
		}
	}

	public void startFire() {
		if (alSprite != null && alSprite.size() > 0) {
			for (MyFragmentation fragmention : alSprite) {

				mScene.attachChild(fragmention);

				fragmention.startFire(mPhysicsWorld);
			}
		}

		// Sorting is posted to the update thread so the z-index 5 given to each fragment takes
		// effect in the draw order.
		try {
			mBaseGameActivity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (mScene != null) {
							mScene.sortChildren();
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

	public void removeObject(final MyFragmentation _MyFragmentation) {
		try {
			mBaseGameActivity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The connector is unregistered before the body is destroyed so it no
						// longer reads that body on later steps.
						if (_MyFragmentation.mPhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(_MyFragmentation.mPhysicsConnector);
						}
						if (_MyFragmentation.mBody != null) {
							mPhysicsWorld.destroyBody(_MyFragmentation.mBody);
						}
						_MyFragmentation.mPhysicsConnector = null;
						_MyFragmentation.mBody = null;

					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						mScene.detachChild(_MyFragmentation);
						alSprite.remove(_MyFragmentation);

						// The shared fields are cleared only after the last fragment, since
						// removals of the others still need mScene and mPhysicsWorld.
						if (alSprite.size() == 0) {
							dx = 0;
							dy = 0;
							x = 0;
							y = 0;
							alSprite.clear();
							alSprite = null;
							mScene = null;
							mBaseGameActivity = null;
							mPhysicsWorld = null;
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

	public class MyFragmentation extends Sprite {
		public MyFragmentation(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}

		public Body mBody;
		public PhysicsConnector mPhysicsConnector;

		public void createBody(PhysicsWorld mPhysicsWorld) {
			// Category 1 with mask 0 means the fixture accepts contact from no category, so
			// fragments pass through each other and everything else.
			final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f,
					0.5f, 0.5f, false,
					(short) 1,
					(short) 0, (short) 0);

			mBody = PhysicsFactory.createBoxBody(mPhysicsWorld, this,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			mPhysicsConnector = new PhysicsConnector(this, mBody);
			mPhysicsWorld.registerPhysicsConnector(mPhysicsConnector);
		}

		public void startFire(PhysicsWorld mPhysicsWorld) {
			createBody(mPhysicsWorld);

			Random r = new Random();
			if (mBody != null) {

				// Each velocity component is an integer from -2 to 2; the pooled vector is
				// returned to the pool once applied.
				Vector2 _vector2 = Vector2Pool.obtain(r.nextInt(5) - 2,
						r.nextInt(5) - 2);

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
