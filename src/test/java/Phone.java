import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/** Runs a MIDlet of the suite the way org.microemu.app.Headless does, on a device that records vibration. */
public class Phone {

    /** The emulator's default device; Display.vibrate of the emulator does nothing, so this one keeps the last length. */
    public static class VibratingDevice extends J2SEDevice {
        public static int vibrated;

        public boolean vibrate(int ms) {
            vibrated = ms;
            return true;
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    static Common emulator;

    /** Starts the MIDlet with --rms memory --appclassloader system and the given arguments, as Headless.main does. */
    static void start(String... args) throws Exception {
        if (emulator == null) {
            Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            emulator = (Common) field.get(new Headless());
            List<String> params = new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system"));
            params.addAll(Arrays.asList(args));
            emulator.initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), VibratingDevice.class);
        }
        emulator.initMIDlet(true);
    }

    static boolean running() {
        return GameMidlet.midlet != null && MIDletBridge.getMIDletContext(GameMidlet.midlet) != null;
    }

    static void await(String what, Condition condition) throws Exception {
        await(what, 20, condition);
    }

    /** Waits up to the given seconds, as long as a wait on the game's own clock may need. */
    static void await(String what, int seconds, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 1000L * seconds;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(5);
        }
    }

    /** The six records of Miner_saves, as text. */
    static List<String> records() throws Exception {
        RecordStore store = RecordStore.openRecordStore("Miner_saves", false);
        List<String> texts = new ArrayList<String>();
        for (int id = 1; id <= store.getNumRecords(); id++) texts.add(new String(store.getRecord(id), "UTF-8"));
        store.closeRecordStore();
        return texts;
    }
}
