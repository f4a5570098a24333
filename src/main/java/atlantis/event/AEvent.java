/*
 * Parses one event element into its collections and looks them up. The constructor turns each
 * child element into an AData through AData.create and stores it under the group name joined with
 * its storeGateKey. The insertion-ordered map keeps file order for getCollections, and first finds
 * the earliest collection of a group.
 */
package atlantis.event;

import atlantis.data.AData;
import atlantis.data.AJetData;
import atlantis.data.ASTrData;
import atlantis.data.ATrackData;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
* <p><b>AEvent</b> - the collections of one event, keyed by group name and storeGateKey.</p>
*/
public class AEvent {

	private final String sourceName;
	private final int runNumber;
	private final int eventNumber;
	private final LinkedHashMap<String, AData> collections = new LinkedHashMap<String, AData>();

	/**
	* Reads an event element: one child element per collection, one child of that per quantity,
	* holding one whitespace-separated number per object.
	*/
	AEvent(String sourceName, Element event) {
		this.sourceName = sourceName;
		// Both attributes must parse as integers, otherwise NumberFormatException leaves the
		// constructor.
		runNumber = Integer.parseInt(event.getAttribute("runNumber"));
		eventNumber = Integer.parseInt(event.getAttribute("eventNumber"));
		for (Node n = event.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element collection = (Element) n;
				HashMap<String, double[]> values = new HashMap<String, double[]>();
				for (Node v = collection.getFirstChild(); v != null; v = v.getNextSibling()) {
					if (v instanceof Element) {
						// Trimming and the filter let an empty element give a zero-length array
						// instead of a parse failure; for example, " 1.5  2 " gives {1.5, 2}.
						values.put(v.getNodeName(), Arrays.stream(v.getTextContent().trim().split("\\s+"))
								.filter(s -> !s.isEmpty()).mapToDouble(Double::parseDouble).toArray());
					}
				}
				// The hasAttribute check keeps a missing key as null, which later picks the plain
				// group name as the map key.
				String key = collection.hasAttribute("storeGateKey") ? collection.getAttribute("storeGateKey") : null;
				String group = collection.getNodeName();
				// The key is the group followed directly by the storeGateKey, so group Jet with
				// key X gives JetX. A later collection with the same key replaces the value but
				// keeps the first position.
				collections.put(key == null ? group : group + key, AData.create(group, key, values));
			}
		}
	}

	/**
	* @return the event's file name, or its entry name in an archive
	*/
	public String getSourceName() {
		return sourceName;
	}

	public int getRunNumber() {
		return runNumber;
	}

	public int getEventNumber() {
		return eventNumber;
	}

	/**
	* @param name group name followed by the storeGateKey, if any
	*/
	public AData get(String name) {
		return collections.get(name);
	}

	public ATrackData getTrackData(String group, String key) {
		// A non-track collection under that name throws ClassCastException; an absent one returns
		// null.
		return (ATrackData) get(group + key);
	}

	public ASTrData getSTrData() {
		return (ASTrData) first("STr");
	}

	public AJetData getJetData() {
		return (AJetData) first("Jet");
	}

	/**
	* @return all collections, in the order of the event file
	*/
	public Collection<AData> getCollections() {
		return collections.values();
	}

	/**
	 * Scans in file order and returns the first match, or null when the event has no collection of
	 * that group.
	 */
	private AData first(String group) {
		for (AData data : collections.values()) {
			if (data.getParameterGroup().equals(group)) {
				return data;
			}
		}
		return null;
	}
}
