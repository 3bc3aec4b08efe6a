package unnamed;

/** The Class ShowRewardDialogCommand. */
final class ShowRewardDialogCommand extends Action {
	
	/** The parent. */
	private ShowRewardCommand parent;

	/**
	 * Instantiates a new show reward dialog command.
	 * 
	 * @param parent
	 *            the parent
	 */
	ShowRewardDialogCommand(ShowRewardCommand parent) {
		this.parent = parent;
	}

	/** {@inheritDoc} */
	public final void perform() {
		// Mode 0 shows only the score, with no win check. Otherwise a win offers the reward
		// dialog, whose OK sends registration, and a loss restarts.
		if (GameCanvas2.gameMode == 0) {
			GameCanvas2.showScore(PlayScreen.score);
			return;
		}
		if (PlayScreen.checkWon(parent.game)) {
			GameCanvas2
					.showDialog(
							"Chú ý",
							"Chúc mừng bạn đã hoàn thành tốt nhiệm vụ. "
									+ "Bấm Ok để nhận giải thưởng từ hệ thống.",
							"OK", null, new RewardOkCommand(this), null);
		} else {
			GameCanvas2.restart();
		}
	}
}
