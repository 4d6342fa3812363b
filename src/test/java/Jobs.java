/*
 * Shared game scenarios that run on either game through a Player, which plays by the game's own
 * controls and reads back static fields. Cells are addressed as x, y from 1 to 9. The boards are
 * minefield (1 is a mine), numfield (neighbour count), imfield (1 is opened) and flfield (0 none,
 * 1 flag, 2 question mark). The state is s, and sec is the clock. Each scenario starts a fresh
 * MIDlet and uses Phone.await to wait for the game loop to act.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

/** The jobs of ../shared/JOBS.md, each played the same way in either game. */
public class Jobs {

    /** A cell as {x, y}: the first one, row by row, whose mine and neighbour count are as asked (count -1: any). */
    static int[] find(Player p, int mine, int count, int skipX, int skipY) throws Exception {
        for (int y = 1; y <= 9; y++) {
            for (int x = 1; x <= 9; x++) {
                // A skip of 0, 0 never matches a cell, because cells start at 1, so find(p, m, c,
                // 0, 0) skips nothing.
                if (x == skipX && y == skipY) continue;
                if (p.cell("minefield", x, y) == mine && (count < 0 || p.cell("numfield", x, y) == count)) return new int[] {x, y};
            }
        }
        // Fails the test rather than returning null, so callers can index the result directly.
        throw new AssertionError("no such cell on this board");
    }

    /** Opens every safe cell but one, kept flagged meanwhile so that no opening spreads to it; returns that one, unmarked. */
    static int[] openAllButOne(Player p) throws Exception {
        int[] last = find(p, 0, -1, 0, 0);
        p.mark(last[0], last[1]);
        for (int y = 1; y <= 9; y++) {
            for (int i = 1; i <= 9; i++) {
                // Snake order: odd rows run left to right and even rows right to left, so y=2, i=1
                // gives x=9. On a keypad the cursor then moves one cell between most consecutive
                // opens.
                int x = y % 2 == 1 ? i : 10 - i;
                // Skips cells that an earlier opening already spread to, and flagged cells,
                // including the one kept back.
                if (p.cell("minefield", x, y) == 0 && p.cell("imfield", x, y) == 0 && p.cell("flfield", x, y) == 0) p.open(x, y);
            }
        }
        // Two more marks take the cell from flag to question mark to nothing, the cycle the mark
        // scenario checks.
        p.mark(last[0], last[1]);
        p.mark(last[0], last[1]);
        return last;
    }

    /**
     * A fresh start shows three default best times, a 10-mine board, timer 000, counter 010 and
     * state 0.
     */
    static void start(Player p) throws Exception {
        p.start();
        assertEquals(Arrays.asList("Anonymous", "Anonymous", "Anonymous"), Arrays.asList(p.text("name1"), p.text("name2"), p.text("name3")));
        assertEquals(Arrays.asList(999, 999, 999), Arrays.asList(p.get("time1"), p.get("time2"), p.get("time3")));
        assertEquals(10, p.count("minefield", 1));
        assertEquals(0, p.get("sec"));
        assertEquals("000", p.timer());
        assertEquals("010", p.counter());
        assertEquals(0, p.get("s"));
    }

    /**
     * A flagged cell ignores opening, an empty cell spreads to its neighbours but not to a flag,
     * and the first opening starts the clock.
     */
    static void open(Player p) throws Exception {
        p.start();
        int[] flagged = find(p, 0, -1, 0, 0);
        p.mark(flagged[0], flagged[1]);
        p.open(flagged[0], flagged[1]);
        assertEquals(0, p.cell("imfield", flagged[0], flagged[1]));
        assertEquals("a flagged cell starts nothing", 0, p.get("s"));

        int[] empty = find(p, 0, 0, flagged[0], flagged[1]);
        if (p instanceof Touch) {
            ((Touch) p).tap(33 + (empty[0] - 1) * 33, 143 + (empty[1] - 1) * 33 + 16);
            assertEquals("a tap on a cell border opens nothing", 0, p.count("imfield", 1));
        }
        p.open(empty[0], empty[1]);
        // The clamped ranges cover the cell and its neighbours inside the 9x9 board, so a cell in
        // a corner checks only four.
        for (int x = Math.max(1, empty[0] - 1); x <= Math.min(9, empty[0] + 1); x++) {
            for (int y = Math.max(1, empty[1] - 1); y <= Math.min(9, empty[1] + 1); y++) {
                if (x != flagged[0] || y != flagged[1]) assertEquals("neighbour " + x + "," + y, 1, p.cell("imfield", x, y));
            }
        }
        assertEquals(0, p.cell("imfield", flagged[0], flagged[1]));
        assertEquals(1, p.get("s"));
        Phone.await("two ticks", () -> p.get("sec") >= 2);
        // Gives the loop time to redraw the digits after sec changes, so the display reads 002
        // when sec is 2.
        Thread.sleep(100);
        assertEquals(String.format("%03d", p.get("sec")), p.timer());
    }

