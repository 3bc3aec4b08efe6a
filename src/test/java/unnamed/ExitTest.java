/*
 * With the song playing, -7 on the menu ends the game, releasing the music player and stopping the
 * menu screen.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExitTest extends Phone {
	@Test
	public void exitReleasesTheSongAndTheScreensAndEndsTheGame() throws Exception {
		toMenu(-6);
		Screen menu = screen();
		press(-7);
		waitFor("the end of the game", () -> destroyed());
		assertNull(player());
		assertFalse(menu.isRunning());
	}
}
