/*
 * Chooses Quit and waits for the MIDlet's screen field to be cleared and for the emulator's
 * launcher to become the current MIDlet.
 */
import org.junit.Test;

import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

public class QuitTest extends PhoneHost {

	@Test
	public void quitDestroysTheMidlet() throws Exception {
		start();
		final Object game = MIDletBridge.getCurrentMIDlet();
		// Six DOWN presses move the highlight from New Game, item 1, to Quit, item 7.
		keys(DOWN, 6);
		display().keyPressed(FIVE); // Quit; the phone's event queue ends with the MIDlet
		waitFor("the MIDlet to be destroyed and the launcher shown", new Check() {
			public boolean holds() throws Exception {
				return game.getClass().getField("screen").get(game) == null // destroyApp ran
						&& MIDletBridge.getCurrentMIDlet() instanceof Launcher;
			}
		}, 5000);
	}
}
