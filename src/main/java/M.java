/*
 * Runs a 9x9 mine-sweeping game with three levels (10, 15 or 20 mines) on a full-screen MIDP
 * canvas, and keeps a best time per level in the record store "Miner_saves". mainLoop controls the
 * whole flow: it loads images and saved records once, then on each frame it rebuilds the board
 * when asked, draws the board, counters and any menu or info screen into G, and turns the latest
 * touch read from Lib_sensor into a move, a menu choice or a screen change. The touch callbacks
 * only forward to Lib_sensor, and paint only copies buffer, so the loop thread is the only one
 * that changes game state. The integer s selects the screen, stm queues a change of s for the end
 * of the frame, and st remembers which screen to return to when a menu or info screen closes.
 * openemptymine opens empty areas by flood fill, and save rewrites the six best-time records after
 * a new record holder enters a name.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

/**
 * Full-screen canvas for a 9x9 mine field game. All state is static and driven by the single loop
 * in mainLoop, which draws into G and then repaints.
 */
public class M extends GameCanvas implements Runnable {
    public static Random RNG;
    public static Image buffer;
    public static M canvas;
    public static Graphics G;
    public static int lastKeyCode;
    public static int heldKeyCode;
    public static int[] indices;
    /**
     * 1 marks a mine. Like the other 11x11 grids, only indices 1..9 are used; rows and columns 0
     * and 10 stay 0, so neighbour reads at i-1 and i+1 never leave the array.
     */
    public static int[][] minefield;
    /**
     * Set to 1 once a cell is opened, either by openemptymine or by the reveal of all mines after
     * a loss.
     */
    public static int[][] imfield;
    /**
     * Per-cell marker that a flag-mode tap on a closed cell cycles through 0, 1, 2; value 1 is
     * counted by v and blocks openemptymine, value 2 is drawn with ivp.
     */
    public static int[][] flfield;
    public static int a;
    public static int b;
    public static int c;
    public static int f1;
    /**
     * Horizontal offset (dy is the vertical one) that centres the fixed 360x480 layout on the
     * buffer; every screen coordinate below is relative to dx, dy.
     */
    public static int dx;
    public static Image cur;
    public static Command com;
    public static int dy;
    public static int f2;
    public static int f3;
    public static int i;
    public static Image fon;
    /**
     * 0 means a board tap opens a cell and -1 means it cycles the marker; the button at dx+300,
     * dy+9 flips between the two with a bitwise NOT.
     */
    public static int fls;
    /**
     * Image that sits under each cell's cover: a count image i0..i8, or ib for a mine, chosen when
     * the board is built.
     */
    public static Image[][] images;
    public static Image image1;
    public static Image ic;
    public static Image i0;
    public static Image i1;
    public static Image i2;
    public static Image i3;
    public static Image i4;
    public static Image i5;
    public static Image i6;
    public static Image i7;
    public static Image i8;
    public static Image ib;
    public static Image ibm;
    public static Image ibn;
    public static Image ifl;
    public static Image ifls;
    public static int j;
    public static Image ivp;
    /**
     * Set during the board scan whenever a closed non-mine cell remains; a win needs it to stay 0.
     */
    public static int l;
    public static int keyaction;
    public static int key;
    /**
     * Number of mines among the eight neighbours of each cell, filled once for each new board.
     */
    public static int[][] numfield;
    /**
     * Menu row hit by this frame's tap, 0 if none; it drives the row highlight and an extra 200 ms
     * pause at the end of the frame.
     */
    public static int mp;
    /**
     * Indices 0..9 hold the counter digit images and 10 holds the image from /nm.png, which
     * replaces the first digit of a negative mine counter.
     */
    public static Image[] numb;
    public static String name;
    public static String name1;
    public static String name2;
    public static String name3;
    /**
     * The Exit menu row sets this to 1, which ends the frame loop.
     */
    public static int q;
    /**
     * Mine count for the current level; the game menu sets it to 10, 15 or 20, and it takes effect
     * on the next board built.
     */
    public static int nummines;
    public static int numfl;
    public static int x;
    public static int t;
    // s: -1 new game requested, 0 ready, 1 playing, 2 won, 3 lost,
    // 5 game menu, 6 help menu, 7 best times, 8 help text, 9 about
    public static int s;
    public static RecordStore rs;
    /**
     * Seconds of play shown by the timer, capped at 999; it is also the time stored for a new
     * record.
     */
    public static int sec;
    public static Image s1;
    public static Image s2;
    public static Image s3;
    public static Image s4;
    public static Image s5;
    /**
     * Wall-clock second-of-minute seen at the last tick; the timer ticks when the current second
     * differs from it.
     */
    public static int sec1;
    /**
     * Screen to restore when a menu or info screen closes. The value 10 is a one-frame marker that
     * stops a close from reopening the menu in the same frame, and the top of the next frame
     * resets it to 0.
     */
    public static int st;
    public static int sns;
    public static int snx;
    public static int sny;
    public static int st1;
    /**
     * Pending value for s, applied at the end of the frame; -2 means nothing is pending and -1
     * asks for a new board on the next frame.
     */
    public static int stm;
    /**
     * Counts closed mine cells seen since the last closed non-mine cell in scan order; when no
     * safe cell is closed, this is simply the number of closed mines, which the win check compares
     * with nummines.
     */
    public static int w;
    public static int t1;
    public static int t2;
    public static int t3;
    /**
     * Number of cells with marker 1, recounted during every board scan and read by the next
     * frame's mine counter.
     */
    public static int v;
    /**
     * Best time for the 10-mine level; time2 and time3 hold the 15- and 20-mine levels, and
     * name1..name3 hold the matching record holders.
     */
    public static int time1;
    public static int td;
    public static int time2;
    public static int time3;
    public static int cellX;
    public static int cellY;
    public static int v1;
    /**
     * Column of the mine that ended the game (ym is its row), 0 when there is none; used to draw
     * the ibm overlay.
     */
    public static int xm;
    public static int y;
    public static int ym;

    /**
     * Passing false keeps key events coming to keyPressed and keyReleased, and full-screen mode
     * lets the centred 360x480 layout use the whole display.
     */
    public M() {
        super(false);
        setFullScreenMode(true);
    }


