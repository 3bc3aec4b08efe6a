/*
 * Plays a full reward round: the request by SMS, the server's answer, a game won by steering, the
 * congratulations and the result report sent back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RewardTest extends Phone {
	@Test
	public void rewardGameAskedBySmsIsWonAndReported() throws Exception {
		toMenu(-7);
		// The second menu item asks for a reward game; the whole outbox must be exactly this one
		// request, with digits in its e field.
		press(-2, -5);
		waitFor("the request", () -> showing("Gửi tin nhắn thành công"));
		assertTrue(outbox(), outbox().matches("sms://900\tEDGS v2 a4 dOLA psunrise \"mMicroEmulator\" e\\d+\n"));
		// The answer comes from 8031, and the result report later goes back to that same number.
		answer("EDGS a1 \"lThẻ cào 10.000đ\" cMA123");
		waitFor("the answer", () -> showing("Nếu bạn hứng được hơn"));
		assertEquals("Nếu bạn hứng được hơn " + GameCanvas2.targetScore + " trứng, phần thưởng của bạn sẽ là Thẻ cào 10.000đ",
				dialogText());
		press(-6);
		waitFor("the reward game", () -> screen() instanceof PlayScreen);
		PlayScreen game = (PlayScreen) screen();
		assertEquals(1, GameCanvas2.gameMode);
		steer(() -> PlayScreen.score == GameCanvas2.targetScore);
		waitFor("Tiếp", () -> "Tiếp".equals(game.leftCaption));
		press(-6);
		waitFor("the congratulations", () -> showing("Chúc mừng bạn đã hoàn thành tốt nhiệm vụ."));
		press(-6);
		waitFor("the report", () -> showing("Gửi tin nhắn cập nhật kết quả thành công"));
		// The report follows the request as a second line and carries the reward code taken from
		// the answer.
		assertTrue(outbox(), outbox().contains("\nsms://8031\tEDGS v2 a5 cMA123 psunrise \"mMicroEmulator\" e"));
		press(-6);
		waitFor("the main menu", () -> dialog() == null && screen() instanceof MainMenuScreen);
	}
}
