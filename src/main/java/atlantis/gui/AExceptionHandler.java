/*
 * Shows a message in a non-modal option dialog; any type other than "warning" is shown as
 * information.
 */
package atlantis.gui;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
* <p><b>AExceptionHandler</b> - tells the user a message without blocking the caller.</p>
*/
public class AExceptionHandler {

	/**
	* @param type "warning" or "info", also the dialog's title
	*/
	public static void processException(String type, String message) {
		JOptionPane pane = new JOptionPane(message, type.equals("warning") ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
		JDialog dialog = pane.createDialog(type);
		// Because the dialog is non-modal, setVisible returns at once and the caller carries on.
		dialog.setModal(false);
		dialog.setVisible(true);
	}
}
