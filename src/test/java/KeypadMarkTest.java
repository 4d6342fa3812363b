/*
 * Runs the shared marking scenario on Keypad Miner through its keys.
 */
import org.junit.Test;

public class KeypadMarkTest {

    @Test
    public void mark() throws Exception {
        Jobs.mark(new Keypad());
    }
}
