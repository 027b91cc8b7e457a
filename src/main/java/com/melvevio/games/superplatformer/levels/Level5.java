/*
 * Level 5: init picks the level_bg2 atlas region as the backdrop and tiled/level5.tmx as the map
 * for the base Level.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level5 extends Level {

	public Level5() {
		super(5);		
	}
	
	@Override
	protected void init() {
		levelBg = new Image(SuperPlatformer.atlas.findRegion("level_bg2"));
		tmxFile = "tiled/level5.tmx";
		
	}

}
