import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

// Keypad Miner: starts MinerCanvas. It also listens to the name TextBox of a new best time; the
// game loop polls lastCommand and clears it.

public class GameMidlet extends MIDlet implements CommandListener {

    public static GameMidlet midlet;
    public static Form form;
    public static Displayable currentDisplayable;
    public static TextBox textBox;
    public static Command lastCommand;

    public void startApp() {
        MinerCanvas.canvas = new MinerCanvas();
        MinerCanvas.buffer = Image.createImage(MinerCanvas.canvas.getWidth(), MinerCanvas.canvas.getHeight());
        MinerCanvas.gfx = MinerCanvas.buffer.getGraphics();
        start(MinerCanvas.canvas);
    }

    // Shows the game's canvas and starts its loop; the canvas paints the image its loop draws.
    public void start(GameCanvas game) {
        midlet = this;
        form = new Form("Miner");
        Display.getDisplay(this).setCurrent(game);
        currentDisplayable = game;
        new Thread((Runnable) game).start();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    // Shows what stopped a game's loop; dismissing it ends the MIDlet.
    public void showError(Exception e) {
        Alert alert = new Alert("Miner", e.toString(), null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        alert.setCommandListener(this);
        Display.getDisplay(this).setCurrent(alert);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (displayable instanceof Alert) destroyApp(true);
        lastCommand = command;
    }
}
