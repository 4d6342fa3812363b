/*
 * Runs the shared best-time records scenario on Keypad Miner through its keys.
 */
import org.junit.Test;

public class KeypadRecordsTest {

    @Test
    public void records() throws Exception {
        Jobs.records(new Keypad());
    }
}
