/*
 * Two ups from the first item wrap round to the fourth, whose select opens the more-games address
 * and ends the game.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MoreGamesTest extends Phone {
	@Test
	public void moreGamesOpensTheSiteAndEndsTheGame() throws Exception {
		toMenu(-7);
		press(-1, -1, -5);
		waitFor("the end of the game", () -> destroyed());
		assertTrue(messages.toString(), messages.toString().contains("http://moregames.example"));
	}
}
