/*
 * Checks how Localizer picks a bundle from the microedition.locale property and how it reads
 * properties files; keys it cannot find come back as ???.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class LocalizerTest {

    @After
    public void clearLocale() {
        // Clears the locale so later tests do not inherit it.
        System.clearProperty("microedition.locale");
    }

    private static void load(String bundle, String locale) {
        // defaultBundle is static, so each load sets the bundle, then the locale, then reloads.
        Localizer.defaultBundle = bundle;
        System.setProperty("microedition.locale", locale);
        Localizer.loadSystemLocale();
    }

    @Test
    public void gameBundleTranslatesLevel() {
        load("/res/messages.properties", "en-US");
        assertEquals("Level", Localizer.translate("level"));
        assertEquals("???", Localizer.translate("nothing"));
    }

    @Test
    public void bundleFallsBackToLanguageThenDefault() {
        // de-AT is answered from the German bundle, and fr, which has no bundle of its own, from
        // the default.
        load("/l10n/t.properties", "de-AT");
        assertEquals("Stufe", Localizer.translate("level"));
        load("/l10n/t.properties", "fr");
        assertEquals("Default", Localizer.translate("level"));
    }

    @Test
    public void propertiesFormat() {
        // t_de.properties has CR-LF line ends
        load("/l10n/t.properties", "de");
        // A continued line joins into "one two", escapes in the value give a tab and one
        // backslash, and # starts a comment, so it is not a key.
        assertEquals("one two", Localizer.translate("long"));
        assertEquals("tab\tAA\\", Localizer.translate("a=b"));
        assertEquals("value here", Localizer.translate("spaced"));
        assertEquals("???", Localizer.translate("#"));
        // translate hands no arguments, so every placeholder, closed or not, becomes ???
        assertEquals("a ??? b ???", Localizer.translate("place"));
    }
}
