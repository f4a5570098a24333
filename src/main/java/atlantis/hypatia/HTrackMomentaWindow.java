/*
 * Lists one row per object of the current event and links that list to the pick and to the mass
 * table. setEvent rebuilds the row list and the table model together, so table row i always
 * matches rows.get(i). Selecting a row sets the global pick and tells the mass window; the insert
 * buttons pass the selected row's values with a particle type. The static instance lets
 * markSelectedRecTrack select the row of the highlighted list.
 */
package atlantis.hypatia;

import atlantis.Atlantis;
import atlantis.data.AData;
import atlantis.data.AElectronData;
import atlantis.data.AJetData;
import atlantis.data.AMuonData;
import atlantis.data.ASMTrData;
import atlantis.data.ATrackData;
import atlantis.event.AEvent;
import atlantis.graphics.APickingGraphics2D;
import atlantis.list.AList;
import atlantis.list.AListManager;
import atlantis.utils.AMath;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
* <p><b>HTrackMomentaWindow</b> - lists the objects of the current event.</p>
* Selecting a row picks its object; the buttons insert it into the Invariant Mass Table.
*
* @see HInvariantMassWindow
*/
@SuppressWarnings("serial")
public class HTrackMomentaWindow extends JFrame {

	/**
	 * Groups shown in the list; any other collection, such as ETMis, is skipped.
	 */
	private static final List<String> GROUPS = List.of("InDetTrack", "STr", "MuonTrack", "SMTr", "Jet", "Electron", "Muon");
	/**
	 * The window built most recently; the static methods use it and assume one exists.
	 */
	private static HTrackMomentaWindow instance;
	/**
	 * Exact values of each row, kept in the same order as the table model.
	 */
	private final ArrayList<Row> rows = new ArrayList<Row>();
	private final DefaultTableModel model = new DefaultTableModel(new Object[] {"Track", "P [GeV]", "Pt [GeV]", "\u03C6", "\u03B7"}, 0) {
		public boolean isCellEditable(int rowIndex, int colIndex) {
			return false;
		}
	};
	private final JTable table = new JTable(model);

	/**
	* One object of the list: its collection, name and index, and its values.
	*/
	private record Row(AData data, String name, int index, double p, double pt, double phi, double tL, double eta) {
	}

	public HTrackMomentaWindow() {
		super("Track Momenta");
		// Set in the constructor, so getInstance and markSelectedRecTrack need a window to have
		// been built first.
		instance = this;
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(e -> {
			int row = table.getSelectedRow();
			// Skips the cleared state (-1) and intermediate adjusting events, so each selection
			// acts only once.
			if (row != -1 && !e.getValueIsAdjusting()) {
				APickingGraphics2D.setPicked(rows.get(row).data(), rows.get(row).index());
				// Needs a current event; the object is identified by the event's source name and
				// the row label, such as "Jet 3".
				HInvariantMassWindow.markTrackFromTrackMomentaWindow(Atlantis.getEventManager().getCurrentEvent().getSourceName(), (String) model.getValueAt(row, 0));
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(insertButton("Insert as electron", "e"));
		buttons.add(insertButton("Insert as muon", "\u03BC"));
		add(new JScrollPane(table));
		add(buttons, BorderLayout.SOUTH);
		pack();
	}

	public static HTrackMomentaWindow getInstance() {
		return instance;
	}

	/**
	* Lists the track, jet, electron and muon objects of event.
	*/
	public void setEvent(AEvent event) {
		// The table and the row list are emptied together so that their indices keep matching.
		model.setRowCount(0);
		rows.clear();
		for (AData data : event.getCollections()) {
			if (!GROUPS.contains(data.getParameterGroup())) {
				continue;
			}
			// Rows are labelled by the storeGateKey when there is one, otherwise by the group
			// name.
			String name = data.getStoreGateKey() != null ? data.getStoreGateKey() : data.getNameScreenName();
			// getNumData is the length of the shortest quantity array, so every index read here is
			// valid.
			for (int i = 0; i < data.getNumData(); i++) {
				double pt, phi, tL, eta;
				if (data instanceof ATrackData) {
					ATrackData.Helix helix = ((ATrackData) data).getModifiableHelix(i);
					pt = helix.pT;
					// The helix stores phi0 in degrees, so it is converted to radians here.
					phi = AMath.degreesToRadians(helix.phi0);
					tL = helix.tL;
					eta = helix.eta;
				} else {
					// Jets use their transverse energy in place of pt. Because GROUPS filters the
					// collections, only AMuonData reaches the last branch; any other type would
					// throw ClassCastException.
					pt = data instanceof AJetData ? ((AJetData) data).getET(i) : data instanceof ASMTrData ? ((ASMTrData) data).getPt(i)
							: data instanceof AElectronData ? ((AElectronData) data).getPT(i) : ((AMuonData) data).getPT(i);
					// Moves phi from (-pi, pi] into [0, 2pi); for example, -pi/2 becomes 3pi/2.
					phi = HUtilities.changePhiRange(data.getPhi(i));
					eta = data.getEta(i);
					// tL comes from eta, since cot(theta) = sinh(eta).
					tL = Math.sinh(eta);
				}
				// p = |pt|·sqrt(1 + tL²); for example, pt -20 and tL 0.75 give 20·1.25 = 25.
				Row row = new Row(data, name, i, AMath.getPFromPttL(pt, tL), pt, phi, tL, eta);
				rows.add(row);
				// The table shows rounded strings, while the exact values stay in rows for
				// insertion into the mass table.
				model.addRow(new Object[] {name + " " + i, AMath.d2s(row.p(), 1), AMath.d2s(pt, 1), AMath.d2s(phi, 3), AMath.d2s(eta, 3)});
			}
		}
	}

	/**
	* Selects the row of the highlighted object, or none.
	*/
	public static void markSelectedRecTrack() {
		// The selection is cleared first, so no row stays selected when nothing matches; the
		// listener ignores the resulting -1.
		AList list = AListManager.getInstance().getHighlight();
		instance.table.clearSelection();
		for (int i = 0; list != null && i < instance.rows.size(); i++) {
			// Matches on the identity of the collection and on the list's first item.
			if (instance.rows.get(i).data() == list.getSource() && instance.rows.get(i).index() == list.getItems()[0]) {
				instance.table.setRowSelectionInterval(i, i);
				instance.table.scrollRectToVisible(instance.table.getCellRect(i, 0, true));
				return;
			}
		}
	}

	private JButton insertButton(String label, String particleType) {
		JButton button = new JButton(label);
		button.addActionListener(e -> {
			int selected = table.getSelectedRow();
			// With no row selected, the button does nothing.
			if (selected != -1) {
				Row row = rows.get(selected);
				HInvariantMassWindow.insertTrack(row.name(), row.index(), row.p(), row.pt(), row.phi(), row.tL(), row.eta(), particleType);
			}
		});
		return button;
	}
}
