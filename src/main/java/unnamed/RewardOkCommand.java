package unnamed;

/** The Class RewardOkCommand. */
final class RewardOkCommand extends Action {

	/**
	 * Instantiates a new reward ok command.
	 * 
	 * @param parent
	 *            the parent
	 */
	RewardOkCommand(ShowRewardDialogCommand parent) {
	}

	/** {@inheritDoc} */
	public final void perform() {
		// OK on the reward dialog sends the registration message.
		MessageHandler.sendRegistration();
	}
}
