/*
 * Asks for confirmation when the attached frame is about to close. Yes ends the whole program; any
 * other answer leaves it running.
 */
package atlantis.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
* <p><b>AClosingConfirmationDialog</b> - asks whether to quit when a window is closed.</p>
*/
public class AClosingConfirmationDialog extends WindowAdapter {

	private final JFrame frame;

	public AClosingConfirmationDialog(JFrame frame) {
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		if (JOptionPane.showConfirmDialog(frame, "Do you really want to quit?", "Quit", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// Ends the JVM, closing every window and not only this frame.
			System.exit(0);
		}
	}
}
