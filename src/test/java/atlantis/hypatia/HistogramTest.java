/*
 * Checks the histograms built from the invariant mass table: the Histograms menu opens an
 * HHistogram window whose counts hold the chosen column in equal bins, or it shows a warning when
 * the table has too few tracks.
 */
package atlantis.hypatia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import org.junit.jupiter.api.Test;

class HistogramTest extends WindowTest {

	@Test
	void drawsTheTableValuesInEqualBins() {
		insert("Electrons 0", "e");
		insert("Electrons 1", "e");
		menu("File", "Next Event");
		insert("Muons 0", "\u03BC");
		insert("Muons 1", "\u03BC");
		menu("Histograms", "P");
		// P = 42.74, 44.58, 52.17, 48.45 in 50 bins from 42.74 to 52.17
		int[] expected = new int[50];
		// Bins are (52.17 - 42.74) / 50 = 0.1886 wide, so 44.58 falls in bin 9 and 48.45 in bin
		// 30, while the maximum goes in the last bin.
		expected[0] = expected[9] = expected[30] = expected[49] = 1;
		assertArrayEquals(expected, histogram().counts);
		menu("Histograms", "M(\u03BC\u03BC)");
		assertTrue(histogram().getTitle().endsWith("M(\u03BC\u03BC) [GeV]"));
		// One muon pair gives one M(μμ) value, so exactly one bin is filled.
		assertArrayEquals(new int[] {1}, java.util.Arrays.stream(histogram().counts).filter(c -> c > 0).toArray());
	}

	@Test
	void warnsWhenTheTableHasTooFewTracks() {
		menu("Histograms", "P");
		assertTrue(shown(HInvariantMassWindow.MESSAGE_ONE_TRACK));
		insert("Electrons 0", "e");
		menu("Histograms", "M(2l)");
		assertTrue(shown(HInvariantMassWindow.MESSAGE_TWO_TRACKS));
		insert("Electrons 1", "e");
		menu("Histograms", "M(4l)");
		assertTrue(shown(HInvariantMassWindow.MESSAGE_FOUR_TRACKS));
	}

	private static HHistogram histogram() {
		for (Window w : Window.getWindows()) {
			if (w instanceof HHistogram && w.isVisible()) {
				return (HHistogram) w;
			}
		}
		return null;
	}
}
