/*
 * Shows a histogram in its own window. drawDoubleDataHistogram works out the range and bin counts
 * into fields and asks for a repaint; the inner panel's paint reads those fields to draw axes,
 * bars and labels. Until the first call, only the axes and fixed labels are drawn.
 */
package atlantis.hypatia;

import atlantis.utils.AMath;

import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
* <p><b>HHistogram</b> - a window that draws a histogram of the Invariant Mass Table's values.</p>
*/
@SuppressWarnings("serial")
public class HHistogram extends JFrame {

	private String title = "";
	private double min;
	private double max;
	/**
	 * Bin counts, visible within the package; empty until data is given.
	 */
	int[] counts = new int[0];

	public HHistogram() {
		super("Histogram");
		add(new JPanel() {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				paintHistogram(g, getWidth(), getHeight());
			}
		});
		setSize(600, 400);
	}

	/**
	* Draws the first count values of data in bins equal bins from their minimum to their maximum.
	* @param title the label of the values' axis
	*/
	public void drawDoubleDataHistogram(String title, double[] data, int count, int bins) {
		this.title = title;
		// Starting from the extremes lets the first value set both bounds; with count 0, min stays
		// above max and every bin stays empty.
		min = Double.MAX_VALUE;
		max = -Double.MAX_VALUE;
		for (int i = 0; i < count; i++) {
			min = Math.min(min, data[i]);
			max = Math.max(max, data[i]);
		}
		counts = new int[bins];
		for (int i = 0; i < count; i++) {
			// When all values are equal, everything goes into bin 0. With min 0, max 10 and 5
			// bins, the value 4 goes into bin 2.
			int bin = max > min ? (int) ((data[i] - min) / (max - min) * bins) : 0;
			// The maximum itself computes to bin == bins, so it is clamped into the last bin.
			counts[Math.min(bin, bins - 1)]++;
		}
		setTitle("Histogram of " + title);
		repaint();
	}

	private void paintHistogram(Graphics g, int width, int height) {
		int left = 50, bottom = height - 40, plotWidth = width - 70, plotHeight = bottom - 20;
		// Starting at 1 avoids a division by zero when every bin is empty.
		int maxCount = 1;
		for (int c : counts) {
			maxCount = Math.max(maxCount, c);
		}
		g.drawLine(left, bottom, left + plotWidth, bottom);
		g.drawLine(left, bottom, left, bottom - plotHeight);
		for (int i = 0; i < counts.length; i++) {
			int x = left + i * plotWidth / counts.length;
			int next = left + (i + 1) * plotWidth / counts.length;
			// Bar heights are scaled so that the tallest bin fills plotHeight.
			int h = counts[i] * plotHeight / maxCount;
			g.fillRect(x, bottom - h, Math.max(1, next - x - 1), h);
		}
		g.drawString("0", left - 15, bottom);
		g.drawString(Integer.toString(maxCount), left - 30, bottom - plotHeight + 10);
		g.drawString("Entries", 5, 15);
		// The range labels are drawn only once bins exist.
		if (counts.length > 0) {
			g.drawString(AMath.d2s(min, 2), left, bottom + 15);
			g.drawString(AMath.d2s(max, 2), left + plotWidth - 40, bottom + 15);
		}
		g.drawString(title, left + plotWidth / 2 - 20, bottom + 30);
	}
}
