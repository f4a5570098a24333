/*
 * Checks that saving the invariant mass table as a project and loading it back restores the same
 * rows, the event source and the current event. It does this both when events come from a folder
 * and when they come from a zip of the same files.
 */
package atlantis.hypatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atlantis.Atlantis;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectTest extends WindowTest {

	@TempDir
	Path dir;

	@Test
	void savedProjectLoadsBackFromAFolderAndAZip() throws Exception {
		roundTrip(Path.of("events").toAbsolutePath().toString());

		// The zip holds the same two events, so the loaded rows must match those of the folder
		// round trip.
		Path zip = dir.resolve("events.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
			for (String name : new String[] {"1-ee.xml", "2-mumu.xml"}) {
				out.putNextEntry(new ZipEntry(name));
				out.write(Files.readAllBytes(Path.of("events", name)));
			}
		}
		Atlantis.getEventManager().setEventSource("file://" + zip);
		Atlantis.getEventManager().nextEvent();
		// The table is cleared so that the second round trip starts from the zip's own tracks.
		menu("View", "Clear Table");
		roundTrip(zip.toString());
	}

	@Test
	void clearTableEmptiesIt() {
		insert("Electrons 0", "e");
		menu("View", "Clear Table");
		assertEquals(0, table.getRowCount());
		// Clearing also reports the empty table in a dialog.
		assertTrue(shown("Invariant Mass Table is empty."));
	}

	/** Fills the table from the source's first two events, saves it, and loads it into another table. */
	private void roundTrip(String sourceName) throws Exception {
		insert("Electrons 0", "e");
		insert("Electrons 1", "e");
		menu("File", "Next Event");
		insert("Muons 0", "\u03BC");
		insert("Muons 1", "\u03BC");
		String saved = rows();
		Path project = dir.resolve("project.txt");
		try (BufferedWriter out = new BufferedWriter(new FileWriter(project.toFile()))) {
			HInvariantMassWindow.saveHypatiaProject(out);
		}
		// A row added after saving must disappear on load, which shows that loading replaces the
		// table rather than adding to it.
		insert("MuonTracks 0", "\u03BC");
		try (BufferedReader in = new BufferedReader(new FileReader(project.toFile()))) {
			HInvariantMassWindow.loadHypatiaProject(in);
		}
		assertEquals(saved, rows());
		// Loading also switches back to the saved source and to the event that was current when
		// saving.
		assertEquals(sourceName, Atlantis.getEventManager().getEventSource().getSourceName());
		assertEquals("2-mumu.xml", Atlantis.getEventManager().getCurrentEvent().getSourceName());
	}

	private String rows() {
		StringBuilder rows = new StringBuilder();
		for (int row = 0; row < table.getRowCount(); row++) {
			for (int column = 0; column < 12; column++) {
				rows.append(cell(row, column)).append(' ');
			}
		}
		return rows.toString();
	}
}
