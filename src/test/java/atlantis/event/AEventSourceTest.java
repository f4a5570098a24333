/*
 * Tests the event source rules through AEventManager in a temporary folder. Folder sources start
 * at the opened file in name order, a broken file fails to read but still counts, non-.xml and
 * missing files are refused, and a .zip gives its .xml entries in archive order.
 */
package atlantis.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AEventSourceTest {

	@TempDir
	Path dir;

	@Test
	void sourceRulesAndErrors() throws Exception {
		Files.writeString(dir.resolve("a.xml"), event(1));
		Files.writeString(dir.resolve("b.xml"), event(2));
		// Unterminated XML, so reading this file throws ReadEventException.
		Files.writeString(dir.resolve("c.xml"), "<Event runNumber=\"1\"");
		// Valid content but the wrong suffix, so it is never listed or opened.
		Files.writeString(dir.resolve("notes.txt"), event(4));
		AEventManager manager = new AEventManager();

		// An .xml file opens its folder, from that file on in name order.
		manager.setEventSource("file://" + dir.resolve("b.xml"));
		assertEquals(dir.toString(), manager.getEventSource().getSourceName());
		manager.nextEvent();
		assertEquals("b.xml", manager.getCurrentEvent().getSourceName());
		assertEquals(2, manager.getCurrentEvent().getEventNumber());
		// c.xml comes after b.xml and fails to parse; the next call then finds the list used up,
		// because a failed read still advances.
		assertThrows(AEventSource.ReadEventException.class, manager::nextEvent);
		assertThrows(AEventSource.NoMoreEventsException.class, manager::nextEvent);
		assertThrows(AEventSource.InvalidEventSourceException.class, () -> manager.setEventSource("file://" + dir.resolve("notes.txt")));
		// d.xml does not exist, so the regular-file check refuses it.
		assertThrows(AEventSource.InvalidEventSourceException.class, () -> manager.setEventSource("file://" + dir.resolve("d.xml")));

		// A .zip opens whole: its .xml entries in their order.
		Path zip = dir.resolve("events.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
			// Written as 6 and then 5, to show that entries keep archive order rather than name
			// order.
			for (int i : new int[] {6, 5}) {
				out.putNextEntry(new ZipEntry("e" + i + ".xml"));
				out.write(event(i).getBytes());
			}
		}
		manager.setEventSource("file://" + zip);
		assertEquals(zip.toString(), manager.getEventSource().getSourceName());
		manager.nextEvent();
		assertEquals("e6.xml", manager.getCurrentEvent().getSourceName());
		manager.nextEvent();
		assertEquals(5, manager.getCurrentEvent().getEventNumber());
		assertThrows(AEventSource.NoMoreEventsException.class, manager::nextEvent);
	}

	private static String event(int number) {
		// Builds one event holding a single jet collection; only the event number changes between
		// calls.
		return "<Event runNumber=\"7\" eventNumber=\"" + number + "\"><Jet><et>25.3</et><eta>1.1</eta><phi>1.6</phi></Jet></Event>";
	}
}
