/*
 * Builds the Preferences menu, whose one item lets the user choose the colour of unresolved tracks
 * and then redraws the window.
 */
package atlantis.gui;

import atlantis.hypatia.HTrackColor;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/**
* <p><b>APreferencesControl</b> - the Preferences menu.</p>
*/
@SuppressWarnings("serial")
public class APreferencesControl extends JMenu {

	public APreferencesControl() {
		super("Preferences");
		add("Unresolved Track Color...").addActionListener(e -> {
			Color color = JColorChooser.showDialog(this, "Unresolved Track Color", HTrackColor.getUnresolvedColor());
			// A cancelled chooser returns null and leaves the old colour.
			if (color != null) {
				HTrackColor.setUnresolvedColor(color);
				// Repaints the window that holds this menu, so the new colour shows at once.
				SwingUtilities.getWindowAncestor(this).repaint();
			}
		});
	}
}
