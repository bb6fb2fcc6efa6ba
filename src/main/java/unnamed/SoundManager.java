package unnamed;

/**
 * Singleton holding one Player and one VolumeControl per sound id. The maps are filled by a
 * preload thread through the static accessors below.
 */
public final class SoundManager implements javax.microedition.media.PlayerListener {

	// INSTANCE
	private static final SoundManager INSTANCE = new SoundManager();
	private static final Object LOCK = new Object();
	private java.util.Hashtable players = new java.util.Hashtable();
	private java.util.Hashtable volumeControls = new java.util.Hashtable();
	private java.util.Hashtable mimeTypes;
	/**
	 * Raised by preload(), lowered through decrementPending(), and zeroed by releaseAll().
	 */
	private int pendingCount; // number of sounds pending to be preloaded.

	private int retryCount = 0;

	// MEMBERS
	private boolean enabled = true;
	private boolean playing;
	private String currentSound;

	public static SoundManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Creates a new instance of SoundManager
	 */
	private SoundManager() {
		// Keys are lowercase extensions only. Any other extension maps to null.
		mimeTypes = new java.util.Hashtable();
		mimeTypes.put("mid", "audio/midi");
		mimeTypes.put("midi", "audio/midi");
		mimeTypes.put("wav", "audio/x-wav");
		mimeTypes.put("mp3", "audio/mpeg");
		mimeTypes.put("au", "audio/basic");
	}

	/**
	 * Enables or disables sounds and music. When disabled, all loaded players
	 * are reset and later play requests have no effect.
	 *
	 * By default, sound and music are enabled.
	 *
	 * @param enable true to enable sounds and music
	 */
	public final void setEnabled(boolean enable) {
		this.enabled = enable;

		// deallocate() stops a started player, and realize() returns it to REALIZED so it can be
		// started again without being created anew.
		if (!enable) {
			java.util.Enumeration keys = players.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				if (players.containsKey(key)) {
					javax.microedition.media.Player p = (javax.microedition.media.Player) players.get(key);

					// stop the sound
					p.deallocate();
					playing = false;

					try {
						p.realize();
					} catch (javax.microedition.media.MediaException e1) {
						e1.printStackTrace();
					}

					currentSound = null;
				}
			}
		}
	}

	/**
	 * Returns the name of the current sound playing
	 *
	 * @return the name of the current sound playing
	 */
	public final String getCurrentSound() {
		return currentSound;
	}

	/**
	 * Returns true if the sound is playing. In other case, false is returned
	 *
	 * @return true if the sound is playing. In other case, false is returned
	 */
	public final boolean isPlaying() {
		return playing;
	}

	/**
	 * Preloads an array of sounds.
	 *
	 * @param sounds - array of sound paths
	 */
	public final void preload(String[] sounds) {
		// Counted before the thread starts, so the pending count is already nonzero when preload()
		// returns. The lock is the one the loader threads hold when they lower it.
		synchronized (LOCK) {
			pendingCount += sounds.length;
		}

		Thread t = new Thread(new PreloadTask2(this, sounds));
		t.start();
	}

	/**
	 * Releases all the sounds, freeing memory
	 */
	public final void releaseAll() {
		// Closed players cannot be restarted, so both maps are emptied afterwards.
		for (java.util.Enumeration e = players.elements(); e.hasMoreElements();) {
			javax.microedition.media.Player player = (javax.microedition.media.Player) e.nextElement();
			player.close();
		}

		volumeControls.clear();
		players.clear();
		pendingCount = 0;

		playing = false;
	}

	public final void setVolume(int level) {
		for (java.util.Enumeration e = volumeControls.elements(); e.hasMoreElements();) {
			javax.microedition.media.control.VolumeControl vc = (javax.microedition.media.control.VolumeControl) e.nextElement();
			// VolumeControl accepts levels 0 to 100.
			vc.setLevel(level);
		}
	}

	/**
	 * Resets any started sound and plays the loaded sound with the given id.
	 * Does nothing if sounds are disabled or the id is not loaded.
	 *
	 * @param sndId - the id of the sound
	 */
	public final void play(String sndId) {
		if (!enabled) {
			return;
		}

		// stop other playing sound
		for (java.util.Enumeration e = players.elements(); e.hasMoreElements();) {
			javax.microedition.media.Player p = (javax.microedition.media.Player) e.nextElement();
			if (p.getState() == javax.microedition.media.Player.STARTED) {
				p.deallocate();

				try {
					p.realize();
				} catch (javax.microedition.media.MediaException e1) {
					e1.printStackTrace();
				}
			}
		}

		if (!players.containsKey(sndId))
			return;

		// get the player
		javax.microedition.media.Player p = (javax.microedition.media.Player) players.get(sndId);

		// play
		try {
			// playing becomes true only if start() succeeds, but currentSound is set even when it
			// throws.
			p.start();

			playing = true;
		} catch (javax.microedition.media.MediaException e1) {
			e1.printStackTrace();
		}

		currentSound = sndId;
	}

	/**
	 * Stops the specified sound.
	 *
	 * @param sndId - the id of the sound
	 */
	public final void stop(String sndId) {
		if (!players.containsKey(sndId))
			return;

		// get the player
		javax.microedition.media.Player p = (javax.microedition.media.Player) players.get(sndId);

		// stop
		try {
			p.stop();
			if (sndId.equals(currentSound)) {
				playing = false;
			}
		} catch (javax.microedition.media.MediaException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles playback events.
	 *
	 * @param player the source of the event.
	 * @param event the event, a String defined by the <code>javax.microedition.media.Player</code> class
	 * @param eventData Extra data for the event 
	 */
	public final void playerUpdate(javax.microedition.media.Player player, String event, Object eventData) {
		try {
			if (event.equals(javax.microedition.media.PlayerListener.END_OF_MEDIA)) {
				// Reset to REALIZED at the end so the same sound can play again.
				player.deallocate();
				playing = false;
				player.realize();
			}
			else if (event.equals(javax.microedition.media.PlayerListener.DEVICE_UNAVAILABLE)) {
				player.stop();
			} else if (event.equals(javax.microedition.media.PlayerListener.DEVICE_AVAILABLE)) {
				player.start();
			}
		} catch (javax.microedition.media.MediaException e) {
			e.printStackTrace();
		}
	}

	static Object getLock() {
		return LOCK;
	}

	static String getExtension(SoundManager manager, String fileName) {
		// Returns the text after the last dot, e.g. "hit.wav" gives "wav". A name without a dot is
		// returned whole.
		return fileName.substring(fileName.lastIndexOf('.') + 1, fileName.length());
	}

	static String getMimeType(SoundManager manager, String extension) {
		return (String) manager.mimeTypes.get(extension);
	}

	static SoundManager getSharedInstance() {
		return INSTANCE;
	}

	static java.util.Hashtable getPlayers(SoundManager manager) {
		return manager.players;
	}

	static java.util.Hashtable getVolumeControls(SoundManager manager) {
		return manager.volumeControls;
	}

	static int decrementPending(SoundManager manager) {
		// Post-decrement: with 3 pending it returns 3 and leaves 2.
		return manager.pendingCount--;
	}

	static Callback2 getCallback(SoundManager manager) {
		// Always returns null.
		return null;
	}
}
