/*
 * A single shared instance wraps one RMS record store of pipe-separated text records and reads
 * each one back as a SaveRecord. open must run first, because every method uses the store field it
 * sets; close releases that store. save and find go through loadAll, which decodes every record,
 * so each call scans the whole store. deleteByKey and the update path of save enumerate the store
 * again to find matching record ids.
 */
package unnamed;

import com.jarbull.efw.manager.TextUtils;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreManager
{
    private RecordStore         store;
    private static final RecordStoreManager instance;
    
    static {
        instance = new RecordStoreManager();
    }
    
    public static RecordStoreManager getInstance() {
        return RecordStoreManager.instance;
    }
    
    private RecordStoreManager() {
    }
    
    public final void open(final String name) {
        try {
            // true creates the store if it is absent. On failure the exception is printed and
            // store keeps its previous value, null before the first successful open.
            this.store = RecordStore.openRecordStore(name, true);
        }
        catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
    
    public final void close() {
        try {
            this.store.closeRecordStore();
        }
        catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
    
    public final void deleteByKey(final String key) {
        try {
            final RecordEnumeration enumeration = this.store.enumerateRecords(null, null, false);
            while (enumeration.hasNextElement()) {
                final int record = enumeration.nextRecordId();
                final byte[] bytes = this.store.getRecord(record);
                // records are stored as "key|value"
                final String[] fields = TextUtils.split(new String(bytes), "|");
                // Every record whose first field matches is deleted, so duplicate keys are all
                // removed.
                if (key.equals(fields[0])) {
                    this.store.deleteRecord(record);
                }
            }
        }
        catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
    
    public final void save(final SaveRecord newRecord) {
        final SaveRecord[] records = this.loadAll();
        boolean addNew = true;
        for (int i = 0; i < records.length; ++i) {
            // If the key already exists, every record with that key is overwritten with
            // newRecord.toString(); otherwise the code falls through and appends a new record.
            if (records[i].getKey().equals(newRecord.getKey())) {
                addNew = false;
                try {
                    final RecordEnumeration enumeration = this.store.enumerateRecords(null, null, false);
                    while (enumeration.hasNextElement()) {
                        final int record = enumeration.nextRecordId();
                        final byte[] bytes = this.store.getRecord(record);
                        final String[] fields = TextUtils.split(new String(bytes), "|");
                        if (newRecord.getKey().equals(fields[0])) {
                            final byte[] newBytes = newRecord.toString().getBytes();
                            this.store.setRecord(record, newBytes, 0, newBytes.length);
                        }
                    }
                }
                catch (RecordStoreException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        if (addNew) {
            final byte[] bytes = newRecord.toString().getBytes();
            try {
                this.store.addRecord(bytes, 0, bytes.length);
            }
            catch (RecordStoreException e) {
                e.printStackTrace();
            }
        }
    }
    
    public final void saveAll(final SaveRecord[] records) {
        // Saves from the last element to the first, and each save reloads the entire store.
        for (int i = records.length - 1; i >= 0; --i) {
            this.save(records[i]);
        }
    }
    
    public final SaveRecord find(final String key) {
        final SaveRecord[] records = this.loadAll();
        for (int i = 0; i < records.length; ++i) {
            // The null check skips array slots that loadAll left unfilled.
            if (records[i] != null && records[i].getKey().equals(key)) {
                return records[i];
            }
        }
        return null;
    }
    
    public final SaveRecord[] loadAll() {
        int count = 0;
        SaveRecord[] records = null;
        try {
            // The array is sized to the record count. If the exception occurs before allocation,
            // null is returned; if it occurs during enumeration, the remaining slots stay null.
            records = new SaveRecord[this.store.getNumRecords()];
            final RecordEnumeration enumeration = this.store.enumerateRecords(null, null, false);
            while (enumeration.hasNextElement()) {
                final int record = enumeration.nextRecordId();
                final byte[] bytes = this.store.getRecord(record);
                final String[] fields = TextUtils.split(new String(bytes), "|");
                records[count++] = new SaveRecord(fields[0], fields[1]);
            }
        }
        catch (RecordStoreException e) {
            e.printStackTrace();
        }
        return records;
    }
}
