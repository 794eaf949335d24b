/*
 * Wraps a byte array in a public field, storing the caller's reference unchanged.
 */
package com.fenvedex.code.apps.music.player.visualizer;

public class FFTData {
	public byte[] bytes;

	public FFTData(byte[] bytes) {
		this.bytes = bytes;
	}
}
