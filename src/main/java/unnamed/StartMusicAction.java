/*
 * Turns music on, starts the "hentown" track and closes the dialog; playback errors are only
 * printed, so the dialog still closes.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.MediaException;

final class StartMusicAction extends Action {
	StartMusicAction(MainMenuScreen screen) {
	}

	public final void perform() {
		GameCanvas2.musicOn = true;
		try {
			MusicPlayer.play("hentown", 100);
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (MediaException ex) {
			ex.printStackTrace();
		} 
		TextUtil.reset();
		GameCanvas2.dismissDialog();
	}
}
