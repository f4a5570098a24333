/*
 * Builds the View menu, whose items show the momenta window, delete the mass table's selected
 * track and clear the table through static calls.
 */
package atlantis.hypatia;

import javax.swing.JMenu;

/**
* <p><b>HViewControl</b> - the View menu.</p>
*/
@SuppressWarnings("serial")
public class HViewControl extends JMenu {

	public HViewControl() {
		super("View");
		// The momenta window must already be built, as getInstance returns null before that.
		add("Track Momenta").addActionListener(e -> HTrackMomentaWindow.getInstance().setVisible(true));
		add("Delete Selected Track").addActionListener(e -> HInvariantMassWindow.deleteTrack());
		add("Clear Table").addActionListener(e -> HInvariantMassWindow.clearInvariantMassTable());
	}
}
