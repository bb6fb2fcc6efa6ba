/*
 * Stand-in for the game framework's Screen (the framework cannot be had): a game screen that the
 * EMidlet's canvas starts, updates every tick, renders and hands key codes to.
 */
package com.jarbull.efw.manager;

import javax.microedition.lcdui.Graphics;

public abstract class Screen {

    public abstract void start();

    public abstract void handleKey(int keyCode);

    public abstract void render(Graphics g);

    public abstract void update();
}
