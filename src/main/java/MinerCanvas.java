/*
 * Runs a 9-by-9 minesweeper game on a full-screen MIDP canvas, with 10, 15 or 20 mines, a seconds
 * timer, two kinds of cell marks, two menus and a stored best time for each mine count. Every
 * field is static, and mainLoop() reads and writes them through the canvas instance. keyPressed()
 * passes key codes to the game thread under the canvas lock, and paint() only copies the
 * off-screen buffer. mainLoop() loads images and the six saved records, then draws one frame per
 * pass: timer, counters, board, win test, key handling on the state in s, menus or pages, cursor,
 * repaint. save() is called when a best time changes and when the player exits through the menu.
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

// Minesweeper with Vibra Support

public class MinerCanvas extends GameCanvas implements Runnable {

    /**
     * Target of all drawing in mainLoop(), which never assigns it, so it must be set before run()
     * starts. Frames reach the screen only through buffer, which paint() copies.
     */
    public static Graphics gfx;
    /**
     * The one instance that mainLoop() works through. It is not assigned here, so it must be set
     * before run() starts.
     */
    public static MinerCanvas canvas;
    public static Image buffer;
    public static Random random;
    /**
     * nummines is the mine count of the current game (10, 15 or 20 from the menu). q ends the main
     * loop once it is 1. sec is the elapsed seconds shown by the timer. v is the number of cells
     * with flag value 1, as counted in the last board scan, and v1 is the remaining-mines figure
     * derived from it. w is the count of covered mines used by the win test, and c marks that a
     * mine was placed.
     */
    public static int nummines, c, v1, q, numfl, sec, v, w;
    public static int i, j, a, b;
    /**
     * x and y are the cursor column and row, each kept in 1..9. xm and ym hold the mine the player
     * hit, or 0 when there is none. key is the raw code of this frame's key press, and f3 is the
     * units digit of the mine counter.
     */
    public static int f3, td, x, y, key, xm, ym;
    /**
     * t1, t2 and t3 are the hundreds, tens and units shown by the timer. st holds the state to go
     * back to when a menu or page closes; for one frame it holds 10, which marks that a menu was
     * just closed. keyaction is the game action of key.
     */
    public static int t, t2, t3, t1, st1, keyaction, st;
    /**
     * mp is the highlighted menu entry. time1, time2 and time3 are the best times for 10, 15 and
     * 20 mines. f1 and f2 are the first two counter digits, and l is 1 when any safe cell is still
     * covered.
     */
    public static int mp, time1, time2, time3, f2, f1, l;
    /**
     * pendingKeyCode holds the last key press not yet taken by the game thread. sec1 is the second
     * of the minute (0 to 59) at which the timer last ticked or the board was built.
     */
    public static int del1, del2, pendingKeyCode, heldKeyCode, sec1;
    /**
     * Game state that every frame branches on. -1 asks for a fresh board, 0 is a new board before
     * the first opening, 1 is a game with the timer running, 2 is won and 3 is lost. 5 is the game
     * menu, 6 the help menu, and 7, 8 and 9 are the best-times, help and about pages.
     */
    public static int s;

    /**
     * Boards are indexed [column][row], using cells 1..9. Row and column 0 and 10 stay 0, so a
     * neighbour lookup one step off the board reads as no mine. minefield holds 1 for a mine,
     * numfield the count of adjacent mines, and imfield 1 once a cell is open. flfield holds 0, 1
     * for a flag, or 2 for the second mark.
     */
    public static int[][] minefield, numfield, imfield, flfield;
    // Images
    public static Image[][] images;
    /**
     * fon is the background, cur the cursor, image1 the cover of an unopened cell and ivp the
     * second mark. s1 to s4 are drawn at 76,24: s1 every frame, then s2 on an opening, s3 after a
     * win and s4 after a loss.
     */
    public static Image fon, cur, image1, ib, ivp, s3, s2, s4, s1;
    /**
     * Faces of opened cells with 0 to 8 adjacent mines, chosen per cell when a board is built.
     */
    public static Image i0, i1, i2, i3, i4, i5, i6, i7, i8;
    /**
     * ib is an opened mine and ibm marks the mine that was hit. ibn covers a flag on a safe cell
     * after a loss, ifl is the flag, and ic is the picture on the about page.
     */
    public static Image ibm, ibn, ic, ifl;
    /**
     * Digit pictures for the timer and the mine counter, indexed by the value to show.
     */
    public static Image[] numb;
    /**
     * name1, name2 and name3 hold the record holders for 10, 15 and 20 mines. name is scratch
     * space for each record as it is read.
     */
    public static String name1, name2, name3, name;
    public static RecordStore rs;
    public static Command com;
    /**
     * Counters for the do-while loops that fill the placeholder images.
     */
    public static int indices[];


    public MinerCanvas() {
        // Passing false keeps key events flowing to keyPressed() and keyReleased().
        super(false);
        setFullScreenMode(true);
    }

    @Override
    public void paint(Graphics g) {
        // Draws nothing itself; it shows whatever mainLoop() last put into buffer.
        g.drawImage(buffer, 0, 0, g.TOP | g.LEFT);
    }

    /**
     * A failure ends the game loop and is shown in an alert.
     */
    public void run() {
        try {
            // Returns only after q becomes 1 and the midlet has been destroyed.
            mainLoop();
        } catch (Exception e) {
            GameMidlet.midlet.showError(e);
        }
    }

    public synchronized void keyPressed(int _key) {
        // The method is synchronized on the canvas, the same lock mainLoop() takes when it reads
        // and clears this field.
        pendingKeyCode = _key;
        heldKeyCode = _key;
    }

    public void keyReleased(int _key) {
        // Only the held code is cleared; the frame loop reads pendingKeyCode alone, so a release
        // does not undo a press it has not yet taken.
        heldKeyCode = 0;
    }
    // Empty cell opening

    public static void openemptymine(int row, int col) throws Exception {
        // Opens a covered cell that is not a mine and not flagged with 1; a cell marked 2 still
        // opens. imfield is set before recursing, so a revisited cell fails the test and returns,
        // which ends the flood. Only a cell whose count is 0 recurses into its eight neighbours,
        // and the bounds checks keep row and col in 1..9. For example, a 0 cell next to a cell
        // with count 2 opens that cell, but the flood stops there.
        if ((minefield[row - 0][col - 0] == 0) & (imfield[row - 0][col - 0] == 0) & (flfield[row - 0][col - 0] != 1)) {
                    imfield[row - 0][col - 0] = 1;
                    if (numfield[row - 0][col - 0] == 0) {
                        if (row > 1) openemptymine(row - 1, col);
                        if (row < 9) openemptymine(row + 1, col);
                        if (col > 1) openemptymine(row, col - 1);
                        if (col < 9) openemptymine(row, col + 1);
                        if ((row > 1) & (col > 1)) openemptymine(row - 1, col - 1);
                        if ((row < 9) & (col > 1)) openemptymine(row + 1, col - 1);
                        if ((row < 9) & (col < 9)) openemptymine(row + 1, col + 1);
                        if ((row > 1) & (col < 9)) openemptymine(row - 1, col + 1);
                    }
                }
    }
    // Save high scores

    public static void save() throws Exception {
        // The store is deleted and rebuilt so the six records are written fresh, in the order the
        // loader in mainLoop() reads them back: name and time for 10, 15 and 20 mines.
        RecordStoreUtil.deleteStore("Miner_saves");
        rs = RecordStoreUtil.openStore("Miner_saves");
        RecordStoreUtil.writeRecord(rs, name1);
        // Times are stored as decimal text, and the loader parses them back with
        // NumberParser.parseInt.
        RecordStoreUtil.writeRecord(rs, "" + time1);
        RecordStoreUtil.writeRecord(rs, name2);
        RecordStoreUtil.writeRecord(rs, "" + time2);
        RecordStoreUtil.writeRecord(rs, name3);
        RecordStoreUtil.writeRecord(rs, "" + time3);
        RecordStoreUtil.closeStore(rs);
    }
    // Main loop

    public static void mainLoop() throws Exception {
        // Game thread body: loads resources, reads best times, then draws one frame per pass of
        // the loop below. Any exception ends it, and run() shows it.
        random = new Random();

        // Only entries 0 and 1 are used, as loop counters below.
        canvas.indices = new int[25];

        canvas.pendingKeyCode = 0;
        canvas.heldKeyCode = 0;

        // Allocated once. Each new board clears only 1..9, so the zero border set here stays for
        // the whole run.
        canvas.minefield = new int[11][11];
        canvas.numfield = new int[11][11];
        canvas.imfield = new int[11][11];
        canvas.flfield = new int[11][11];

        canvas.i = 0;
        canvas.j = 0;
        canvas.c = 0;
        canvas.a = 0;
        canvas.b = 0;
        canvas.l = 0;
        canvas.q = 0;
        canvas.x = 0;
        canvas.xm = 0;
        canvas.y = 0;
        canvas.ym = 0;

        canvas.t = 0;
        canvas.w = 0;
        canvas.keyaction = 0;
        canvas.key = 0;
        canvas.s = 0;
        canvas.sec = 0;
        canvas.sec1 = 0;
        canvas.t1 = 0;
        canvas.t2 = 0;
        canvas.t3 = 0;

        canvas.st = 0;
        canvas.mp = 0;

        canvas.nummines = 0;
        canvas.numfl = 0;
        canvas.f1 = 0;
        canvas.f2 = 0;
        canvas.f3 = 0;
        canvas.v = 0;
        canvas.v1 = 0;
        canvas.st1 = 0;

        canvas.time1 = 0;
        canvas.time2 = 0;
        canvas.time3 = 0;

        canvas.td = 0;

        canvas.del1 = 0;
        canvas.del2 = 0;

        // Placeholder images until the resources are loaded
        canvas.images = new Image[11][11];
        // Every slot of images gets a 1 by 1 image, so no draw call meets a null before the real
        // faces are assigned.
        canvas.indices[0] = 0;
        do
        {
            canvas.indices[1] = 0;
            do
            {
                canvas.images[canvas.indices[0]][canvas.indices[1]] = Image.createImage(1,1);
                canvas.indices[1] += 1;
            }
            while(canvas.indices[1] <= 10);
            canvas.indices[0] += 1;
        }
        while(canvas.indices[0] <= 10);

        // Twelve slots; indices 0 to 10 are loaded from files below.
        canvas.numb = new Image[12];
        canvas.indices[0] = 0;
        do
        {
            canvas.numb[canvas.indices[0]] = Image.createImage(1,1);
            canvas.indices[0] += 1;
        }
        while(canvas.indices[0] <= 11);

        canvas.image1 = Image.createImage(1,1);
        canvas.ic = Image.createImage(1, 1);
        canvas.fon = Image.createImage(1, 1);
        canvas.cur = Image.createImage(1, 1);
        
        canvas.s1 = Image.createImage(1, 1);
        canvas.s2 = Image.createImage(1, 1);
        canvas.s3 = Image.createImage(1, 1);
        canvas.s4 = Image.createImage(1, 1);

        //////// NUMBERS

        canvas.i0 = Image.createImage(1, 1);
        canvas.i1 = Image.createImage(1, 1);
        canvas.i2 = Image.createImage(1, 1);
        canvas.i3 = Image.createImage(1, 1);
        canvas.i4 = Image.createImage(1, 1);
        canvas.i5 = Image.createImage(1, 1);
        canvas.i6 = Image.createImage(1, 1);
        canvas.i7 = Image.createImage(1, 1);
        canvas.i8 = Image.createImage(1, 1);

        canvas.ib = Image.createImage(1, 1);
        canvas.ibm = Image.createImage(1, 1);
        canvas.ibn = Image.createImage(1, 1);
        canvas.ifl = Image.createImage(1, 1);
        canvas.ivp = Image.createImage(1, 1);

        canvas.name = new String();
        canvas.name1 = new String();
        canvas.name2 = new String();
        canvas.name3 = new String();

        canvas.com = new Command(new String(), Command.SCREEN, 1);

        canvas.del1 = (int) System.currentTimeMillis();

        // The first title screen is drawn and shown at once. serviceRepaints() waits for paint(),
        // and the picture stays up through the sleep.
        canvas.gfx.drawImage(Image.createImage("/title1.png"), 0, 0, canvas.gfx.TOP | canvas.gfx.LEFT);
        canvas.repaint();
        canvas.serviceRepaints();

        Thread.sleep(2500);

        // Play starts with 10 mines, and s = -1 makes the first frame build a board.
        canvas.nummines = 10;
        canvas.s = -1;

        // Image.createImage throws if a file cannot be read; the exception ends the loop and run()
        // reports it.
        canvas.image1 = Image.createImage("/e.png");
        canvas.fon = Image.createImage("/fon.png");
        canvas.cur = Image.createImage("/cur.png");

        canvas.numb[0 - 0] = Image.createImage("/n0.png");
        canvas.numb[1 - 0] = Image.createImage("/n1.png");
        canvas.numb[2 - 0] = Image.createImage("/n2.png");
        canvas.numb[3 - 0] = Image.createImage("/n3.png");
        canvas.numb[4 - 0] = Image.createImage("/n4.png");
        canvas.numb[5 - 0] = Image.createImage("/n5.png");
        canvas.numb[6 - 0] = Image.createImage("/n6.png");
        canvas.numb[7 - 0] = Image.createImage("/n7.png");
        canvas.numb[8 - 0] = Image.createImage("/n8.png");
        canvas.numb[9 - 0] = Image.createImage("/n9.png");
        canvas.numb[10 - 0] = Image.createImage("/nm.png");

        canvas.i0 = Image.createImage("/0.png");
        canvas.i1 = Image.createImage("/1.png");
        canvas.i2 = Image.createImage("/2.png");
        canvas.i3 = Image.createImage("/3.png");
        canvas.i4 = Image.createImage("/4.png");
        canvas.i5 = Image.createImage("/5.png");
        canvas.i6 = Image.createImage("/6.png");
        canvas.i7 = Image.createImage("/7.png");
        canvas.i8 = Image.createImage("/8.png");

        canvas.ib = Image.createImage("/b.png");
        canvas.ibm = Image.createImage("/bm.png");
        canvas.ifl = Image.createImage("/fl.png");
        canvas.ivp = Image.createImage("/vp.png");
        canvas.ibn = Image.createImage("/bn.png");

        canvas.ic = Image.createImage("/icon.png");
        
        canvas.s1 = Image.createImage("/s1.png");
        canvas.s2 = Image.createImage("/s2.png");
        canvas.s3 = Image.createImage("/s3.png");
        canvas.s4 = Image.createImage("/s4.png");

        // Records 1 to 6 are read in the order save() writes them: name then time for 10, 15 and
        // 20 mines.
        rs = RecordStoreUtil.openStore("Miner_saves");

        canvas.name = RecordStoreUtil.readRecord(rs, 1);
        canvas.name = new String(canvas.name);
        if(canvas.name.compareTo("")!=0){
          canvas.name1 = new String(canvas.name);
        }
        // An empty name falls back to a default holder.
        if(canvas.name.compareTo("")==0){
          canvas.name1 = new String("Anonymous");
        }

        canvas.name = RecordStoreUtil.readRecord(rs, 2);
        canvas.name = new String(canvas.name);
        if(canvas.name.compareTo("")!=0){
          canvas.time1 = NumberParser.parseInt(canvas.name);
        }
        // An empty time falls back to 999, the most the timer can show, so any game won in under
        // 999 seconds beats it.
        if(canvas.name.compareTo("")==0){
          canvas.time1 = 999;
        }

        canvas.name = RecordStoreUtil.readRecord(rs, 3);
        canvas.name = new String(canvas.name);
        if(canvas.name.compareTo("")!=0){
          canvas.name2 = new String(canvas.name);
        }
        if(canvas.name.compareTo("")==0){
          canvas.name2 = new String("Anonymous");
        }

        canvas.name = RecordStoreUtil.readRecord(rs, 4);
        canvas.name = new String(canvas.name);
        if(canvas.name.compareTo("")!=0){
          canvas.time2 = NumberParser.parseInt(canvas.name);
        }
        if(canvas.name.compareTo("")==0){
          canvas.time2 = 999; 
        }
        
        canvas.name = RecordStoreUtil.readRecord(rs, 5);
        canvas.name = new String(canvas.name);
        if(canvas.name.compareTo("")!=0){
          canvas.name3 = new String(canvas.name);
        }
        if(canvas.name.compareTo("")==0){
          canvas.name3 = new String("Anonymous");
        }

        canvas.name = RecordStoreUtil.readRecord(rs, 6);
        canvas.name = new String(canvas.name);
        if(canvas.name.compareTo("")!=0){
          canvas.time3 = NumberParser.parseInt(canvas.name);
        }
        if(canvas.name.compareTo("")==0){
          canvas.time3 = 999;
        }

        RecordStoreUtil.closeStore(rs);
         
             // The second title screen stays for three seconds once loading has finished.
             canvas.gfx.drawImage(Image.createImage("/title2.png"), 0, 0, canvas.gfx.TOP | canvas.gfx.LEFT);

                canvas.repaint();
                canvas.serviceRepaints();
                   
                    Thread.sleep(3000);

        do // Main loop
        {
            // Closing a menu with the star key sets st to 10, so the same press does not reopen
            // it. The marker is cleared here, at the start of the next frame.
            if (canvas.st == 10) canvas.st = 0;
            // Recounted by the board scan of this frame.
            canvas.w = 0;

            // Builds a new board. The cursor goes to cell (1,1), no hit mine is marked, and the
            // timer shows 000. The timer stays stopped until the first opening, with sec1 set to
            // the current second.
            if (canvas.s == -1) {
                canvas.x = 1;
                canvas.v = 0;
                canvas.y = 1;
                canvas.xm = 0;
                canvas.ym = 0;
                canvas.s = 0;
                canvas.st = 0;
                canvas.sec = 0;
                Calendar calenda0 = Calendar.getInstance();
                // The current time is truncated to whole seconds, and only its second of the
                // minute is kept for the tick test.
                calenda0.setTime(new Date((long)((int) (System.currentTimeMillis() / 1000)) * 1000));
                canvas.sec1 = calenda0.get(Calendar.SECOND);
                canvas.t1 = 0;
                canvas.t2 = 0;
                canvas.t3 = 0;

                canvas.f1 = 0;
                canvas.f2 = 0;
                canvas.f3 = 0;

                canvas.l = 0;
                for (canvas.i = 1; canvas.i <= 9; canvas.i++) {
                    for (canvas.j = 1; canvas.j <= 9; canvas.j++) {
                        canvas.minefield[canvas.i - 0][canvas.j - 0] = 0;
                        canvas.imfield[canvas.i - 0][canvas.j - 0] = 0;
                        canvas.numfield[canvas.i - 0][canvas.j - 0] = 0;
                        canvas.flfield[canvas.i - 0][canvas.j - 0] = 0;
                    }
                }
                // Each mine draws a random column and row until it finds an empty cell, so exactly
                // nummines distinct cells get mines. With the 10, 15 or 20 mines the menu sets, a
                // free cell always remains. Masking off the sign bit keeps each remainder in 0..8,
                // so positions fall in 1..9.
                for (canvas.i = 1; canvas.i <= canvas.nummines; canvas.i++) {
                    canvas.c = 0;
                    do {
                        random = new Random();
                        canvas.a = (1 + ((random.nextInt() & Integer.MAX_VALUE) % 9));
                        canvas.b = (1 + ((random.nextInt() & Integer.MAX_VALUE) % 9));

                        if ((canvas.minefield[canvas.a - 0][canvas.b - 0] == 0)) {
                            canvas.minefield[canvas.a - 0][canvas.b - 0] = 1;
                            canvas.c = 1;
                        }
                    } while (canvas.c != 1);
                }

                // Counts mines among each cell's eight neighbours, and edge cells read the zero
                // border. For example, corner cell (1,1) looks at indices 0 to 2, and only (1,2),
                // (2,1) and (2,2) can hold mines there.
                for (canvas.i = 1; canvas.i <= 9; canvas.i++) {
                    for (canvas.j = 1; canvas.j <= 9; canvas.j++) {
                        if ((canvas.minefield[canvas.i - 1 - 0][canvas.j - 1 - 0] == 1)) canvas.numfield[canvas.i - 0][canvas.j - 0] = canvas.numfield[canvas.i - 0][canvas.j - 0] + 1;
                        if ((canvas.minefield[canvas.i - 0][canvas.j - 1 - 0] == 1)) canvas.numfield[canvas.i - 0][canvas.j - 0] = canvas.numfield[canvas.i - 0][canvas.j - 0] + 1;
                        if ((canvas.minefield[canvas.i + 1 - 0][canvas.j - 1 - 0] == 1)) canvas.numfield[canvas.i - 0][canvas.j - 0] = canvas.numfield[canvas.i - 0][canvas.j - 0] + 1;
                        if ((canvas.minefield[canvas.i - 1 - 0][canvas.j - 0] == 1)) canvas.numfield[canvas.i - 0][canvas.j - 0] = canvas.numfield[canvas.i - 0][canvas.j - 0] + 1;
                        if ((canvas.minefield[canvas.i + 1 - 0][canvas.j - 0] == 1)) canvas.numfield[canvas.i - 0][canvas.j - 0] = canvas.numfield[canvas.i - 0][canvas.j - 0] + 1;
                        if ((canvas.minefield[canvas.i - 1 - 0][canvas.j + 1 - 0] == 1)) canvas.numfield[canvas.i - 0][canvas.j - 0] = canvas.numfield[canvas.i - 0][canvas.j - 0] + 1;
                        if ((canvas.minefield[canvas.i - 0][canvas.j + 1 - 0] == 1)) canvas.numfield[canvas.i - 0][canvas.j - 0] = canvas.numfield[canvas.i - 0][canvas.j - 0] + 1;
                        if ((canvas.minefield[canvas.i + 1 - 0][canvas.j + 1 - 0] == 1)) canvas.numfield[canvas.i - 0][canvas.j - 0] = canvas.numfield[canvas.i - 0][canvas.j - 0] + 1;
                    }
                }

                // Picks the face each cell shows once opened: the number picture for its count,
                // replaced by the mine picture when the cell holds a mine.
                for (canvas.i = 1; canvas.i <= 9; canvas.i++) {
                    for (canvas.j = 1; canvas.j <= 9; canvas.j++) {
                        if ((canvas.numfield[canvas.i - 0][canvas.j - 0] == 0)) canvas.images[canvas.i - 0][canvas.j - 0] = canvas.i0;
                        if ((canvas.numfield[canvas.i - 0][canvas.j - 0] == 1)) canvas.images[canvas.i - 0][canvas.j - 0] = canvas.i1;
                        if ((canvas.numfield[canvas.i - 0][canvas.j - 0] == 2)) canvas.images[canvas.i - 0][canvas.j - 0] = canvas.i2;
                        if ((canvas.numfield[canvas.i - 0][canvas.j - 0] == 3)) canvas.images[canvas.i - 0][canvas.j - 0] = canvas.i3;
                        if ((canvas.numfield[canvas.i - 0][canvas.j - 0] == 4)) canvas.images[canvas.i - 0][canvas.j - 0] = canvas.i4;
                        if ((canvas.numfield[canvas.i - 0][canvas.j - 0] == 5)) canvas.images[canvas.i - 0][canvas.j - 0] = canvas.i5;
                        if ((canvas.numfield[canvas.i - 0][canvas.j - 0] == 6)) canvas.images[canvas.i - 0][canvas.j - 0] = canvas.i6;
                        if ((canvas.numfield[canvas.i - 0][canvas.j - 0] == 7)) canvas.images[canvas.i - 0][canvas.j - 0] = canvas.i7;
                        if ((canvas.numfield[canvas.i - 0][canvas.j - 0] == 8)) canvas.images[canvas.i - 0][canvas.j - 0] = canvas.i8;
                        if ((canvas.minefield[canvas.i - 0][canvas.j - 0] == 1)) canvas.images[canvas.i - 0][canvas.j - 0] = canvas.ib;
                    }
                }
            }

            canvas.gfx.setColor(255, 255, 255);

            // Each frame starts from the background, then draws in order the counters, board,
            // menus, pages and cursor, so later layers cover earlier ones.
            canvas.gfx.drawImage(canvas.fon, 0, 0, canvas.gfx.TOP | canvas.gfx.LEFT);
            canvas.gfx.setColor(200, 0, 0);

                 // Timer ticks once per wall-clock second while a game is running
                 Calendar calenda1 = Calendar.getInstance();
                 calenda1.setTime( new Date( (long) ( (int) (System.currentTimeMillis() / 1000 ) )*1000));
                 // Ticks when the current second of the minute differs from sec1 while s is 1, and
                 // stops at 999 so three digits suffice. For example, with sec1 = 58, a reading of
                 // 59 adds one to sec and stores 59. The 50 ms frame pace means each change of
                 // second is seen within a frame or so.
                 if((canvas.sec1 != calenda1.get(Calendar.SECOND)) & (canvas.sec < 999) & (canvas.s == 1)) {
                     canvas.sec = canvas.sec + 1;
                     
                     calenda1 = Calendar.getInstance();
                     calenda1.setTime( new Date( (long) ( (int) (System.currentTimeMillis() / 1000 ) )*1000));
                     canvas.sec1 = calenda1.get(Calendar.SECOND);
                     
                    // Splits sec into hundreds, tens and units, and each goes through DigitUtil
                    // before it indexes numb. For sec = 127, the first argument is 127 / 100 = 1.
                    canvas.t1 = DigitUtil.digitValue(DigitUtil.digitCode(canvas.sec / 100));
                    canvas.t2 = DigitUtil.digitValue(DigitUtil.digitCode((canvas.sec - canvas.t1 * 100) / 10));
                    canvas.t3 = DigitUtil.digitValue(DigitUtil.digitCode(canvas.sec - canvas.t1 * 100 - canvas.t2 * 10));

                }

            // t1 to t3 change only on a tick. Between ticks, and before the first opening, the
            // last digits stay on screen (000 on a new board).
            canvas.gfx.drawImage(canvas.numb[canvas.t1 - 0], 115, 24, canvas.gfx.TOP | canvas.gfx.LEFT);
            canvas.gfx.drawImage(canvas.numb[canvas.t2 - 0], 128, 24, canvas.gfx.TOP | canvas.gfx.LEFT);
            canvas.gfx.drawImage(canvas.numb[canvas.t3 - 0], 142, 24, canvas.gfx.TOP | canvas.gfx.LEFT);
            canvas.gfx.drawImage(canvas.s1, 76, 24, canvas.gfx.TOP | canvas.gfx.LEFT);

            // Uses v from the previous frame, because v is recounted only in the board scan below.
            // The figure goes negative when there are more flags than mines: 10 mines and 12 flags
            // give -2. Its absolute value is split into digits, and the hundreds slot is then
            // replaced as the comment below shows.
            canvas.v1 = canvas.nummines - canvas.v;
            canvas.f1 = DigitUtil.digitValue(DigitUtil.digitCode(Math.abs(canvas.v1) / 100));
            canvas.f2 = DigitUtil.digitValue(DigitUtil.digitCode((Math.abs(canvas.v1) - canvas.f1 * 100) / 10));
            canvas.f3 = DigitUtil.digitValue(DigitUtil.digitCode(Math.abs(canvas.v1) - canvas.f1 * 100 - canvas.f2 * 10));

            // Index 10 is the minus sign image
            if ((canvas.v1 < 0)) canvas.f1 = 10;
            canvas.gfx.drawImage(canvas.numb[canvas.f1 - 0], 21, 24, canvas.gfx.TOP | canvas.gfx.LEFT);
            canvas.gfx.drawImage(canvas.numb[canvas.f2 - 0], 33, 24, canvas.gfx.TOP | canvas.gfx.LEFT);
            canvas.gfx.drawImage(canvas.numb[canvas.f3 - 0], 47, 24, canvas.gfx.TOP | canvas.gfx.LEFT);

            canvas.v = 0;

            // Board scan. Cell (i,j) is drawn at x = 16 + (i-1)*16 and y = 63 + (j-1)*16, so (9,9)
            // lands at 144,191. A covered cell gets the cover and any mark over its face, and the
            // same pass collects w, l and v.
            canvas.l = 0;
            for (canvas.i = 1; canvas.i <= 9; canvas.i++) {
                for (canvas.j = 1; canvas.j <= 9; canvas.j++) {
                    canvas.gfx.setColor(0, 0, 0);

                    canvas.gfx.drawImage(canvas.images[canvas.i - 0][canvas.j - 0], 16 + (canvas.i - 1) * 16, 63 + (canvas.j - 1) * 16, canvas.gfx.TOP | canvas.gfx.LEFT);

                    // Victory condition
                    if ((canvas.minefield[canvas.i - 0][canvas.j - 0] == 1) & (canvas.imfield[canvas.i - 0][canvas.j - 0] == 0)) canvas.w = canvas.w + 1;
                    // A covered safe cell resets w. So w equals the number of covered mines only
                    // when no safe cell is covered, and l records that case separately for the win
                    // test.
                    if ((canvas.minefield[canvas.i - 0][canvas.j - 0] == 0) & (canvas.imfield[canvas.i - 0][canvas.j - 0] == 0))  canvas.w = 0;

                   
                    canvas.gfx.setColor(200, 0, 0);
                    if ((canvas.imfield[canvas.i - 0][canvas.j - 0] == 0)) // Cell Covers and Marks
                    {
                        canvas.gfx.drawImage(canvas.image1, 16 + (canvas.i - 1) * 16, 63 + (canvas.j - 1) * 16, canvas.gfx.TOP | canvas.gfx.LEFT);
                    }
                   
                    // Marks are drawn only on covered cells: value 1 as a flag, value 2 as the
                    // second mark.
                    if (canvas.flfield[canvas.i - 0][canvas.j - 0] == 1 & canvas.imfield[canvas.i - 0][canvas.j - 0] == 0) {
                        canvas.gfx.drawImage(canvas.ifl, 16 + (canvas.i - 1) * 16, 63 + (canvas.j - 1) * 16, canvas.gfx.TOP | canvas.gfx.LEFT);
                    }

                   
                    if (canvas.flfield[canvas.i - 0][canvas.j - 0] == 2 & canvas.imfield[canvas.i - 0][canvas.j - 0] == 0) {
                        canvas.gfx.drawImage(canvas.ivp, 16 + (canvas.i - 1) * 16, 63 + (canvas.j - 1) * 16, canvas.gfx.TOP | canvas.gfx.LEFT);
                    }

                    if ( canvas.imfield[canvas.i - 0][canvas.j - 0] == 0 & canvas.minefield[canvas.i - 0][canvas.j - 0] == 0) {
                        canvas.l = 1;
                    }

                    // After a loss, every mine is open. Flags on mines are redrawn over the opened
                    // mine, and flags on covered safe cells are drawn with ibn.
                    if ( canvas.s == 3) {
                        if (canvas.flfield[canvas.i - 0][canvas.j - 0] == 1 & canvas.minefield[canvas.i - 0][canvas.j - 0] == 1) canvas.gfx.drawImage(canvas.ifl, 16 + (canvas.i - 1) * 16, 63 + (canvas.j - 1) * 16, canvas.gfx.TOP | canvas.gfx.LEFT);
                        if (canvas.flfield[canvas.i - 0][canvas.j - 0] == 1 & canvas.minefield[canvas.i - 0][canvas.j - 0] == 0) canvas.gfx.drawImage(canvas.ibn, 16 + (canvas.i - 1) * 16, 63 + (canvas.j - 1) * 16, canvas.gfx.TOP | canvas.gfx.LEFT);
                    }

                    // After a win, every unflagged mine gets a flag, so v comes out at nummines
                    // and the counter at zero.
                    if ( canvas.s == 2) {
                        if (canvas.minefield[canvas.i - 0][canvas.j - 0] == 1 & canvas.flfield[canvas.i - 0][canvas.j - 0] == 0) {
                            canvas.flfield[canvas.i - 0][canvas.j - 0] = 1;
                        }
                    }
                    if ( canvas.flfield[canvas.i - 0][canvas.j - 0] == 1) {
                        canvas.v = canvas.v + 1;
                    }

                }
            }

            // The game is won when no safe cell is covered and all nummines mines are still
            // covered. A loss opens every mine, which leaves w at 0, so it cannot match. States 5
            // to 9 are skipped, so a win does not overwrite a menu or page that is showing.
            if ((canvas.w == canvas.nummines) & (canvas.s != 8) & (canvas.s != 9) & (canvas.s != 7) & (canvas.s != 6) & (canvas.s !=5) & (canvas.l != 1)) // Victory condition
            {
                canvas.s = 2;
                
                // Flags the mines in the frame where the win is found; later frames repeat this in
                // the board scan.
                for (canvas.i = 1; canvas.i <= 9; canvas.i++) {
                    for (canvas.j = 1; canvas.j <= 9; canvas.j++) {
                        if (canvas.minefield[canvas.i - 0][canvas.j - 0] == 1 & canvas.flfield[canvas.i - 0][canvas.j - 0] == 0) {
                            canvas.flfield[canvas.i - 0][canvas.j - 0] = 1;
                        }
                    }
                }
            }


            // A key press is taken and cleared under the canvas's lock, so no press is lost in
            // between; holding a key moves one step, and of several presses between two frames
            // only the last is kept.
            synchronized (canvas) {
                canvas.key = canvas.pendingKeyCode;
                canvas.pendingKeyCode = 0;
            }
            if (canvas.key != 0) {
                // getGameAction maps the raw code to a direction or FIRE. The number 1 key and the
                // star key are tested against the raw code in key instead.
                canvas.keyaction = canvas.getGameAction(canvas.key);
            } else {
                canvas.keyaction = 0;
            }

            // The cursor moves one cell per press, only in states 0 to 3, and is clamped to 1..9.
            // In the menus the same directions move mp instead.
            if (canvas.keyaction == canvas.UP & canvas.y > 1 & (canvas.s == 1 | canvas.s == 0 | canvas.s == 2 | canvas.s == 3)) canvas.y = canvas.y - 1;
            if (canvas.keyaction == canvas.DOWN & canvas.y < 9 & (canvas.s == 1 | canvas.s == 0 | canvas.s == 2 | canvas.s == 3)) canvas.y = canvas.y + 1;
            if (canvas.keyaction == canvas.LEFT & canvas.x > 1 & (canvas.s == 1 | canvas.s == 0 | canvas.s == 2 | canvas.s == 3)) canvas.x = canvas.x - 1;
            if (canvas.keyaction == canvas.RIGHT & canvas.x < 9 & (canvas.s == 1 | canvas.s == 0 | canvas.s == 2 | canvas.s == 3)) canvas.x = canvas.x + 1;

            // An opening is allowed before the first opening and while the timer runs, but never
            // on a cell flagged 1. The board was already drawn above, so newly opened cells appear
            // in the next frame.
            if (canvas.keyaction == canvas.FIRE & (canvas.s ==  1 | canvas.s ==  0) & canvas.flfield[canvas.x - 0][canvas.y - 0] != 1) {
                openemptymine(canvas.x, canvas.y);
         
                 canvas.gfx.drawImage(canvas.s2, 76, 24, canvas.gfx.TOP | canvas.gfx.LEFT);
                // The first opening starts the timer. sec1 still holds the second from when the
                // board was built, so the first tick comes at the next change of the clock second.
                if (canvas.s == 0) canvas.s = 1;
                // A mine was hit. openemptymine() opened nothing, since it skips mines, so every
                // mine is opened here. The hit cell is kept in xm and ym for the ibm overlay, s
                // becomes 3, and Lib_vibra.vibrate is called with 2000.
                if ((canvas.minefield[canvas.x - 0][canvas.y - 0] == 1)) {
                    for (canvas.i = 1; canvas.i <= 9; canvas.i++) {
                        for (canvas.j = 1; canvas.j <= 9; canvas.j++) {
                            if (canvas.imfield[canvas.i - 0][canvas.j - 0] == 0 & canvas.minefield[canvas.i - 0][canvas.j - 0] == 1) canvas.imfield[canvas.i - 0][canvas.j - 0] = 1;
                        }
                    }
                    canvas.xm = canvas.x;
                    canvas.ym = canvas.y;
                    canvas.s = 3;
                    Lib_vibra.vibrate(2000);
                }
            }

           if(canvas.s == 2) canvas.gfx.drawImage(canvas.s3, 76, 24, canvas.gfx.TOP | canvas.gfx.LEFT);
           if(canvas.s == 3) canvas.gfx.drawImage(canvas.s4, 76, 24, canvas.gfx.TOP | canvas.gfx.LEFT);

            // xm and ym stay set until the next new board, so the hit mine stays marked while the
            // lost board is shown.
            if ((canvas.xm != 0) & (canvas.ym != 0)) canvas.gfx.drawImage(canvas.ibm, 16 + (canvas.xm - 1) * 16, 63 + (canvas.ym - 1) * 16, canvas.gfx.TOP | canvas.gfx.LEFT);

            // The number 1 key cycles a covered cell's mark 0, 1, 2 and back to 0. A cell marked 2
            // that is later opened keeps the value, but marks are drawn only on covered cells.
            if (canvas.key == canvas.KEY_NUM1 & (canvas.s == 0 | canvas.s == 1) & canvas.imfield[canvas.x - 0][canvas.y - 0] == 0) {
                canvas.flfield[canvas.x - 0][canvas.y - 0] = canvas.flfield[canvas.x - 0][canvas.y - 0] + 1;
                if (canvas.flfield[canvas.x - 0][canvas.y - 0] > 2) canvas.flfield[canvas.x - 0][canvas.y - 0] = 0;
            }

            // The star key toggles the game menu, except on pages 7 to 9. From either menu it
            // restores st into s and sets st to 10, which makes the second test fail, so the same
            // press does not reopen the menu. From a board state it saves s in st and opens the
            // game menu at entry 1.
            if (canvas.key == canvas.KEY_STAR & canvas.s != 7 & canvas.s != 8 & canvas.s != 9) {
                if (canvas.s == 5 | canvas.s == 6) {
                    canvas.s = canvas.st;
                    canvas.st = 10;
                }

                if (canvas.s != 5 & canvas.st != 10) {
                    canvas.st = canvas.s;
                    canvas.s = 5;
                    canvas.mp = 1;
                }
            }


            // In the game menu, UP and DOWN move mp over entries 1 to 6.
            if (canvas.keyaction == canvas.UP & canvas.mp > 1 & canvas.s == 5) canvas.mp = canvas.mp - 1;
            if (canvas.keyaction == canvas.DOWN & canvas.mp < 6 & canvas.s == 5) canvas.mp = canvas.mp + 1;


            // LEFT and RIGHT switch between the game menu and the help menu, resetting mp to 1
            // each time; st is kept, so either menu can still be closed back to the board.
            if (canvas.keyaction == canvas.LEFT & canvas.s == 6) {
                canvas.s = 5;
                canvas.mp = 1;
            }

            if (canvas.keyaction == canvas.RIGHT & canvas.s == 5) {
                canvas.s = 6;
                canvas.mp = 1;
            }

            // In the help menu, UP and DOWN move mp over entries 1 and 2.
            if (canvas.keyaction == canvas.UP & canvas.mp > 1 & canvas.s == 6) canvas.mp = canvas.mp - 1;
            if (canvas.keyaction == canvas.DOWN & canvas.mp < 2 & canvas.s == 6) canvas.mp = canvas.mp + 1;

            //OK
            if (canvas.keyaction == canvas.FIRE & (canvas.s == 7 | canvas.s == 8 | canvas.s == 9)) {
                // OK on a page returns s to st: the board state saved when the menu was opened, or
                // 0 as set by the last new board. It then pauses one second.
                canvas.s = canvas.st;
                Thread.sleep(1000);
            }

            if (canvas.keyaction == canvas.FIRE & canvas.s == 5) {
                // Entry 1 starts a new board with the same mine count. Entries 2 to 4 set 10, 15
                // or 20 mines and start a new board. Entry 5 opens the best-times page, and entry
                // 6 saves the records and ends the midlet.
                if (canvas.mp == 1) canvas.s = -1;
                if (canvas.mp == 2) {
                    canvas.s = -1;
                    canvas.nummines = 10;
                }
                if (canvas.mp == 3) {
                    canvas.s = -1;
                    canvas.nummines = 15;
                }
                if (canvas.mp == 4) {
                    canvas.s = -1;
                    canvas.nummines = 20;
                }
                if (canvas.mp == 5) {
                    canvas.st1 = canvas.s;
                    canvas.s = 7;
                }
                if (canvas.mp == 6) {
                    // The records are written before destroyApp, so names and times survive the
                    // exit.
                    canvas.save();           
                    GameMidlet.midlet.destroyApp(true);
                    Thread.currentThread().join();
                    Thread.sleep(1000);
                }
                Thread.sleep(500);
            }

            if (canvas.keyaction == canvas.FIRE & canvas.s == 6) {
                // Help menu choices: entry 1 opens the help page (8), entry 2 the about page (9).
                if (canvas.mp == 1) {
                    canvas.st1 = canvas.s;
                    canvas.s = 8;
                }
                if (canvas.mp == 2) {
                    canvas.st1 = canvas.s;
                    canvas.s = 9;
                }
                Thread.sleep(500);
            }

            // New highscore record

            if ((canvas.s == 2) & ((canvas.nummines == 10 & canvas.time1 > canvas.sec) | (canvas.nummines == 15 & canvas.time2 > canvas.sec) | (canvas.nummines == 20 & canvas.time3 > canvas.sec))) {


                // A won game has beaten the stored best time for its mine count. The frame drawn
                // so far is shown before the name screen replaces the canvas. Setting s to 7, and
                // later the stored time to sec, stops this test from firing again, and the
                // best-times page shows on return.
                canvas.repaint();
                canvas.serviceRepaints();
                                    
                                 
                canvas.st1 = canvas.s;
                canvas.s = 7;
                Thread.sleep(1000);
                // OK command added to whichever name screen is current below.
                canvas.com = new Command("OK", Command.OK, 1);
                // The form is shown first and then replaced by a text box for the current mine
                // count. The text box starts with that count's current holder name, takes at most
                // 20 characters, and has the midlet as its command listener.
                Display.getDisplay(GameMidlet.midlet).setCurrent(GameMidlet.form);
                GameMidlet.currentDisplayable = GameMidlet.form;

                if (canvas.nummines == 10) {
                    GameMidlet.textBox = new TextBox("Введите ваше имя:", canvas.name1, 20, TextField.ANY);
                    Display.getDisplay(GameMidlet.midlet).setCurrent(GameMidlet.textBox);
                    GameMidlet.currentDisplayable = GameMidlet.textBox;
                    GameMidlet.textBox.setCommandListener(GameMidlet.midlet);
                }
                if (canvas.nummines == 15) {
                    GameMidlet.textBox = new TextBox("Введите ваше имя:", canvas.name2, 20, TextField.ANY);
                    Display.getDisplay(GameMidlet.midlet).setCurrent(GameMidlet.textBox);
                    GameMidlet.currentDisplayable = GameMidlet.textBox;
                    GameMidlet.textBox.setCommandListener(GameMidlet.midlet);
                }
                if (canvas.nummines == 20) {
                    GameMidlet.textBox = new TextBox("Введите ваше имя:", canvas.name3, 20, TextField.ANY);
                    Display.getDisplay(GameMidlet.midlet).setCurrent(GameMidlet.textBox);
                    GameMidlet.currentDisplayable = GameMidlet.textBox;
                    GameMidlet.textBox.setCommandListener(GameMidlet.midlet);
                }

                GameMidlet.currentDisplayable.addCommand(canvas.com);
                // Wait for a command and consume it
                while (true) {
                    // Polls every 100 ms while the game loop stands still. The shared field is
                    // cleared on every poll, and any non-null command ends the wait, not only OK.
                    Thread.sleep(100);
                    Command command = GameMidlet.lastCommand;
                    GameMidlet.lastCommand = null;
                    if (command != null) {
                        break;
                    }
                }
                // Back on the canvas, the entered name and sec replace the record for the current
                // mine count, and save() rewrites all six records.
                Display.getDisplay(GameMidlet.midlet).setCurrent(canvas);
                GameMidlet.currentDisplayable = canvas;
                if (canvas.nummines == 10)
                {
                    canvas.name1 = new String(GameMidlet.textBox.getString());
                    canvas.time1 = canvas.sec;
                }
                if (canvas.nummines == 15) {
                    canvas.name2 = new String(GameMidlet.textBox.getString());
                    canvas.time2 = canvas.sec;
                }
                if (canvas.nummines == 20) {
                    canvas.name3 = new String(GameMidlet.textBox.getString());
                    canvas.time3 = canvas.sec;
                }
                    canvas.save();
            }

            // The game menu panel is drawn over the board. The highlight bar for entry mp sits at
            // y = 19 + (mp-1)*22 + mp/2: mp = 3 gives 64 and mp = 6 gives 132, matching the label
            // rows. A check mark shows the current mine count.
            if (canvas.s == 5)  // Game menu
            {
                canvas.gfx.setColor(245, 245, 245); // Clear menu
                canvas.gfx.fillRect(10, 17, 100, 138);

                canvas.gfx.setColor(51, 94, 168); // Highlight Menu Item
                // Blue tab behind the menu title at the top, drawn whenever this menu is open.
                canvas.gfx.fillRect(12, 0, 40, 16);
                canvas.gfx.fillRect(12, 19 + (canvas.mp - 1) * 22 + canvas.mp / 2, 96, 20);

                canvas.gfx.setColor(90, 90, 90); // Lines
                canvas.gfx.drawLine(10, 40, 110, 40);
                canvas.gfx.drawLine(10, 130, 110, 130);
                canvas.gfx.drawLine(10, 108, 110, 108);

                canvas.gfx.setColor(0, 0, 0);
                if (canvas.mp == 1) canvas.gfx.setColor(255, 255, 255);
                canvas.gfx.drawString("Новая", 28, 20, canvas.gfx.TOP | canvas.gfx.LEFT);

                canvas.gfx.setColor(0, 0, 0);
                if (canvas.mp == 2) canvas.gfx.setColor(255, 255, 255);
                if (canvas.nummines == 10) canvas.gfx.drawString("√", 13, 42, canvas.gfx.TOP | canvas.gfx.LEFT);
                canvas.gfx.drawString("Начальный", 28, 42, canvas.gfx.TOP | canvas.gfx.LEFT);

                canvas.gfx.setColor(0, 0, 0);
                if (canvas.mp == 3) canvas.gfx.setColor(255, 255, 255);
                if (canvas.nummines == 15) canvas.gfx.drawString("√", 13, 64, canvas.gfx.TOP | canvas.gfx.LEFT);
                canvas.gfx.drawString("Средний", 28, 64, canvas.gfx.TOP | canvas.gfx.LEFT);

                canvas.gfx.setColor(0, 0, 0);
                if (canvas.mp == 4) canvas.gfx.setColor(255, 255, 255);
                if (canvas.nummines == 20) canvas.gfx.drawString("√", 13, 88, canvas.gfx.TOP | canvas.gfx.LEFT);
                        canvas.gfx.drawString("Экспертный", 28, 88, canvas.gfx.TOP | canvas.gfx.LEFT);

                canvas.gfx.setColor(0, 0, 0);
                if (canvas.mp == 5) canvas.gfx.setColor(255, 255, 255);
                        canvas.gfx.drawString("Лучшие...", 28, 110, canvas.gfx.TOP | canvas.gfx.LEFT);

                canvas.gfx.setColor(0, 0, 0);
                if (canvas.mp == 6) canvas.gfx.setColor(255, 255, 255);
                        canvas.gfx.drawString("Выход", 28, 132, canvas.gfx.TOP | canvas.gfx.LEFT);
            }

            if (canvas.s == 6) // Help menu
            {
                canvas.gfx.setColor(245, 245, 245); // Clear menu
                        // The help menu panel sits to the right of the game menu and uses the same
                        // highlight formula for its two entries.
                        canvas.gfx.fillRect(65, 17, 100, 48);

                canvas.gfx.setColor(51, 94, 168); // Highlight menu item
                canvas.gfx.fillRect(67, 0, 60, 16);
                canvas.gfx.fillRect(67, 19 + (canvas.mp - 1) * 22 + canvas.mp / 2, 96, 20);

                canvas.gfx.setColor(0, 0, 0);
                if (canvas.mp == 1) canvas.gfx.setColor(255, 255, 255);
                canvas.gfx.drawString("Справка", 80, 20, canvas.gfx.TOP | canvas.gfx.LEFT);

                canvas.gfx.setColor(0, 0, 0);
                if (canvas.mp == 2) canvas.gfx.setColor(255, 255, 255);
                        canvas.gfx.drawString("О программе", 80, 42, canvas.gfx.TOP | canvas.gfx.LEFT);
            }

            canvas.gfx.setColor(0, 0, 0);
            // Menu titles are always drawn. Each turns white while its menu is open, over the tab
            // filled above.
            if (canvas.s == 5) canvas.gfx.setColor(255, 255, 255);
            canvas.gfx.drawString("Игра", 15, 1, canvas.gfx.TOP | canvas.gfx.LEFT); //Menu

            canvas.gfx.setColor(0, 0, 0);
            if (canvas.s == 6) canvas.gfx.setColor(255, 255, 255);
            canvas.gfx.drawString("Помощь", 70, 1, canvas.gfx.TOP | canvas.gfx.LEFT); //Menu

            // Full-screen pages with an OK button
            if (canvas.s == 7 | canvas.s == 8 | canvas.s == 9) {
                // Pages fill a 176 by 220 area in grey and draw the OK box from x 60 to 116 and y
                // 180 to 200. The label is centred on 88,190 by subtracting half its width and
                // half the font height.
                canvas.gfx.setColor(192, 192, 192);
                canvas.gfx.fillRect(0, 0, 176, 220);
                canvas.gfx.setColor(0, 0, 0);
                canvas.gfx.drawRect(60, 180, 56, 20);
                canvas.gfx.drawString("OK", 88 - canvas.gfx.getFont().stringWidth("OK") / 2, 190 - canvas.gfx.getFont().getHeight() / 2, canvas.gfx.TOP | canvas.gfx.LEFT);
            }

            if (canvas.s == 7) // Best sweepers
            {
                // The best-times page shows each mine count's time in seconds followed by its
                // holder's name.
                canvas.gfx.setColor(0, 0, 0);
                
                        canvas.gfx.drawString("Начальный: ", 5, 10, canvas.gfx.TOP | canvas.gfx.LEFT);
                        canvas.gfx.drawString(""+  canvas.time1 + " сек " + canvas.name1, 5, 25, canvas.gfx.TOP | canvas.gfx.LEFT);

                        canvas.gfx.drawString("Средний: ", 5, 40, canvas.gfx.TOP | canvas.gfx.LEFT);
                        canvas.gfx.drawString(""+  canvas.time2 + " сек " + canvas.name2, 5, 55, canvas.gfx.TOP | canvas.gfx.LEFT);

                        canvas.gfx.drawString("Экспертный: ", 5, 70, canvas.gfx.TOP | canvas.gfx.LEFT);
                        canvas.gfx.drawString(""+  canvas.time3 + " сек " + canvas.name3, 5, 85, canvas.gfx.TOP | canvas.gfx.LEFT);
            }

            if (canvas.s == 8) // Game help
            {
                // The help page is fixed text, one line every 15 pixels down from y 10.
                canvas.gfx.setColor(0, 0, 0);
                
                canvas.gfx.drawString("Miner", 5, 10, canvas.gfx.TOP | canvas.gfx.LEFT);
              
                canvas.gfx.drawString("Цель игры - открыть поле, ", 5, 25, canvas.gfx.TOP | canvas.gfx.LEFT);
                canvas.gfx.drawString("не попав на мину.", 5, 40, canvas.gfx.TOP | canvas.gfx.LEFT);
              
                canvas.gfx.drawString("Числа в открытых клетках", 5, 55, canvas.gfx.TOP | canvas.gfx.LEFT);
                canvas.gfx.drawString("показывают число мин в", 5, 70, canvas.gfx.TOP | canvas.gfx.LEFT);
                canvas.gfx.drawString("смежных 8 клетках.", 5, 85, canvas.gfx.TOP | canvas.gfx.LEFT);

                canvas.gfx.drawString("Чтобы открыть ячейку,", 5, 100, canvas.gfx.TOP | canvas.gfx.LEFT);
                canvas.gfx.drawString("нажмите \"5\"", 5, 115, canvas.gfx.TOP | canvas.gfx.LEFT);

                canvas.gfx.drawString("Чтобы пометить мину,", 5, 130, canvas.gfx.TOP | canvas.gfx.LEFT);
                canvas.gfx.drawString("нажмите \"1\"", 5, 145, canvas.gfx.TOP | canvas.gfx.LEFT);
            }

            if (canvas.s == 9) // About game
            {
                // The about page shows the icon and text lines centred on x 88. The font is
                // switched for these lines and reset to the default at the end, so later text on
                // any frame uses the default.
                canvas.gfx.drawImage(canvas.ic, 72, 15, canvas.gfx.TOP | canvas.gfx.LEFT);
                
                canvas.gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
                canvas.gfx.setColor(0, 0, 240);
                canvas.gfx.drawString("Miner", 88 - canvas.gfx.getFont().stringWidth("Miner") / 2, 55, canvas.gfx.TOP | canvas.gfx.LEFT);
                canvas.gfx.setColor(0, 255, 0);
                canvas.gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
                canvas.gfx.drawString("PIXELWORKS", 88 - canvas.gfx.getFont().stringWidth("PIXELWORKS") / 2, 70, canvas.gfx.TOP | canvas.gfx.LEFT);

                canvas.gfx.setColor(0, 0, 0);
                canvas.gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));

                canvas.gfx.drawString("mail@pixelworks.example", 88 - canvas.gfx.getFont().stringWidth("mail@pixelworks.example") / 2, 90, canvas.gfx.TOP | canvas.gfx.LEFT);
                canvas.gfx.drawString("pixelworks.example", 88 - canvas.gfx.getFont().stringWidth("pixelworks.example") / 2, 105, canvas.gfx.TOP | canvas.gfx.LEFT);
                canvas.gfx.drawString("Все права защищены. (c)", 88 - canvas.gfx.getFont().stringWidth("Все права защищены. (c)") / 2, 130, canvas.gfx.TOP | canvas.gfx.LEFT);
                canvas.gfx.drawString("Саранск 2009-2010", 88 - canvas.gfx.getFont().stringWidth("Саранск 2009-2010") / 2, 145, canvas.gfx.TOP | canvas.gfx.LEFT);

                canvas.gfx.setFont(Font.getDefaultFont());
            }

            // Cursor

            if (canvas.s == 0 | canvas.s == 1 | canvas.s == 2 | canvas.s == 3) canvas.gfx.drawImage(canvas.cur, 16 + (canvas.x - 1) * 16, 63 + (canvas.y - 1) * 16, canvas.gfx.TOP | canvas.gfx.LEFT);
            // The cursor is drawn last, so it sits above everything. On the board it uses the cell
            // position formula, in menus it follows mp in 22-pixel steps, and on pages it sits on
            // the OK box.
            if (canvas.s == 5) canvas.gfx.drawImage(canvas.cur, 80, 20 + (canvas.mp - 1) * 22, canvas.gfx.TOP | canvas.gfx.LEFT);
            if (canvas.s == 6) canvas.gfx.drawImage(canvas.cur, 140, 20 + (canvas.mp - 1) * 22, canvas.gfx.TOP | canvas.gfx.LEFT);

            if (canvas.s == 7 | canvas.s == 8 | canvas.s == 9) canvas.gfx.drawImage(canvas.cur, 90, 180, canvas.gfx.TOP | canvas.gfx.LEFT);

            canvas.repaint();
            // serviceRepaints() waits until paint() has copied buffer, so the next frame does not
            // start drawing until this one is on screen. The sleep below sets the frame pace.
            canvas.serviceRepaints();

           Thread.sleep(50);
        } while (canvas.q != 1);
        
        // Reached once q is 1; the midlet is then destroyed from the game thread.
        GameMidlet.midlet.destroyApp(true);
    }
}
