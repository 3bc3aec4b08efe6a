/*
 * Plays a training game through a level rise, a pause and resume, every basket key, a tap and the
 * quit question.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TrainingTest extends Phone {
	@Test
	public void eggsAreCaughtLevelsRiseAndTheGamePausesAndQuits() throws Exception {
		toMenu(-7);
		press(-5);
		waitFor("the training game", () -> screen() instanceof PlayScreen);
		PlayScreen game = (PlayScreen) screen();
		assertEquals(0, GameCanvas2.gameMode);
		// The step period falls from 2 to 1 while the game is still in the first level, and level
		// 1 is reached by a score of 10.
		assertEquals(2, get(game, "stepPeriod"));
		steer(() -> get(game, "stepPeriod").equals(1));
		assertEquals(0, get(game, "levelIndex"));
		steer(() -> PlayScreen.score == 10);
		assertEquals(1, get(game, "levelIndex"));

		// -6 pauses the game and '5' resumes it, and each one changes the left caption.
		press(-6);
		assertEquals(2, PlayScreen.getState(game));
		assertEquals("Chơi tiếp", game.leftCaption);
		press('5');
		assertEquals(0, PlayScreen.getState(game));
		assertEquals("Ngưng", game.leftCaption);

		// Each pair is a key and the basket side it must give: '1' and -1 give 0, '7' and -3 give
		// 1, -4 gives 2, '9' and -2 give 3.
		int[][] moves = { { '1', 0 }, { -4, 2 }, { -2, 3 }, { -3, 1 }, { -1, 0 }, { '9', 3 }, { '7', 1 } };
		for (int[] move : moves) {
			press(move[0]);
			assertEquals(move[1], get(game, "basketSide"));
		}
		tap(200, 100);
		assertEquals(2, get(game, "basketSide"));

		// -7 asks whether to quit; a second -7 stays in the game, while -7 followed by -6 quits to
		// the menu.
		press(-7);
		assertEquals("Bạn có muốn thoát không?", dialogText());
		press(-7);
		assertNull(dialog());
		assertEquals(game, screen());
		press(-7, -6);
		waitFor("the main menu", () -> screen() instanceof MainMenuScreen);
	}
}
