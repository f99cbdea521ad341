/*
 * Central access point through which a screen reaches input, file, graphics and audio services,
 * switches the active Screen and calls platform actions.
 */
package com.zalratra.rusloto.framework;

public interface Game {
    
	public Input getInput();
    
	public FileIO getFileIO();

	public Graphics getGraphics();
    
	public Audio getAudio();    	        
    
	public void setScreen(Screen screen);
    
    public Screen getCurrentScreen();
    
    public Screen getStartScreen();
    
    public void startGooglePlay();

    public void shareApp();

    public void displInt();

    public void createAdmobAd();
}
