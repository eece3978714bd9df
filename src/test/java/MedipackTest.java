/*
 * On the scoreboard, each right softkey buys a medipack: one health for $500, from 5 up to 7, and
 * none at full health.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MedipackTest extends PhoneHost {

	@Test
	public void aMedipackCosts500ForOneHealthUpToFull() throws Exception {
		startWithName("Ann");
		// This starts at health 5 with $1500, and a false start earns nothing to add to it.
		loadGame("2*5#1500:0&0@0");
		falseStart();
		waitForScoreboard();

		key(RIGHT_SOFTKEY);
		assertEquals(3, intField("medipackMsg")); // bought
		assertEquals(6, intField("health"));
		assertEquals(1000, score(2));

		key(RIGHT_SOFTKEY);
		assertEquals(3, intField("medipackMsg"));
		assertEquals(7, intField("health"));
		assertEquals(500, score(2));

		key(RIGHT_SOFTKEY);
		assertEquals(2, intField("medipackMsg")); // don't need one
		assertEquals(7, intField("health"));
		assertEquals(500, score(2));
	}
}
