package unnamed;

import com.jarbull.efw.manager.EMidlet;

/**
 * The game's MIDlet: opens the settings store, restores the unlocked levels, sets up text and
 * preloads the images; the level list starts when they are loaded.
 */
public final class WilliamSpheresonMidlet extends EMidlet {

    private static final String[] IMAGES = {
        "/project/images/levelselect/back.png",
        "/project/images/levelselect/levelselectbutton0.png",
        "/project/images/levelselect/levelselectbutton1.png",
        "/project/images/leftPicture.png",
        "/project/images/rightPicture.png",
        "/project/images/board.png",
        "/project/images/hero.png",
        "/project/images/rock.png",
        "/project/images/right.png",
        "/project/images/left.png",
        "/project/images/minus.png",
        "/project/images/finish.png",
        "/project/images/fonts/space.png",
    };

    /**
     * Levels 1 to unlockedLevels can be played.
     */
    int unlockedLevels;

    public WilliamSpheresonMidlet() {
        super(new LevelSelectScreen());
    }

    protected final void init() {
        RecordStoreManager.getInstance().open("settings");
        // lastlevel holds the unlocked count from before the last level was finished.
        final SaveRecord lastLevel = RecordStoreManager.getInstance().find("lastlevel");
        unlockedLevels = lastLevel == null ? 1 : Integer.parseInt(lastLevel.getValue()) + 1;

        Localizer.defaultBundle = "/res/messages.properties";
        Localizer.loadSystemLocale();
        FontManager.getInstance().addFont(new SpriteTable("space", "/project/images/fonts/space.png", "/res/fonts/space.txt"));

        DeviceInfo.getInstance().setScreenSize(getUserCanvas().getWidth(), getUserCanvas().getHeight());

        ImageCache.getInstance().setListener(new ResumeCallback(GameProgress.getInstance(), true, 0, null));
        ImageCache.getInstance().preloadAll(IMAGES);
    }
}
