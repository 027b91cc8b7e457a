/*
 * Fireball entity; hitHero reports a hit as message 1 to the fireball's own listeners, distinct
 * from its end-of-flight message.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.MessageListener;
import com.melvevio.games.platformerLib.Entity;

public class Fireball extends Entity {

	public Fireball() {
		super(SuperPlatformer.atlas.findRegion("fireball"));
	}

	/** The flight ends with message 2 after 2 s. */
	public void onThrowed() {
		endAfter(2, 2);
	}

	public void hitHero() {
		MessageListener.send(this, 1);
	}
}
