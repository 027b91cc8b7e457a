/*
 * Runs the boss stage, and the map must supply the boss. Boss messages make the level throw pooled
 * fireballs at the hero, or start a three-second countdown to levelCompleted. Fireballs and
 * explosions come from two pools and go back when their listeners report removal, explosion or an
 * ended animation. A health bar follows the boss on every update.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.melvevio.MessageListener;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.BossHealthBar;
import com.melvevio.games.superplatformer.Fireball;
import com.melvevio.games.superplatformer.FireballExp;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;
import com.melvevio.games.superplatformer.enemies.Boss;

public class Level20 extends Level {

	public Level20() {
		super(20);
		// boss has no field initializer, so a value set while super(20) runs is kept;
		// createOtherEntity is its only setter here, so the map must hold an object named boss.
		if(boss == null) throw new Error("Boss not defined yet");
		
		boss.setHero(hero); 
		boss.addListener(bossListener);
				
		healthBar = new BossHealthBar();
		addChild(healthBar);
		boss.setHealthBar(healthBar);
	}
	
	private Boss boss;
	private Pool<Fireball> poolFireball = new Pool<Fireball>() {
		@Override
		protected Fireball newObject() {
			return new Fireball();
		}
	};
	
	private Pool<FireballExp> poolFireballExps = new Pool<FireballExp>() {
		@Override
		protected FireballExp newObject() {
			final FireballExp exp = new FireballExp();			
			// Each explosion gets its listener once, when it is created, so reused explosions do
			// not pile up listeners.
			exp.addListener(new MessageListener() {				
				@Override
				protected void receivedMessage(int message,Actor data) {
					// explosion animation finished
					if(message == 1) {
						removeEntity(exp);
						poolFireballExps.free((FireballExp)data);
					}					
				}
			});
			return exp;
		}
	};
	
	private BossHealthBar healthBar;
	private float completedDelay;
	
	@Override
	protected void init() {
		levelBg = new Image(SuperPlatformer.atlas.findRegion("castle_level_bg"));
		tmxFile = "tiled/level5_boss.tmx";
	}
	
	@Override
	protected void createOtherEntity(MapObject obj) {
		if(obj.getName().equals("boss")) {
			Rectangle rect = ((RectangleMapObject)obj).getRectangle();
			boss = new Boss();
			// Centres the boss across the rectangle and lowers it by half its height: a rectangle
			// at x 100 with width 64 and a 32-wide boss give x 116.
			boss.setPosition(rect.x + (rect.width - boss.getWidth())/2, rect.y - boss.getHeight()/2);
		
			addEntity(boss);	
		}
	}
	
	
	private MessageListener bossListener = new MessageListener() {
		@Override
		protected void receivedMessage(int message,Actor data) {
			// 1001: boss throws a fireball, 1002: boss is dead
			if(message == 1001) {
				Fireball fireball = poolFireball.obtain();
				fireball.setY(boss.getY());
				fireball.setX(boss.getX());
				throwFireball(fireball);
			}else if(message == 1002) {
				onBossDie();	
			}
		}
	};
	
	private void throwFireball(Fireball fireball) {
		addEntity(fireball);
		// Angle from boss to hero in radians, then turned into degrees using 3.14 for pi: a hero
		// straight above the boss gives about 90.05.
		float rad = (float) Math.atan2(hero.getY() - boss.getY(), hero.getX() - boss.getX());
		
		fireball.onThrowed();
		fireball.setASpeed(520);
		fireball.setVDeg(400 ,180*rad/3.14f);
		
		// The listener is removed before the fireball goes back to the pool, so each throw adds it
		// exactly once.
		fireball.addListener(fireballListener);
	}
	
	private MessageListener fireballListener = new MessageListener() {		
		@Override
		protected void receivedMessage(int message,Actor data) {
			// 2: remove the fireball, 1: the fireball explodes
			if(message == 2) {
				Fireball f = (Fireball)data;
				removeEntity(f);
				f.removeListener(fireballListener);
				poolFireball.free(f);
			}else if(message == 1) {
				Fireball f = (Fireball) data;
				
				removeEntity(f);
				f.removeListener(fireballListener);
				poolFireball.free(f);		
				// The explosion is placed at the position f still holds after being freed.
				fireballExplode(f);				
			}
		}
	};
	
	private void fireballExplode(Fireball fireball) {
		FireballExp exp = poolFireballExps.obtain();
		exp.setPosition(fireball.getX(), fireball.getY());
		addEntity(exp);
		exp.start();
	}
	
	private void onBossDie() {
		state = 2;
		completedDelay = 3;
		hero.justBeatBoss();
	}
	
	@Override
	protected void update(float delta) {
		// onBossDie sets this to 3. Counting down from there calls levelCompleted once, when it
		// first reaches zero or below, and later frames skip the branch.
		if(completedDelay > 0) {
			completedDelay -= delta;
			if(completedDelay <= 0) {
				levelCompleted();
			}
		}
		healthBar.setX(boss.getX());
		healthBar.setY(boss.getTop() + 20);
		super.update(delta);
	}
		
	@Override
	protected void onCollide(Entity entA, Entity entB, float delta) {
		// Hero and fireball can arrive in either order, and both branches do the same work; every
		// other pair falls through to Level.
		if(entA == hero && entB instanceof Fireball) {
			hero.attackedBy((Fireball)entB);
			((Fireball)entB).hitHero();
			SuperPlatformer.media.playSound("hit2");
			updatePanel();
		}else if(entB == hero && entA instanceof Fireball) {
			hero.attackedBy((Fireball)entA);
			((Fireball)entA).hitHero();
			SuperPlatformer.media.playSound("hit2");
			updatePanel();
		}else {
			super.onCollide(entA, entB, delta);
		}
	}

}
