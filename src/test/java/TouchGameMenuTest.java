/*
 * Runs the shared game-menu scenario on Touch Miner through screen taps.
 */
import org.junit.Test;

public class TouchGameMenuTest {

    @Test
    public void gameMenu() throws Exception {
        Jobs.gameMenu(new Touch());
    }
}
