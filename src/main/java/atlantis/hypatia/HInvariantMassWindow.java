/*
 * Keeps a list of per-event records of picked tracks and shows them as a read-only table with one
 * row per track, from which histograms of their kinematics and invariant masses are drawn.
 * insertTrack reads the picked object's kinematics from the current event into the record for that
 * event, runs calculate on it and calls repaintTable, which rebuilds every row and then calls
 * findTrack to select the row of the picked object. Clicking or keying in the table goes the other
 * way: the row is mapped back to its record, its event is loaded if needed, and the object is
 * picked and highlighted. All state is static and is created by the constructor, so the
 * constructor must run before any static method is used.
 */
package atlantis.hypatia;

import atlantis.Atlantis;
import atlantis.data.AETMisData;
import atlantis.data.AElectronData;
import atlantis.data.AJetData;
import atlantis.data.AMuonData;
import atlantis.data.ASMTrData;
import atlantis.data.ASTrData;
import atlantis.data.ATrackData;
import atlantis.event.AEvent;
import atlantis.event.AEventSource;
import atlantis.graphics.APickingGraphics2D;
import atlantis.gui.AClosingConfirmationDialog;
import atlantis.gui.AExceptionHandler;
import atlantis.gui.AFileControl;
import atlantis.gui.AHelpControl;
import atlantis.gui.APreferencesControl;
import atlantis.list.AList;
import atlantis.list.AListManager;
import atlantis.utils.AMath;
import atlantis.utils.AUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
*
* <p><b>HInvariantMassWindow</b> - Invariant Mass Table/Window.</p>
*
* An instance of this class will be the Invariant Mass Table. 
* Only one instance of this class should be created.
* This instance will be an invariant mass table containing tracks stored from events.
* Plenty of methods worth knowing by the pupils for gathering information from this table 
* and creating histograms.
*
* @see Atlantis
* @see AEvent
* @see HTrackColor
* @see HUtilities
* @see HHistogram
* @see AExceptionHandler
* @see HData
* @see APickingGraphics2D
*/


@SuppressWarnings("serial")

public class HInvariantMassWindow extends JFrame	{
	
	private static HInvariantMassWindow instance;
	/**
	 * Warning texts passed to AExceptionHandler; MESSAGE_ONLY_FOUR_TRACKS is also printed to
	 * standard output when insertTrack refuses a fifth track for one event.
	 */
	public static final String MESSAGE_ONE_TRACK = "Insert a track first.";
	public static final String MESSAGE_TWO_TRACKS = "You need to insert at least two tracks from one event.";
	public static final String MESSAGE_FOUR_TRACKS = "You need to insert at least four tracks from one event.";
	public static final String MESSAGE_ONLY_FOUR_TRACKS = "You can insert only four tracks from each event.";
	
	private static JTable invariantMassTable;
	private static JScrollPane invariantMassScrollPane;
	private static DefaultTableModel invariantMassTableModel;   
	/**
	 * One record per event, in insertion or load order, each holding at most four tracks because
	 * insertTrack refuses more; the table rows are these tracks flattened in list order, so a row
	 * number is found by counting trackCounter values from the start of the list.
	 */
	private static ArrayList<HData> data;
	private static AEvent currentEvent;
	private static HHistogram histogram;	
	/**
	 * Indexed by model column, so it must keep one entry for each of the twelve model columns even
	 * though column 8 is hidden from the view.
	 */
	private static String[] columnToolTips = {"Event file name" , "Missing Energy", "Track name", "Momentum", "Charge", "Transverse momentum", "Track angle \u03a6", "Track angle \u03b7", 
												"Invariant mass of Track + ETMiss", "Invariant mass of 2 tracks", "Invariant mass of all 4 tracks", "Particle kind. Either electron or muon"};

	
	/**
	* A public constructor for Invariant Mass Table.
	* Sets the JMenuBar and asks for confirmation on closing.
	*/
	public HInvariantMassWindow() {
		super("Hybrid pupils' analysis tool for interactions in ATLAS - version 6.0 - Invariant Mass Window");
		// Closing is left to AClosingConfirmationDialog, so the window does not close without
		// going through that listener.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new AClosingConfirmationDialog(this));
		AUtilities.setIconImage(this);
		
		// The static fields are set here, so the static methods that use data, histogram or the
		// table can only be called after this constructor has run; a second construction replaces
		// them all.
		instance = this;
		data = new ArrayList<HData>();
		histogram = new HHistogram();

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(new AFileControl());
		menuBar.add(new HViewControl());
		menuBar.add(new HHistogramControl());
		menuBar.add(new APreferencesControl());
		menuBar.add(new AHelpControl());		
		setJMenuBar(menuBar);
		
		// The table must be built before the next line, because invariantMassTableInit creates the
		// scroll pane that is added to the frame.
		invariantMassTableInit();
		
		add(invariantMassScrollPane);
	}


