/*
 * Pairs a collection with the indices of chosen objects; the only constructor makes a one-item
 * list.
 */
package atlantis.list;

import atlantis.data.AData;

/**
* <p><b>AList</b> - a collection and the indices of some of its objects.</p>
*/
public class AList {

	private final AData source;
	private final int[] items;

	public AList(AData source, int index) {
		this.source = source;
		this.items = new int[] {index};
	}

	public AData getSource() {
		return source;
	}

	public int[] getItems() {
		// Returns the internal array itself, not a copy.
		return items;
	}
}
