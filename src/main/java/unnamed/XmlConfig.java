package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Values read from an XML resource laid out as rows: each child of the root element is a row named
 * by its tag, and the children of a row are its columns, numbered from 1.
 */
public final class XmlConfig {

    private static final XmlConfig instance = new XmlConfig();

    /**
     * Row tag to a Vector of rows, each a Vector of column texts.
     */
    private Hashtable rows = new Hashtable();

    private XmlConfig() {
    }

    public static XmlConfig getInstance() {
        return instance;
    }

    /**
     * Replaces the values held with those of the resource.
     */
    public final void load(final String resource) throws GameException, IOException {
        final InputStream is = getClass().getResourceAsStream(resource);
        if (is == null) {
            throw new GameException("Resource not found: " + resource);
        }
        final Hashtable loaded = new Hashtable();
        try {
            final KXmlParser parser = new KXmlParser();
            parser.setInput(new InputStreamReader(is, "UTF-8"));
            Vector row = null;
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    row = new Vector();
                    if (!loaded.containsKey(parser.getName())) {
                        loaded.put(parser.getName(), new Vector());
                    }
                    ((Vector) loaded.get(parser.getName())).addElement(row);
                } else if (event == XmlPullParser.START_TAG && parser.getDepth() == 3) {
                    row.addElement(parser.nextText().trim());
                }
            }
        } catch (XmlPullParserException e) {
            throw new GameException(e.getMessage());
        } finally {
            is.close();
        }
        rows = loaded;
    }

    /**
     * The text of the column of the row-th element with this tag, both counted from 1.
     */
    public final String getValue(final int row, final String tag, final int column) {
        return (String) ((Vector) ((Vector) rows.get(tag)).elementAt(row - 1)).elementAt(column - 1);
    }
}
