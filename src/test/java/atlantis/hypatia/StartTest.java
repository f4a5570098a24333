/*
 * Checks what Atlantis.main opens on the first example event: the visible invariant mass window
 * with its menus and table, and the Track Momenta window listing that event's tracks.
 */
package atlantis.hypatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atlantis.Atlantis;

import org.junit.jupiter.api.Test;

class StartTest extends WindowTest {

	@Test
	void startOpensTheWindowOnTheNamedEvent() {
		assertTrue(window.isVisible());
		assertTrue(window.getTitle().endsWith(" - version 6.0 - Invariant Mass Window"));
		assertEquals("Preferences", window.getJMenuBar().getMenu(3).getText());
		assertEquals(11, table.getColumnCount());
		assertEquals("1-ee.xml", Atlantis.getEventManager().getCurrentEvent().getSourceName());
		assertEquals("Jets 0", momenta.getValueAt(5, 0));
	}
}
