/*
 * Plays Keypad Miner by calling the canvas's key handlers directly. It moves a cursor one cell per
 * arrow press. After each press it waits, through MinerCanvas statics, until the loop has taken
 * the key and finished that frame, so the next read sees its effect.
 */
import javax.microedition.lcdui.Canvas;

/** Keypad Miner: the arrows move the cursor, FIRE opens, 1 marks, * opens and closes the menu. */
public class Keypad extends Player {

    Keypad() {
        super(MinerCanvas.class);
    }

    void start() throws Exception {
        Phone.start("GameMidlet");
        awaitBoard(10);
    }

    /** Presses a key without waiting for the loop. */
    void send(int code) {
        // Press and release go in at once, so the loop sees the key through pendingKeyCode, not
        // through a held key.
        MinerCanvas.canvas.keyPressed(code);
        MinerCanvas.canvas.keyReleased(code);
    }

    /** Presses a key and waits until the loop has taken it and finished that frame. */
    void key(int code) throws Exception {
        send(code);
        Phone.await("the key taken", new Phone.Condition() {
            public boolean holds() {
                // The key is taken once the loop has cleared pendingKeyCode, and the frame is done
                // once it has cleared key.
                return MinerCanvas.pendingKeyCode == 0;
            }
        });
        Phone.await("the frame done", new Phone.Condition() {
            public boolean holds() {
                return MinerCanvas.key == 0;
            }
        });
    }

    void action(int gameAction) throws Exception {
        key(MinerCanvas.canvas.getKeyCode(gameAction));
    }

    void point(int x, int y) throws Exception {
        while (MinerCanvas.x < x) action(Canvas.RIGHT);
        while (MinerCanvas.x > x) action(Canvas.LEFT);
        while (MinerCanvas.y < y) action(Canvas.DOWN);
        while (MinerCanvas.y > y) action(Canvas.UP);
    }

    void open(int x, int y) throws Exception {
        point(x, y);
        action(Canvas.FIRE);
    }

    void openLast(int x, int y) throws Exception {
        point(x, y);
        // Only sent: the loop turns to the name TextBox after this move, so key() would wait on
        // it.
        send(MinerCanvas.canvas.getKeyCode(Canvas.FIRE));
    }

    void mark(int x, int y) throws Exception {
        point(x, y);
        key(Canvas.KEY_NUM1);
    }

    void gameMenu(int item) throws Exception {
        key(Canvas.KEY_STAR);
        // Items are counted from the top: item 3 takes two DOWN presses.
        for (int i = 1; i < item; i++) action(Canvas.DOWN);
        // Exit ends the MIDlet, so the loop may never clear the key, and it is only sent.
        if (item == 6) send(MinerCanvas.canvas.getKeyCode(Canvas.FIRE));
        else action(Canvas.FIRE);
    }

    void helpMenu(int item) throws Exception {
        key(Canvas.KEY_STAR);
        // RIGHT switches from the game menu to the help menu.
        action(Canvas.RIGHT);
        for (int i = 1; i < item; i++) action(Canvas.DOWN);
        action(Canvas.FIRE);
    }

    void browseMenus() throws Exception {
        key(Canvas.KEY_STAR);
        action(Canvas.RIGHT);
        // The second star closes the menu, leaving the game as it was.
        key(Canvas.KEY_STAR);
    }

    void ok() throws Exception {
        action(Canvas.FIRE);
    }
}
