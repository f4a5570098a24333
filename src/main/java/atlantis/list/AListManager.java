/*
 * Holds the single highlighted list in one shared instance; the momenta window reads it to select
 * the matching row.
 */
package atlantis.list;

/**
* <p><b>AListManager</b> - keeps the highlighted list.</p>
*/
public class AListManager {

	private static final AListManager instance = new AListManager();
	private AList highlight;

	public static AListManager getInstance() {
		return instance;
	}

	/**
	* @param list the list to highlight, or null for none
	*/
	public void highlight(AList list) {
		// A new list replaces the old one, and null clears the highlight.
		highlight = list;
	}

	public AList getHighlight() {
		return highlight;
	}
}
