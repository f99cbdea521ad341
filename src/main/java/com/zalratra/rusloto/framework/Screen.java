/*
 * Base for game screens: each keeps the Game it was built with in the final field game and
 * implements update, present and the lifecycle methods.
 */
package com.zalratra.rusloto.framework;

public abstract class Screen {
    protected final Game game;
 
    public Screen(Game game) 
    {
            this.game = game;
    }
 
    public abstract void update(float deltaTime);
 
    public abstract void present(float deltaTime);
 
    public abstract void pause();
 
    public abstract void resume();
 
    public abstract void dispose();
}
