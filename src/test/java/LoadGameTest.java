/*
 * Load Game reports no game while record 4 holds the empty save, and resumes a game written there.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoadGameTest extends PhoneHost {

	@Test
	public void aSavedGameResumesAndWithoutOneThereIsNoGameToLoad() throws Exception {
		start();
		choose(2);
		waitForState(NO_GAME, 3000); // the store starts with "1*0#0:0&0@0"
		key(RIGHT_SOFTKEY);
		assertEquals(MENU, state());

		// The fields are level*health#player's money:then the money in scores 1, 3 and 4.
		setRecord(4, "3*4#2500:100&200@300");
		choose(2);
		waitForState(RACE, 5000);
		assertEquals(3, intField("level"));
		assertEquals(4, intField("health"));
		assertEquals(2500, score(2));
		assertEquals(100, score(1));
		assertEquals(200, score(3));
		assertEquals(300, score(4));
		assertEquals(19, intField("difficulty"));
	}
}