    /**
     * Flags lower the counter and question marks do not, the counter goes below zero with a minus
     * digit, and marking never starts the clock.
     */
    static void mark(Player p) throws Exception {
        p.start();
        int[] cell = find(p, 1, -1, 0, 0);
        p.mark(cell[0], cell[1]);
        assertEquals(1, p.cell("flfield", cell[0], cell[1]));
        Phone.await("the counter at 009", () -> p.counter().equals("009"));
        p.mark(cell[0], cell[1]);
        assertEquals(2, p.cell("flfield", cell[0], cell[1]));
        Phone.await("a question mark not counted", () -> p.counter().equals("010"));
        p.mark(cell[0], cell[1]);
        assertEquals(0, p.cell("flfield", cell[0], cell[1]));
        // The cell was cleared just before, so all 12 cells go from nothing to a flag: 10 minus 12
        // is -2, shown as -02.
        for (int i = 0; i < 12; i++) p.mark(1 + i % 9, 1 + i / 9);
        Phone.await("the counter at -02", () -> p.counter().equals("-02"));
        assertEquals(0, p.get("s"));
    }

    /**
     * Losing shows every mine, records the mine that was hit in xm and ym, keeps wrong flags,
     * vibrates for 2000 ms and stops the clock.
     */
    static void lose(Player p) throws Exception {
        p.start();
        int[] wrong = find(p, 0, -1, 0, 0);
        p.mark(wrong[0], wrong[1]);
        // Skips the flagged cell, which opening would ignore, so this move really starts the
        // clock.
        int[] safe = find(p, 0, -1, wrong[0], wrong[1]);
        p.open(safe[0], safe[1]);
        Phone.await("the timer started", () -> p.get("sec") >= 1);
        int[] mine = find(p, 1, -1, 0, 0);
        p.open(mine[0], mine[1]);
        assertEquals(3, p.get("s"));
        for (int x = 1; x <= 9; x++) for (int y = 1; y <= 9; y++) if (p.cell("minefield", x, y) == 1) assertEquals(1, p.cell("imfield", x, y));
        assertEquals(Arrays.asList(mine[0], mine[1]), Arrays.asList(p.get("xm"), p.get("ym")));
        assertEquals("the wrong flag stays to be shown", 1, p.cell("flfield", wrong[0], wrong[1]));
        assertEquals(2000, Phone.VibratingDevice.vibrated);
        int sec = p.get("sec");
        Thread.sleep(2200);
        assertEquals(sec, p.get("sec"));
    }

    static void winAndBestTime(Player p) throws Exception {
        p.start();
        int[] last = openAllButOne(p);
        // The winning open is only sent, because the loop answers it with the name TextBox.
        p.openLast(last[0], last[1]);
        Phone.await("the name TextBox", () -> GameMidlet.currentDisplayable == GameMidlet.textBox);
        for (int x = 1; x <= 9; x++) for (int y = 1; y <= 9; y++) if (p.cell("minefield", x, y) == 1) assertEquals(1, p.cell("flfield", x, y));
        int sec = p.get("sec");
        // A time under the default 999 beats the first record, so the name TextBox must appear.
        assertTrue(sec < 999);
        p.enterName("Игрок");
        assertEquals("Игрок", p.text("name1"));
        assertEquals(sec, p.get("time1"));
        assertEquals(7, p.get("s"));
        Thread.sleep(1500);
        assertEquals("the timer stopped", sec, p.get("sec"));
        // The store holds a name and a time for each of the three levels, and the 10-mine level
        // comes first.
        assertEquals(Arrays.asList("Игрок", "" + sec, "Anonymous", "999", "Anonymous", "999"), Phone.records());

        p.ok();
        Phone.await("the won board", () -> p.get("s") == 2);
        p.gameMenu(6);
        Phone.await("the MIDlet ended", () -> !Phone.running());
        // A restart in the same emulator reads the saved record back from its memory store.
        p.start();
        assertEquals("Игрок", p.text("name1"));
        assertEquals(sec, p.get("time1"));
    }

