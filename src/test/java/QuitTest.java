import static org.junit.Assert.assertNull;

import org.junit.Test;

import org.microemu.MIDletBridge;

public class QuitTest extends PhoneHost {

	@Test
	public void quitDestroysTheMidlet() throws Exception {
		start();
		Object game = MIDletBridge.getCurrentMIDlet();
		choose(7);
		assertNull(game.getClass().getField("screen").get(game)); // destroyApp ran
		waitFor("the MIDlet to end", new Check() {
			public boolean holds() {
				return MIDletBridge.getCurrentMIDlet() == null;
			}
		}, 3000);
	}
}
