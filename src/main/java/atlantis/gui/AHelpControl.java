/*
 * Builds the Help menu, whose About item shows the owning window's title up to its last " - ".
 */
package atlantis.gui;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
* <p><b>AHelpControl</b> - the Help menu.</p>
*/
@SuppressWarnings("serial")
public class AHelpControl extends JMenu {

	public AHelpControl() {
		super("Help");
		add("About").addActionListener(e -> {
			// The menu must sit in a JFrame, or this cast fails.
			JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(this);
			// The window's title starts with the program's name and version.
			String title = frame.getTitle();
			// For example, a title "A 1 - B" shows "A 1"; a title without " - " makes lastIndexOf
			// return -1, and substring then throws.
			JOptionPane.showMessageDialog(frame, title.substring(0, title.lastIndexOf(" - ")), "About", JOptionPane.INFORMATION_MESSAGE);
		});
	}
}
