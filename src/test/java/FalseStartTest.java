/*
 * Checks that a jump before go leaves the player, index 2 in scores, with $0 while health stays
 * full.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FalseStartTest extends PhoneHost {

	@Test
	public void jumpingBeforeGoLeavesThePlayerOutOfTheRoundWithNothing() throws Exception {
		start();
		newGame("Ann");
		falseStart();
		assertTrue(flag("jumpedEarly"));
		waitForScoreboard();
		assertEquals(0, score(2));
		// 1900 is 1000 + 600 + 300, the three paid places, all won by the others.
		assertEquals(1900, score(1) + score(3) + score(4));
		assertEquals(7, intField("health"));
	}
}
