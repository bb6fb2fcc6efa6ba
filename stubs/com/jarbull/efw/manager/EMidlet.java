/*
 * Stand-in for the game framework's EMidlet (the framework cannot be had): the MIDlet base that
 * shows one game canvas and runs the game loop. Every tick the screen is updated unless the game
 * is paused, then the canvas is repainted. Key presses reach the screen as framework key codes:
 * 200 + the digit for the number keys 2, 4, 5, 6 and 8, and 221 up, 222 down, 223 left,
 * 224 right, 225 select for the game actions.
 */
package com.jarbull.efw.manager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.RecordStoreManager;

public abstract class EMidlet extends MIDlet implements Runnable, CommandListener {

    private static final long TICK = 30L;

    private static EMidlet instance;

    private final Screen screen;
    private final UserCanvas canvas;
    private boolean paused = true;
    private boolean started = false;
    private boolean startRequested = false;
    private Thread loop;

    protected EMidlet(Screen screen) {
        instance = this;
        this.screen = screen;
        canvas = new UserCanvas();
        canvas.addCommand(new Command("Exit", Command.EXIT, 1));
        canvas.setCommandListener(this);
    }

    public static EMidlet getInstance() {
        return instance;
    }

    /**
     * Called once, on the first startApp, after the canvas is shown. The game stays paused until
     * pauseGame(false).
     */
    protected abstract void init();

    protected void startApp() {
        if (loop == null) {
            Display.getDisplay(this).setCurrent(canvas);
            loop = new Thread(this);
            loop.start();
            init();
        } else {
            canvas.refresh();
            pauseGame(false);
        }
    }

    protected void pauseApp() {
        pauseGame(true);
    }

    protected void destroyApp(boolean unconditional) {
        loop = null;
    }

    public void commandAction(Command command, Displayable displayable) {
        destroyApp(true);
        notifyDestroyed();
    }

    /** Starts the game screen again. */
    public void start() {
        synchronized (canvas) {
            screen.start();
            started = true;
        }
    }

    /**
     * Starts the game screen again once the screen call that asks for it has returned.
     */
    void requestStart() {
        startRequested = true;
    }

    private void startIfRequested() {
        if (startRequested) {
            startRequested = false;
            start();
        }
    }

    public UserCanvas getUserCanvas() {
        return canvas;
    }

    public void pauseGame(boolean pause) {
        paused = pause;
    }

    /** The settings store, opened by the MIDlet. */
    public RecordStoreManager getSettings() {
        return RecordStoreManager.getInstance();
    }

    public void run() {
        Thread current = Thread.currentThread();
        while (loop == current) {
            if (!paused) {
                synchronized (canvas) {
                    screen.update();
                    startIfRequested();
                }
                canvas.repaint();
            }
            try {
                Thread.sleep(TICK);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The game canvas. */
    public final class UserCanvas extends Canvas {

        private UserCanvas() {
            setFullScreenMode(true);
        }

        /** Repaints now. */
        public void refresh() {
            repaint();
            serviceRepaints();
        }

        protected void paint(Graphics g) {
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            synchronized (this) {
                if (started) {
                    screen.render(g);
                }
            }
        }

        protected void keyPressed(int keyCode) {
            int code;
            if (keyCode == KEY_NUM2 || keyCode == KEY_NUM4 || keyCode == KEY_NUM5
                    || keyCode == KEY_NUM6 || keyCode == KEY_NUM8) {
                code = 200 + keyCode - KEY_NUM0;
            } else {
                switch (getGameAction(keyCode)) {
                case UP:
                    code = 221;
                    break;
                case DOWN:
                    code = 222;
                    break;
                case LEFT:
                    code = 223;
                    break;
                case RIGHT:
                    code = 224;
                    break;
                case FIRE:
                    code = 225;
                    break;
                default:
                    return;
                }
            }
            synchronized (this) {
                screen.handleKey(code);
                startIfRequested();
            }
        }
    }
}
