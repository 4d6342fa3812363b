/*
 * Runs the shared best-time records scenario on Touch Miner through screen taps.
 */
import org.junit.Test;

public class TouchRecordsTest {

    @Test
    public void records() throws Exception {
        Jobs.records(new Touch());
    }
}
