/*
 * Starts the program: it builds the single event manager, shows the invariant mass window with the
 * track momenta window below it, and passes every new event to both windows. An event file given
 * as the first argument is opened and its first event read. Any failure shows only a non-blocking
 * warning, so the windows stay up.
 */
package atlantis;

import atlantis.event.AEventManager;
import atlantis.gui.AExceptionHandler;
import atlantis.hypatia.HInvariantMassWindow;
import atlantis.hypatia.HTrackMomentaWindow;

import java.io.File;

/**
* <p><b>Atlantis</b> - the start of the program.</p>
* Creates the event manager and both windows, and opens the event file given as argument.
*/
public class Atlantis {

	/**
	 * Created once in main; getEventManager returns null before that.
	 */
	private static AEventManager eventManager;

	/**
	* @return the event manager holding the open source and the current event
	*/
	public static AEventManager getEventManager() {
		return eventManager;
	}

	/**
	* @param args an optional event file (.xml) or event archive (.zip) to open
	*/
	public static void main(String[] args) {
		eventManager = new AEventManager();
		HInvariantMassWindow window = new HInvariantMassWindow();
		HTrackMomentaWindow momenta = new HTrackMomentaWindow();
		// Set before any event is read, so the first event from the argument already reaches both
		// windows.
		eventManager.setNewEventListener(event -> {
			momenta.setEvent(event);
			HInvariantMassWindow.findTrack();
		});
		window.setSize(1000, 400);
		window.setVisible(true);
		momenta.setLocation(0, 420);
		momenta.setVisible(true);
		if (args.length > 0) {
			try {
				eventManager.setEventSource("file://" + new File(args[0]).getAbsolutePath());
				eventManager.nextEvent();
			} catch (Exception e) {
				AExceptionHandler.processException("warning", e.getMessage());
			}
		}
	}
}