	/**
	* This method actually creates the Invariant Mass Table. 
	* Inserts column headers, renderer, listeners, etc.
	*/
	private static void invariantMassTableInit()	{
		invariantMassTable = new JTable();
		invariantMassScrollPane = new JScrollPane();
		// Cells are never editable, so the model is changed only by repaintTable.
		invariantMassTableModel = new DefaultTableModel() {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		
		// Initialize the table model
		invariantMassTableModel.addColumn("File Name");
		// Twelve model columns in this order; repaintTable fills Object[12] rows by these indices,
		// so adding or moving a column means updating that array, columnToolTips and the
		// hidden-column index below.
		invariantMassTableModel.addColumn("ETMis [GeV]");
		invariantMassTableModel.addColumn("Track");
		invariantMassTableModel.addColumn("P [GeV]");
		invariantMassTableModel.addColumn("+/-");
		invariantMassTableModel.addColumn("Pt [GeV]");
		invariantMassTableModel.addColumn("\u03C6");
		invariantMassTableModel.addColumn("\u03B7");
		invariantMassTableModel.addColumn("M(l\u03BD) [GeV]");
		invariantMassTableModel.addColumn("M(2l) [GeV]");
		invariantMassTableModel.addColumn("M(4l) [GeV]");
		invariantMassTableModel.addColumn("e/\u03BC");
		
		invariantMassTable = new JTable(invariantMassTableModel){
			
			//colors, fonts, ...
		public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int colIndex) {
			// Every cell is restyled on each render: a selected row is bold on light gray, any
			// other row is plain on the unresolved-track color from HTrackColor. Highlighting uses
			// isRowSelected, which reads the selection model that markSelectedTrack and findTrack
			// set.
			Component c = super.prepareRenderer(renderer, rowIndex, colIndex);
			c.setBackground(Color.white);
			if(isRowSelected(rowIndex)){ 
				c.setFont(new Font("", Font.BOLD, 12));
				c.setBackground(Color.LIGHT_GRAY);
			} else{
				c.setFont(new Font("",Font.PLAIN,12));
				c.setBackground(HTrackColor.getUnresolvedColor());
			}
			return c;
			}

		//Column tooltips:
		public String getToolTipText(MouseEvent event){
			// The view column under the mouse is mapped to its model index first because column 8
			// is hidden; for example view column 8, M(2l), is model column 9 and gets the tooltip
			// at index 9.
			int col = convertColumnIndexToModel(columnAtPoint(event.getPoint()));
			return columnToolTips[col];
			}
		};
		
		// Set some default values for the table
		invariantMassTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// getSelectedRow and isRowSelected still read the row selection model, which the code sets
		// directly through setSelectionInterval.
		invariantMassTable.setRowSelectionAllowed(false);
		invariantMassTable.setColumnSelectionAllowed(false);
		invariantMassTable.setFocusable(false);
		invariantMassTable.getTableHeader().setReorderingAllowed(false);
		invariantMassTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Column Widths
		invariantMassTable.getColumnModel().getColumn(0).setPreferredWidth(220);
		invariantMassTable.getColumnModel().getColumn(1).setPreferredWidth(90);
		invariantMassTable.getColumnModel().getColumn(2).setPreferredWidth(150);
		invariantMassTable.getColumnModel().getColumn(4).setPreferredWidth(15);
		
		//We dont show this column in the table but its there for Hypatia to calc
		invariantMassTable.removeColumn(invariantMassTable.getColumnModel().getColumn(8));
		
		// Add listeners
		invariantMassTable.addMouseListener(new MouseAdapter(){
			
			// Both mouse release and key release run markSelectedTrack, so the event display
			// follows the selected row however it was chosen.
			public void mouseReleased(MouseEvent e)	{
				HInvariantMassWindow.markSelectedTrack();
				}
			});
		
		invariantMassTable.addKeyListener(new KeyAdapter(){

			public void keyReleased(KeyEvent e)	{
				HInvariantMassWindow.markSelectedTrack();
				}
			});
		
		invariantMassScrollPane.setViewportView(invariantMassTable);
	
	
		}

	
	/**
	* This method marks/highlights a selected object in Invariant Mass Table. 
	* Loads an event if necessary. Highlights that object and marks it in the Track Momenta Window.
	*/
	private static void markSelectedTrack()	{
		// trackCounter is the flat row number of slot j of record i; repaintTable lays rows out in
		// the same nested order, so a match gives the record and slot of the selected row. For
		// example with records of 2 and 3 tracks, row 3 is record 1, slot 1.
		int trackCounter = 0;
		int selectedTrack = invariantMassTable.getSelectedRow();
		
		// getSelectedRow returns -1 when no row is selected, and then nothing is done.
		if (selectedTrack != -1) {
			for (int i = 0; i < data.size(); i++) {
				for (int j = 0; j < data.get(i).trackCounter; j++) {
					if (selectedTrack == trackCounter) {
						
						// Load the event of the selected row if it is not the current one
						if  (!Atlantis.getEventManager().getEventSource().getSourceName().equals(data.get(i).sourceName) || 
								!Atlantis.getEventManager().getCurrentEvent().getSourceName().equals(data.get(i).eventName)){	

							try {
								Atlantis.getEventManager().setEventSource("file://" + data.get(i).sourceName + System.getProperty("file.separator") + data.get(i).eventName);
								Atlantis.getEventManager().nextEvent();
								}
							
							catch (AEventSource.NoMoreEventsException nme) {
								// Each failure warns and returns before any picking, so no object
								// is looked up in an event that did not load.
								String msg = "No events found from this source!";
								AExceptionHandler.processException("warning", msg);
								return;
								}
							
							catch (AEventSource.InvalidEventSourceException ies) {
								String msg = "Not a valid event source";
								AExceptionHandler.processException("warning", msg);
								return;
								}
							
							catch (AEventSource.ReadEventException ree) {
								String msg = "Can not read event(s)";
								AExceptionHandler.processException("warning", msg);
								return;
								}
						
							}
						
						// Read after any load, so the lookup below uses the event the selected row
						// belongs to.
						currentEvent = Atlantis.getEventManager().getCurrentEvent();
							
						
							// The object is looked up in its stored group; a collection without a key is stored under its group.
							String group = data.get(i).trackGroup[j];
							// trackIndex[j] is the index that was given to insertTrack as
							// RecTrackIndex, and it selects the object within the looked-up
							// collection.
							APickingGraphics2D.setPicked(currentEvent.get(group + (data.get(i).trackName[j].equals(group) ? "" : data.get(i).trackName[j])), data.get(i).trackIndex[j]);
							
							
							
						// The picked hit is highlighted through the list manager and
						// HTrackMomentaWindow is then told to mark its own row for the same pick.
						AList picked = APickingGraphics2D.getPickedHit();
						
						AListManager.getInstance().highlight(picked);
						
							HTrackMomentaWindow.markSelectedRecTrack();	
							
							

								
						// The selected row is set again and scrolled into view, and the return
						// stops the scan over the remaining rows.
						invariantMassTable.getSelectionModel().setSelectionInterval(selectedTrack, selectedTrack);
						invariantMassTable.scrollRectToVisible(invariantMassTable.getCellRect(selectedTrack, 0, true));
						return;

						}
					
					trackCounter++;
					
					}
				}
				
			}
		
		}
	
