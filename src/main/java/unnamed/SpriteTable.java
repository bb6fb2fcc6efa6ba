/*
 * Serves two roles. The static factory maps a type number from 1 to 6 to a sprite class and strip
 * image, dividing the image width by the frame count to get the frame width. Instances load a text
 * resource of pipe-separated lines into a Hashtable mapping each key to int[]{x, y, w, h},
 * unescaping keys longer than one character. The constructor loads at once, so getEntries is
 * filled when construction returns.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class SpriteTable
{
    private String          path;
    private String          title;
    private String          key;
    private Hashtable       entries;
    
    public SpriteTable() {
    }
    
    public static GameObject createSprite(final int type) {
        GameObject sprite = null;
        // Type numbers outside 1 to 6 match no case and return null.
        switch (type) {
            case 1: {
                sprite = createFrameSprite(type, "/project/images/hero.png", 21);
                break;
            }
            case 2: {
                sprite = createFrameSprite(type, "/project/images/rock.png", 1);
                break;
            }
            case 3: {
                sprite = createFrameSprite(type, "/project/images/right.png", 3);
                break;
            }
            case 4: {
                sprite = createFrameSprite(type, "/project/images/left.png", 3);
                break;
            }
            case 5: {
                sprite = createFrameSprite(type, "/project/images/minus.png", 4);
                break;
            }
            case 6: {
                sprite = createFrameSprite(type, "/project/images/finish.png", 6);
                break;
            }
        }
        return sprite;
    }
    
    private static GameObject createFrameSprite(final int type, final String path, final int frames) {
        int width = 0;
        // The frame width is the image width divided by the frame count when it divides evenly;
        // for example, 84 pixels with 21 frames gives 4. Otherwise a warning is printed and the
        // width stays 0.
        if (ImageCache.getInstance().getImage(path).getWidth() % frames == 0) {
            width = ImageCache.getInstance().getImage(path).getWidth() / frames;
        }
        else {
            System.out.println("WARNING! EFSprite not divided into number of frames");
        }
        final int height = ImageCache.getInstance().getImage(path).getHeight();
        GameObject sprite = null;
        switch (type) {
            case 1: {
                sprite = new SlideAnimator(path, width, height);
                break;
            }
            case 2: {
                sprite = new Brick(path, width, height);
                break;
            }
            case 3: {
                sprite = new RightArrowSprite(path, width, height);
                break;
            }
            case 4: {
                sprite = new Enemy(path, width, height);
                break;
            }
            case 5: {
                sprite = new PingPongSprite(path, width, height);
                break;
            }
            case 6: {
                sprite = new FinishSprite(path, width, height);
                break;
            }
            default: {
                sprite = new SlideAnimator(path, width, height);
                break;
            }
        }
        return sprite;
    }
    
    public SpriteTable(final String key, final String title, final String path) {
        this.entries = new Hashtable();
        this.key = key;
        this.title = title;
        this.path = path;
        this.load();
    }
    
    // each line: key|x|y|w|h|
    private void load() {
        final StringBuffer data = new StringBuffer();
        try {
            final InputStream is = this.getClass().getResourceAsStream(this.path);
            // Reads the whole resource one decoded character at a time. Any exception is printed,
            // and parsing continues with whatever was read.
            final InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            int ch;
            while ((ch = isr.read()) != -1) {
                data.append((char)ch);
            }
            is.close();
            isr.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Trimming drops trailing whitespace; one '\n' is then appended so the last line also ends
        // with a newline and each loop pass consumes exactly one line.
        String sdata = data.toString().trim();
        sdata = sdata + "\n";
        while (sdata.indexOf('\n') != -1) {
            String newLine = sdata.substring(0, sdata.indexOf('\n'));
            sdata = sdata.substring(sdata.indexOf('\n') + 1);
            // Each field runs up to the next '|', so a line needs a pipe after h. For example,
            // "a|0|0|16|16|" yields key a with 0, 0, 16, 16. Anything after the fifth pipe, such
            // as a carriage return, is ignored.
            final String key = newLine.substring(0, newLine.indexOf('|'));
            newLine = newLine.substring(newLine.indexOf('|') + 1);
            final int x = Integer.parseInt(newLine.substring(0, newLine.indexOf('|')));
            newLine = newLine.substring(newLine.indexOf('|') + 1);
            final int y = Integer.parseInt(newLine.substring(0, newLine.indexOf('|')));
            newLine = newLine.substring(newLine.indexOf('|') + 1);
            final int w = Integer.parseInt(newLine.substring(0, newLine.indexOf('|')));
            newLine = newLine.substring(newLine.indexOf('|') + 1);
            final int h = Integer.parseInt(newLine.substring(0, newLine.indexOf('|')));
            // Single-character keys are stored as written. When keys repeat, a later line replaces
            // the earlier entry.
            this.entries.put((key.length() > 1) ? unescape(key) : key, new int[] { x, y, w, h });
        }
    }
    
    public Hashtable getEntries() {
        return this.entries;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public String getKey() {
        return this.key;
    }
    
    /**
     * Always returns 0.
     */
    public int getType() {
        return 0;
    }
    
    // resolves \\uXXXX, \\t, \\r, \\n and \\f escapes
    private static String unescape(final String s) {
        final int len = s.length();
        final StringBuffer b = new StringBuffer(len);
        int i = 0;
        while (i < len) {
            char c;
            // A backslash starts an escape. After 'u', four hex digits are folded in base 16:
            // digits 0, 0, 4, 1 give ((0 * 16 + 0) * 16 + 4) * 16 + 1 = 65.
            if ((c = s.charAt(i++)) == '\\') {
                if ((c = s.charAt(i++)) == 'u') {
                    int value = 0;
                    for (int j = 0; j < 4; ++j) {
                        final char ch = s.charAt(i++);
                        switch (ch) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9': {
                                value = (value << 4) + ch - '0';
                                break;
                            }
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F': {
                                value = (value << 4) + 10 + ch - 'A';
                                break;
                            }
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f': {
                                value = (value << 4) + 10 + ch - 'a';
                                break;
                            }
                            default: {
                                return "?";
                            }
                        }
                    }
                    b.append((char)value);
                }
                else {
                    // Any other escaped character is kept as it is, so backslash-x becomes x and a
                    // doubled backslash becomes one backslash.
                    if (c == 't') {
                        c = '\t';
                    }
                    else if (c == 'r') {
                        c = '\r';
                    }
                    else if (c == 'n') {
                        c = '\n';
                    }
                    else if (c == 'f') {
                        c = '\f';
                    }
                    b.append(c);
                }
            }
            else {
                b.append(c);
            }
        }
        return b.toString();
    }
}
