/*
 * Level 10: init picks the level_bg3 atlas region as the backdrop and tiled/level10.tmx as the map
 * for the base Level.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level10 extends Level {

	public Level10() {
		super(10);
	}

	@Override
	protected void init() {
		levelBg = new Image(SuperPlatformer.atlas.findRegion("level_bg3"));
		tmxFile = "tiled/level10.tmx";	
	}
	
}
