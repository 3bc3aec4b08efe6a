package unnamed;

/** The Class ExitConfirmCommand. */
final class ExitConfirmCommand extends Action {

	/** The game. */
	final PlayScreen game;

	/**
	 * Instantiates a new exit confirm command.
	 * 
	 * @param game
	 *            the game
	 */
	ExitConfirmCommand(PlayScreen game) {
		this.game = game;
	}

	/** {@inheritDoc} */
	public final void perform() {
		// "Có" runs ExitYesCommand and "Không" runs NoExitCommand. Both keep this command so they
		// can reach game.
		GameCanvas2.showDialog("Chú ý", "Bạn có muốn thoát không?", "Có",
				"Không", new ExitYesCommand(this), new NoExitCommand(this));
	}
}
