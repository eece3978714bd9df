/*
 * Menu item 3 opens the sound screen (state 3), where sound starts on with the tunes loaded, DOWN
 * turns it off and UP turns it back on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundTest extends PhoneHost {

	@Test
	public void upAndDownSwitchTheSoundOnAndOff() throws Exception {
		start();
		choose(3);
		assertEquals(3, state());
		assertTrue(flag("soundsLoaded"));
		assertTrue(flag("soundOn"));
		key(DOWN);
		assertFalse(flag("soundOn"));
		key(UP);
		assertTrue(flag("soundOn"));
		key(RIGHT_SOFTKEY);
		assertEquals(MENU, state());
	}
}
