/*
 * Plays levels through LevelSelectScreen as the game loop would. open resets every shared manager
 * and static flag, loads one level and starts the screen. play sends key codes and ticks the hero
 * while a slide is running. The results are read from SlideAnimator's static flags: dirty is set
 * on reaching the finish, blocked on ending on an obstacle, and running while a slide is under
 * way. Before each test the sprite images are read from the classpath and cached under their
 * resource paths, so level building can find them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules a level is played by, driven through LevelSelectScreen as the game loop drives it.
 */
public class RulesTest {

    /** One way through each level: U up, D down, L left, R right. */
    static final String[] SOLUTIONS = {"UUUUU", "ULUUUUR", "URUULUUL", "ULUULUU", "UUURUU", "URUUULUL",
        "UULUURU", "LUUUUU", "ULLLUUUU", "ULUURUU", "ULUUUUL", "ULUURRUUR"};

    private LevelSelectScreen screen;

    @Before
    public void loadImages() throws java.io.IOException {
        TestDevice.start();
        String[] names = {"board", "hero", "rock", "right", "left", "minus", "finish"};
        for (int i = 0; i < names.length; i++) {
            String path = "/project/images/" + names[i] + ".png";
            ImageCache.getInstance().putImage(path, javax.microedition.lcdui.Image.createImage(getClass().getResourceAsStream(path)));
        }
    }

    private void open(int level) {
        // These resets make each level start from the same state, whatever the previous test or
        // level left in the singletons.
        SessionHolder.reset();
        EffectManager.reset();
        ViewManager.reset();
        Bonuses.reset();
        StatsManager.getInstance().reset();
        ActorManager.reset();
        // The static result flags are cleared here, so a finish or block from the level played
        // before cannot satisfy this level's assertions.
        SlideAnimator.dirty = false;
        SlideAnimator.blocked = false;
        GameProgress.getInstance().setLevel(level);
        screen = new LevelSelectScreen();
        screen.start();
    }

    /**
     * Presses the keys one after the other, each once the hero's slide before has ended. The
     * flags a move ends with stay set: the framework's loop would restart or leave the level.
     */
    private void play(String keys) {
        for (int k = 0; k < keys.length(); k++) {
            // The key code is 221 plus the letter's index in "UDLR": U is 221, D 222, L 223 and R
            // 224.
            screen.handleKey(221 + "UDLR".indexOf(keys.charAt(k)));
            // At most 100 ticks per key; if the slide is still running after that, the next key is
            // sent anyway.
            for (int i = 0; i < 100 && SlideAnimator.running; i++) {
                hero().update();
            }
        }
    }

    private static SlideAnimator hero() {
        return ActorManager.getInstance().getLevel().getPlayer();
    }

    @Test
    public void everyLevelCanBeFinished() {
        for (int level = 1; level <= 12; level++) {
            open(level);
            play(SOLUTIONS[level - 1]);
            // dirty set and blocked clear means the solution reached the finish without ending on
            // an obstacle.
            assertTrue("level " + level, SlideAnimator.dirty);
            assertFalse("level " + level, SlideAnimator.blocked);
        }
    }

    @Test
    public void heroWrapsAtTheSidesAndStopsAtTheBottom() {
        open(1);
        int stageX = ActorManager.getInstance().getStage().getX();
        play("D");
        // A down move is expected to stop at y 160, and later sideways moves keep the hero on that
        // row.
        assertEquals(160, hero().getY());
        play("L");
        // One left move ends at the stage's left edge, and a second wraps the hero to stageX + 64.
        // A right move from there comes back to stageX, which fits three 32-pixel columns.
        assertEquals(stageX, hero().getX());
        play("L");
        assertEquals(stageX + 64, hero().getX());
        play("R");
        assertEquals(stageX, hero().getX());
        assertEquals(160, hero().getY());
        play("U");
        // Up from the bottom row is one 32-pixel step: 160 - 32 = 128.
        assertEquals(128, hero().getY());
    }

    @Test
    public void keysWaitUntilTheSlideEnds() {
        open(1);
        int x = hero().getX();
        // A left move (223) starts a slide. The right (224) and left keys pressed while it runs
        // must be ignored, so the hero ends exactly one 32-pixel step left.
        screen.handleKey(223);
        screen.handleKey(224);
        screen.handleKey(223);
        for (int i = 0; i < 100 && SlideAnimator.running; i++) {
            screen.update();
        }
        assertEquals(x - 32, hero().getX());
    }

