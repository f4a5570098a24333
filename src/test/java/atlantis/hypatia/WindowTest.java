/*
 * Shared fixture for the window tests. Each test gets a fresh program and handles to the invariant
 * mass and Track Momenta tables. Helpers click menu items and insert buttons by their text, and
 * read table cells and open dialogs.
 */
package atlantis.hypatia;

import atlantis.Atlantis;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/**
* Starts the program on the first example event, as the README does, for each test. Tests run
* on the event dispatch thread, as the windows' own actions do.
*/
@ExtendWith(WindowTest.OnEventDispatchThread.class)
abstract class WindowTest {

	static class OnEventDispatchThread implements InvocationInterceptor {

		/**
		 * Setup also builds Swing windows, so it goes through the same event-thread path as the
		 * tests.
		 */
		public void interceptBeforeEachMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> method, ExtensionContext context) throws Throwable {
			interceptTestMethod(invocation, method, context);
		}

		public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> method, ExtensionContext context) throws Throwable {
			// proceed may throw any Throwable, which a Runnable cannot pass on, so it is caught
			// into a one-slot array and rethrown after invokeAndWait returns, keeping assertion
			// failures as the test's own.
			Throwable[] failure = new Throwable[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					invocation.proceed();
				} catch (Throwable t) {
					failure[0] = t;
				}
			});
			if (failure[0] != null) {
				throw failure[0];
			}
		}
	}

	HInvariantMassWindow window;
	JTable table;
	JTable momenta;

	@BeforeEach
	void start() {
		// Disposing the previous test's windows keeps the search below from finding them, because
		// disposed windows are no longer displayable.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
		Atlantis.main(new String[] {"events/1-ee.xml"});
		for (Window w : Window.getWindows()) {
			if (w instanceof HInvariantMassWindow && w.isDisplayable()) {
				window = (HInvariantMassWindow) w;
			}
		}
		table = find(window, JTable.class, null);
		momenta = find(HTrackMomentaWindow.getInstance(), JTable.class, null);
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Container root, Class<T> type, String text) {
		// A JMenu keeps its items in its popup, which getMenuComponents reaches and getComponents
		// does not.
		for (Component c : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
			// The cast to AbstractButton happens only when a text is given, so callers must ask
			// for buttons whenever they pass a text.
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
				return (T) c;
			}
			T found = c instanceof Container ? find((Container) c, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	void menu(String menu, String item) {
		find(find(window.getJMenuBar(), JMenu.class, menu), AbstractButton.class, item).doClick(0);
	}

	/** Selects the Track Momenta row of that name and presses the insert button of the type. */
	void insert(String track, String particleType) {
		// If several rows have the name, the last one is selected; if none does, the earlier
		// selection stays.
		for (int i = 0; i < momenta.getRowCount(); i++) {
			if (momenta.getValueAt(i, 0).equals(track)) {
				momenta.setRowSelectionInterval(i, i);
			}
		}
		find(HTrackMomentaWindow.getInstance(), AbstractButton.class, particleType.equals("e") ? "Insert as electron" : "Insert as muon").doClick(0);
	}

	Object cell(int row, int column) {
		// Reads the model rather than the view, so columns the view hides can still be read.
		return table.getModel().getValueAt(row, column);
	}

	static boolean shown(String message) {
		for (Window w : Window.getWindows()) {
			if (w.isVisible() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane
					&& message.equals(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage())) {
				return true;
			}
		}
		return false;
	}
}
