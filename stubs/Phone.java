/*
 * Stand-in for the phone: starts MicroEmulator with the given arguments (the MIDlet's
 * class name among them), its paints held to a phone's screen rate, since the game
 * moves one step a frame and has no timing of its own.
 */
public class Phone {

	public static final int FRAMES_PER_SECOND = 20;

	public static void main(String[] args) {
		org.microemu.device.ui.EventDispatcher.maxFps = Integer.getInteger("phone.fps", FRAMES_PER_SECOND).intValue();
		org.microemu.app.Main.main(args);
	}
}
