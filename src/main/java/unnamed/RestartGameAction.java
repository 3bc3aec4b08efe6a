package unnamed;

final class RestartGameAction extends Action {
	RestartGameAction(MainMenuScreen screen) {
	}

	public final void perform() {
		GameCanvas2.gameMode = 0;
		GameCanvas2.startGame();
	}
}
