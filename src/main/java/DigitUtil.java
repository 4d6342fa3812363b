// A digit 0..9 and its character code: digitValue(digitCode(d)) is d.

public class DigitUtil {

    public static int digitCode(int digit) {
        return '0' + digit;
    }

    public static int digitValue(int code) {
        return code - '0';
    }
}
