/*
 * With sound turned on at the menu, the hentown track plays, pausing the app brings its player
 * back to PREFETCHED, and resuming starts it again. After release, play must give a started player
 * once more.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SoundTest extends Phone {
	@Test
	public void onPlaysTheSongWhichStopsWhilePaused() throws Exception {
		toMenu(-6);
		assertEquals("hentown", get(get(MusicPlayer.class, "instance"), "currentTrack"));
		assertEquals(Player.STARTED, player().getState());
		MIDletBridge.getMIDletAccess().pauseApp();
		assertEquals(Player.PREFETCHED, player().getState());
		MIDletBridge.getMIDletAccess().startApp();
		assertEquals(Player.STARTED, player().getState());
		MusicPlayer.release();
		MusicPlayer.play("hentown", 100);
		assertEquals(Player.STARTED, player().getState());
	}
}
