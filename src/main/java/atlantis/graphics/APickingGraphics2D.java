/*
 * Keeps one global pick, a collection plus an object index, as static state shared by every
 * caller.
 */
package atlantis.graphics;

import atlantis.data.AData;
import atlantis.list.AList;

/**
* <p><b>APickingGraphics2D</b> - the current pick: one object of one collection.</p>
*/
public class APickingGraphics2D {

	private static AData pickedData;
	private static Integer pickedHitIndex;

	/**
	* Picks object index of data; null data clears the pick.
	*/
	public static void setPicked(AData data, int index) {
		pickedData = data;
		// The index is stored only together with data, so pickedHitIndex is null exactly when
		// pickedData is.
		pickedHitIndex = data == null ? null : Integer.valueOf(index);
	}

	public static AData getPickedData() {
		return pickedData;
	}

	public static Integer getPickedHitIndex() {
		return pickedHitIndex;
	}

	/**
	* @return a list of the picked object, or null when nothing is picked
	*/
	public static AList getPickedHit() {
		// Builds a new one-item list on each call.
		return pickedData == null ? null : new AList(pickedData, pickedHitIndex.intValue());
	}
}
