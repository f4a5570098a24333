/*
 * Lists the event names of a source once, when it is opened, and then reads them one by one as
 * AEvent objects. For an archive the list holds entry names; for a folder it holds file names
 * relative to sourceName. next counts the names already handed out. Each read reopens the archive
 * or file and parses it with a new DOM builder.
 */
package atlantis.event;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

/**
* <p><b>AEventSource</b> - the events of a folder or of a .zip archive.</p>
* An .xml file opens its folder: the events are the folder's .xml files in name order,
* starting at the one opened. A .zip opens whole: the events are its .xml entries in order.
*/
public class AEventSource {

	private final String sourceName;
	private final boolean zip;
	private final ArrayList<String> eventNames = new ArrayList<String>();
	/**
	 * Index of the next name to read; it only grows, so each source is read through once.
	 */
	private int next = 0;

	public AEventSource(String path) throws InvalidEventSourceException {
		File file = new File(path).getAbsoluteFile();
		// The type comes from the name's suffix, compared case-sensitively, not from the content.
		zip = path.endsWith(".zip");
		// Rejects a path that is not an existing regular file, and any suffix other than .zip or
		// .xml.
		if (!file.isFile() || !(zip || path.endsWith(".xml"))) {
			throw new InvalidEventSourceException("Not a valid event source: " + path);
		}
		if (zip) {
			sourceName = file.getPath();
			try (ZipFile zipFile = new ZipFile(file)) {
				zipFile.stream().map(ZipEntry::getName).filter(name -> name.endsWith(".xml")).forEach(eventNames::add);
			} catch (IOException e) {
				throw new InvalidEventSourceException("Not a valid event archive: " + path);
			}
		} else {
			// For a single file the source is its folder, and later reads resolve names against
			// it.
			sourceName = file.getParent();
			String[] names = file.getParentFile().list((dir, name) -> name.endsWith(".xml"));
			Arrays.sort(names);
			for (String name : names) {
				// Keeps the names that sort at or after the opened file; opening b.xml among
				// a.xml, b.xml and c.xml keeps b.xml and c.xml.
				if (name.compareTo(file.getName()) >= 0) {
					eventNames.add(name);
				}
			}
		}
	}

	/**
	* @return the folder's path, or the archive's path
	*/
	public String getSourceName() {
		return sourceName;
	}

	AEvent nextEvent() throws NoMoreEventsException, ReadEventException {
		if (next >= eventNames.size()) {
			throw new NoMoreEventsException("No more events in " + sourceName);
		}
		// next advances before the read, so a file that fails to parse is passed over by the
		// following call.
		String name = eventNames.get(next++);
		// For a folder, zipFile is null, and try-with-resources skips closing a null resource.
		try (ZipFile zipFile = zip ? new ZipFile(sourceName) : null;
				InputStream in = zip ? zipFile.getInputStream(zipFile.getEntry(name)) : new FileInputStream(new File(sourceName, name))) {
			return new AEvent(name, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (Exception e) {
			// Every failure to open or parse becomes a ReadEventException that names the event.
			throw new ReadEventException("Can not read event " + name + ": " + e.getMessage());
		}
	}

	@SuppressWarnings("serial")
	public static class NoMoreEventsException extends Exception {
		public NoMoreEventsException(String message) {
			super(message);
		}
	}

	@SuppressWarnings("serial")
	public static class InvalidEventSourceException extends Exception {
		public InvalidEventSourceException(String message) {
			super(message);
		}
	}

	@SuppressWarnings("serial")
	public static class ReadEventException extends Exception {
		public ReadEventException(String message) {
			super(message);
		}
	}
}