	/**
	 * Selects the row whose event column and track column match the given names. EventName must
	 * equal the text repaintTable puts in column 0, and TrackName the text of column 2, which is
	 * the track name, a space and its index.
	 */
	public static void markTrackFromTrackMomentaWindow(String EventName, String TrackName) {

        for (int i=0; i<invariantMassTable.getModel().getRowCount(); i++) {

            // Check if this and previous tracks in the Invariant Mass Table belong to this event
            Object TableEventName;
            // Column 0 is filled only on the first row of each event, so the walk goes up from row
            // i to the nearest filled row; for example with one event on rows 0 to 3, starting at
            // row 3 it reads rows 3, 2 and 1 and stops at row 0.
            int q = i;
            do {
                TableEventName = invariantMassTable.getModel().getValueAt(q, 0);    // Event name
                q--;
            } while (TableEventName==null && q>=0);

            if (TableEventName.toString().equals(EventName)) {
                if (invariantMassTable.getModel().getValueAt(i, 2).equals(TrackName)) {
                    // Each match calls setSelectionInterval, which replaces the selection, so when
                    // several rows match the last one stays selected.
                    invariantMassTable.getSelectionModel().setSelectionInterval(i, i);
                    invariantMassTable.scrollRectToVisible(invariantMassTable.getCellRect(i, 0, true));
                }
            }


        }


    }

	
	/**
	* This method repaints the Invariant Mass Table after changes.
	*/
	public static void repaintTable() {
		// Rows are rebuilt from data each time rather than edited, so row order always follows the
		// list and its slots.
		invariantMassTableModel.setRowCount(0);

		for (int i=0; i<data.size(); i++) {
			for (int j=0; j<data.get(i).trackCounter; j++) {
				// Per-track columns are filled on every row; columns 0, 1, 9 and 10 stay null
				// except where the switch below fills them, and a null cell renders empty.
				Object[] trackInfo = new Object[12];
				trackInfo[2] = data.get(i).trackName[j] + " " + data.get(i).trackIndex[j];
				trackInfo[3] = AMath.d2s(data.get(i).P[j], 1);
				// Pt is kept signed: its sign is passed to HUtilities.getSign for the +/- column
				// and only its magnitude goes to the Pt column.
				trackInfo[4] = HUtilities.getSign(data.get(i).Pt[j]);
				trackInfo[5] = AMath.d2s(Math.abs(data.get(i).Pt[j]), 1);
				trackInfo[6] = AMath.d2s(data.get(i).phi[j], 3);
				trackInfo[7] = AMath.d2s(data.get(i).eta[j], 3);
				trackInfo[8] = AMath.d2s(data.get(i).Mlv[j], 3);
				trackInfo[11] = data.get(i).particleType[j];

				// Event-level values go only on certain rows. The first row of an event carries
				// file name, ETMis, the first pair's mass Mll[0] when there are at least two
				// tracks and the four-track mass when there are four; the third row carries the
				// second pair's Mll[1] when there are four tracks. A stored -1 is shown as
				// Incompatible. For example an event with three tracks shows Mll[0] on its first
				// row and leaves M(2l) empty on its third.
				switch(j) {
					case 0: {
						trackInfo[0] = data.get(i).eventName;
						trackInfo[1] = AMath.d2s(data.get(i).ETMis, 3);

						if (data.get(i).trackCounter >= 2) {
							if (data.get(i).Mll[0] != -1) {
								trackInfo[9] = AMath.d2s(data.get(i).Mll[0],3);
							} else {
								trackInfo[9] = "Incompatible";
							}
						}

						if (data.get(i).trackCounter >= 4) {
							if (data.get(i).Mllll != -1) {
								trackInfo[10] = AMath.d2s(data.get(i).Mllll,3);
							} else {
								trackInfo[10] = "Incompatible";
							}
						}
						break;}

					case 2: {
						if (data.get(i).trackCounter >= 4) {
							if (data.get(i).Mll[1] != -1) {
								trackInfo[9] = AMath.d2s(data.get(i).Mll[1],3);
							} else {
								trackInfo[9] = "Incompatible";
							}
						}
						break;}
				
						}
				
					// Appending at getRowCount keeps the row order equal to the loop order that
					// markSelectedTrack and deleteTrack count through.
					invariantMassTableModel.insertRow(invariantMassTableModel.getRowCount(), trackInfo);
				
				}
			
			}
		
		// findTrack then selects the row of the currently picked object, so the selection follows
		// the display after every rebuild.
		findTrack();
		}
	

