/*
 * Clears the music flag, resets text styling and dismisses the current dialog.
 */
package unnamed;

final class StopMusicAction extends Action {
	StopMusicAction(MainMenuScreen screen) {
	}

	public final void perform() {
		GameCanvas2.musicOn = false;
		TextUtil.reset();
		GameCanvas2.dismissDialog();
	}
}