    /**
     * Browsing the menus leaves a running game untouched; each menu item deals its board, shows
     * the best times, or exits without changing records.
     */
    static void gameMenu(Player p) throws Exception {
        p.start();
        int[] safe = find(p, 0, -1, 0, 0);
        p.open(safe[0], safe[1]);
        // A snapshot, since board returns the game's own array, which later frames could change.
        int[][] opened = copy(p.board("imfield"));
        p.browseMenus();
        assertEquals(1, p.get("s"));
        assertTrue(Arrays.deepEquals(opened, p.board("imfield")));

        p.gameMenu(1);
        p.awaitBoard(10);
        if (p instanceof Touch) {
            // Opens a cell first, so that the face button has to clear a started game before
            // awaitBoard can see an untouched board.
            p.open(safe[0], safe[1]);
            ((Touch) p).face();
            p.awaitBoard(10);
        }
        p.gameMenu(3);
        p.awaitBoard(15);
        assertEquals("015", p.counter());
        p.gameMenu(4);
        p.awaitBoard(20);
        p.gameMenu(2);
        p.awaitBoard(10);

        p.gameMenu(5);
        assertEquals(7, p.get("s"));
        p.ok();
        assertEquals(0, p.get("s"));

        p.gameMenu(6);
        Phone.await("the MIDlet ended", () -> !Phone.running());
        assertEquals(Arrays.asList("Anonymous", "999", "Anonymous", "999", "Anonymous", "999"), Phone.records());
    }

    static void helpMenu(Player p) throws Exception {
        p.start();
        p.helpMenu(1);
        assertEquals(8, p.get("s"));
        p.ok();
        assertEquals(0, p.get("s"));
        p.helpMenu(2);
        assertEquals(9, p.get("s"));
        p.ok();
        assertEquals(0, p.get("s"));
    }

    /** A record is kept for its own mine count, and only a strictly lower time beats it. */
    static void records(Player p) throws Exception {
        p.start();
        p.gameMenu(3);
        p.awaitBoard(15);
        int[] last = openAllButOne(p);
        int opening = p.get("sec");
        // Makes the first time long enough for the second game to reach the last cell sooner. With
        // an opening of 3 s it waits until sec is 16, for up to 36 s.
        Phone.await("a time to match later", 2 * opening + 30, () -> p.get("sec") >= 2 * opening + 10);
        p.openLast(last[0], last[1]);
        p.enterName("Первый");
        int time = p.get("sec");
        assertEquals(Arrays.asList("Anonymous", "999", "Первый", "" + time, "Anonymous", "999"), Phone.records());

        p.ok();
        p.gameMenu(1);
        p.awaitBoard(15);
        last = openAllButOne(p);
        p.point(last[0], last[1]);
        assertTrue("the second board took too long", p.get("sec") < time);
        // Waits for an equal time, which does not beat the record.
        Phone.await("the same time", time + 20, () -> p.get("sec") == time);
        p.open(last[0], last[1]);
        Phone.await("the won board", () -> p.get("s") == 2);
        // Leaves time for a TextBox to appear if the equal time had wrongly been taken as a
        // record.
        Thread.sleep(500);
        assertEquals(2, p.get("s"));
        assertEquals(time, p.get("sec"));
        assertNotEquals(GameMidlet.textBox, GameMidlet.currentDisplayable);
        assertEquals("Первый", p.text("name2"));
    }

    /**
     * Clones each column, so the copy stays as it was when taken.
     */
    static int[][] copy(int[][] board) {
        int[][] copy = new int[board.length][];
        for (int i = 0; i < board.length; i++) copy[i] = board[i].clone();
        return copy;
    }
}