	/**
	* This method inserts a track into Invariant Mass Table. 
	* @param 	RecTrackName 	InDetTrack name of a selected track.
	* @param 	RecTrackIndex 	InDetTrack index of a selected track.
	* @param 	RecTrackP 	Momentum for selected MuonTrack object.
	* @param 	RecTrackPt 	Transverse momentum for selected MuonTrack object.
	* @param 	RecTrackPhi 	Phi for selected MuonTrack object.
	* @param 	RecTrackTl 	Cotangent theta for selected MuonTrack object.
	* @param 	RecTrackEta 	Eta for selected MuonTrack object.
	* @param 	particleType 	Particle type for specific momentum. Either electron or muon.
	*/
	public static void insertTrack(String RecTrackName, int RecTrackIndex, double RecTrackP, double RecTrackPt, double RecTrackPhi, double RecTrackTl, double RecTrackEta, String particleType) {
		// Stays -1 until a record for the current event is found; a record matches only if source
		// name, event file name, event number and run number are all equal.
		int event = -1;

		currentEvent = Atlantis.getEventManager().getCurrentEvent();
		
		for (int i=0; i<data.size(); i++) {
			if (data.get(i).sourceName.equals(Atlantis.getEventManager().getEventSource().getSourceName())  
				&& data.get(i).eventName.equals(currentEvent.getSourceName())
				&& data.get(i).eventNumber == currentEvent.getEventNumber()
				&& data.get(i).runNumber == currentEvent.getRunNumber()) {
				
				// A record already holding four tracks refuses more, which keeps every record
				// within the four slots per record that the histogram arrays are sized for.
				if (data.get(i).trackCounter > 3) {
					System.out.println(MESSAGE_ONLY_FOUR_TRACKS);
					AExceptionHandler.processException("warning", MESSAGE_ONLY_FOUR_TRACKS);
					return;
				}
		  		String pickedTrackGroup = APickingGraphics2D.getPickedData().getParameterGroup();

		  		//check if this track is in Invariant Mass Table alredy
				for (int j=0; j<data.get(i).trackCounter; j++) {
					
					// A track counts as already present only if name, index and picked group all
					// match; the same name and index under another group is added.
					if(data.get(i).trackName[j].equals(RecTrackName) && data.get(i).trackIndex[j] == RecTrackIndex && data.get(i).trackGroup[j].equals(pickedTrackGroup)){
						System.out.println("Track Exists in Invariant Mass");
						return;
						}
					
					}

				
				// The first matching record is used and the break ends the scan.
				event = i;
				break;
				
				}
			
			}
		
		// Without a matching record a new one is appended, so a new event's tracks start new rows
		// at the bottom of the table.
		if (event == -1) {
			data.add(new HData());
			event = data.size()-1;
			}
		
		// These identity fields are written for new and existing records alike; for an existing
		// record they equal the values it was matched on.
		data.get(event).sourceName = Atlantis.getEventManager().getEventSource().getSourceName();
		data.get(event).eventName = currentEvent.getSourceName();
		data.get(event).eventNumber = currentEvent.getEventNumber();
		data.get(event).runNumber = currentEvent.getRunNumber();
		
		// Missing Transverse Energy data
		AETMisData ETMis = (AETMisData) currentEvent.get("ETMisMET_Final");

		// ETMis comes from the ETMisMET_Final collection; when the event has none, all three
		// values are set to 0.
		if (ETMis != null) {
			data.get(event).ETMis = ETMis.getET();
			data.get(event).ETMisX = ETMis.getETx();
			data.get(event).ETMisY = ETMis.getETy();
			}
		
		else {
			data.get(event).ETMis = 0;
			data.get(event).ETMisX = 0;
			data.get(event).ETMisY = 0;
			}
		
		// The store key names the collection to look up, with the screen name used when the key is
		// null. This name and the picked index choose the object to read, while RecTrackName and
		// RecTrackIndex are what gets stored and shown.
		String pickedTrackName = APickingGraphics2D.getPickedData().getStoreGateKey();
  		if (pickedTrackName == null) {  // fall back to the screen name
  			pickedTrackName = APickingGraphics2D.getPickedData().getNameScreenName();
		}
		
  		int pickedTrackIndex = APickingGraphics2D.getPickedHitIndex().intValue();
  		String pickedTrackGroup = APickingGraphics2D.getPickedData().getParameterGroup();
  		
		// The new track goes into slot trackCounter, and trackCounter is raised only after every
		// array for that slot is filled.
		data.get(event).trackName[data.get(event).trackCounter] = RecTrackName;
		data.get(event).trackIndex[data.get(event).trackCounter] = RecTrackIndex;
		data.get(event).trackGroup[data.get(event).trackCounter] = pickedTrackGroup;
		data.get(event).particleType[data.get(event).trackCounter] = particleType;
	
		
		// Kinematics are read by picked group. InDetTrack and STr take pT, tL and eta from the
		// helix, phi0 through degreesToRadians, and P from pT and tL via AMath.getPFromPttL;
		// MuonTrack uses the values passed in; SMTr reads them from the SMTr collection. A group
		// not listed in this chain leaves the slot's kinematic values as this method found them.
		if(pickedTrackGroup.equals("InDetTrack")){
			ATrackData RecTracks = currentEvent.getTrackData("InDetTrack", pickedTrackName);
			data.get(event).Pt[data.get(event).trackCounter] = RecTracks.getModifiableHelix(pickedTrackIndex).pT;
			data.get(event).P[data.get(event).trackCounter] = AMath.getPFromPttL(RecTracks.getModifiableHelix(pickedTrackIndex).pT, RecTracks.getModifiableHelix(pickedTrackIndex).tL);
			data.get(event).phi[data.get(event).trackCounter] = AMath.degreesToRadians(RecTracks.getModifiableHelix(pickedTrackIndex).phi0);						
			data.get(event).Tl[data.get(event).trackCounter] = RecTracks.getModifiableHelix(pickedTrackIndex).tL;
			data.get(event).eta[data.get(event).trackCounter] = RecTracks.getModifiableHelix(pickedTrackIndex).eta;
			}
		else if(pickedTrackGroup.equals("STr")){			
			ASTrData SimTracks = currentEvent.getSTrData();
			data.get(event).Pt[data.get(event).trackCounter] = SimTracks.getModifiableHelix(pickedTrackIndex).pT;
			data.get(event).P[data.get(event).trackCounter] = AMath.getPFromPttL(SimTracks.getModifiableHelix(pickedTrackIndex).pT, SimTracks.getModifiableHelix(pickedTrackIndex).tL);
			data.get(event).phi[data.get(event).trackCounter] = AMath.degreesToRadians(SimTracks.getModifiableHelix(pickedTrackIndex).phi0);						
			data.get(event).Tl[data.get(event).trackCounter] = SimTracks.getModifiableHelix(pickedTrackIndex).tL;
			data.get(event).eta[data.get(event).trackCounter] = SimTracks.getModifiableHelix(pickedTrackIndex).eta;
			}
		else if(pickedTrackGroup.equals("MuonTrack")){			
			data.get(event).Pt[data.get(event).trackCounter] = RecTrackPt;
			data.get(event).P[data.get(event).trackCounter] = RecTrackP;
			data.get(event).phi[data.get(event).trackCounter] = RecTrackPhi;						
			data.get(event).Tl[data.get(event).trackCounter] = RecTrackTl;
			data.get(event).eta[data.get(event).trackCounter] = RecTrackEta;
			}
		else if(pickedTrackGroup.equals("SMTr")){			
			ASMTrData SimMuonTracks = (ASMTrData) currentEvent.get("SMTr");
			data.get(event).Pt[data.get(event).trackCounter] = SimMuonTracks.getPt(pickedTrackIndex);
			data.get(event).P[data.get(event).trackCounter] = SimMuonTracks.getP(pickedTrackIndex);
			data.get(event).phi[data.get(event).trackCounter] = SimMuonTracks.getPhi(pickedTrackIndex);						
			data.get(event).Tl[data.get(event).trackCounter] = SimMuonTracks.gettL(pickedTrackIndex);
			data.get(event).eta[data.get(event).trackCounter] = SimMuonTracks.getEta(pickedTrackIndex);
			}
		else if(pickedTrackGroup.equals("Jet")){			
			AJetData JetTracks = currentEvent.getJetData();
			// For Jet, Electron and Muon the transverse value (ET for jets, pT otherwise) is
			// stored as Pt, and cot θ is rebuilt from eta through θ = 2·atan(e^-η); for example η
			// = 0 gives θ = π/2 and a Tl of about 0, while η = 1 gives θ ≈ 0.705 rad and Tl ≈
			// 1.175.
			data.get(event).Pt[data.get(event).trackCounter] = JetTracks.getET(pickedTrackIndex);
			data.get(event).P[data.get(event).trackCounter] = Math.abs(JetTracks.getET(pickedTrackIndex)/Math.cos(AMath.lambda(JetTracks.getEta(pickedTrackIndex))));
			data.get(event).phi[data.get(event).trackCounter] = HUtilities.changePhiRange(JetTracks.getPhi(pickedTrackIndex));						
			data.get(event).Tl[data.get(event).trackCounter] = 1/Math.tan(2*Math.atan(Math.exp(-JetTracks.getEta(pickedTrackIndex))));		
			data.get(event).eta[data.get(event).trackCounter] = JetTracks.getEta(pickedTrackIndex);
			}
		else if(pickedTrackGroup.equals("Electron")){			
			// Electron and Muon collections are looked up by the group name followed by the picked
			// name, whereas Jet and STr use the event's single accessor.
			AElectronData ElectronTracks = (AElectronData) currentEvent.get("Electron" + pickedTrackName);
			data.get(event).Pt[data.get(event).trackCounter] = ElectronTracks.getPT(pickedTrackIndex);
			data.get(event).P[data.get(event).trackCounter] = Math.abs(ElectronTracks.getPT(pickedTrackIndex)/Math.cos(AMath.lambda(ElectronTracks.getEta(pickedTrackIndex))));
			data.get(event).phi[data.get(event).trackCounter] = HUtilities.changePhiRange(ElectronTracks.getPhi(pickedTrackIndex));						
			data.get(event).Tl[data.get(event).trackCounter] = 1/Math.tan(2*Math.atan(Math.exp(-ElectronTracks.getEta(pickedTrackIndex))));		
			data.get(event).eta[data.get(event).trackCounter] = ElectronTracks.getEta(pickedTrackIndex);
		}
		else if(pickedTrackGroup.equals("Muon")){
			AMuonData ObjectMuonTracks = (AMuonData) currentEvent.get("Muon" + pickedTrackName);
			data.get(event).Pt[data.get(event).trackCounter] = ObjectMuonTracks.getPT(pickedTrackIndex);
			data.get(event).P[data.get(event).trackCounter] = Math.abs(ObjectMuonTracks.getPT(pickedTrackIndex)/Math.cos(AMath.lambda(ObjectMuonTracks.getEta(pickedTrackIndex))));
			data.get(event).phi[data.get(event).trackCounter] = HUtilities.changePhiRange(ObjectMuonTracks.getPhi(pickedTrackIndex));						
			data.get(event).Tl[data.get(event).trackCounter] = 1/Math.tan(2*Math.atan(Math.exp(-ObjectMuonTracks.getEta(pickedTrackIndex))));		
			data.get(event).eta[data.get(event).trackCounter] = ObjectMuonTracks.getEta(pickedTrackIndex);
			}
	
		data.get(event).trackCounter++;
		// calculate runs after the count is raised so that it covers the new track; repaintTable
		// then rebuilds the rows and reselects the picked one.
		data.get(event).calculate();

		repaintTable();
		
		}
	
	
	/**
	* This method deletes a track from Invariant Mass Table. 
	*/
	public static void deleteTrack() {
		
		// The selected row is mapped to a record and slot by the same counting as
		// markSelectedTrack; with no selection the row is -1, nothing matches and nothing changes.
		int select = invariantMassTable.getSelectedRow();
		int trackCounter = 0;
		
		for (int i = 0; i < data.size(); i++) {
			for (int j = 0; j < data.get(i).trackCounter; j++) {
				if (select == trackCounter) {
					
					if (data.get(i).trackCounter > 1) {
						
						// Slots after j move down by one: deleting slot 1 of four copies slot 2 to
						// 1 and slot 3 to 2, leaving slot 3 beyond the new count of three, and
						// calculate then runs on the three remaining tracks.
						for (int k=0; k<data.get(i).trackCounter-1; k++) {
							if (k >= j) {
								data.get(i).trackGroup[k] = data.get(i).trackGroup[k+1];
								data.get(i).trackIndex[k] = data.get(i).trackIndex[k+1];
								data.get(i).trackName[k] = data.get(i).trackName[k+1];
								data.get(i).P[k] = data.get(i).P[k+1];
								data.get(i).Pt[k] = data.get(i).Pt[k+1];
								data.get(i).phi[k] = data.get(i).phi[k+1];
								data.get(i).Tl[k] = data.get(i).Tl[k+1];
								data.get(i).eta[k] = data.get(i).eta[k+1];
								data.get(i).particleType[k] = data.get(i).particleType[k+1];
								}
							
							}
						
						data.get(i).trackCounter--;
						data.get(i).calculate();
	
						}
					
					else {
						// A record whose only track is deleted is removed whole, so the following
						// events move up one row.
						data.remove(i);
						}
					repaintTable();
					
					// Returning at once matters: the list has just changed, so the loop counters
					// no longer match it.
					return;
					}
				
				trackCounter++;
				}
			}
	}	


