package unnamed;

/** The Class ShowRewardCommand. */
final class ShowRewardCommand extends Action {
	
	/** The game. */
	final PlayScreen game;

	/**
	 * Instantiates a new show reward command.
	 * 
	 * @param game
	 *            the game
	 */
	ShowRewardCommand(PlayScreen game) {
		this.game = game;
	}

	/** {@inheritDoc} */
	public final void perform() {
		// Passes itself so the dialog command can reach game after the transition.
		game.transitionTo(new ShowRewardDialogCommand(this));
	}
}
