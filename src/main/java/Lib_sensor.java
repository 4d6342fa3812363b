// The touch screen as the game loop reads it once a frame: the canvas hands its pointer events
// in, state is 1 while the pointer is down and 0 once it is up, and x, y are where it went down.

public class Lib_sensor {

    public static int state, pressedX, pressedY;

    public static void init() {
        state = 0;
        pressedX = -1;
        pressedY = -1;
    }

    public static void pressed(int x, int y) {
        pressedX = x;
        pressedY = y;
        state = 1;
    }

    public static void released() {
        state = 0;
    }

    public static int pointer_state() {
        return state;
    }

    public static int pointer_pressed_x() {
        return pressedX;
    }

    public static int pointer_pressed_y() {
        return pressedY;
    }
}
