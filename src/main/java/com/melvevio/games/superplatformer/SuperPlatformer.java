/*
 * Game entry: create sets the static atlas, sounds and label style that actor constructors read,
 * then puts a menu of three level entries on the stage. Touching an entry replaces the menu with a
 * new level; any message that level sends is passed to the tracker and brings the menu back. The
 * tracker gets screen 1 at start, 2 for the menu and 3 for a level, and pause and resume give 103
 * and 104 only while a level is open.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.melvevio.MessageListener;
import com.melvevio.games.superplatformer.levels.Level10;
import com.melvevio.games.superplatformer.levels.Level20;
import com.melvevio.games.superplatformer.levels.Level5;
import com.melvevio.games.superplatformer.tracker.GameTracker;

public class SuperPlatformer extends ApplicationAdapter {

	public static final int WIDTH = 800, HEIGHT = 480;
	public static TextureAtlas atlas;
	public static Media media;
	static Label.LabelStyle labelStyle;

	private final GameTracker tracker;
	Stage stage;
	private final Group menu = new Group();
	private Level level;

	public SuperPlatformer(GameTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void create() {
		tracker.trackScreen(1);
		atlas = new TextureAtlas("game.atlas");
		media = new Media("hit2");
		labelStyle = new Label.LabelStyle(new BitmapFont(), null);
		stage = new Stage(new StretchViewport(WIDTH, HEIGHT));
		Gdx.input.setInputProcessor(stage);
		int[] levels = {5, 10, 20};
		for(int i = 0; i < levels.length; i++) {
			// Copied into a final local, so each entry's listener keeps its own id.
			final int id = levels[i];
			Label entry = new Label("Level " + id, labelStyle);
			// i = 0, 1, 2 place entries at y 300, 240 and 180, each 120 by 40 from x 340.
			entry.setBounds(WIDTH/2 - 60, HEIGHT/2 + 60 - 60*i, 120, 40);
			entry.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					startLevel(id);
					return true;
				}
			});
			menu.addActor(entry);
		}
		showMenu();
	}

	private void showMenu() {
		if(level != null) {
			level.remove();
			level = null;
		}
		stage.addActor(menu);
		tracker.trackScreen(2);
	}

	private void startLevel(int id) {
		menu.remove();
		// Any id other than 5 or 10 gives Level20.
		level = id == 5 ? new Level5() : id == 10 ? new Level10() : new Level20();
		level.addListener(levelListener);
		stage.addActor(level);
		tracker.trackScreen(3);
	}

	private final MessageListener levelListener = new MessageListener() {
		@Override
		protected void receivedMessage(int message, Actor data) {
			tracker.trackEvent(message);
			showMenu();
		}
	};

	@Override
	public void render() {
		ScreenUtils.clear(0, 0, 0, 1);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// true centres the camera, so stage coordinates run 0 to 800 by 0 to 480 across the
		// stretched screen.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
		if(level != null) {
			tracker.trackEvent(103);
		}
	}

	@Override
	public void resume() {
		if(level != null) {
			tracker.trackEvent(104);
		}
	}
}
