/*
 * Feeds server answers to the message handler, either directly or through the SMS inbox, and
 * checks the dialogs, reward fields and reports that follow, as well as the time-out and
 * failed-send messages.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MessagesTest extends Phone {
	@BeforeClass
	public static void showMenu() throws Exception {
		toMenu(-7);
	}

	/**
	 * Each test starts from the menu with no dialog, whatever the test before left open.
	 */
	@Before
	public void backToMenu() {
		GameCanvas2.hideDialog();
		GameCanvas2.restart();
	}

	@Test
	public void answersAreSplitIntoFieldsAndOtherTextsIgnored() throws Exception {
		// Only texts that start with EDGS are answers, so this one must leave no dialog.
		MessageHandler.getInstance().handleText("HELLO a1 \"lX\" cY");
		assertNull(dialog());
		// Fields are split at spaces and a quoted field is kept whole: the l field gives the
		// reward text, the c field gives the code, and a0 leaves the game not winnable.
		MessageHandler.getInstance().handleText("EDGS a0 \"lThẻ cào 10.000đ\" cMA123");
		assertEquals("Ván chơi mới vừa được gửi về từ hệ thống. Nếu bạn hứng được hơn " + GameCanvas2.targetScore
				+ " trứng, phần thưởng của bạn sẽ là Thẻ cào 10.000đ", dialogText());
		assertEquals("Thẻ cào 10.000đ", GameCanvas2.rewardText);
		assertEquals("MA123", GameCanvas2.rewardCode);
		assertFalse(GameCanvas2.winnable);
	}

	@Test
	public void noAnswerInTimeSaysTheNetworkIsBusy() throws Exception {
		MessageHandler.sendPlatformInfo();
		waitFor("the request", () -> GameCanvas2.waitCounter > 0);
		// After the counter is moved forward to 3, the busy-network message must follow.
		GameCanvas2.waitCounter = 3;
		waitFor("the time-out", () -> showing("Mạng di động đang quá tải hoặc có vấn đề trong gửi nhận SMS, vui lòng thử lại sau!"));
	}

	@Test
	public void failedSendSaysSo() throws Exception {
		String path = System.getProperty("sms.outbox");
		// Pointing the outbox at the temporary directory makes SmsNetwork's append fail, because a
		// directory cannot be opened as a file.
		System.setProperty("sms.outbox", outbox.getParent());
		MessageHandler.sendPlatformInfo();
		waitFor("the failure", () -> showing("Không thể gửi được tin nhắn!"));
		System.setProperty("sms.outbox", path);
	}

	@Test
	public void lostRewardGameGoesBackToTheMenu() throws Exception {
		// An answer that arrives with no request before it is announced as a new game sent by the
		// system.
		answer("EDGS a1 \"lX\" cY");
		waitFor("the answer", () -> showing("Ván chơi mới vừa được gửi về từ hệ thống."));
		// Without steering, the reward game ends lost; it must then return to the menu without
		// sending the a5 result report.
		press(-6);
		waitFor("the reward game", () -> screen() instanceof PlayScreen);
		PlayScreen game = (PlayScreen) screen();
		waitFor("Tiếp", () -> "Tiếp".equals(game.leftCaption));
		assertEquals(false, get(game, "won"));
		press(-6);
		waitFor("the main menu", () -> screen() instanceof MainMenuScreen);
		assertNull(dialog());
		assertTrue(outbox(), !outbox().contains(" a5 "));
	}
}
