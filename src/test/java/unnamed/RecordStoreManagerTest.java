/*
 * Exercises the singleton RecordStoreManager on a store that is opened before each test and closed
 * after it. TestDevice.start selects the emulator's in-memory record store before the first open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RecordStoreManagerTest {

    private final RecordStoreManager store = RecordStoreManager.getInstance();
    /**
     * The nanoTime suffix gives each test instance its own store name, so records saved by one
     * test do not show up in the next.
     */
    private final String name = "test" + System.nanoTime();

    @Before
    public void open() {
        TestDevice.start();
        store.open(name);
    }

    @After
    public void close() {
        store.close();
    }

    @Test
    public void savesReplacesFindsAndDeletes() {
        store.save(new SaveRecord("lastlevel", "1"));
        // Saving "lastlevel" again replaces the first record, which is why two records remain and
        // not three.
        store.saveAll(new SaveRecord[] { new SaveRecord("score1", "40"), new SaveRecord("lastlevel", "2") });
        assertEquals(2, store.loadAll().length);
        assertEquals("2", store.find("lastlevel").getValue());
        store.deleteByKey("lastlevel");
        assertNull(store.find("lastlevel"));
        // Closing and reopening shows that the deletion and the surviving "score1" record are kept
        // in the store.
        store.close();
        store.open(name);
        assertEquals(1, store.loadAll().length);
        assertEquals("40", store.find("score1").getValue());
    }

    @Test
    public void aValueKeepsOnlyItsTextBeforeASecondBar() {
        // The saved value is expected to lose everything from the second bar on, so "a|b" reads
        // back as "a".
        store.save(new SaveRecord("name", "a|b"));
        assertEquals("a", store.find("name").getValue());
    }
}
