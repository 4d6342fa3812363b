// Saved numbers are kept as decimal text.

public class NumberParser {

    public static int parseInt(String text) {
        return Integer.parseInt(text);
    }
}
