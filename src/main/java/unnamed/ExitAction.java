/*
 * Releases game resources through exitGame, then asks the MIDlet to end itself.
 */
package unnamed;

import com.zendator.eggegg.main.EggEggMIDlet;

final class ExitAction extends Action {
	ExitAction(MainMenuScreen screen) {
	}

	public final void perform() {
		GameCanvas2.exitGame();
		EggEggMIDlet.instance.notifyDestroyed();
	}
}