    @Test
    public void sidewaysMovesAnimateArrowsAndToggleGates() {
        open(10);
        screen.handleKey(223);
        // A single update after a sideways key is expected to set the right arrow to frame 1.
        screen.update();
        assertEquals(1, ((GameObject) find(RightArrowSprite.class)).getCurrentFrame());
        // the gate's four frames told apart by colour
        ImageCache.getInstance().putImage("/project/images/minus.png",
                WidgetsTest.strip(new int[] {0xFF0000, 0x00FF00, 0x0000FF, 0x000000}, 32, 32));
        // Opening level 12 after replacing the image makes its gate use the four-colour strip.
        open(12);
        PingPongSprite gate = (PingPongSprite) find(PingPongSprite.class);
        assertTrue(gate.isForward());
        // The sideways move in "UL" is expected to switch the gate from forward to backward play.
        play("UL");
        assertFalse(gate.isForward());
        // an opened gate plays its frames back to the first
        for (int i = 0; i < 11; i++) {
            gate.advance();
        }
        javax.microedition.lcdui.Image image = TestDevice.image(32, 32);
        javax.microedition.lcdui.Graphics g = image.getGraphics();
        // The translation puts the gate's top-left corner at 0,0 of the 32x32 image, so pixel 0,0
        // shows its first frame colour.
        g.translate(-gate.getX(), -gate.getY());
        gate.paint(g);
        assertEquals(0xFF0000, TestDevice.pixel(image, 0, 0));
    }

    /**
     * Returns the first actor in ActorManager's list that is an instance of type, or null. Callers
     * cast the result straight away, so a level without that type fails the test with an
     * exception.
     */
    private static Object find(Class type) {
        for (int i = 0; i < ActorManager.getInstance().getActors().size(); i++) {
            if (type.isInstance(ActorManager.getInstance().getActors().elementAt(i))) {
                return ActorManager.getInstance().getActors().elementAt(i);
            }
        }
        return null;
    }

    @Test
    public void endingOnAnObstacleBlocks() {
        // an arrow, an enemy, a closed gate, and a gate closed again by a second sideways move
        int[] levels = {3, 6, 9, 9};
        String[] moves = {"ULUUU", "ULUU", "UU", "ULRU"};
        for (int i = 0; i < levels.length; i++) {
            open(levels[i]);
            // Every move except the last must leave blocked clear, which shows that the final move
            // is the one ending on the obstacle.
            play(moves[i].substring(0, moves[i].length() - 1));
            assertFalse(moves[i], SlideAnimator.blocked);
            play(moves[i].substring(moves[i].length() - 1));
            assertTrue(moves[i], SlideAnimator.blocked);
        }
    }

    @Test
    public void theFinishIsReachedOnce() {
        open(1);
        play("UUUUU");
        assertTrue(SlideAnimator.dirty);
        // dirty is cleared by hand, and the effects are then advanced and finished, to check that
        // the finish is not reported a second time.
        SlideAnimator.dirty = false;
        EffectManager.getInstance().advance();
        EffectManager.getInstance().finish();
        assertFalse(SlideAnimator.dirty);
    }

    @Test
    public void effectsCompleteOneAtATimeAndResetToPending() {
        EffectManager.reset();
        ActorManager.reset();
        EffectManager effects = EffectManager.getInstance();
        assertTrue(effects.isDone());
        effects.addPending();
        effects.addPending();
        effects.advance();
        assertFalse(effects.isDone());
        effects.advance();
        assertTrue(effects.isDone());
        // After finish, the count of 2 is expected to remain, but the effects count as pending
        // again, so isDone is false.
        effects.finish();
        assertEquals(2, effects.getCount());
        assertFalse(effects.isDone());
    }

    @Test
    public void sceneDrawsBricksOverOthersOverThePlayer() {
        open(2);
        GameObject rock = (GameObject) find(Brick.class);
        GameObject finish = (GameObject) find(FinishSprite.class);
        // The hero sits on the finish and the rock 16 pixels to its right, so the probed colours
        // show which sprite is drawn on top.
        hero().setPosition(finish.getX(), finish.getY());
        rock.setPosition(finish.getX() + 16, finish.getY());
        javax.microedition.lcdui.Image image = TestDevice.image(176, 208);
        DeviceInfo.getInstance().setScreenSize(176, 208);
        // The scene is rendered twice, and the probes read the image after the second pass.
        ViewManager.render(image.getGraphics(), 0, 0);
        ViewManager.render(image.getGraphics(), 0, 0);
        assertEquals(0x00FF80, TestDevice.pixel(image, finish.getX() + 8, 10));
        assertEquals(0x909090, TestDevice.pixel(image, finish.getX() + 24, 10));
        assertEquals(0xFFFFFF, TestDevice.pixel(image, ActorManager.getInstance().getStage().getX(), 100));
    }
}
