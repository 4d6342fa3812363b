import java.util.Arrays;
import java.util.Map;

import javax.microedition.lcdui.Command;

/** Plays one of the two games through its own controls and reads its state back from the canvas's statics. */
public abstract class Player {

    final Class<?> canvas;

    Player(Class<?> canvas) {
        this.canvas = canvas;
    }

    /** Starts the game's MIDlet and waits for its first board. */
    abstract void start() throws Exception;

    abstract void open(int x, int y) throws Exception;

    /** Opens the cell and returns while the loop still takes it, for a move that stops the loop. */
    abstract void openLast(int x, int y) throws Exception;

    abstract void mark(int x, int y) throws Exception;

    /** Gets ready to play the cell, as a keypad moves its cursor there. */
    void point(int x, int y) throws Exception {
    }

    /** Opens the game menu and chooses its item: 1 new, 2..4 levels, 5 best times, 6 exit. */
    abstract void gameMenu(int item) throws Exception;

    /** Opens the help menu and chooses its item: 1 help, 2 about. */
    abstract void helpMenu(int item) throws Exception;

    /** Opens the game menu, then the help menu, then closes the menu. */
    abstract void browseMenus() throws Exception;

    /** OK on a full-screen page. */
    abstract void ok() throws Exception;

    int get(String name) throws Exception {
        return canvas.getField(name).getInt(null);
    }

    int[][] board(String name) throws Exception {
        return (int[][]) canvas.getField(name).get(null);
    }

    String text(String name) throws Exception {
        return (String) canvas.getField(name).get(null);
    }

    int cell(String name, int x, int y) throws Exception {
        return board(name)[x][y];
    }

    String timer() throws Exception {
        return "" + get("t1") + get("t2") + get("t3");
    }

    /** The mines-left counter; digit 10 is the minus sign. */
    String counter() throws Exception {
        return (get("f1") == 10 ? "-" : "" + get("f1")) + get("f2") + get("f3");
    }

    int count(String name, int value) throws Exception {
        int n = 0;
        for (int x = 1; x <= 9; x++) for (int y = 1; y <= 9; y++) if (cell(name, x, y) == value) n++;
        return n;
    }

    /** Waits for a board of the given size, untouched, and for the loop to finish dealing it. */
    void awaitBoard(final int mines) throws Exception {
        Phone.await("a new board of " + mines + " mines", new Phone.Condition() {
            public boolean holds() throws Exception {
                return get("s") == 0 && get("nummines") == mines && count("minefield", 1) == mines && count("imfield", 1) == 0;
            }
        });
        Thread.sleep(300);
    }

    /** Waits for the name TextBox of a new best time, types the name and confirms it with its OK command; returns once the loop has saved it. */
    void enterName(String name) throws Exception {
        Phone.await("the name TextBox", new Phone.Condition() {
            public boolean holds() {
                return GameMidlet.textBox != null && GameMidlet.currentDisplayable == GameMidlet.textBox;
            }
        });
        GameMidlet.textBox.setString(name);
        GameMidlet.midlet.commandAction((Command) canvas.getField("com").get(null), GameMidlet.textBox);
        Phone.await("the game back", new Phone.Condition() {
            public boolean holds() throws Exception {
                return GameMidlet.currentDisplayable == canvas.getField("canvas").get(null);
            }
        });
        Phone.await("the loop's next sleep, after it saved", new Phone.Condition() {
            public boolean holds() {
                for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                    if (thread.getKey().getState() != Thread.State.TIMED_WAITING) continue;
                    String frames = Arrays.toString(thread.getValue());
                    if (frames.contains(canvas.getName() + ".run(") && !frames.contains(".save(")) return true;
                }
                return false;
            }
        });
    }
}
