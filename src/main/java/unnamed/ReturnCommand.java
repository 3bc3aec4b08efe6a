package unnamed;

/** The Class ReturnCommand. */
final class ReturnCommand extends Action {

	/**
	 * Instantiates a new return command.
	 * 
	 * @param sender
	 *            the sender
	 */
	ReturnCommand(SmsSender sender) {
	}

	/** {@inheritDoc} */
	public final void perform() {
		// Only closes the dialog. The game state is left unchanged.
		GameCanvas2.hideDialog();
	}
}
