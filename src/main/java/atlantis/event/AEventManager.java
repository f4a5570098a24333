/*
 * Owns the open event source and the current event, and reports each new event to a single
 * listener. setEventSource must come before nextEvent. nextEvent replaces the current event before
 * calling the listener, so a listener sees getCurrentEvent equal to its argument.
 */
package atlantis.event;

import java.util.function.Consumer;

/**
* <p><b>AEventManager</b> - holds the open event source and the current event.</p>
*/
public class AEventManager {

	private AEventSource eventSource;
	private AEvent currentEvent;
	private Consumer<AEvent> newEventListener;

	public AEventSource getEventSource() {
		return eventSource;
	}

	public AEvent getCurrentEvent() {
		return currentEvent;
	}

	/**
	* @param listener called with each new current event
	*/
	public void setNewEventListener(Consumer<AEvent> listener) {
		newEventListener = listener;
	}

	/**
	* Opens a source given as "file://" and the path of an .xml event file or a .zip archive.
	*/
	public void setEventSource(String name) throws AEventSource.InvalidEventSourceException {
		eventSource = new AEventSource(name.replaceFirst("^file://", ""));
	}

	/**
	* Reads the next event of the source, makes it current and hands it on.
	*/
	public void nextEvent() throws AEventSource.NoMoreEventsException, AEventSource.ReadEventException {
		if (eventSource == null) {
			throw new AEventSource.NoMoreEventsException("No event source is open.");
		}
		// If the source throws, the current event stays as it was and the listener is not called.
		currentEvent = eventSource.nextEvent();
		if (newEventListener != null) {
			newEventListener.accept(currentEvent);
		}
	}
}
