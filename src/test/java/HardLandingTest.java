import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HardLandingTest extends PhoneHost {

	@Test
	public void landingWhileTheFallMeterShowsCostsItsValueInHealth() throws Exception {
		start();
		newGame("Ann");
		key(FIVE);
		waitForFlag("goAnnounced", 20000);
		key(FIVE); // jump
		waitFor("the player low above the ground", new Check() {
			public boolean holds() throws Exception {
				return ((int[]) get("laneY"))[1] >= 150;
			}
		}, 20000);
		key(FIVE); // open the parachute late
		waitFor("the landing", new Check() {
			public boolean holds() throws Exception {
				return ((boolean[]) get("airborne"))[1] && !flag("penaltyPending");
			}
		}, 5000);
		int meter = intField("fallSpeed");
		assertTrue(meter > 0);
		assertEquals(7 - meter, intField("health"));
	}
}
