/*
 * Builds the Histograms menu, where each item calls one static method of the mass window that
 * histograms one column or mass of the table. The labels write the Greek letters phi, eta, theta,
 * nu and mu as Unicode escapes.
 */
package atlantis.hypatia;

import javax.swing.JMenu;

/**
* <p><b>HHistogramControl</b> - the Histograms menu, one item for each histogram of the table.</p>
*/
@SuppressWarnings("serial")
public class HHistogramControl extends JMenu {

	public HHistogramControl() {
		super("Histograms");
		add("ETMis").addActionListener(e -> HInvariantMassWindow.ETMisHistogram());
		add("P").addActionListener(e -> HInvariantMassWindow.PHistogram());
		add("Pt").addActionListener(e -> HInvariantMassWindow.PtHistogram());
		add("\u03C6").addActionListener(e -> HInvariantMassWindow.PhiHistogram());
		add("\u03B7").addActionListener(e -> HInvariantMassWindow.EtaHistogram());
		add("cot \u03B8").addActionListener(e -> HInvariantMassWindow.TlHistogram());
		add("M(l\u03BD)").addActionListener(e -> HInvariantMassWindow.MlvHistogram());
		add("M(2l)").addActionListener(e -> HInvariantMassWindow.MllHistogram());
		add("M(4l)").addActionListener(e -> HInvariantMassWindow.MllllHistogram());
		// The electron-pair and muon-pair masses have their own items, apart from the general
		// two-lepton mass.
		add("M(ee)").addActionListener(e -> HInvariantMassWindow.MeeHistogram());
		add("M(\u03BC\u03BC)").addActionListener(e -> HInvariantMassWindow.MmmHistogram());
	}
}
