/*
 * Runs the shared game-menu scenario on Keypad Miner through its keys.
 */
import org.junit.Test;

public class KeypadGameMenuTest {

    @Test
    public void gameMenu() throws Exception {
        Jobs.gameMenu(new Keypad());
    }
}
