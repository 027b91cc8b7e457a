/*
 * Player entity: act turns keys and up to two touch points into horizontal speed and a jump,
 * applies gravity, then lets Entity move it. onGround is cleared every act and set again only by
 * land, which Level calls per ground rectangle, so a jump needs the previous frame's landing. A
 * hit costs one health and starts a one-second grace period.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Rectangle;
import com.melvevio.games.platformerLib.Entity;

/** Keys left, right and up, or touches on the screen's left, right and middle thirds. */
public class Hero extends Entity {

	static final float SPEED = 200, JUMP = 560, GRAVITY = 1200;

	int health = 3;
	boolean onGround;
	private float hurtTime;
	private boolean unhurtable;

	public Hero() {
		super(SuperPlatformer.atlas.findRegion("hero"));
	}

	@Override
	public void act(float delta) {
		boolean left = Gdx.input.isKeyPressed(Keys.LEFT), right = Gdx.input.isKeyPressed(Keys.RIGHT);
		boolean jump = Gdx.input.isKeyPressed(Keys.UP);
		for(int i = 0; i < 2; i++) {
			if(Gdx.input.isTouched(i)) {
				int third = 3 * Gdx.input.getX(i) / Gdx.graphics.getWidth();
				left |= third == 0;
				jump |= third == 1;
				right |= third == 2;
			}
		}
		vx = left == right ? 0 : left ? -SPEED : SPEED;
		if(jump && onGround) {
			vy = JUMP;
		}
		onGround = false;
		vy -= GRAVITY * delta;
		hurtTime -= delta;
		super.act(delta);
	}

	/** Stops on ground that it has fallen onto during the last frame. */
	void land(Rectangle ground, float delta) {
		float top = ground.y + ground.height;
		// getY() - vy * delta is the height before this frame's move, so landing needs a start no
		// lower than 1 unit below the top.
		if(vy <= 0 && getRight() > ground.x && getX() < ground.x + ground.width && getY() <= top && getY() - vy * delta >= top - 1) {
			setY(top);
			vy = 0;
			onGround = true;
		}
	}

	boolean falling() {
		return vy < 0;
	}

	void bounceOff(Entity entity) {
		setY(entity.getTop());
		vy = JUMP / 2;
	}

	public void attackedBy(Entity attacker) {
		if(unhurtable || hurtTime > 0) return;
		health--;
		hurtTime = 1;
	}

	public void justBeatBoss() {
		unhurtable = true;
	}
}
