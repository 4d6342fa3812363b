import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

// Text records in a record store, as the best times are kept: one string a record, in UTF-8.

public class RecordStoreUtil {

    // Opens the store, creating it when missing, as on a first start.
    public static RecordStore openStore(String name) throws Exception {
        return RecordStore.openRecordStore(name, true);
    }

    // The record's text, or "" where the record is missing or empty.
    public static String readRecord(RecordStore rs, int id) throws Exception {
        byte[] data;
        try {
            data = rs.getRecord(id);
        } catch (InvalidRecordIDException e) {
            return "";
        }
        if (data == null) return "";
        return new String(data, "UTF-8");
    }

    // Adds the text as a new record; a fresh store numbers them 1, 2, 3... in call order.
    public static void writeRecord(RecordStore rs, String text) throws Exception {
        byte[] data = text.getBytes("UTF-8");
        rs.addRecord(data, 0, data.length);
    }

    public static void deleteStore(String name) throws Exception {
        RecordStore.deleteRecordStore(name);
    }

    public static void closeStore(RecordStore rs) throws Exception {
        rs.closeRecordStore();
    }
}
