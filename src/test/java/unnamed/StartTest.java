/*
 * Select on the loading screen stops it and brings up the main menu with the sound question on
 * top. The score table then holds five default entries, with 300 at the top and 100 at the bottom.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends Phone {
	@Test
	public void logoThenMainMenuAsksForSoundAndSeedsTheScores() throws Exception {
		LoadingScreen loading = (LoadingScreen) display().getCurrent();
		press(-5);
		assertEquals(false, get(loading, "running"));
		waitFor("the main menu", () -> display().getCurrent() instanceof GameCanvas2 && screen() instanceof MainMenuScreen);
		assertEquals("Âm thanh", dialogTitle());
		ScoreRecord[] scores = ScoreStore.loadRecords();
		assertEquals(5, scores.length);
		assertEquals("Kian", scores[0].name);
		assertEquals(300, scores[0].score);
		assertEquals("Ola", scores[4].name);
		assertEquals(100, scores[4].score);
	}
}
