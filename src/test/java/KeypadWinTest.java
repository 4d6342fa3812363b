/*
 * Runs the shared winning and best-time scenario on Keypad Miner.
 */
import org.junit.Test;

public class KeypadWinTest {

    @Test
    public void winAndBestTime() throws Exception {
        Jobs.winAndBestTime(new Keypad());
    }
}
