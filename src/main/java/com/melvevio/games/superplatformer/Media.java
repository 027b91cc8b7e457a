/*
 * Loads each named sound from sounds/<name>.wav at construction and plays it by name; a name not
 * loaded gets null and throws.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

public class Media {

	private final ObjectMap<String, Sound> sounds = new ObjectMap<>();

	public Media(String... names) {
		for(String name : names) {
			sounds.put(name, Gdx.audio.newSound(Gdx.files.internal("sounds/" + name + ".wav")));
		}
	}

	public void playSound(String name) {
		sounds.get(name).play();
	}
}
