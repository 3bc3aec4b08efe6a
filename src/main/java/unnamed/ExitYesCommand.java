package unnamed;

/** The Class ExitYesCommand. */
final class ExitYesCommand extends Action {

	/** The exit dialog. */
	final ExitConfirmCommand exitDialog;

	/**
	 * Instantiates a new exit yes command.
	 * 
	 * @param exitDialog
	 *            the exit dialog
	 */
	ExitYesCommand(ExitConfirmCommand exitDialog) {
		this.exitDialog = exitDialog;
	}

	/** {@inheritDoc} */
	public final void perform() {
		// Closes the dialog first, then hands ExitConfirmedCommand to the play screen's
		// transition.
		GameCanvas2.dismissDialog();
		exitDialog.game.transitionTo(new ExitConfirmedCommand(this));
	}
}
