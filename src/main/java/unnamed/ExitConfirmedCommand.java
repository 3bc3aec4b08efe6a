package unnamed;

/** The Class ExitConfirmedCommand. */
final class ExitConfirmedCommand extends Action {

	/** The confirm dialog. */
	private ExitYesCommand confirmDialog;

	/**
	 * Instantiates a new exit confirmed command.
	 * 
	 * @param confirmDialog
	 *            the confirm dialog
	 */
	ExitConfirmedCommand(ExitYesCommand confirmDialog) {
		this.confirmDialog = confirmDialog;
	}

	/** {@inheritDoc} */
	public final void perform() {
		// Restarts the canvas and closes the dialog, then resets the play screen through the chain
		// back to the game.
		GameCanvas2.restart();
		GameCanvas2.dismissDialog();
		confirmDialog.exitDialog.game.reset();
	}
}
