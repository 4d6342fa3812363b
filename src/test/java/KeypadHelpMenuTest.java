/*
 * Runs the shared help-menu scenario on Keypad Miner through its keys.
 */
import org.junit.Test;

public class KeypadHelpMenuTest {

    @Test
    public void helpMenu() throws Exception {
        Jobs.helpMenu(new Keypad());
    }
}
