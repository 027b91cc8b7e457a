/*
 * Image that moves and turns by per-second velocities each act and can post a message when an
 * endAfter countdown runs out.
 */
package com.melvevio.games.platformerLib;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.melvevio.MessageListener;

public class Entity extends Image {

	protected float vx, vy;
	private float aSpeed, life;
	private int endMessage;

	public Entity(TextureRegion region) {
		super(region);
		setOrigin(Align.center);
	}

	public void setVDeg(float speed, float degrees) {
		vx = speed * MathUtils.cosDeg(degrees);
		vy = speed * MathUtils.sinDeg(degrees);
	}

	public void setASpeed(float degreesPerSecond) {
		aSpeed = degreesPerSecond;
	}

	/** Sends message to the listeners when seconds have passed. */
	protected void endAfter(float seconds, int message) {
		life = seconds;
		endMessage = message;
	}

	public boolean overlaps(Entity other) {
		// Strict comparisons: boxes that only share an edge do not overlap.
		return getX() < other.getRight() && getRight() > other.getX() && getY() < other.getTop() && getTop() > other.getY();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		moveBy(vx * delta, vy * delta);
		rotateBy(aSpeed * delta);
		// Life 0 means no countdown; it only counts down while positive, so the message is sent
		// once, on the frame it reaches zero or below.
		if(life > 0 && (life -= delta) <= 0) {
			MessageListener.send(this, endMessage);
		}
	}
}
