import javax.microedition.lcdui.Image;

// Touch Miner: starts M, whose loop centres its 360x480 layout in the image M.buffer.

public class FW extends GameMidlet {

    public void startApp() {
        M.canvas = new M();
        M.buffer = Image.createImage(M.canvas.getWidth(), M.canvas.getHeight());
        M.G = M.buffer.getGraphics();
        start(M.canvas);
    }
}
