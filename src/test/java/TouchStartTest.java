/*
 * Checks Touch Miner's fresh start against the shared scenario's expected values.
 */
import org.junit.Test;

public class TouchStartTest {

    @Test
    public void start() throws Exception {
        Jobs.start(new Touch());
    }
}