	/**
	* This method finds a current object from Invariant Mass Table. 
	*/
	public static void findTrack() {
		// trackCounter collects the row number of the first row of each record as the scan passes
		// it.
		int trackCounter = 0;
		currentEvent = Atlantis.getEventManager().getCurrentEvent();
		
		// Any selection is cleared first, so a row stays selected only if findTrackInEvent matches
		// the picked object.
		invariantMassTable.getSelectionModel().removeSelectionInterval(invariantMassTable.getSelectedRow(), invariantMassTable.getSelectedRow());
		
		for (int i=0; i<data.size(); i++) {
			// A record matches the current event by source and event file name only, not by event
			// and run number.
			if (Atlantis.getEventManager().getEventSource().getSourceName().equals(data.get(i).sourceName) 
					&& Atlantis.getEventManager().getCurrentEvent().getSourceName().equals(data.get(i).eventName)) {
				
				// Rows are scrolled to from the end of the record back to its first row, so the
				// first row is the last one brought into view.
				for (int j = trackCounter + data.get(i).trackCounter; j >= trackCounter; j--)  { 
					invariantMassTable.scrollRectToVisible(invariantMassTable.getCellRect(j, 0, true));
					}
				
				// only if something is picked
				if (APickingGraphics2D.getPickedData() != null){
					int pickedDataIndex = APickingGraphics2D.getPickedHitIndex().intValue();
					String pickedDataName = APickingGraphics2D.getPickedData().getStoreGateKey();
					
					if (pickedDataName == null) {  
						pickedDataName = APickingGraphics2D.getPickedData().getNameScreenName();
					}
						
						findTrackInEvent(pickedDataName, pickedDataIndex);
				
				}
				
				return;
			}
			
			trackCounter = trackCounter + data.get(i).trackCounter;
			}
		 
		// When no record belongs to the current event, the view scrolls to the last row.
		invariantMassTable.scrollRectToVisible(invariantMassTable.getCellRect(invariantMassTable.getRowCount()-1, 0, true));
 
 
		}
	
	
	/**
	* This method finds exact object in current Event. Finds selected object from Invariant Mass Table.
	*/
	private static void findTrackInEvent(String track, int index) {
		// Scans the records of the current event and selects the row whose stored name and index
		// equal the arguments; the group is not compared, so the first such slot found is
		// selected.
		int trackCounter = 0;
		currentEvent = Atlantis.getEventManager().getCurrentEvent();
		for (int i=0; i<data.size(); i++) {
			if (Atlantis.getEventManager().getEventSource().getSourceName().equals(data.get(i).sourceName) 
						&& Atlantis.getEventManager().getCurrentEvent().getSourceName().equals(data.get(i).eventName)) {
				
				for (int j=0; j<data.get(i).trackCounter; j++) {
					if (data.get(i).trackName[j].equals(track) && data.get(i).trackIndex[j] == index) {
						invariantMassTable.getSelectionModel().setSelectionInterval(trackCounter + j, trackCounter + j);
						return;
						}
					}
				}
			trackCounter = trackCounter + data.get(i).trackCounter;
			}
		}
	
	
	/**
	* This method draws a histogram of missing transverse energy. 
	*/
	public static void ETMisHistogram() {
		// One value per record, since ETMis belongs to the event rather than to each track.
		if (data.size() > 0) {
			
			double[] histData = new double[data.size()];
			int counter = 0;
			
			for (int i=0; i<data.size(); i++) {
				
				histData[counter] = data.get(i).ETMis;
				counter++;
				
				}
			
			// data.size() is passed as the count here, with 50 as the last argument as in the
			// other histograms.
			histogram.drawDoubleDataHistogram("ETMis [Gev]",histData,data.size(),50);
			histogram.setVisible(true);
			
			}
		
		else {
			AExceptionHandler.processException("warning", MESSAGE_ONE_TRACK);
			}
		
		}
	
