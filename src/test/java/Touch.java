/** Touch Miner on a 360x480 screen: everything is a tap. */
public class Touch extends Player {

    Touch() {
        super(M.class);
    }

    void start() throws Exception {
        Phone.start("--resizableDevice", "360", "480", "FW");
        awaitBoard(10);
    }

    /** Presses until the loop has read the press, then lets go. */
    void send(int px, int py) throws Exception {
        M.canvas.pointerPressed(M.dx + px, M.dy + py);
        Phone.await("the press read", new Phone.Condition() {
            public boolean holds() {
                return M.sns == 1;
            }
        });
        M.canvas.pointerReleased(M.dx + px, M.dy + py);
    }

    /** A tap at a point of the 360x480 layout, waiting for the frame that took it to end. */
    void tap(int px, int py) throws Exception {
        send(px, py);
        Phone.await("the release read", new Phone.Condition() {
            public boolean holds() {
                return M.sns == 0;
            }
        });
    }

    int cellX(int x) {
        return 33 + (x - 1) * 33 + 16;
    }

    int cellY(int y) {
        return 143 + (y - 1) * 33 + 16;
    }

    /** The flag button switches between opening and marking. */
    void marking(boolean on) throws Exception {
        if ((M.fls == -1) != on) tap(317, 26);
    }

    void open(int x, int y) throws Exception {
        marking(false);
        tap(cellX(x), cellY(y));
    }

    void openLast(int x, int y) throws Exception {
        marking(false);
        send(cellX(x), cellY(y));
    }

    void mark(int x, int y) throws Exception {
        marking(true);
        tap(cellX(x), cellY(y));
    }

    void gameMenu(int item) throws Exception {
        tap(60, 15);
        int[] rows = {61, 109, 157, 206, 254, 303};
        if (item == 6) send(100, rows[5]);
        else tap(100, rows[item - 1]);
    }

    void helpMenu(int item) throws Exception {
        tap(200, 15);
        tap(200, item == 1 ? 61 : 109);
    }

    void browseMenus() throws Exception {
        tap(60, 15);
        tap(200, 15);
        tap(200, 15);
    }

    /** OK sits below the board, where it covers no cell. */
    void ok() throws Exception {
        tap(180, 450);
    }

    /** The face button. */
    void face() throws Exception {
        tap(180, 90);
    }
}
