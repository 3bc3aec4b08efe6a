package unnamed;

/** The Class NoExitCommand. */
final class NoExitCommand extends Action {
	
	/** The dialog. */
	private ExitConfirmCommand dialog;

	/**
	 * Instantiates a new no exit command.
	 * 
	 * @param dialog
	 *            the dialog
	 */
	NoExitCommand(ExitConfirmCommand dialog) {
		this.dialog = dialog;
	}

	/** {@inheritDoc} */
	public final void perform() {
		 // Play state returns to 0 before the dialog closes. translate is relative, so the offsets
		 // are added to the current origin.
		 PlayScreen.setState(dialog.game, 0);
		GameCanvas2.dismissDialog();
		GameCanvas2.bufferGraphics.translate(
				PlayScreen.getOffsetX(dialog.game),
				PlayScreen.getOffsetY(dialog.game));
	}
}
