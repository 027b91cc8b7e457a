/*
 * Level scene built from a subclass and a map: the first layer's rectangles become the hero,
 * grounds, exit, or other entities via createOtherEntity. Each frame moves children, lands the
 * hero, tests each entity pair once, then, while playing, fails on a fall or zero health or
 * completes at the exit. Use addEntity and removeEntity, which keep the list and children in step.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melvevio.MessageListener;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.enemies.Boss;

/** Built from its map's rectangles; sends 101 when completed, 102 when failed. */
public abstract class Level extends Group {

	protected Image levelBg;
	protected String tmxFile;
	protected Hero hero;
	/** 0 playing, 1 failed, 2 won */
	protected int state;

	private final int id;
	private final Array<Entity> entities = new Array<>();
	private final Array<Rectangle> grounds = new Array<>();
	private Rectangle exit;
	private final Label panel;

	public Level(int id) {
		this.id = id;
		// Runs before the subclass's field initializers; init must assign levelBg and tmxFile, or
		// the next lines throw.
		init();
		levelBg.setSize(SuperPlatformer.WIDTH, SuperPlatformer.HEIGHT);
		addChild(levelBg);
		for(MapObject obj : new TmxMapLoader().load(tmxFile).getLayers().get(0).getObjects()) {
			// Every object must be a rectangle; any other shape throws ClassCastException here.
			Rectangle rect = ((RectangleMapObject)obj).getRectangle();
			if("hero".equals(obj.getName())) {
				hero = new Hero();
				hero.setPosition(rect.x, rect.y);
				addEntity(hero);
			}else if("ground".equals(obj.getName())) {
				grounds.add(rect);
				addImage("ground", rect);
			}else if("exit".equals(obj.getName())) {
				exit = rect;
				addImage("exit", rect);
			}else {
				createOtherEntity(obj);
			}
		}
		panel = new Label("", SuperPlatformer.labelStyle);
		panel.setPosition(10, SuperPlatformer.HEIGHT - 30);
		addChild(panel);
		updatePanel();
	}

	private void addImage(String region, Rectangle rect) {
		Image image = new Image(SuperPlatformer.atlas.findRegion(region));
		image.setBounds(rect.x, rect.y, rect.width, rect.height);
		addChild(image);
	}

	protected abstract void init();

	protected void createOtherEntity(MapObject obj) {
	}

	protected void addEntity(Entity entity) {
		entities.add(entity);
		addActor(entity);
	}

	protected void removeEntity(Entity entity) {
		entities.removeValue(entity, true);
		removeActor(entity);
	}

	protected void addChild(Actor actor) {
		addActor(actor);
	}

	@Override
	public void act(float delta) {
		update(delta);
	}

	protected void update(float delta) {
		super.act(delta);
		for(Rectangle ground : grounds) {
			hero.land(ground, delta);
		}
		// A copy, so onCollide may add or remove entities mid-loop; removed ones still finish this
		// frame's pairs.
		Entity[] list = entities.toArray(Entity.class);
		for(int i = 0; i < list.length; i++) {
			for(int j = i + 1; j < list.length; j++) {
				if(list[i].overlaps(list[j])) {
					onCollide(list[i], list[j], delta);
				}
			}
		}
		// Only while playing, so 101 or 102 goes out once.
		if(state == 0) {
			if(hero.getTop() < 0 || hero.health <= 0) {
				state = 1;
				MessageListener.send(this, 102);
			}else if(exit != null && exit.contains(hero.getX(Align.center), hero.getY(Align.center))) {
				levelCompleted();
			}
		}
	}

	protected void onCollide(Entity entA, Entity entB, float delta) {
		// Pairs arrive in either order, so the hero may be either argument; pairs without the hero
		// do nothing here.
		Entity other = entA == hero ? entB : entB == hero ? entA : null;
		if(other instanceof Boss) {
			Boss boss = (Boss)other;
			if(!boss.isAlive()) return;
			// A stomp, falling with its feet above the boss's centre, hurts the boss instead; side
			// contact falls through to hurt the hero, and a dead boss hurts nobody.
			if(hero.falling() && hero.getY() > boss.getY(Align.center)) {
				boss.hit();
				hero.bounceOff(boss);
				return;
			}
		}
		if(other != null) {
			hero.attackedBy(other);
			updatePanel();
		}
	}

	protected void levelCompleted() {
		state = 2;
		MessageListener.send(this, 101);
	}

	protected void updatePanel() {
		panel.setText("Level " + id + "   Health " + hero.health);
	}
}
