/*
 * Stand-in for Nokia's UI API Sound, the phone's tone player, a device: it takes the
 * tune's bytes and plays nothing, so it always reports itself stopped.
 */
package com.nokia.mid.sound;

public class Sound {

	public static final int FORMAT_TONE = 1;
	public static final int SOUND_STOPPED = 1;

	public Sound(byte[] data, int type) {
		if (data == null) {
			throw new IllegalArgumentException("no tune data");
		}
	}

	public int getState() {
		return SOUND_STOPPED;
	}

	public void play(int loop) {
	}

	public void stop() {
	}
}
