/*
 * Turns file names into Music or Sound objects for playback.
 */
package com.zalratra.rusloto.framework;

public interface Audio {
    
	public Music newMusic(String filename);
    
    public Sound newSound(String filename);
}
