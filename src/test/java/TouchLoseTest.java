/*
 * Runs the shared losing scenario on Touch Miner through screen taps.
 */
import org.junit.Test;

public class TouchLoseTest {

    @Test
    public void lose() throws Exception {
        Jobs.lose(new Touch());
    }
}
