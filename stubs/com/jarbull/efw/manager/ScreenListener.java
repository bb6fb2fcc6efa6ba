/*
 * Stand-in for the game framework's ScreenListener (the framework cannot be had): told of every
 * timer tick of a screen.
 */
package com.jarbull.efw.manager;

public interface ScreenListener {

    void onTimer();
}
