package unnamed;

import com.zendator.eggegg.main.EggEggMIDlet;

import javax.microedition.midlet.MIDlet;

final class ExitAction extends Action {
	ExitAction(MainMenuScreen screen) {
	}

	public final void perform() {
		GameCanvas2.exitGame();
		((MIDlet) EggEggMIDlet.instance).notifyDestroyed();
	}
}
