/*
 * Wraps a byte array; the constructor keeps the given reference, not a copy.
 */
package com.fenvedex.code.apps.music.player.visualizer;

public class AudioData {
	public byte[] bytes;
	public AudioData(byte[] bytes) {
		this.bytes = bytes;
	}
}
