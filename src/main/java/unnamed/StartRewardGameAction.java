package unnamed;

/**
 * Action to start the reward game.
 */
final class StartRewardGameAction extends Action {

	public final void perform() {
		// Set before startGame so the game starts in reward mode; RewardTest expects mode 1.
		GameCanvas2.gameMode = 1;
		
		GameCanvas2.startGame();
		
		GameCanvas2.hideDialog();
		
		GameCanvas2.setFinished(true);
	}
}
