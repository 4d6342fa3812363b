import javax.microedition.lcdui.Display;

// Vibration through the display of the running MIDlet.

public class Lib_vibra {

    public static void vibrate(int ms) {
        Display.getDisplay(GameMidlet.midlet).vibrate(ms);
    }
}
