/*
 * Runs the real game headless: a GL proxy lets shaders compile and gives every created object id
 * 1, graphics reports fixed frames, and input reads keys from a shared set. Each test starts a
 * fresh game, touches a menu entry, runs frames, and checks the ids the tracker appended in order.
 */
package com.melvevio.games.superplatformer;

import static org.junit.Assert.*;

import com.badlogic.gdx.*;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.*;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melvevio.games.superplatformer.enemies.Boss;
import com.melvevio.games.superplatformer.tracker.GameTracker;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.*;
import org.junit.*;

/** Runs on the headless backend with a GL proxy, in frames of 1/60 s. */
public class GameTest {
	static final Set<Integer> keys = new HashSet<>();
	String ids = "";
	SuperPlatformer game;
	Level level;

	@BeforeClass
	public static void headless() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		Gdx.gl = Gdx.gl20 = (GL20)Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (p, m, a) -> {
			// Shader compile and link status read as 1, so shader programs count as built.
			if(m.getName().matches("glGet(Shader|Program)iv") && ((int)a[1] == GL20.GL_COMPILE_STATUS || (int)a[1] == GL20.GL_LINK_STATUS)) ((IntBuffer)a[2]).put(0, 1);
			Class<?> r = m.getReturnType();
			return m.getName().startsWith("glCreate") ? (Object)1 : r == int.class ? (Object)0 : r == boolean.class ? (Object)false : null;
		});
		Gdx.graphics = new MockGraphics() {
			public float getDeltaTime() { return 1 / 60f; }
			public int getHeight() { return 480; }
		};
		Gdx.input = new MockInput() {
			public boolean isKeyPressed(int key) { return keys.contains(key); }
		};
	}

	@Before
	public void start() {
		keys.clear();
		game = new SuperPlatformer(new GameTracker() {
			public void trackScreen(int id) { ids += id + " "; }
			public void trackEvent(int id) { ids += id + " "; }
		});
		game.create();
		game.resize(800, 480);
	}

	void choose(int entry) {
		// Screen y runs down: entry 0 is touched at y 160, stage y 320, inside its 300 to 340 box;
		// entry 2 at 280 lands at 200. peek takes the level just added.
		game.stage.touchDown(400, 160 + 60 * entry, 0, 0);
		level = (Level)game.stage.getActors().peek();
	}

	void frames(float seconds) {
		// frames(1) runs 60 updates of 1/60 s.
		for(int i = 0; i < seconds * 60; i++) game.render();
	}

	<T extends Actor> T find(Class<T> type) {
		for(Actor a : level.getChildren()) if(type.isInstance(a)) return type.cast(a);
		return null;
	}

	@Test
	public void heroLandsOnGroundThenRunsAndJumpsToTheExit() {
		choose(0);
		frames(1);
		assertEquals(80, level.hero.getY(), 0);
		keys.addAll(Arrays.asList(Keys.RIGHT, Keys.UP));
		frames(6);
		// Start 1, menu 2, level 3, completed 101, menu 2 again.
		assertEquals("1 2 3 101 2 ", ids);
	}

	@Test
	public void fallingOutOfTheLevelFails() {
		choose(0);
		keys.add(Keys.LEFT);
		frames(3);
		assertEquals("1 2 3 102 2 ", ids);
	}

	@Test
	public void pauseAndResumeDuringALevel() {
		game.pause();
		choose(0);
		game.pause();
		game.resume();
		// The pause before a level is not tracked.
		assertEquals("1 2 3 103 104 ", ids);
	}

	@Test
	public void fireballsHurtOnceOrFlyOutAndAreReused() {
		choose(2);
		frames(3.1f);
		Fireball fireball = find(Fireball.class);
		frames(0.9f);
		assertNull(find(Fireball.class));
		assertNotNull(find(FireballExp.class));
		frames(2.1f);
		assertNull(find(FireballExp.class));
		assertEquals(2, level.hero.health);
		// The next throw reuses the same Fireball object.
		assertSame(fireball, find(Fireball.class));
		// With the hero moved to x 780 the fireball ends its flight without a hit.
		level.hero.setX(780);
		frames(1.95f);
		assertNull(find(Fireball.class));
		assertEquals(2, level.hero.health);
	}

	@Test
	public void beatingTheBossCompletesTheLevelThreeSecondsLater() {
		choose(2);
		Boss boss = find(Boss.class);
		BossHealthBar bar = find(BossHealthBar.class);
		for(int i = 3; i > 0; i--) {
			assertEquals(20 * i, bar.getWidth(), 0);
			level.hero.setPosition(boss.getX(), boss.getTop() - 1);
			// setVDeg(100, -90) gives vy -100, so the hero counts as falling with its feet just
			// under the boss top.
			level.hero.setVDeg(100, -90);
			frames(0.2f);
		}
		assertEquals(0, bar.getWidth(), 0);
		assertEquals(2, level.state);
		level.hero.attackedBy(boss);
		// 0.6 s of stomps plus 2.7 s sends no 101; 0.2 s more does, about three seconds after the
		// last stomp.
		frames(2.7f);
		assertEquals(3, level.hero.health);
		assertNull(find(Fireball.class));
		assertFalse(ids.contains("101"));
		frames(0.2f);
		assertEquals("1 2 3 101 2 ", ids);
	}
}
