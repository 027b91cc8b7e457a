/*
 * Explosion entity; until start is called its life stays 0, so it never sends its end message.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.platformerLib.Entity;

public class FireballExp extends Entity {

	public FireballExp() {
		super(SuperPlatformer.atlas.findRegion("fireball_exp"));
	}

	/** The explosion ends with message 1 after 0.4 s. */
	public void start() {
		endAfter(0.4f, 1);
	}
}
