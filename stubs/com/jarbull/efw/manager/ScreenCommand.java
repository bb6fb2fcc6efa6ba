/*
 * Stand-in for the game framework's ScreenCommand (the framework cannot be had): a request from a
 * screen to the framework, carried out by send().
 */
package com.jarbull.efw.manager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import unnamed.GameProgress;

public final class ScreenCommand implements CommandListener {

    private final String name;
    private final String param;

    /**
     * The source is the screen the MIDlet runs, the one that a level change starts again.
     */
    public ScreenCommand(Screen source, String name, String param) {
        this.name = name;
        this.param = param;
    }

    /**
     * "SETCURRENTLEVEL" with a level number or "next" sets the current level and has the screen
     * started again when the screen call that sends it returns; "OPENMENU" shows the framework's
     * menu of that id.
     */
    public void send() {
        if ("SETCURRENTLEVEL".equals(name)) {
            GameProgress progress = GameProgress.getInstance();
            progress.setLevel("next".equals(param) ? progress.getLevel() + 1 : Integer.parseInt(param));
            EMidlet.getInstance().requestStart();
        } else if ("OPENMENU".equals(name)) {
            Form menu = new Form(param);
            menu.append(ActivationManager.getInstance().getActivationState() == 0 ? "not activated" : "activated");
            menu.addCommand(new Command("Back", Command.BACK, 1));
            menu.setCommandListener(this);
            Display.getDisplay(EMidlet.getInstance()).setCurrent(menu);
        }
    }

    /** Back returns to the game canvas. */
    public void commandAction(Command command, Displayable displayable) {
        Display.getDisplay(EMidlet.getInstance()).setCurrent(EMidlet.getInstance().getUserCanvas());
    }
}
