package unnamed;

/**
 * One key and value pair of the record store, stored as "key|value".
 */
public final class SaveRecord {

    private final String key;
    private final String value;

    public SaveRecord(final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

    public final String toString() {
        return key + "|" + value;
    }
}
