package unnamed;

import com.zendator.eggegg.main.EggEggMIDlet;

/** The Class QuitCommand. */
final class QuitCommand extends Action {

	/**
	 * Instantiates a new quit command.
	 * 
	 * @param menu
	 *            the menu
	 */
	QuitCommand(MainMenuScreen menu) {
	}

	/** {@inheritDoc} */
	public final void perform() {
		// notifyDestroyed ends the MIDlet without calling destroyApp.
		EggEggMIDlet.instance.notifyDestroyed();
	}
}
