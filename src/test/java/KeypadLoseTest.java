/*
 * Runs the shared losing scenario on Keypad Miner through its keys.
 */
import org.junit.Test;

public class KeypadLoseTest {

    @Test
    public void lose() throws Exception {
        Jobs.lose(new Keypad());
    }
}
