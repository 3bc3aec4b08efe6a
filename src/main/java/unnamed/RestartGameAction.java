package unnamed;

final class RestartGameAction extends Action {
	RestartGameAction(MainMenuScreen screen) {
	}

	public final void perform() {
		GameCanvas2.gameState = 0;
		GameCanvas2.startMenu();
	}
}
