/*
 * Image 20 units wide per boss health point: health 3 gives width 60, health 0 width 0.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BossHealthBar extends Image {

	static final int UNIT_WIDTH = 20;

	public BossHealthBar() {
		super(SuperPlatformer.atlas.findRegion("boss_health"));
	}

	public void setHealth(int health) {
		setWidth(UNIT_WIDTH * health);
	}
}
