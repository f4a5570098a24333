/*
 * Sets the program icon on a frame from the class-path resource /icon.png.
 */
package atlantis.utils;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
* <p><b>AUtilities</b> - window helpers.</p>
*/
public class AUtilities {

	/**
	* Sets the program's icon (a blank placeholder image) on frame.
	*/
	public static void setIconImage(JFrame frame) {
		// The resource is looked up and a new image made on every call.
		frame.setIconImage(new ImageIcon(AUtilities.class.getResource("/icon.png")).getImage());
	}
}