	/**
	* This method draws a histogram of momentum. 
	*/
	public static void PHistogram() {
		int counter = 0;
		if (data.size() > 0) {
			
			// The array is sized at four per record, matching the four-track limit insertTrack
			// keeps; only the first counter entries are filled and only that many are passed on.
			double[] histData = new double[4*data.size()];
			
			for (int i=0; i<data.size(); i++) {
				for (int j=0; j<data.get(i).trackCounter; j++) {
					
					histData[counter] = data.get(i).P[j];
					counter++;
					
					}
				}
					
			histogram.drawDoubleDataHistogram("P [Gev]",histData,counter,50);
			histogram.setVisible(true);
			
			}
		
		else {
			AExceptionHandler.processException("warning", MESSAGE_ONE_TRACK);
			}
		}
	

	/**
	* This method draws a histogram of transverse momentum. 
	*/
	public static void PtHistogram() {
		int counter = 0;
		if (data.size() > 0) {
			
			// Pt is stored signed, so tracks shown with a minus in the +/- column enter this
			// histogram as negative values.
			double[] histData = new double[4*data.size()];
			
			for (int i=0; i<data.size(); i++) {
				for (int j=0; j<data.get(i).trackCounter; j++) {
					
					histData[counter] = data.get(i).Pt[j];
					counter++;
					
					}
				
				}
			
			histogram.drawDoubleDataHistogram("Pt [Gev]",histData,counter,50);
			histogram.setVisible(true);
			
			}
		
		else {
			AExceptionHandler.processException("warning", MESSAGE_ONE_TRACK);
			}
		
		}
	

	/**
	* This method draws a histogram of angle phi. 
	*/
	public static void PhiHistogram() {
		int counter = 0;
		if (data.size() > 0) {
			
			// Same per-track collection as PHistogram, taking the stored phi of each track.
			double[] histData = new double[4*data.size()];
			
			for (int i=0; i<data.size(); i++) {
				for (int j=0; j<data.get(i).trackCounter; j++) {
					
					histData[counter] = data.get(i).phi[j];
					counter++;
					
					}
				
				}
			
			histogram.drawDoubleDataHistogram("\u03C6",histData,counter,50);
			histogram.setVisible(true);
			
		}
		
		else {
			AExceptionHandler.processException("warning", MESSAGE_ONE_TRACK);
		}
				
	}
	
	
	/**
	* This method draws a histogram of angle eta. 
	*/
	public static void EtaHistogram() {
		int counter = 0;
		if (data.size() > 0) {
			
			// Same per-track collection as PHistogram, taking the stored eta of each track.
			double[] histData = new double[4*data.size()];
			
			for (int i=0; i<data.size(); i++) {
				for (int j=0; j<data.get(i).trackCounter; j++) {
					
					histData[counter] = data.get(i).eta[j];
					counter++;
					
					}
				
				}
			
			histogram.drawDoubleDataHistogram("\u03B7",histData,counter,50);
			histogram.setVisible(true);
			
			}
		
		else {
			AExceptionHandler.processException("warning", MESSAGE_ONE_TRACK);
			}
		}
	

