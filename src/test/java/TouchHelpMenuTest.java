/*
 * Runs the shared help-menu scenario on Touch Miner through screen taps.
 */
import org.junit.Test;

public class TouchHelpMenuTest {

    @Test
    public void helpMenu() throws Exception {
        Jobs.helpMenu(new Touch());
    }
}