    /**
     * Only copies the off-screen buffer. mainLoop draws everything through G and then calls
     * repaint followed by serviceRepaints, so this copy finishes before the loop goes on.
     */
    public void paint(Graphics g) {
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Any exception from mainLoop, such as a missing image resource or a record store error, ends
     * the game thread and is shown in an alert.
     */
    public void run() {
        try {
            mainLoop();
        } catch (Exception e) {
            GameMidlet.midlet.showError(e);
        }
    }

    /**
     * lastKeyCode keeps the last key code after release, while keyReleased clears only heldKeyCode.
     */
    public void keyPressed(int keyCode) {
        lastKeyCode = keyCode;
        heldKeyCode = keyCode;
    }

    public void keyReleased(int keyCode) {
        heldKeyCode = 0;
    }

    /**
     * Touches are only recorded in Lib_sensor here; mainLoop reads the pointer state and press
     * position once per frame and acts on them.
     */
    public void pointerPressed(int x, int y) {
        Lib_sensor.pressed(x, y);
    }

    public void pointerReleased(int x, int y) {
        Lib_sensor.released();
    }

    // Opens the cell and, if it has no neighbouring mines, its neighbours recursively
    public static void openemptymine(int row, int col) throws Exception {
        // A cell opens only if it holds no mine, is still closed and has no marker 1; a marker of
        // 2 does not stop it. The closed check also stops the recursion from revisiting cells, and
        // every call that goes deeper has just opened a new cell, so the depth is at most 81.
        if (((minefield[row-0][col-0] != 0 ? 0 : -1) & (imfield[row-0][col-0] != 0 ? 0 : -1) & (flfield[row-0][col-0] == 1 ? 0 : -1)) != 0) {
            imfield[row-0][col-0] = 1;
            // Only a cell with a count of zero spreads, so the flood stops at the first ring of
            // numbered cells. Each bound test keeps neighbours inside 1..9. Example: opening (1,1)
            // with a count of 0 recurses only into (2,1), (1,2) and (2,2).
            if ((numfield[row-0][col-0] != 0 ? 0 : -1) != 0) {
                if ((row <= 1 ? 0 : -1) != 0) {
                    openemptymine(row - 1, col);
                }
                if ((row >= 9 ? 0 : -1) != 0) {
                    openemptymine(row + 1, col);
                }
                if ((col <= 1 ? 0 : -1) != 0) {
                    openemptymine(row, col - 1);
                }
                if ((col >= 9 ? 0 : -1) != 0) {
                    openemptymine(row, col + 1);
                }
                if (((row <= 1 ? 0 : -1) & (col <= 1 ? 0 : -1)) != 0) {
                    openemptymine(row - 1, col - 1);
                }
                if (((row >= 9 ? 0 : -1) & (col <= 1 ? 0 : -1)) != 0) {
                    openemptymine(row + 1, col - 1);
                }
                if (((row >= 9 ? 0 : -1) & (col >= 9 ? 0 : -1)) != 0) {
                    openemptymine(row + 1, col + 1);
                }
                if (((row <= 1 ? 0 : -1) & (col >= 9 ? 0 : -1)) != 0) {
                    openemptymine(row - 1, col + 1);
                }
            }
        }
    }

    /**
     * The store is deleted and recreated so that a fresh store numbers the six records 1..6 in
     * this order. mainLoop reads them back by those IDs: name1, time1, name2, time2, name3, time3,
     * with times as decimal text.
     */
    public static void save() throws Exception {
        RecordStoreUtil.deleteStore("Miner_saves");
        rs = RecordStoreUtil.openStore("Miner_saves");
        RecordStoreUtil.writeRecord(rs, name1);
        RecordStoreUtil.writeRecord(rs, "" + time1);
        RecordStoreUtil.writeRecord(rs, name2);
        RecordStoreUtil.writeRecord(rs, "" + time2);
        RecordStoreUtil.writeRecord(rs, name3);
        RecordStoreUtil.writeRecord(rs, "" + time3);
        // Closing right after the six writes means no store handle stays open between saves.
        RecordStoreUtil.closeStore(rs);
    }

    /**
     * Expects buffer, G and canvas to be assigned before it runs, since it reads them and never
     * sets them. It shows two title screens around the loading of images and records, then loops
     * one frame per pass until q is 1. Each pass builds a new board if s is -1, draws the board,
     * derives a win or loss, handles at most one touch snapshot, may block on record-name entry,
     * draws overlays, applies stm and repaints.
     */
    public static void mainLoop() throws Exception {
        RNG = new Random();
        indices = new int[25];
        lastKeyCode = 0;
        heldKeyCode = 0;
        minefield = new int[11][11];
        numfield = new int[11][11];
        imfield = new int[11][11];
        flfield = new int[11][11];
        a = 0;
        b = 0;
        c = 0;
        i = 0;
        j = 0;
        l = 0;
        q = 0;
        x = 0;
        xm = 0;
        y = 0;
        ym = 0;
        t = 0;
        w = 0;
        keyaction = 0;
        key = 0;
        s = 0;
        sec = 0;
        sec1 = 0;
        t1 = 0;
        t2 = 0;
        t3 = 0;
        st = 0;
        mp = 0;
        nummines = 0;
        numfl = 0;
        f1 = 0;
        f2 = 0;
        f3 = 0;
        v = 0;
        v1 = 0;
        st1 = 0;
        time1 = 0;
        time2 = 0;
        time3 = 0;
        td = 0;
        dx = 0;
        dy = 0;
        sns = 0;
        snx = 0;
        sny = 0;
        cellX = 0;
        cellY = 0;
        stm = 0;
        // Every slot first gets a 1x1 image so that drawImage never meets null before the real
        // images load; the border slots 0 and 10 are never drawn.
        images = new Image[11][11];
        indices[0] = 0;
        do {
            indices[1] = 0;
            do {
                images[indices[0]][indices[1]] = Image.createImage(1, 1);
                indices[1]++;
            } while (indices[1] <= 10);
            indices[0]++;
        } while (indices[0] <= 10);
        // Slot 11 keeps its placeholder; the loading step below replaces only 0..10.
        numb = new Image[12];
        indices[0] = 0;
        do {
            numb[indices[0]] = Image.createImage(1, 1);
            indices[0]++;
        } while (indices[0] <= 11);
        image1 = Image.createImage(1, 1);
        ic = Image.createImage(1, 1);
        fon = Image.createImage(1, 1);
        cur = Image.createImage(1, 1);
        s1 = Image.createImage(1, 1);
        s2 = Image.createImage(1, 1);
        s3 = Image.createImage(1, 1);
        s4 = Image.createImage(1, 1);
        s5 = Image.createImage(1, 1);
        i0 = Image.createImage(1, 1);
        i1 = Image.createImage(1, 1);
        i2 = Image.createImage(1, 1);
        i3 = Image.createImage(1, 1);
        i4 = Image.createImage(1, 1);
        i5 = Image.createImage(1, 1);
        i6 = Image.createImage(1, 1);
        i7 = Image.createImage(1, 1);
        i8 = Image.createImage(1, 1);
        ib = Image.createImage(1, 1);
        ibm = Image.createImage(1, 1);
        ibn = Image.createImage(1, 1);
        ifl = Image.createImage(1, 1);
        ivp = Image.createImage(1, 1);
        ifls = Image.createImage(1, 1);
        name = new String();
        name1 = new String();
        name2 = new String();
        name3 = new String();
        com = new Command(new String(), Command.SCREEN, 1);
        fls = 0;
        Lib_sensor.init();
        // Centres the 360x480 layout. Example: a 480x800 buffer gives dx = 60 and dy = 160. A
        // smaller buffer gives negative offsets, which clip the edges.
        dx = (buffer.getWidth() - 360) / 2;
        dy = (buffer.getHeight() - 480) / 2;
        G.setColor(192, 192, 192);
        G.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
        // The first title is shown for 2.5 s while nothing else is loaded yet.
        G.drawImage(Image.createImage("/title1.png"), dx, dy, Graphics.TOP | Graphics.LEFT);
        canvas.repaint();
        canvas.serviceRepaints();
        Thread.sleep(2500);
        nummines = 10;
        // s = -1 makes the first loop pass build a board with the default 10 mines.
        s = -1;
        image1 = Image.createImage("/e.png");
        fon = Image.createImage("/fon.png");
        cur = Image.createImage("/cur.png");
        numb[0-0] = Image.createImage("/n0.png");
        numb[1-0] = Image.createImage("/n1.png");
        numb[2-0] = Image.createImage("/n2.png");
        numb[3-0] = Image.createImage("/n3.png");
        numb[4-0] = Image.createImage("/n4.png");
        numb[5-0] = Image.createImage("/n5.png");
        numb[6-0] = Image.createImage("/n6.png");
        numb[7-0] = Image.createImage("/n7.png");
        numb[8-0] = Image.createImage("/n8.png");
        numb[9-0] = Image.createImage("/n9.png");
        numb[10-0] = Image.createImage("/nm.png");
        i0 = Image.createImage("/0.png");
        i1 = Image.createImage("/1.png");
        i2 = Image.createImage("/2.png");
        i3 = Image.createImage("/3.png");
        i4 = Image.createImage("/4.png");
        i5 = Image.createImage("/5.png");
        i6 = Image.createImage("/6.png");
        i7 = Image.createImage("/7.png");
        i8 = Image.createImage("/8.png");
        ib = Image.createImage("/b.png");
        ibm = Image.createImage("/bm.png");
        ifl = Image.createImage("/fl.png");
        ifls = Image.createImage("/fls.png");
        ivp = Image.createImage("/vp.png");
        ibn = Image.createImage("/bn.png");
        ic = Image.createImage("/icon.png");
        s1 = Image.createImage("/s1.png");
        s2 = Image.createImage("/s2.png");
        s3 = Image.createImage("/s3.png");
        s4 = Image.createImage("/s4.png");
        s5 = Image.createImage("/s5.png");
        // Reads the six records by fixed IDs 1..6, in the order save writes them.
        rs = RecordStoreUtil.openStore("Miner_saves");
        String nameRecord1 = RecordStoreUtil.readRecord(rs, 1);
        name = new String(nameRecord1);
        // A non-empty record is used as the name, and an empty one falls back to "Anonymous"; the
        // time records below fall back to 999, the highest value the timer reaches, so any win
        // that stops below 999 s sets a record.
        if ((name.compareTo("") == 0 ? 0 : -1) != 0) {
            name1 = new String(name);
        }
        if ((name.compareTo("") != 0 ? 0 : -1) != 0) {
            name1 = new String("Anonymous");
        }
        String timeRecord1 = RecordStoreUtil.readRecord(rs, 2);
        name = new String(timeRecord1);
        if ((name.compareTo("") == 0 ? 0 : -1) != 0) {
            time1 = NumberParser.parseInt(name);
        }
        if ((name.compareTo("") != 0 ? 0 : -1) != 0) {
            time1 = 999;
        }
        String nameRecord2 = RecordStoreUtil.readRecord(rs, 3);
        name = new String(nameRecord2);
        if ((name.compareTo("") == 0 ? 0 : -1) != 0) {
            name2 = new String(name);
        }
        if ((name.compareTo("") != 0 ? 0 : -1) != 0) {
            name2 = new String("Anonymous");
        }
        String timeRecord2 = RecordStoreUtil.readRecord(rs, 4);
        name = new String(timeRecord2);
        if ((name.compareTo("") == 0 ? 0 : -1) != 0) {
            time2 = NumberParser.parseInt(name);
        }
        if ((name.compareTo("") != 0 ? 0 : -1) != 0) {
            time2 = 999;
        }
        String nameRecord3 = RecordStoreUtil.readRecord(rs, 5);
        name = new String(nameRecord3);
        if ((name.compareTo("") == 0 ? 0 : -1) != 0) {
            name3 = new String(name);
        }
        if ((name.compareTo("") != 0 ? 0 : -1) != 0) {
            name3 = new String("Anonymous");
        }
        String timeRecord3 = RecordStoreUtil.readRecord(rs, 6);
        name = new String(timeRecord3);
        if ((name.compareTo("") == 0 ? 0 : -1) != 0) {
            time3 = NumberParser.parseInt(name);
        }
        if ((name.compareTo("") != 0 ? 0 : -1) != 0) {
            time3 = 999;
        }
        RecordStoreUtil.closeStore(rs);
        // The second title is drawn over the first and held for 3 s before play starts.
        G.drawImage(Image.createImage("/title2.png"), dx, dy, Graphics.TOP | Graphics.LEFT);
        canvas.repaint();
        canvas.serviceRepaints();
        Thread.sleep(3000);
        do {
            // Clears the marker left by a menu close on the previous frame, so the menu can be
            // opened again.
            if ((st != 10 ? 0 : -1) != 0) {
                st = 0;
            }
            w = 0;
            // New board: resets the cursor, timer, counters, markers and all four grids, then
            // places mines, counts neighbours and picks each cell's image. The frame's final step
            // (stm) later sets s to 0.
            if ((s != -1 ? 0 : -1) != 0) {
                x = 1;
                v = 0;
                y = 1;
                xm = 0;
                ym = 0;
                s = 0;
                st = 0;
                sec = 0;
                // sec1 takes the current second-of-minute as the timer's baseline for the new
                // game.
                Calendar instance = Calendar.getInstance();
                instance.setTime(new Date(1000L * ((int)(System.currentTimeMillis() / 1000L))));
                sec1 = instance.get(Calendar.SECOND);
                t1 = 0;
                t2 = 0;
                t3 = 0;
                f1 = 0;
                f2 = 0;
                f3 = 0;
                l = 0;
                fls = 0;
                i = 1;
                while (9 >= i) {
                    j = 1;
                    while (9 >= j) {
                        minefield[i-0][j-0] = 0;
                        imfield[i-0][j-0] = 0;
                        numfield[i-0][j-0] = 0;
                        flfield[i-0][j-0] = 0;
                        j++;
                    }
                    i++;
                }
                i = 1;
                while (nummines >= i) {
                    c = 0;
                    do {
                        // Masking with Integer.MAX_VALUE clears the sign bit so that % 9 + 1
                        // gives 1..9. The loop retries until
                        // it hits an empty cell, so exactly nummines distinct mines are placed;
                        // this needs nummines <= 81.
                        a = (RNG.nextInt() & Integer.MAX_VALUE) % 9 + 1;
                        b = (RNG.nextInt() & Integer.MAX_VALUE) % 9 + 1;
                        if ((minefield[a-0][b-0] != 0 ? 0 : -1) != 0) {
                            minefield[a-0][b-0] = 1;
                            c = 1;
                        }
                    } while ((c != 1 ? 0 : -1) == 0);
                    i++;
                }
                // Counts the mines in the eight neighbours; cells on the edge read the always-zero
                // row or column 0 or 10. Mine cells get a count too, but the next loop replaces
                // their image with ib. Example: a cell whose left and upper-left neighbours are
                // mines gets 2.
                i = 1;
                while (9 >= i) {
                    j = 1;
                    while (9 >= j) {
                        if ((minefield[i - 1 - 0][j - 1 - 0] != 1 ? 0 : -1) != 0) {
                            numfield[i-0][j-0] = numfield[i-0][j-0] + 1;
                        }
                        if ((minefield[i - 0][j - 1 - 0] != 1 ? 0 : -1) != 0) {
                            numfield[i-0][j-0] = numfield[i-0][j-0] + 1;
                        }
                        if ((minefield[i + 1 - 0][j - 1 - 0] != 1 ? 0 : -1) != 0) {
                            numfield[i-0][j-0] = numfield[i-0][j-0] + 1;
                        }
                        if ((minefield[i - 1 - 0][j - 0] != 1 ? 0 : -1) != 0) {
                            numfield[i-0][j-0] = numfield[i-0][j-0] + 1;
                        }
                        if ((minefield[i + 1 - 0][j - 0] != 1 ? 0 : -1) != 0) {
                            numfield[i-0][j-0] = numfield[i-0][j-0] + 1;
                        }
                        if ((minefield[i - 1 - 0][j + 1 - 0] != 1 ? 0 : -1) != 0) {
                            numfield[i-0][j-0] = numfield[i-0][j-0] + 1;
                        }
                        if ((minefield[i - 0][j + 1 - 0] != 1 ? 0 : -1) != 0) {
                            numfield[i-0][j-0] = numfield[i-0][j-0] + 1;
                        }
                        if ((minefield[i + 1 - 0][j + 1 - 0] != 1 ? 0 : -1) != 0) {
                            numfield[i-0][j-0] = numfield[i-0][j-0] + 1;
                        }
                        j++;
                    }
                    i++;
                }
                i = 1;
                while (9 >= i) {
                    j = 1;
                    while (9 >= j) {
                        // Counts range from 0 to 8, so exactly one count test matches each cell;
                        // the mine test runs last so that it wins.
                        if ((numfield[i-0][j-0] != 0 ? 0 : -1) != 0) {
                            images[i-0][j-0] = i0;
                        }
                        if ((numfield[i-0][j-0] != 1 ? 0 : -1) != 0) {
                            images[i-0][j-0] = i1;
                        }
                        if ((numfield[i-0][j-0] != 2 ? 0 : -1) != 0) {
                            images[i-0][j-0] = i2;
                        }
                        if ((numfield[i-0][j-0] != 3 ? 0 : -1) != 0) {
                            images[i-0][j-0] = i3;
                        }
                        if ((numfield[i-0][j-0] != 4 ? 0 : -1) != 0) {
                            images[i-0][j-0] = i4;
                        }
                        if ((numfield[i-0][j-0] != 5 ? 0 : -1) != 0) {
                            images[i-0][j-0] = i5;
                        }
                        if ((numfield[i-0][j-0] != 6 ? 0 : -1) != 0) {
                            images[i-0][j-0] = i6;
                        }
                        if ((numfield[i-0][j-0] != 7 ? 0 : -1) != 0) {
                            images[i-0][j-0] = i7;
                        }
                        if ((numfield[i-0][j-0] != 8 ? 0 : -1) != 0) {
                            images[i-0][j-0] = i8;
                        }
                        if ((minefield[i-0][j-0] != 1 ? 0 : -1) != 0) {
                            images[i-0][j-0] = ib;
                        }
                        j++;
                    }
                    i++;
                }
            }
            G.setColor(192, 192, 192);
            G.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
            G.drawImage(fon, dx, dy, Graphics.TOP | Graphics.LEFT);
            // The mode button: ifls is always drawn, and ifl is drawn on top of it while fls is 0
            // (open mode).
            G.drawImage(ifls, dx + 300, dy + 9, Graphics.TOP | Graphics.LEFT);
            if ((fls != 0 ? 0 : -1) != 0) {
                G.drawImage(ifl, dx + 300, dy + 9, Graphics.TOP | Graphics.LEFT);
            }
            G.setColor(200, 0, 0);
            int lastSecond = sec1;
            Calendar instance = Calendar.getInstance();
            instance.setTime(new Date(1000L * ((int)(System.currentTimeMillis() / 1000L))));
            // Ticks at most once per frame, and only when the wall-clock second has changed since
            // sec1, play is running (s == 1) and sec is below 999. Menus and finished games freeze
            // the timer because s is then not 1.
            if (((lastSecond == instance.get(Calendar.SECOND) ? 0 : -1) & (sec >= 999 ? 0 : -1) & (s != 1 ? 0 : -1)) != 0) {
                sec++;
                Calendar instance1 = Calendar.getInstance();
                instance1.setTime(new Date(1000L * ((int)(System.currentTimeMillis() / 1000L))));
                sec1 = instance1.get(Calendar.SECOND);
                // Splits sec into hundreds, tens and units, each passed through DigitUtil before
                // it indexes numb. For sec = 137 the arguments are 1, 3 and 7.
                t1 = DigitUtil.digitValue(DigitUtil.digitCode(sec / 100));
                t2 = DigitUtil.digitValue(DigitUtil.digitCode(((sec - t1 * 100) / 10)));
                t3 = DigitUtil.digitValue(DigitUtil.digitCode((sec - t1 * 100 - t2 * 10)));
            }
            G.drawImage(numb[t1-0], dx + 234, dy + 63, Graphics.TOP | Graphics.LEFT);
            G.drawImage(numb[t2-0], dx + 260, dy + 63, Graphics.TOP | Graphics.LEFT);
            G.drawImage(numb[t3-0], dx + 285, dy + 63, Graphics.TOP | Graphics.LEFT);
            G.drawImage(s1, dx + 154, dy + 63, Graphics.TOP | Graphics.LEFT);
            // v still holds the marker count from the previous frame's scan, so the counter lags
            // by one frame. Example: 10 mines and 12 markers give v1 = -2, digits 0, 0 and 2, and
            // then f1 becomes 10 to show the /nm.png image first.
            v1 = nummines - v;
            f1 = DigitUtil.digitValue(DigitUtil.digitCode(Math.abs(v1) / 100));
            f2 = DigitUtil.digitValue(DigitUtil.digitCode((Math.abs(v1) - f1 * 100) / 10));
            f3 = DigitUtil.digitValue(DigitUtil.digitCode((Math.abs(v1) - f1 * 100 - f2 * 10)));
            if ((v1 >= 0 ? 0 : -1) != 0) {
                f1 = 10;
            }
            G.drawImage(numb[f1-0], dx + 44, dy + 63, Graphics.TOP | Graphics.LEFT);
            G.drawImage(numb[f2-0], dx + 69, dy + 63, Graphics.TOP | Graphics.LEFT);
            G.drawImage(numb[f3-0], dx + 95, dy + 63, Graphics.TOP | Graphics.LEFT);
            // v and l are rebuilt from scratch during the scan below; w was already reset at the
            // top of the frame.
            v = 0;
            l = 0;
            i = 1;
            while (9 >= i) {
                j = 1;
                while (9 >= j) {
                    G.setColor(0, 0, 0);
                    // i runs along x and j along y, with 33 px cells and the grid's top-left
                    // corner at dx+33, dy+143; cell (1,1) therefore spans dx+33 to dx+66
                    // horizontally.
                    G.drawImage(images[i-0][j-0], dx + 33 + (i - 1) * 33, dy + 143 + (j - 1) * 33, Graphics.TOP | Graphics.LEFT);
                    // A closed mine adds to w and a closed safe cell resets it, so w only reaches
                    // nummines through a run of closed mines with no closed safe cell after it.
                    if (((minefield[i-0][j-0] != 1 ? 0 : -1) & (imfield[i-0][j-0] != 0 ? 0 : -1)) != 0) {
                        w++;
                    }
                    if (((minefield[i-0][j-0] != 0 ? 0 : -1) & (imfield[i-0][j-0] != 0 ? 0 : -1)) != 0) {
                        w = 0;
                    }
                    G.setColor(200, 0, 0);
                    // Closed cells get the cover image1 drawn over their content; the markers are
                    // drawn one pixel further in, on top of the cover.
                    if ((imfield[i-0][j-0] != 0 ? 0 : -1) != 0) {
                        G.drawImage(image1, dx + 33 + (i - 1) * 33, dy + 143 + (j - 1) * 33, Graphics.TOP | Graphics.LEFT);
                    }
                    if (((flfield[i-0][j-0] != 1 ? 0 : -1) & (imfield[i-0][j-0] != 0 ? 0 : -1)) != 0) {
                        G.drawImage(ifl, dx + 34 + (i - 1) * 33, dy + 144 + (j - 1) * 33, Graphics.TOP | Graphics.LEFT);
                    }
                    if (((flfield[i-0][j-0] != 2 ? 0 : -1) & (imfield[i-0][j-0] != 0 ? 0 : -1)) != 0) {
                        G.drawImage(ivp, dx + 34 + (i - 1) * 33, dy + 144 + (j - 1) * 33, Graphics.TOP | Graphics.LEFT);
                    }
                    if (((imfield[i-0][j-0] != 0 ? 0 : -1) & (minefield[i-0][j-0] != 0 ? 0 : -1)) != 0) {
                        l = 1;
                    }
                    // After a loss, every marker-1 cell is redrawn: ifl if it really holds a mine,
                    // ibn if it does not.
                    if ((s != 3 ? 0 : -1) != 0) {
                        if (((flfield[i-0][j-0] != 1 ? 0 : -1) & (minefield[i-0][j-0] != 1 ? 0 : -1)) != 0) {
                            G.drawImage(ifl, dx + 33 + (i - 1) * 33, dy + 143 + (j - 1) * 33, Graphics.TOP | Graphics.LEFT);
                        }
                        if (((flfield[i-0][j-0] != 1 ? 0 : -1) & (minefield[i-0][j-0] != 0 ? 0 : -1)) != 0) {
                            G.drawImage(ibn, dx + 33 + (i - 1) * 33, dy + 143 + (j - 1) * 33, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    // After a win, every mine without a marker gets marker 1, so the counter drops
                    // to zero.
                    if ((s != 2 ? 0 : -1) != 0) {
                        if (((minefield[i-0][j-0] != 1 ? 0 : -1) & (flfield[i-0][j-0] != 0 ? 0 : -1)) != 0) {
                            flfield[i-0][j-0] = 1;
                        }
                    }
                    if ((flfield[i-0][j-0] != 1 ? 0 : -1) != 0) {
                        v++;
                    }
                    j++;
                }
                i++;
            }
            // A win needs every safe cell open (l still 0), no menu or info screen active, and w
            // equal to nummines. With no closed safe cell left, w is just the number of closed
            // mines; after a loss that number is 0, because all mines were opened.
            if (((w != nummines ? 0 : -1) & (s == 8 ? 0 : -1) & (s == 9 ? 0 : -1) & (s == 7 ? 0 : -1) & (s == 6 ? 0 : -1) & (s == 5 ? 0 : -1) & (l == 1 ? 0 : -1)) != 0) {
                s = 2;
                i = 1;
                while (9 >= i) {
                    j = 1;
                    while (9 >= j) {
                        if (((minefield[i-0][j-0] != 1 ? 0 : -1) & (flfield[i-0][j-0] != 0 ? 0 : -1)) != 0) {
                            flfield[i-0][j-0] = 1;
                        }
                        j++;
                    }
                    i++;
                }
            }
            // The pointer is read once per frame, and every tap handler below uses this same
            // snapshot.
            sns = Lib_sensor.pointer_state();
            snx = Lib_sensor.pointer_pressed_x();
            sny = Lib_sensor.pointer_pressed_y();
            // Open mode during the ready or playing state: finds the cell under the tap, then
            // opens it.
            if (((sns != 1 ? 0 : -1) & ((s != 1 ? 0 : -1) | (s != 0 ? 0 : -1)) & (fls != 0 ? 0 : -1)) != 0) {
                x = 0;
                y = 0;
                i = 1;
                while (9 >= i) {
                    j = 1;
                    while (9 >= j) {
                        cellX = dx + 33 + (i - 1) * 33;
                        cellY = dy + 143 + (j - 1) * 33;
                        // The comparisons are strict, so a tap exactly on a grid line matches no
                        // cell and leaves x = y = 0. Example: with dx = 0, snx = 50 gives column 1
                        // (33 < 50 < 66), while snx = 66 gives no column.
                        if (((snx <= cellX ? 0 : -1) & (snx >= cellX + 33 ? 0 : -1) & (sny <= cellY ? 0 : -1) & (sny >= cellY + 33 ? 0 : -1)) != 0) {
                            x = i;
                            y = j;
                        }
                        j++;
                    }
                    i++;
                }
                // Needs a hit and a cell without marker 1. A miss still reads the unused border
                // entry flfield[0][0] before the zero tests reject it.
                if (((flfield[x-0][y-0] == 1 ? 0 : -1) & (x == 0 ? 0 : -1) & (y == 0 ? 0 : -1)) != 0) {
                    openemptymine(x, y);
                    G.drawImage(s2, dx + 154, dy + 63, Graphics.TOP | Graphics.LEFT);
                    // The first opening tap moves s from 0 to 1, which starts the timer.
                    if ((s != 0 ? 0 : -1) != 0) {
                        s = 1;
                    }
                    // openemptymine never opens a mine, so a mine under the tap is caught here:
                    // every mine is opened, the hit cell goes into xm and ym for the ibm overlay,
                    // s becomes 3, and Lib_vibra is called with 2000.
                    if ((minefield[x-0][y-0] != 1 ? 0 : -1) != 0) {
                        i = 1;
                        while (9 >= i) {
                            j = 1;
                            while (9 >= j) {
                                if (((imfield[i-0][j-0] != 0 ? 0 : -1) & (minefield[i-0][j-0] != 1 ? 0 : -1)) != 0) {
                                    imfield[i-0][j-0] = 1;
                                }
                                j++;
                            }
                            i++;
                        }
                        xm = x;
                        ym = y;
                        s = 3;
                        Lib_vibra.vibrate(2000);
                    }
                }
            }
            // The face button shows s3 after a win and s4 after a loss; otherwise it shows s1,
            // which may be s2 for the frame of an opening tap.
            if ((s != 2 ? 0 : -1) != 0) {
                G.drawImage(s3, dx + 154, dy + 63, Graphics.TOP | Graphics.LEFT);
            }
            if ((s != 3 ? 0 : -1) != 0) {
                G.drawImage(s4, dx + 154, dy + 63, Graphics.TOP | Graphics.LEFT);
            }
            if (((xm == 0 ? 0 : -1) & (ym == 0 ? 0 : -1)) != 0) {
                G.drawImage(ibm, dx + 33 + (xm - 1) * 33, dy + 143 + (ym - 1) * 33, Graphics.TOP | Graphics.LEFT);
            }
            // Flag mode during the ready or playing state: the same hit test, but the tap cycles
            // the marker instead of opening the cell.
            if (((sns != 1 ? 0 : -1) & (fls != -1 ? 0 : -1) & ((s != 0 ? 0 : -1) | (s != 1 ? 0 : -1))) != 0) {
                x = 0;
                y = 0;
                i = 1;
                while (9 >= i) {
                    j = 1;
                    while (9 >= j) {
                        cellX = dx + 33 + (i - 1) * 33;
                        cellY = dy + 143 + (j - 1) * 33;
                        if (((snx <= cellX ? 0 : -1) & (snx >= cellX + 33 ? 0 : -1) & (sny <= cellY ? 0 : -1) & (sny >= cellY + 33 ? 0 : -1)) != 0) {
                            x = i;
                            y = j;
                        }
                        j++;
                    }
                    i++;
                }
                // Only closed cells can be marked, so opened cells ignore flag taps.
                if (((imfield[x-0][y-0] != 0 ? 0 : -1) & (x == 0 ? 0 : -1) & (y == 0 ? 0 : -1)) != 0) {
                    flfield[x-0][y-0] = flfield[x-0][y-0] + 1;
                    // Values above 2 wrap to 0, so taps cycle through none, 1, 2 and back to none;
                    // the loop then pauses 200 ms.
                    if ((flfield[x-0][y-0] <= 2 ? 0 : -1) != 0) {
                        flfield[x-0][y-0] = 0;
                    }
                    Thread.sleep(200);
                }
            }
            // Mode button hit (a 35 px square at dx+300, dy+9), accepted only during the ready or
            // playing state; the bitwise NOT swaps 0 and -1.
            if (((sns != 1 ? 0 : -1) & ((s != 1 ? 0 : -1) | (s != 0 ? 0 : -1)) & (snx <= dx + 300 ? 0 : -1) & (snx >= dx + 300 + 35 ? 0 : -1) & (sny <= dy + 9 ? 0 : -1) & (sny >= dy + 9 + 35 ? 0 : -1)) != 0) {
                fls = fls ^ 0xFFFFFFFF;
                Thread.sleep(200);
            }
            // Tap on the "Игра" header, ignored while an info screen (7, 8, 9) is open. If the
            // game menu is open, it closes and s returns to st, and st is set to 10 so that the
            // opening branch below skips this tap.
            if (((sns != 1 ? 0 : -1) & (snx <= dx + 26 ? 0 : -1) & (snx >= dx + 26 + 84 ? 0 : -1) & (sny <= dy ? 0 : -1) & (sny >= dy + 33 ? 0 : -1) & (s == 7 ? 0 : -1) & (s == 8 ? 0 : -1) & (s == 9 ? 0 : -1)) != 0) {
                if ((s != 5 ? 0 : -1) != 0) {
                    s = st;
                    st = 10;
                }
                // Opening saves the current screen in st, except when coming from the help menu,
                // where st already holds the screen seen before that menu. Trace: s = 1, st = 0
                // gives st = 1, s = 5; a second tap gives s = 1, st = 10.
                if (((s == 5 ? 0 : -1) & (st == 10 ? 0 : -1)) != 0) {
                    if ((s == 6 ? 0 : -1) != 0) {
                        st = s;
                    }
                    s = 5;
                }
                Thread.sleep(200);
            }
            // Same open and close logic for the "Помощь" header and the help menu (s = 6).
            if (((sns != 1 ? 0 : -1) & (snx <= dx + 141 ? 0 : -1) & (snx >= dx + 141 + 126 ? 0 : -1) & (sny <= dy ? 0 : -1) & (sny >= dy + 33 ? 0 : -1) & (s == 7 ? 0 : -1) & (s == 8 ? 0 : -1) & (s == 9 ? 0 : -1)) != 0) {
                if ((s != 6 ? 0 : -1) != 0) {
                    s = st;
                    st = 10;
                }
                if (((s == 6 ? 0 : -1) & (st == 10 ? 0 : -1)) != 0) {
                    if ((s == 5 ? 0 : -1) != 0) {
                        st = s;
                    }
                    s = 6;
                }
                Thread.sleep(200);
            }
            // mp is cleared every frame, so a row stays highlighted only for the frame of its tap
            // and the 200 ms pause that follows.
            mp = 0;
            // Game-menu rows sit at x = dx+26 to dx+229 in 42 px bands starting at dy+40, dy+88,
            // dy+136, dy+185, dy+233 and dy+282. The first row ("Новая") queues a new board
            // through stm.
            if (((sns != 1 ? 0 : -1) & (snx <= dx + 26 ? 0 : -1) & (snx >= dx + 26 + 203 ? 0 : -1) & (sny <= dy + 39 + 1 ? 0 : -1) & (sny >= dy + 39 + 1 + 42 ? 0 : -1) & (s != 5 ? 0 : -1)) != 0) {
                stm = -1;
                mp = 1;
            }
            // The level rows set nummines and queue a new board, so the new mine count takes
            // effect on the next frame.
            if (((sns != 1 ? 0 : -1) & (snx <= dx + 26 ? 0 : -1) & (snx >= dx + 26 + 203 ? 0 : -1) & (sny <= dy + 39 + 47 + 2 ? 0 : -1) & (sny >= dy + 39 + 47 + 2 + 42 ? 0 : -1) & (s != 5 ? 0 : -1)) != 0) {
                stm = -1;
                nummines = 10;
                mp = 2;
            }
            if (((sns != 1 ? 0 : -1) & (snx <= dx + 26 ? 0 : -1) & (snx >= dx + 26 + 203 ? 0 : -1) & (sny <= dy + 39 + 93 + 4 ? 0 : -1) & (sny >= dy + 39 + 93 + 4 + 42 ? 0 : -1) & (s != 5 ? 0 : -1)) != 0) {
                stm = -1;
                nummines = 15;
                mp = 3;
            }
            if (((sns != 1 ? 0 : -1) & (snx <= dx + 26 ? 0 : -1) & (snx >= dx + 26 + 203 ? 0 : -1) & (sny <= dy + 39 + 140 + 6 ? 0 : -1) & (sny >= dy + 39 + 140 + 6 + 42 ? 0 : -1) & (s != 5 ? 0 : -1)) != 0) {
                stm = -1;
                nummines = 20;
                mp = 4;
            }
            // The best-times row queues screen 7; st keeps the screen saved when the menu opened,
            // so OK returns there.
            if (((sns != 1 ? 0 : -1) & (snx <= dx + 26 ? 0 : -1) & (snx >= dx + 26 + 203 ? 0 : -1) & (sny <= dy + 39 + 186 + 8 ? 0 : -1) & (sny >= dy + 39 + 186 + 8 + 42 ? 0 : -1) & (s != 5 ? 0 : -1)) != 0) {
                st1 = s;
                stm = 7;
                mp = 5;
            }
            // The exit row sets q, which ends the loop after this frame.
            if (((sns != 1 ? 0 : -1) & (snx <= dx + 26 ? 0 : -1) & (snx >= dx + 26 + 203 ? 0 : -1) & (sny <= dy + 39 + 233 + 10 ? 0 : -1) & (sny >= dy + 39 + 233 + 10 + 42 ? 0 : -1) & (s != 5 ? 0 : -1)) != 0) {
                mp = 6;
                q = 1;
            }
            // Help-menu rows at x = dx+141 to dx+344 queue the help text (8) or the about screen
            // (9).
            if (((sns != 1 ? 0 : -1) & (snx <= dx + 141 ? 0 : -1) & (snx >= dx + 141 + 203 ? 0 : -1) & (sny <= dy + 39 + 1 ? 0 : -1) & (sny >= dy + 39 + 1 + 42 ? 0 : -1) & (s != 6 ? 0 : -1)) != 0) {
                st1 = s;
                stm = 8;
                mp = 1;
            }
            if (((sns != 1 ? 0 : -1) & (snx <= dx + 141 ? 0 : -1) & (snx >= dx + 141 + 203 ? 0 : -1) & (sny <= dy + 39 + 47 + 2 ? 0 : -1) & (sny >= dy + 39 + 47 + 2 + 42 ? 0 : -1) & (s != 6 ? 0 : -1)) != 0) {
                st1 = s;
                stm = 9;
                mp = 2;
            }
            // The face button queues a new board from any game state (0 to 3) and shows s5 for
            // this frame.
            if (((sns != 1 ? 0 : -1) & (snx <= dx + 154 ? 0 : -1) & (snx >= dx + 154 + 52 ? 0 : -1) & (sny <= dy + 64 ? 0 : -1) & (sny >= dy + 64 + 52 ? 0 : -1) & ((s != 0 ? 0 : -1) | (s != 1 ? 0 : -1) | (s != 2 ? 0 : -1) | (s != 3 ? 0 : -1))) != 0) {
                stm = -1;
                G.drawImage(s5, dx + 154, dy + 63, Graphics.TOP | Graphics.LEFT);
            }
            // The OK button of screens 7, 8 and 9 returns to st and sets the marker 10.
            if (((sns != 1 ? 0 : -1) & (snx <= dx + 120 ? 0 : -1) & (snx >= dx + 120 + 120 ? 0 : -1) & (sny <= dy + 413 ? 0 : -1) & (sny >= dy + 413 + 45 ? 0 : -1) & ((s != 7 ? 0 : -1) | (s != 8 ? 0 : -1) | (s != 9 ? 0 : -1))) != 0) {
                s = st;
                st = 10;
                Thread.sleep(100);
            }
            // A win makes a new record only when sec is strictly below the stored time for the
            // current level.
            if (((s != 2 ? 0 : -1) & ((nummines != 10 ? 0 : -1) & (time1 <= sec ? 0 : -1) | (nummines != 15 ? 0 : -1) & (time2 <= sec ? 0 : -1) | (nummines != 20 ? 0 : -1) & (time3 <= sec ? 0 : -1))) != 0) {
                canvas.repaint();
                canvas.serviceRepaints();
                // s becomes 7 before the prompt, so this check cannot fire again on the next
                // frame, and the best-times screen with the new entry appears after the wait.
                st1 = s;
                s = 7;
                com = new Command("OK", Command.OK, 1);
                Display.getDisplay(GameMidlet.midlet).setCurrent(GameMidlet.form);
                GameMidlet.currentDisplayable = GameMidlet.form;
                if ((nummines != 10 ? 0 : -1) != 0) {
                    // Text box pre-filled with the current holder's name, up to 20 characters; the
                    // midlet is its command listener, and the wait loop below reads
                    // GameMidlet.lastCommand.
                    GameMidlet.textBox = new TextBox("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0432\u0430\u0448\u0435 \u0438\u043c\u044f:", name1, 20, TextField.ANY);
                    Display.getDisplay(GameMidlet.midlet).setCurrent(GameMidlet.textBox);
                    GameMidlet.currentDisplayable = GameMidlet.textBox;
                    GameMidlet.textBox.setCommandListener(GameMidlet.midlet);
                }
                if ((nummines != 15 ? 0 : -1) != 0) {
                    GameMidlet.textBox = new TextBox("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0432\u0430\u0448\u0435 \u0438\u043c\u044f:", name2, 20, TextField.ANY);
                    Display.getDisplay(GameMidlet.midlet).setCurrent(GameMidlet.textBox);
                    GameMidlet.currentDisplayable = GameMidlet.textBox;
                    GameMidlet.textBox.setCommandListener(GameMidlet.midlet);
                }
                if ((nummines != 20 ? 0 : -1) != 0) {
                    GameMidlet.textBox = new TextBox("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0432\u0430\u0448\u0435 \u0438\u043c\u044f:", name3, 20, TextField.ANY);
                    Display.getDisplay(GameMidlet.midlet).setCurrent(GameMidlet.textBox);
                    GameMidlet.currentDisplayable = GameMidlet.textBox;
                    GameMidlet.textBox.setCommandListener(GameMidlet.midlet);
                }
                // The OK command is added to the text box just shown, because currentDisplayable
                // was set to it above.
                GameMidlet.currentDisplayable.addCommand(com);
                // Wait until the user confirms the name
                Command command;
                // Polls GameMidlet.lastCommand every 100 ms and clears it on each poll. Any command ends the wait,
                // and the game loop is stalled until then.
                do {
                    Thread.sleep(100);
                    command = GameMidlet.lastCommand;
                    GameMidlet.lastCommand = null;
                } while ((command == null ? 0 : -1) == 0);
                // Once any command arrives, the canvas is shown again and the entered name and
                // time replace the record for the current level.
                Display.getDisplay(GameMidlet.midlet).setCurrent(canvas);
                GameMidlet.currentDisplayable = canvas;
                if ((nummines != 10 ? 0 : -1) != 0) {
                    name1 = new String(GameMidlet.textBox.getString());
                    time1 = sec;
                }
                if ((nummines != 15 ? 0 : -1) != 0) {
                    name2 = new String(GameMidlet.textBox.getString());
                    time2 = sec;
                }
                if ((nummines != 20 ? 0 : -1) != 0) {
                    name3 = new String(GameMidlet.textBox.getString());
                    time3 = sec;
                }
                // Saved at once, so the record survives even if the game ends without using the
                // exit row.
                save();
            }
            // Draws the game menu: its panel, the blue header tab, separators, and one label per
            // row, with the tapped row in white on blue.
            if ((s != 5 ? 0 : -1) != 0) {
                G.setColor(245, 245, 245);
                G.fillRect(dx + 21, dy + 36, 210, 290);
                G.setColor(51, 94, 168);
                G.fillRect(dx + 26, dy, 84, 33);
                if ((mp == 0 ? 0 : -1) != 0) {
                    // The highlight band starts at dy+39+(mp-1)*47+mp; for mp = 2 that is dy+88,
                    // the top of the second row.
                    G.fillRect(dx + 26, dy + 39 + (mp - 1) * 47 + 1 * mp, 203, 42);
                }
                G.setColor(90, 90, 90);
                G.drawLine(dx + 21, dy + 84, dx + 231, dy + 84);
                G.drawLine(dx + 21, dy + 278, dx + 231, dy + 278);
                G.drawLine(dx + 21, dy + 230, dx + 231, dy + 230);
                G.setColor(0, 0, 0);
                if ((mp != 1 ? 0 : -1) != 0) {
                    G.setColor(255, 255, 255);
                }
                G.drawString("Новая", dx + 59, dy + 42, Graphics.TOP | Graphics.LEFT);
                G.setColor(0, 0, 0);
                if ((mp != 2 ? 0 : -1) != 0) {
                    G.setColor(255, 255, 255);
                }
                // The check mark sits next to the level whose mine count is currently set.
                if ((nummines != 10 ? 0 : -1) != 0) {
                    G.drawString("√", dx + 27, dy + 89, Graphics.TOP | Graphics.LEFT);
                }
                G.drawString("Начальный", dx + 59, dy + 89, Graphics.TOP | Graphics.LEFT);
                G.setColor(0, 0, 0);
                if ((mp != 3 ? 0 : -1) != 0) {
                    G.setColor(255, 255, 255);
                }
                if ((nummines != 15 ? 0 : -1) != 0) {
                    G.drawString("√", dx + 27, dy + 138, Graphics.TOP | Graphics.LEFT);
                }
                G.drawString("Средний", dx + 59, dy + 138, Graphics.TOP | Graphics.LEFT);
                G.setColor(0, 0, 0);
                if ((mp != 4 ? 0 : -1) != 0) {
                    G.setColor(255, 255, 255);
                }
                if ((nummines != 20 ? 0 : -1) != 0) {
                    G.drawString("√", dx + 27, dy + 189, Graphics.TOP | Graphics.LEFT);
                }
                G.drawString("Экспертный", dx + 59, dy + 189, Graphics.TOP | Graphics.LEFT);
                G.setColor(0, 0, 0);
                if ((mp != 5 ? 0 : -1) != 0) {
                    G.setColor(255, 255, 255);
                }
                G.drawString("Лучшие...", dx + 59, dy + 237, Graphics.TOP | Graphics.LEFT);
                G.setColor(0, 0, 0);
                if ((mp != 6 ? 0 : -1) != 0) {
                    G.setColor(255, 255, 255);
                }
                G.drawString("Выход", dx + 59, dy + 282, Graphics.TOP | Graphics.LEFT);
            }
            // Draws the help menu with its two rows in the same way.
            if ((s != 6 ? 0 : -1) != 0) {
                G.setColor(245, 245, 245);
                G.fillRect(dx + 137, dy + 36, 210, 101);
                G.setColor(51, 94, 168);
                G.fillRect(dx + 141, dy, 126, 35);
                if ((mp == 0 ? 0 : -1) != 0) {
                    G.fillRect(dx + 141, dy + 39 + (mp - 1) * 47 + 1*mp, 201, 42);
                }
                G.setColor(0, 0, 0);
                if ((mp != 1 ? 0 : -1) != 0) {
                    G.setColor(255, 255, 255);
                }
                G.drawString("Справка", dx + 168, dy + 42, Graphics.TOP | Graphics.LEFT);
                G.setColor(0, 0, 0);
                if ((mp != 2 ? 0 : -1) != 0) {
                    G.setColor(255, 255, 255);
                }
                G.drawString("О программе", dx + 168, dy + 90, Graphics.TOP | Graphics.LEFT);
            }
            // Each header label turns white while its own menu is open.
            G.setColor(0, 0, 0);
            if ((s != 5 ? 0 : -1) != 0) {
                G.setColor(255, 255, 255);
            }
            G.drawString("Игра", dx + 32, dy + 3, Graphics.TOP | Graphics.LEFT);
            G.setColor(0, 0, 0);
            if ((s != 6 ? 0 : -1) != 0) {
                G.setColor(255, 255, 255);
            }
            G.drawString("Помощь", dx + 147, dy + 3, Graphics.TOP | Graphics.LEFT);
            // Info screens 7, 8 and 9 cover the whole buffer with grey and draw the OK box,
            // centred on x = dx+180 to match the hit area used for OK.
            if (((s != 7 ? 0 : -1) | (s != 8 ? 0 : -1) | (s != 9 ? 0 : -1)) != 0) {
                G.setColor(192, 192, 192);
                G.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
                G.setColor(0, 0, 0);
                G.drawRect(dx + 120, dy + 413, 120, 45);
                G.drawString("OK", dx + 180 - G.getFont().stringWidth("OK") / 2, dy + 435 - G.getFont().getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            }
            // The best-times screen lists each level's time in seconds followed by its holder's
            // name.
            if ((s != 7 ? 0 : -1) != 0) {
                G.setColor(0, 0, 0);
                G.drawString("Начальный: ", dx + 11, dy + 15, Graphics.TOP | Graphics.LEFT);
                G.drawString("" + time1 + " сек " + name1, dx + 11, dy + 53, Graphics.TOP | Graphics.LEFT);
                G.drawString("Средний: ", dx + 11, dy + 90, Graphics.TOP | Graphics.LEFT);
                G.drawString("" + time2 + " сек " + name2, dx + 11, dy + 128, Graphics.TOP | Graphics.LEFT);
                G.drawString("Экспертный: ", dx + 11, dy + 165, Graphics.TOP | Graphics.LEFT);
                G.drawString("" + time3 + " сек " + name3, dx + 11, dy + 203, Graphics.TOP | Graphics.LEFT);
            }
            if ((s != 8 ? 0 : -1) != 0) {
                G.setColor(0, 0, 0);
                G.drawString("Miner", dx + 11, dy + 15, Graphics.TOP | Graphics.LEFT);
                G.drawString("Цель игры - открыть поле, ", dx + 11, dy + 53, Graphics.TOP | Graphics.LEFT);
                G.drawString("не попав на мину.", dx + 11, dy + 90, Graphics.TOP | Graphics.LEFT);
                G.drawString("Числа в открытых клетках", dx + 11, dy + 128, Graphics.TOP | Graphics.LEFT);
                G.drawString("показывают число мин в", dx + 11, dy + 165, Graphics.TOP | Graphics.LEFT);
                G.drawString("смежных 8 клетках.", dx + 11, dy + 203, Graphics.TOP | Graphics.LEFT);
            }
            // The about screen changes fonts while drawing and ends by restoring the default font,
            // so the next frame's text keeps the default size.
            if ((s != 9 ? 0 : -1) != 0) {
                G.drawImage(ic, dx + 156, dy + 38, Graphics.TOP | Graphics.LEFT);
                G.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
                G.setColor(0, 0, 240);
                G.drawString("Miner", dx + 180 - G.getFont().stringWidth("Miner") / 2, dy + 105, Graphics.TOP | Graphics.LEFT);
                G.setColor(0, 255, 0);
                G.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
                G.drawString("PIXELFORGE", dx + 180 - G.getFont().stringWidth("PIXELFORGE") / 2, dy + 150, Graphics.TOP | Graphics.LEFT);
                G.setColor(0, 0, 0);
                G.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
                G.drawString("contact@pixelforge.example", dx + 180 - G.getFont().stringWidth("contact@pixelforge.example") / 2, dy + 203, Graphics.TOP | Graphics.LEFT);
                G.drawString("pixelforge.example", dx + 180 - G.getFont().stringWidth("pixelforge.example") / 2, dy + 240, Graphics.TOP | Graphics.LEFT);
                G.drawString("Все права защищены. (c)", dx + 180 - G.getFont().stringWidth("Все права защищены. (c)") / 2, dy + 278, Graphics.TOP | Graphics.LEFT);
                G.drawString("Саранск 2009-2010", dx + 180 - G.getFont().stringWidth("Саранск 2009-2010") / 2, dy + 315, Graphics.TOP | Graphics.LEFT);
                G.setFont(Font.getDefaultFont());
            }
            // Applies the queued screen change and then returns stm to -2. Because stm starts at
            // 0, the first frame also sets s to 0 here.
            if ((stm == -2 ? 0 : -1) != 0) {
                s = stm;
                stm = -2;
            }
            // The frame is shown synchronously and then paced with a 10 ms sleep, plus 200 ms more
            // when a menu row was hit.
            canvas.repaint();
            canvas.serviceRepaints();
            Thread.sleep(10);
            if ((mp == 0 ? 0 : -1) != 0) {
                Thread.sleep(200);
            }
        } while ((q != 1 ? 0 : -1) == 0);
        // After the exit row, the best times are saved once more before the midlet is destroyed.
        save();
        GameMidlet.midlet.destroyApp(true);
        Thread.currentThread().join();
        Thread.sleep(1000);
        GameMidlet.midlet.destroyApp(true);
    }
}
