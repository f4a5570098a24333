/*
 * Drives the invariant mass window through the Track Momenta window's insert buttons and the
 * menus, and reads the results from the table model. Each insert copies the selected track into
 * the latest HData entry of HInvariantMassWindow.getData. Pair and four-lepton masses appear on
 * the first row of their group. Clicking a table row reloads that row's event and reselects the
 * track.
 */
package atlantis.hypatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atlantis.Atlantis;
import atlantis.graphics.APickingGraphics2D;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class HInvariantMassWindowTest extends WindowTest {

	@Test
	void insertedElectronPairShowsHandCalculatedValues() {
		insert("Electrons 0", "e");
		insert("Electrons 1", "e");
		// P = |pt| cosh(eta), phi moved into [0, 2pi), M(2l) of two massless tracks.
		assertEquals("[1-ee.xml, 12.500, Electrons 0, 42.7, +, 41.0, 0.350, 0.290, 21.578, 86.557, null, e]", row(0));
		// A negative Pt shows as a minus charge and a positive 38.2; per-event cells such as ETMis
		// and M(2l) stay null on the second row.
		assertEquals("[null, null, Electrons 1, 44.6, -, 38.2, 3.543, -0.570, 37.871, null, null, e]", row(1));
	}

	@Test
	void everyGroupReachesItsBranch() {
		insertAndCompare("Tracks 0", "InDetTrack");
		insertAndCompare("Electrons 0", "Electron");
		insertAndCompare("Jets 0", "Jet");
		// The muon groups are read from the next event, 2-mumu.xml.
		menu("File", "Next Event");
		insertAndCompare("MuonTracks 0", "MuonTrack");
		insertAndCompare("Muons 0", "Muon");
		insertAndCompare("SMTr 0", "SMTr");
		insertAndCompare("STr 0", "STr");
	}

	@Test
	void sameTrackIsKeptOnceAndAFifthTrackIsRefused() {
		insert("Tracks 0", "e");
		// Inserting a track already in the table adds no row.
		insert("Tracks 0", "e");
		assertEquals(1, table.getRowCount());
		insert("Tracks 1", "e");
		insert("Tracks 2", "e");
		// The fifth insert is refused with a message, and the table stays at four rows.
		insert("Electrons 0", "e");
		insert("Electrons 1", "e");
		assertEquals(4, table.getRowCount());
		assertTrue(shown(HInvariantMassWindow.MESSAGE_ONLY_FOUR_TRACKS));
	}

	@Test
	void incompatiblePairsAndFourLeptons() {
		insert("Electrons 0", "e");
		insert("Tracks 0", "e");
		// A pair that calculate rejects shows Incompatible in the M(2l) column instead of a
		// number.
		assertEquals("Incompatible", cell(0, 9));
		menu("File", "Next Event");
		menu("File", "Next Event");
		insert("Electrons 0", "e");
		insert("Electrons 1", "e");
		insert("Muons 0", "\u03BC");
		insert("Muons 1", "\u03BC");
		// Rows 2 to 5 form one four-lepton group: rows 2 and 4 carry each pair's M(2l), and row 2
		// also carries the M(4l).
		assertEquals("104.701", cell(2, 9));
		assertEquals("55.583", cell(4, 9));
		assertEquals("180.751", cell(2, 10));
	}

	@Test
	void deleteRemovesTheSelectedRowAndRecalculates() {
		insert("Electrons 0", "e");
		insert("Tracks 0", "e");
		insert("Electrons 1", "e");
		table.clearSelection();
		// With no row selected, Delete removes nothing.
		menu("View", "Delete Selected Track");
		assertEquals(3, table.getRowCount());
		table.setRowSelectionInterval(1, 1);
		menu("View", "Delete Selected Track");
		// Deleting row 1, Tracks 0, leaves the electron pair, and the recalculated M(2l) matches
		// HDataTest.
		assertEquals("86.557", cell(0, 9));
		table.setRowSelectionInterval(0, 0);
		menu("View", "Delete Selected Track");
		table.setRowSelectionInterval(0, 0);
		menu("View", "Delete Selected Track");
		assertEquals(0, table.getRowCount());
		assertTrue(HInvariantMassWindow.getData().isEmpty());
	}

	@Test
	void clickingARowOfAnotherEventLoadsAndMarksIt() {
		insert("Tracks 1", "e");
		menu("File", "Next Event");
		table.setRowSelectionInterval(0, 0);
		// Releasing the mouse over the selected row loads that row's event back and picks its hit.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
		assertEquals("1-ee.xml", Atlantis.getEventManager().getCurrentEvent().getSourceName());
		assertEquals(Integer.valueOf(1), APickingGraphics2D.getPickedHitIndex());
		assertEquals("Tracks 1", momenta.getValueAt(momenta.getSelectedRow(), 0));
	}

	@Test
	void selectingATrackMomentaRowMarksItsTableRow() {
		insert("Electrons 0", "e");
		insert("Electrons 1", "e");
		momenta.setRowSelectionInterval(3, 3);
		assertEquals(0, table.getSelectedRow());
	}

	@Test
	void aNewEventSelectsTheRowOfThePick() throws Exception {
		insert("Electrons 0", "e");
		insert("Tracks 1", "e");
		menu("File", "Next Event");
		assertEquals(-1, table.getSelectedRow());
		Atlantis.getEventManager().setEventSource("file://" + new File("events/1-ee.xml").getAbsolutePath());
		Atlantis.getEventManager().nextEvent();
		assertEquals(1, table.getSelectedRow());
	}

	/**
	 * Reads all 12 model columns, one more than the view shows.
	 */
	private String row(int row) {
		ArrayList<Object> cells = new ArrayList<Object>();
		for (int column = 0; column < 12; column++) {
			cells.add(cell(row, column));
		}
		return cells.toString();
	}

	/**
	 * Checks that an insert records the track's group and copies name, P, unsigned pt, phi and eta
	 * from the momenta row. It then checks that clicking the new table row selects the same
	 * momenta row again.
	 */
	private void insertAndCompare(String track, String group) {
		insert(track, "\u03BC");
		int last = table.getRowCount() - 1;
		HData entry = HInvariantMassWindow.getData().get(HInvariantMassWindow.getData().size() - 1);
		assertEquals(group, entry.trackGroup[entry.trackCounter - 1]);
		assertEquals(track, cell(last, 2));
		int selected = momenta.getSelectedRow();
		assertEquals(momenta.getValueAt(selected, 1), cell(last, 3));
		assertEquals(momenta.getValueAt(selected, 2).toString().replace("-", ""), cell(last, 5));
		assertEquals(momenta.getValueAt(selected, 3), cell(last, 6));
		assertEquals(momenta.getValueAt(selected, 4), cell(last, 7));
		momenta.clearSelection();
		table.setRowSelectionInterval(last, last);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
		assertEquals(selected, momenta.getSelectedRow());
	}
}