	/**
	* This method draws a histogram of cotangent theta. 
	*/
	public static void TlHistogram() {
		int counter = 0;
		if (data.size() > 0) {
			
			// Tl holds cot θ; for Jet, Electron and Muon it was derived from eta in insertTrack.
			double[] histData = new double[4*data.size()];
			
			for (int i=0; i<data.size(); i++) {
				for (int j=0; j<data.get(i).trackCounter; j++) {
					
					histData[counter] = data.get(i).Tl[j];
					counter++;
					
					}
				
				}
			
			histogram.drawDoubleDataHistogram("cot \u03B8",histData,counter,50);
			histogram.setVisible(true);
			
			}
		
		else {
			AExceptionHandler.processException("warning", MESSAGE_ONE_TRACK);
			}
		
		}
	

	/**
	* This method draws a histogram of invariant mass of missing transverse energy + track. 
	*/
	public static void MlvHistogram() {
		int counter = 0;
		if (data.size() > 0) {
			
			// One M(lν) value per track is collected even though its column is hidden in the
			// table.
			double[] histData = new double[4*data.size()];
			
			for (int i=0; i<data.size(); i++) {
				for (int j=0; j<data.get(i).trackCounter; j++) {
					
					histData[counter] = data.get(i).Mlv[j];
					counter++;
					
					}
				
				}
			
			histogram.drawDoubleDataHistogram("M(lv) [GeV]",histData,counter,50);
			histogram.setVisible(true);
			
			}
		
		else {
			AExceptionHandler.processException("warning", MESSAGE_ONE_TRACK);
			}
		
		}


	/**
	* This method draws a histogram of invariant mass of two tracks. 
	*/
	public static void MllHistogram() {
		int counter = 0;
		if (data.size() > 0) {
			
			double[] histData = new double[4*data.size()];
			
			for (int i=0; i<data.size(); i++) {
				// A record of n tracks has n/2 pairs by integer division, so three tracks give one
				// pair and four give two; -1 values, shown as Incompatible in the table, are
				// skipped.
				for (int j=0; j<data.get(i).trackCounter/2; j++) {
					
                    if (data.get(i).Mll[j] != -1) {
					    histData[counter] = data.get(i).Mll[j];
					    counter++;
                    }
					
					}
				
				}
			
			// When every pair was skipped or no record had two tracks, a warning is shown instead
			// of an empty histogram.
			if (counter > 0) {
				histogram.drawDoubleDataHistogram("M(ll) [GeV]",histData,counter,50);
				histogram.setVisible(true);
				}
			
			else {
				AExceptionHandler.processException("warning", MESSAGE_TWO_TRACKS);
				}
			
			}
		
		else {
			AExceptionHandler.processException("warning", MESSAGE_ONE_TRACK);
			}
		
		}
		

	/**
	* This method draws a histogram of invariant mass of all four tracks. 
	*/
	public static void MllllHistogram() {
		int counter = 0;
		if (data.size() > 0) {
			
			double[] histData = new double[4*data.size()];
			
			for (int i=0; i<data.size(); i++) {
				// Only records with exactly four tracks contribute, one value each, and -1 values
				// are skipped.
				if (data.get(i).trackCounter == 4) { 
                    if (data.get(i).Mllll != -1) {
					    histData[counter] = data.get(i).Mllll;
					    counter++;
                    }
					}
				
				}
			
			if (counter > 0) {
				histogram.drawDoubleDataHistogram("M(llll) [GeV]",histData,counter,50);
				histogram.setVisible(true);
				}
			
			else {
				AExceptionHandler.processException("warning", MESSAGE_FOUR_TRACKS);
				}
			
			}
		
		else {
			AExceptionHandler.processException("warning", MESSAGE_ONE_TRACK);
			}
		
		}
	
	
	/**
	* This method draws a histogram of invariant mass of two electrons. 
	*/
	public static void MeeHistogram() {
		int counter = 0;
		if (data.size() > 0) {
			
			double[] histData = new double[4*data.size()];
			
			for (int i=0; i<data.size(); i++) {
				for (int j=0; j<data.get(i).trackCounter/2; j++) {
					// Pair j is taken as tracks 2j and 2j+1, and its kind is read from its first
					// track, so a pair counts as ee when track 2j has particleType e.
					if (data.get(i).particleType[2*j].equals("e") && data.get(i).Mll[j] != -1) {
						histData[counter] = data.get(i).Mll[j];
						counter++;
						}
					
					}
				
				}
			
			if (counter > 0) {
				histogram.drawDoubleDataHistogram("M(ee) [GeV]",histData,counter,50);
				histogram.setVisible(true);
				}
			
			else {
				AExceptionHandler.processException("warning", MESSAGE_TWO_TRACKS);
				}
			}
		
		else {
			AExceptionHandler.processException("warning", MESSAGE_ONE_TRACK);
			}
		}
		
	

	/**
	* This method draws a histogram of invariant mass of two muons. 
	*/
	public static void MmmHistogram() {
		int counter = 0;
		if (data.size() > 0) {
			
			double[] histData = new double[4*data.size()];
			
			for (int i=0; i<data.size(); i++) {
				for (int j=0; j<data.get(i).trackCounter/2; j++) {
					// Works as MeeHistogram does, selecting pairs whose first track has
					// particleType μ.
					if (data.get(i).particleType[2*j].equals("\u03BC") && data.get(i).Mll[j] != -1) {
						histData[counter] = data.get(i).Mll[j];
						counter++;
						}
					
					}
				
				}
			
			if (counter > 0) {
				histogram.drawDoubleDataHistogram("M(\u03BC\u03BC) [GeV]",histData,counter,50);
				histogram.setVisible(true);
				}
			
			else {
				AExceptionHandler.processException("warning", MESSAGE_TWO_TRACKS);
			}
							
		}
		
		else {
			AExceptionHandler.processException("warning", MESSAGE_ONE_TRACK);
			}
		
		}
		
	
	/**
	* This method returns the data being calculated. 
	* @return  ArrayList of data from this table.
	*/
	public static ArrayList<HData> getData() {
		// Returns the list field itself, so changes made through it appear in the table at the
		// next repaintTable.
		return data;
		}
	
