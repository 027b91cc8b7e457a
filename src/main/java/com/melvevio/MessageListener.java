/*
 * Delivers an int code from an actor to the listeners attached to that actor, as a scene2d event
 * whose target, the sender, reaches receivedMessage as data.
 */
package com.melvevio;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/** Receives what an actor sends with send(); data is that actor. */
public abstract class MessageListener implements EventListener {

	private static class Message extends Event {
		int message;
	}

	public static void send(Actor sender, int message) {
		Message event = new Message();
		event.message = message;
		// Without bubbling, ancestors' ordinary listeners never see it.
		event.setBubbles(false);
		sender.fire(event);
	}

	@Override
	public boolean handle(Event event) {
		if(!(event instanceof Message)) return false;
		receivedMessage(((Message)event).message, event.getTarget());
		return true;
	}

	protected abstract void receivedMessage(int message, Actor data);
}
