/*
 * Asks the platform to open a web page, waits one second, then ends the MIDlet; any failure is
 * only printed.
 */
package unnamed;

import com.zendator.eggegg.main.EggEggMIDlet;

final class OpenWebsiteAction extends Action {
	OpenWebsiteAction(MainMenuScreen screen) {
	}

	public final void perform() {
		try {
			EggEggMIDlet.instance.platformRequest("http://gameshop.example");
			Thread.sleep(1000);
			EggEggMIDlet.instance.notifyDestroyed();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
