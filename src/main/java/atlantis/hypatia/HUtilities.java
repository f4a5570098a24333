/*
 * Offers two small helpers: the sign of a number as text, and phi moved into a range starting at
 * 0.
 */
package atlantis.hypatia;

/**
* <p><b>HUtilities</b> - small helpers of the Invariant Mass Window.</p>
*/
public class HUtilities {

	/**
	* @return "+" or "-" by the sign of value
	*/
	public static String getSign(double value) {
		// Zero, -0.0 and NaN all give "+".
		return value < 0 ? "-" : "+";
	}

	/**
	* @return phi moved from (-pi, pi] into [0, 2pi)
	*/
	public static double changePhiRange(double phi) {
		return phi < 0 ? phi + 2 * Math.PI : phi;
	}
}
