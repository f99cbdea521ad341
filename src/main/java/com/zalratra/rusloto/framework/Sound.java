/*
 * Short sound effect played at a given volume and released by dispose.
 */
package com.zalratra.rusloto.framework;

public interface Sound {
    
	public void play(float volume);

	public void dispose();
}
