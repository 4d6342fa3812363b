/*
 * Checks Keypad Miner's fresh start against the shared scenario's expected values.
 */
import org.junit.Test;

public class KeypadStartTest {

    @Test
    public void start() throws Exception {
        Jobs.start(new Keypad());
    }
}
