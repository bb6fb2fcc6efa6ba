package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Preloading Task class
 */
final class PreloadTask2 implements Runnable {

	/**
	 * Parent object
	 */
	private final SoundManager owner;

	/**
	 * Names of the sound files
	 */
	private final String[] names;

	/**
	 * Init constructor
	 * 
	 * @param owner
	 * @param names
	 */
	PreloadTask2(SoundManager owner, final String[] names) {
		this.owner = owner;
		this.names = names;
	}

	/**
	 * Run the preloading thread
	 */
	public final void run() {

		// Files are processed from last to first. The lock is taken per file, and the sleep yields
		// between files.
		for (int i = names.length - 1; i >= 0; i--) {

			synchronized (SoundManager.getLock()) {
				Player player = null;
				try {
					final String soundName = names[i];
					
					// The MIME type passed to the player is chosen from the file extension.
					final String extension = SoundManager.getExtension(owner, soundName);
					
					player = Manager.createPlayer(getClass().getResourceAsStream(soundName),
		                    SoundManager.getMimeType(owner, extension));
					
					// The player must be realized before getControl can return its VolumeControl.
					player.realize();
					// One shared SoundManager instance listens to every player.
					player.addPlayerListener(SoundManager.getSharedInstance());

		             // add Player to hashtable
					SoundManager.getPlayers(owner).put(soundName, player);

		             // add VolumeControl to hashtable
					final VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");

					SoundManager.getVolumeControls(owner).put(soundName, vc);
		            
		        } catch (IOException e) {
		            // A failed file lowers the pending count. Files that load successfully do not
		            // change it here.
		            SoundManager.decrementPending(owner);
		            e.printStackTrace();
		        } catch (MediaException e) {
		            SoundManager.decrementPending(owner);
		            e.printStackTrace();
		            // A player that failed to realize is released.
		            if (player != null) {
		                player.close();
		            }
		        } 
			}
			try {
				Thread.sleep(1);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
		
		// onComplete fires once, after all files have been tried, whether or not any failed.
		if (SoundManager.getCallback(owner) != null) {
			SoundManager.getCallback(owner).onComplete();
		}
	}
}
