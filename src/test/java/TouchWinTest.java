/*
 * Runs the shared winning and best-time scenario on Touch Miner.
 */
import org.junit.Test;

public class TouchWinTest {

    @Test
    public void winAndBestTime() throws Exception {
        Jobs.winAndBestTime(new Touch());
    }
}
