import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameOverTest extends PhoneHost {

	@Test
	public void crashWithoutParachuteEndsTheGameAndTheScoreIsSavedAsPlayer() throws Exception {
		start("Player*0:0", "Player*0:0", "Player*0:0", "2*7#800:0&0@0", "Ann");
		newGame(""); // an empty name
		key(RIGHT_SOFTKEY);
		waitForState(6, 3000);
		choose(2); // Load Game: level 2 with $800
		waitForState(RACE, 5000);
		key(FIVE);
		waitForFlag("goAnnounced", 20000);
		key(FIVE); // jump, and never open the parachute
		waitForState(GAME_OVER, 30000);
		assertEquals(0, intField("health"));
		key(RIGHT_SOFTKEY);
		waitForState(HIGH_SCORES, 3000);
		assertEquals("Player*2:800", record(1));
	}
}
