/*
 * Runs the shared marking scenario on Touch Miner through screen taps.
 */
import org.junit.Test;

public class TouchMarkTest {

    @Test
    public void mark() throws Exception {
        Jobs.mark(new Touch());
    }
}
