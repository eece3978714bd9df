/*
 * Menu items 5 and 6 open states 4 and 5, and the right softkey returns from each to the main
 * menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpAboutTest extends PhoneHost {

	@Test
	public void helpAndAboutShowAndTheRightSoftkeyGoesBack() throws Exception {
		start();
		choose(5);
		assertEquals(4, state());
		key(RIGHT_SOFTKEY);
		assertEquals(MENU, state());
		choose(6);
		assertEquals(5, state());
		key(RIGHT_SOFTKEY);
		assertEquals(MENU, state());
	}
}
