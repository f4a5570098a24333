/*
 * Builds the File menu and runs its four actions against the program's event manager and the mass
 * window's project reader and writer. Each action catches its own errors and shows them through
 * AExceptionHandler, so a failed open or save never escapes the menu. choose shows an open or save
 * dialog and returns the selected file or null.
 */
package atlantis.gui;

import atlantis.Atlantis;
import atlantis.event.AEventSource;
import atlantis.hypatia.HInvariantMassWindow;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
* <p><b>AFileControl</b> - the File menu: open and step through events, load and save projects.</p>
*/
@SuppressWarnings("serial")
public class AFileControl extends JMenu {

	public AFileControl() {
		super("File");
		add("Open Event...").addActionListener(e -> openEvent());
		add("Next Event").addActionListener(e -> nextEvent());
		add("Load Project...").addActionListener(e -> loadProject());
		add("Save Project...").addActionListener(e -> saveProject());
	}

	private void openEvent() {
		// The filter only narrows what the dialog lists; the event source checks the suffix again
		// and refuses anything other than .xml or .zip.
		File file = choose(new FileNameExtensionFilter("Event file or archive (.xml, .zip)", "xml", "zip"), false);
		if (file != null) {
			try {
				// The new source replaces the old one at once, and then its first event is read
				// and shown.
				Atlantis.getEventManager().setEventSource("file://" + file.getAbsolutePath());
				Atlantis.getEventManager().nextEvent();
			} catch (Exception e) {
				AExceptionHandler.processException("warning", e.getMessage());
			}
		}
	}

	private void nextEvent() {
		try {
			Atlantis.getEventManager().nextEvent();
		} catch (AEventSource.NoMoreEventsException e) {
			AExceptionHandler.processException("info", "There are no more events.");
		} catch (AEventSource.ReadEventException e) {
			AExceptionHandler.processException("warning", e.getMessage());
		}
	}

	private void loadProject() {
		File file = choose(null, false);
		if (file != null) {
			// try-with-resources closes the file even when loading throws.
			try (BufferedReader in = new BufferedReader(new FileReader(file))) {
				HInvariantMassWindow.loadHypatiaProject(in);
			} catch (Exception e) {
				AExceptionHandler.processException("warning", "Can not load the project: " + e.getMessage());
			}
		}
	}

	private void saveProject() {
		File file = choose(null, true);
		if (file != null) {
			// Closing at the end of the block flushes the buffer, so the file is complete only
			// after saveHypatiaProject returns.
			try (BufferedWriter out = new BufferedWriter(new FileWriter(file))) {
				HInvariantMassWindow.saveHypatiaProject(out);
			} catch (Exception e) {
				AExceptionHandler.processException("warning", "Can not save the project: " + e.getMessage());
			}
		}
	}

	private File choose(FileNameExtensionFilter filter, boolean save) {
		// The dialog starts in the working directory.
		JFileChooser chooser = new JFileChooser(".");
		if (filter != null) {
			chooser.setFileFilter(filter);
		}
		int answer = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
		// Cancel or a dialog error gives null, which every caller treats as doing nothing.
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