	/**
	* This method clears the whole table. 
	*/
	
	public static void clearInvariantMassTable(){
		// Both branches report that the table is empty: as info after clearing, as a warning when
		// it already was.
		if(data.size() > 0){
			data.clear();
			repaintTable();
			AExceptionHandler.processException("info", "Invariant Mass Table is empty.");
			}
		else{
			AExceptionHandler.processException("warning", "Invariant Mass Table is empty.");
			}
		
		}
	
	/**
	* This method saves All the tracks from Invariant Mass table.
	* @param 	out 	Save to a file
	* @throws IOException
	*/
	public static void saveHypatiaProject(BufferedWriter out) throws IOException{
		// Writes each record as lines: source name, event file name, event number, run number, the
		// three ETMis values, the track count, then one line per track with ten space-separated
		// fields (group, name, index, P, Pt, phi, Pt again, Tl, eta, particle type).
		// loadHypatiaProject reads back in exactly this order, so the two must change together.
		for (int i=0; i<data.size(); i++) {
			out.write(data.get(i).sourceName);
			out.newLine();
			out.write(data.get(i).eventName);
			out.newLine();
			out.write(Integer.toString(data.get(i).eventNumber));
			out.newLine();
			out.write(Integer.toString(data.get(i).runNumber));
			out.newLine();
			// Value lines end with a trailing space; the loader splits on spaces and split drops
			// the trailing empty string, so only the leading fields are used.
			out.write(data.get(i).ETMis + " " + data.get(i).ETMisX + " " +data.get(i).ETMisY + " ");
			out.newLine();
			out.write(data.get(i).trackCounter + " ");
			
			for(int j=0; j<data.get(i).trackCounter; j++){
				out.newLine();
				out.write(data.get(i).trackGroup[j] + " " + data.get(i).trackName[j] + " " +  data.get(i).trackIndex[j] + " " +  
						data.get(i).P[j] + " " + data.get(i).Pt[j] + " " + data.get(i).phi[j]+ " " + data.get(i).Pt[j]+ " " + data.get(i).Tl[j]+ " " +  data.get(i).eta[j]+ " " + data.get(i).particleType[j]);
				

				}
			
			// A final newline ends the last track line, so the next record's source name starts on
			// a fresh line.
			out.newLine();
			
			}
		
		}
	
	
	/**
	* This method loads All the tracks from Invariant Mass table.
	* @param 	in 	Read from a file
	* @throws IOException
	*/
	public static void loadHypatiaProject(BufferedReader in) throws IOException{
		String line;

		// Loading replaces the table: existing records are dropped first, which also shows one of
		// clearInvariantMassTable's messages.
		clearInvariantMassTable();
		
		// Each pass reads one whole record; the loop ends when no line is left where a record's
		// source name would start.
		while ( ( line = in.readLine() ) != null ) {
			HData hData = new HData();
			hData.sourceName = line;
			line = in.readLine();
			hData.eventName = line;
			line = in.readLine();
			hData.eventNumber = Integer.parseInt(line);
			line = in.readLine();
			hData.runNumber = Integer.parseInt(line);
			line = in.readLine();
			
			
			 
			// The ETMis line gives ETMis, ETMisX and ETMisY as fields 0 to 2.
			hData.ETMis = Float.parseFloat(line.split(" ")[0]);
			hData.ETMisX = Float.parseFloat(line.split(" ")[1]);
			hData.ETMisY = Float.parseFloat(line.split(" ")[2]);
			line = in.readLine();
			hData.trackCounter = Integer.parseInt(line.split(" ")[0]);
			
			for(int j=0; j<hData.trackCounter; j++){
				line = in.readLine();

				// Field 6 is read into Pt after field 4, so a track's Pt comes from the later
				// field; saveHypatiaProject writes the same Pt value to both.
				hData.trackGroup[j] = line.split(" ")[0];
				hData.trackName[j] = line.split(" ")[1];
				hData.trackIndex[j] = Integer.parseInt(line.split(" ")[2]);
				hData.P[j] = Double.parseDouble(line.split(" ")[3]);
				hData.Pt[j] = Double.parseDouble(line.split(" ")[4]);
				hData.phi[j] = Double.parseDouble(line.split(" ")[5]);
				hData.Pt[j] = Double.parseDouble(line.split(" ")[6]);
				hData.Tl[j] = Double.parseDouble(line.split(" ")[7]);
				hData.eta[j] = Double.parseDouble(line.split(" ")[8]);
				hData.particleType[j] = line.split(" ")[9];
				// calculate runs after each track line is read, so its last run covers all
				// trackCounter tracks of the record.
				hData.calculate();
			}


			data.add(hData);
			
			}
		
		// After loading, the last record's event is opened so the display matches the last rows of
		// the table.
		if (data.size() > 0 ) {
			try {
				// A .zip source is opened as a whole; any other source is a directory joined with
				// the event file name, as in markSelectedTrack.
				if (data.get(data.size() -1).sourceName.endsWith(".zip")) { 	
					Atlantis.getEventManager().setEventSource("file://" + data.get(data.size() - 1).sourceName);	
					}
				
				else {
					Atlantis.getEventManager().setEventSource("file://" + data.get(data.size() - 1).sourceName + System.getProperty("file.separator") + data.get(data.size()-1).eventName);
					}
				
				Atlantis.getEventManager().nextEvent();
				// A .zip source starts at its first entry, so read on to the last entry's event.
				while (!Atlantis.getEventManager().getCurrentEvent().getSourceName().equals(data.get(data.size() - 1).eventName)) {
					Atlantis.getEventManager().nextEvent();
					}
				}

			catch (AEventSource.InvalidEventSourceException e) {
				// Each failure only prints a stack trace; the loaded records stay and the table is
				// still repainted.
				e.printStackTrace();
				}
		
			catch (AEventSource.NoMoreEventsException e) {
				e.printStackTrace();
				}
			
			catch (AEventSource.ReadEventException e) {
				e.printStackTrace();
				}
			}
		
		// Rebuilding the rows last also runs findTrack against whichever event is now current.
		repaintTable();
		
		}
	
	}
