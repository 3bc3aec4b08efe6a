package unnamed;

import com.zendator.eggegg.main.EggEggMIDlet;

import javax.microedition.midlet.MIDlet;

final class OpenWebsiteAction extends Action {
	OpenWebsiteAction(MainMenuScreen screen) {
	}

	public final void perform() {
		try {
			((MIDlet) EggEggMIDlet.instance).platformRequest("http://gameshop.example");
			Thread.sleep(1000);
			((MIDlet) EggEggMIDlet.instance).notifyDestroyed();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
