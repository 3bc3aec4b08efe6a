/*
 * Checks the stored top-five score table: the player's entry added after a training game, the
 * order of entries, which scores qualify, names read back and the date format.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ScoreTableTest extends Phone {
	/**
	 * Replaces the stored table with entries named No0, No1 and so on, holding the given scores in
	 * the given order.
	 */
	static void seed(int... scores) {
		ScoreRecord[] records = new ScoreRecord[scores.length];
		for (int i = 0; i < scores.length; i++) {
			records[i] = new ScoreRecord("No" + i, scores[i]);
		}
		ScoreStore.saveRecords(records);
	}

	/**
	 * Formats a table as name=score pairs, each followed by a space, so a whole table can be
	 * compared as one string.
	 */
	static String table() {
		return table(ScoreStore.loadRecords());
	}

	static String table(ScoreRecord[] records) {
		String table = "";
		for (ScoreRecord record : records) {
			table += record.name + "=" + record.score + " ";
		}
		return table;
	}

	@Test
	public void thirdBrokenEggEndsTheGameAndATopScoreIsStored() throws Exception {
		toMenu(-7);
		// The lowest seeded score is 0, so a score of 2 beats it and is stored.
		seed(3, 2, 1, 0, 0);
		press(-5);
		waitFor("the training game", () -> screen() instanceof PlayScreen);
		PlayScreen game = (PlayScreen) screen();
		// Steering stops after two catches, so the remaining eggs break, and the third broken one
		// ends the game.
		steer(() -> PlayScreen.score == 2);
		waitFor("the end of the game", () -> PlayScreen.getState(game) == 1);
		assertEquals(3, get(game, "missedEggs"));
		assertEquals(true, get(game, "won"));
		waitFor("Tiếp", () -> "Tiếp".equals(game.leftCaption));
		press(-6);
		waitFor("the score table", () -> screen() instanceof ScrollTextScreen);
		assertEquals("Bảng thành tích", get(screen(), "title"));
		String shown = table((ScoreRecord[]) get(screen(), "scores"));
		// The new entry is named Bạn with the day/month and time in brackets, and the table shown
		// must equal the stored one.
		assertTrue(shown, shown.matches(".*Bạn\\(\\d+/\\d+ \\d\\d:\\d\\d:\\d\\d\\)=" + PlayScreen.score + " .*"));
		assertEquals(shown, table());
		press(-6);
		waitFor("the main menu", () -> screen() instanceof MainMenuScreen);
	}

	@Test
	public void scoresStayInOrderAndOnlyTheTopFiveAreKept() throws Exception {
		RecordStore.deleteRecordStore("record");
		// An empty table accepts any score, even 0.
		assertTrue(ScoreStore.qualifies(0));
		ScoreStore.addScore(new ScoreRecord("Anh", 5));
		assertEquals("Anh=5 ", table());
		seed(300, 200, 150, 100);
		assertTrue(ScoreStore.qualifies(0));
		// A tie is placed after the entries that already hold that score.
		ScoreStore.addScore(new ScoreRecord("Bao", 150));
		assertEquals("No0=300 No1=200 No2=150 Bao=150 No3=100 ", table());
		// With five entries a score must beat the lowest, 100, strictly: Cuc at 100 is refused,
		// and Dung at 120 pushes No3 out.
		assertFalse(ScoreStore.qualifies(100));
		assertTrue(ScoreStore.qualifies(101));
		ScoreStore.addScore(new ScoreRecord("Cuc", 100));
		ScoreStore.addScore(new ScoreRecord("Dung", 120));
		assertEquals("No0=300 No1=200 No2=150 Bao=150 Dung=120 ", table());
	}

	@Test
	public void shortAndVietnameseNamesAreReadBack() throws Exception {
		// A name with a non-ASCII letter and a two-letter name must both survive being stored and
		// read back.
		ScoreStore.saveRecords(new ScoreRecord[] { new ScoreRecord("Tùng", 300), new ScoreRecord("Bo", 200) });
		ScoreStore.addScore(new ScoreRecord("Bao", 250));
		assertEquals("Tùng=300 Bao=250 Bo=200 ", table());
	}

	@Test
	public void datesAreShownAsDayMonthAndTime() {
		// UTC makes the output the same on any machine; the day is padded to two digits and the
		// month is not.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		assertEquals("01/1 00:00:00", ResourceLoader.formatDate(0));
		assertEquals("10/12 15:10:05", ResourceLoader.formatDate(1796915405000L));
	}
}
