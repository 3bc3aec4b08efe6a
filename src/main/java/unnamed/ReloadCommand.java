package unnamed;

/** The Class ReloadCommand. */
final class ReloadCommand extends Action {

	/**
	 * Instantiates a new reload command.
	 * 
	 * @param sender
	 *            the sender
	 */
	ReloadCommand(SmsSender sender) {
	}

	/** {@inheritDoc} */
	public final void perform() {
	// Hides the dialog, then restarts the game canvas.
	GameCanvas2.hideDialog();
		GameCanvas2.restart();
	}
}
