import javax.microedition.lcdui.Image;

// Touch Miner: starts M, whose loop centres its 360x480 layout in the image M.I.

public class FW extends GameMidlet {

    public void startApp() {
        M.T = new M();
        M.I = Image.createImage(M.T.getWidth(), M.T.getHeight());
        M.G = M.I.getGraphics();
        start(M.T);
    }
}
