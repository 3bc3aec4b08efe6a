package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** The Class MusicPlayer. */
public final class MusicPlayer {
	
	/** The player. */
	private Player player;
	
	/** The instance. */
	private static MusicPlayer instance;

	/** The current track. */
	private String currentTrack = "";

	/**
	 * Instantiates a new music player.
	 */
	protected MusicPlayer() {

	}

	/**
	 * Gets the single instance of MusicPlayer.
	 * 
	 * @return single instance of MusicPlayer
	 */
	private static MusicPlayer getInstance() {
		// One shared player instance, created on first use.
		if (instance == null) {
			instance = new MusicPlayer();
		}
		return instance;
	}

	/**
	 * Play.
	 * 
	 * @param track
	 *            the track
	 * @param volume
	 *            the requested volume (the level is always set to 100)
	 * 
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws MediaException
	 *             the media exception
	 */
	public static void play(String track, int volume) throws IOException,
			MediaException {
		MusicPlayer instance = getInstance();
		// Loop count is fixed at 100, and volume is not read.
		int loopCount = 100;

		// Does nothing while music is off.
		if (GameCanvas2.musicOn) {
			if (instance.currentTrack.equals(track)) {
				// The same track reuses the existing player instead of reloading the resource.
				instance.player.stop();
				instance.player.start();
				return;
			}
			if (instance.player != null) {
				// The previous player is closed before a new one is created, so only one holds
				// audio resources.
				instance.player.stop();
				instance.player.close();
			}
			instance.player = Manager.createPlayer(ResourceLoader
					.openSound(track), "audio/midi");
			instance.player.realize();
			VolumeControl vc = (VolumeControl) instance.player
					.getControl("VolumeControl");
			vc.setLevel(100);
			instance.player.setLoopCount(loopCount);
			instance.player.prefetch();
			instance.player.start();
			instance.currentTrack = track;
		}
	}

	/**
	 * Stop.
	 * 
	 * @throws MediaException
	 *             the media exception
	 */
	public static void stop() throws MediaException {
		MusicPlayer instance = getInstance();
		if (instance.player != null) {
			// Keeps the player, so a later play of the same track resumes it.
			instance.player.stop();
		}
	}

	/**
	 * Release.
	 */
	public static void release() {
		MusicPlayer instance = getInstance();
		if (instance.player != null) {
			try {
				instance.player.stop();
				instance.player.close();
				// Clearing player and currentTrack forces the next play to build a new player.
				instance.player = null;
				instance.currentTrack = "";
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}

}
