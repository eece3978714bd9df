/*
 * Plays one round: the player clears the banner, jumps at go and opens the parachute, and then the
 * test checks every place's prize and the player's unchanged health.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RaceTest extends PhoneHost {

	@Test
	public void jumpAtGoOpenTheParachuteAndEachPlaceIsPaid() throws Exception {
		start();
		newGame("Ann");
		assertTrue(flag("introShowing"));
		key(FIVE);
		assertFalse(flag("introShowing"));
		waitForFlag("raceStarted", 20000);
		assertFalse(flag("goAnnounced"));
		waitForFlag("goAnnounced", 20000);
		// The first press jumps and the second opens the player's parachute.
		key(FIVE);
		key(FIVE);
		assertTrue(((boolean[]) get("parachuteOpen"))[1]);
		waitForScoreboard();

		// finishOrder gives score indexes by place, so first place must hold 1000 and fourth 0.
		int[] prizes = {1000, 600, 300, 0};
		int[] finishOrder = (int[]) get("finishOrder");
		boolean playerPlaced = false;
		for (int place = 0; place < 4; place++) {
			assertEquals(prizes[place], score(finishOrder[place]));
			playerPlaced |= finishOrder[place] == 2;
		}
		assertTrue(playerPlaced);
		assertEquals(7, intField("health"));
	}
}
