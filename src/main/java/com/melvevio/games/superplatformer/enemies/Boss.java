/*
 * Enemy that, while alive, walks toward the hero at 60 units per second and sends 1001 every three
 * seconds of acting; the third hit lowers the bar to 0 and sends 1002. setHero and setHealthBar
 * must come before act and hit, which use them.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageListener;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.BossHealthBar;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Boss extends Entity {

	static final int MAX_HEALTH = 3;
	static final float SPEED = 60, THROW_INTERVAL = 3;

	private int health = MAX_HEALTH;
	private float throwTime;
	private Hero hero;
	private BossHealthBar healthBar;

	public Boss() {
		super(SuperPlatformer.atlas.findRegion("boss"));
	}

	public void setHero(Hero hero) {
		this.hero = hero;
	}

	public void setHealthBar(BossHealthBar healthBar) {
		this.healthBar = healthBar;
		healthBar.setHealth(health);
	}

	public boolean isAlive() {
		return health > 0;
	}

	public void hit() {
		health--;
		healthBar.setHealth(health);
		if(health == 0) {
			MessageListener.send(this, 1002);
		}
	}

	@Override
	public void act(float delta) {
		// A dead boss stops entirely: no movement, no throws, and its actions no longer run.
		if(!isAlive()) return;
		vx = Math.signum(hero.getX() - getX()) * SPEED;
		throwTime += delta;
		if(throwTime >= THROW_INTERVAL) {
			throwTime = 0;
			MessageListener.send(this, 1001);
		}
		super.act(delta);
	}
}
