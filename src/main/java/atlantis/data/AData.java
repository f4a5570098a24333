/*
 * Holds one collection of an event as number arrays keyed by quantity name, with typed access to
 * them. create picks the subclass from the group name, so callers can test with instanceof, and
 * then fills the shared fields. The getters read single entries by quantity name and object index.
 */
package atlantis.data;

import java.util.Map;

/**
* <p><b>AData</b> - one collection of an event: its group, its storeGateKey and its numbers.</p>
*/
public class AData {

	private String group;
	private String storeGateKey;
	private Map<String, double[]> values;

	/**
	* Creates the collection of a group, typed by the group's name.
	* @param values one array per quantity, one number per object
	*/
	public static AData create(String group, String storeGateKey, Map<String, double[]> values) {
		AData data;
		// InDetTrack and MuonTrack are both read as helices; an unknown group still gets a plain
		// AData, so it stays in the event.
		switch (group) {
			case "InDetTrack": data = new ATrackData(); break;
			case "STr": data = new ASTrData(); break;
			case "MuonTrack": data = new ATrackData(); break;
			case "SMTr": data = new ASMTrData(); break;
			case "Jet": data = new AJetData(); break;
			case "Electron": data = new AElectronData(); break;
			case "Muon": data = new AMuonData(); break;
			case "ETMis": data = new AETMisData(); break;
			default: data = new AData();
		}
		data.group = group;
		data.storeGateKey = storeGateKey;
		data.values = values;
		return data;
	}

	/**
	* @return the storeGateKey, or null when the collection has none
	*/
	public String getStoreGateKey() {
		return storeGateKey;
	}

	public String getNameScreenName() {
		return group;
	}

	public String getParameterGroup() {
		return group;
	}

	/**
	* @return the number of objects
	*/
	public int getNumData() {
		// The shortest quantity array decides, so every index below the result is valid for all
		// quantities; for example, 3 eta values and 2 phi values give 2, and an empty map gives 0.
		return values.values().stream().mapToInt(v -> v.length).min().orElse(0);
	}

	public double getEta(int index) {
		return get("eta", index);
	}

	/**
	* @return phi in radians, in (-pi, pi]
	*/
	public double getPhi(int index) {
		return get("phi", index);
	}

	protected double get(String name, int index) {
		// An absent quantity throws NullPointerException, and an index past its end throws
		// ArrayIndexOutOfBoundsException.
		return values.get(name)[index];
	}
}
