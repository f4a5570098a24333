/*
 * Keeps the unresolved track colour in one shared static field that the preferences menu changes;
 * it starts as a pale yellow.
 */
package atlantis.hypatia;

import java.awt.Color;

/**
* <p><b>HTrackColor</b> - the colour of unresolved tracks, the table's row background.</p>
*/
public class HTrackColor {

	private static Color unresolvedColor = new Color(255, 255, 210);

	public static Color getUnresolvedColor() {
		return unresolvedColor;
	}

	public static void setUnresolvedColor(Color color) {
		unresolvedColor = color;
	}
}
