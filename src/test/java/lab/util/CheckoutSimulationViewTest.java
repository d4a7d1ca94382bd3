/*
 * Builds the window on the Swing event thread with a model of 20 customers and 5 cashiers, links
 * it to a controller, and works it through its radio buttons and Run button. A run is observed by
 * polling on the event thread every 10 ms, copying the icon of each grid cell into a frame until
 * Run is enabled again. Each frame is then searched for cells whose icon differs from the
 * background. Standard output is captured during a run so that the finishing message can be
 * checked.
 */
package lab.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the window as CheckoutSimulation.main joins it, pressing its buttons and reading its
 * labels. Needs a display (xvfb-run on a machine without one).
 */
public class CheckoutSimulationViewTest {
	private static final int N_CASHIERS = 5;
	private static final int MAX_QUEUE_LENGTH = 20;
	/**
	 * Each row holds 25 cells: 20 for the queue plus 5 more.
	 */
	private static final int N_COLS = MAX_QUEUE_LENGTH + 5;
	/**
	 * The grid has 2 * 5 + 1 = 11 rows, numbered 0 to 10, so row 5 is the middle one.
	 */
	private static final int MIDDLE_ROW = N_CASHIERS;
	
	private CheckoutSimulationView view;
	private CheckoutSimulationModel model;
	
	@Before
	public void buildWindow() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			view = new CheckoutSimulationView(N_CASHIERS, MAX_QUEUE_LENGTH);
			model = new CheckoutSimulationModel(20, N_CASHIERS);
			CheckoutSimulationController controller = new CheckoutSimulationController();
			controller.setModel(model);
			controller.setView(view);
			view.setController(controller);
			view.setVisible(true);
		});
	}
	
	@After
	public void closeWindow() throws Exception {
		SwingUtilities.invokeAndWait(view::dispose);
	}
	
	@Test
	public void runsTheMultipleQueueModel() throws Exception {
		List<Icon[][]> frames = run();
		boolean front = false;
		boolean second = false;
		// In the multiple-queue layout the odd rows 1, 3, 5, 7 and 9 hold customers. Column 0 must
		// stay empty, while columns 1 and 2 must each show someone at least once.
		for (int r = 1; r < 2 * N_CASHIERS; r += 2) {
			front = front || anyCustomerAt(frames, r, 1);
			second = second || anyCustomerAt(frames, r, 2);
			assertFalse(anyCustomerAt(frames, r, 0));
		}
		assertTrue(front && second);
	}
	
	@Test
	public void runsTheSingleQueueModel() throws Exception {
		SwingUtilities.invokeAndWait(view.radioSingleQ::doClick);
		assertTrue(model.getQueueModel() instanceof CheckoutSingleQueueModel);
		List<Icon[][]> frames = run();
		// With a single queue, customers show at column 1 of row 1 and from column 4 of the middle
		// row. Column 2 of row 1 and column 3 of the middle row stay empty.
		assertTrue(anyCustomerAt(frames, 1, 1));
		assertTrue(anyCustomerAt(frames, MIDDLE_ROW, 4));
		assertFalse(anyCustomerAt(frames, 1, 2));
		assertFalse(anyCustomerAt(frames, MIDDLE_ROW, 3));
	}
	
	@Test
	public void keepsTheChosenModelAndGivesAFreshOneOnASwitch() throws Exception {
		// Pressing the button of the style already chosen keeps the same model. Switching style
		// gives a new model that starts at time 0.
		CheckoutQueueModel multiple = model.getQueueModel();
		SwingUtilities.invokeAndWait(view.radioMultipleQ::doClick);
		assertSame(multiple, model.getQueueModel());
		
		SwingUtilities.invokeAndWait(view.radioSingleQ::doClick);
		CheckoutQueueModel single = model.getQueueModel();
		assertTrue(single instanceof CheckoutSingleQueueModel);
		SwingUtilities.invokeAndWait(view.radioSingleQ::doClick);
		assertSame(single, model.getQueueModel());
		
		SwingUtilities.invokeAndWait(view.radioMultipleQ::doClick);
		assertTrue(model.getQueueModel() instanceof CheckoutMultipleQueueModel);
		assertNotSame(multiple, model.getQueueModel());
		assertEquals(0, model.getQueueModel().getCurrentTime());
	}
	
	@Test
	public void refusesALineListOfTheWrongSizeForItsStyle() throws Exception {
		List<CheckoutLine> lines = new ArrayList<>();
		// Six lines are refused in the multiple-queue style. After switching to a single queue and
		// dropping one line, five are refused as well.
		for (int i = 0; i <= N_CASHIERS; i++) {
			lines.add(new Cashier());
		}
		assertThrows(IllegalArgumentException.class, () -> view.setCheckoutLines(lines));
		SwingUtilities.invokeAndWait(view.radioSingleQ::doClick);
		lines.remove(0);
		assertThrows(IllegalArgumentException.class, () -> view.setCheckoutLines(lines));
	}
	
	/**
	 * Presses Run, records each frame the window shows until the controls come back, and checks
	 * the end of the run.
	 */
	private List<Icon[][]> run() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The stream flushes automatically, so the finishing message reaches the buffer as soon as
		// it is printed. The finally block puts the real output back even if an assertion fails.
		System.setOut(new PrintStream(printed, true));
		List<Icon[][]> frames = new ArrayList<>();
		try {
			SwingUtilities.invokeAndWait(view.buttonRun::doClick);
			// Run and both style buttons stay disabled for as long as the run lasts.
			assertFalse(view.buttonRun.isEnabled());
			assertFalse(view.radioMultipleQ.isEnabled());
			assertFalse(view.radioSingleQ.isEnabled());
			long end = System.currentTimeMillis() + 30000;
			// A one-element array lets the lambda passed to invokeAndWait update the flag, since
			// the lambda can only capture effectively final variables.
			boolean[] running = {true};
			while (running[0]) {
				assertTrue("the run does not end", System.currentTimeMillis() < end);
				Thread.sleep(10);
				SwingUtilities.invokeAndWait(() -> {
					frames.add(frame());
					running[0] = !view.buttonRun.isEnabled();
				});
			}
		}
		finally {
			System.setOut(stdout);
		}
		assertTrue(printed.toString().startsWith("Simulation finished at: "));
		assertTrue(view.radioMultipleQ.isEnabled() && view.radioSingleQ.isEnabled());
		// Once a run ends, the model has already been reset to time 0 and is ready to run again.
		assertEquals(0, model.getQueueModel().getCurrentTime());
		assertFalse(model.getQueueModel().isDone());
		return frames;
	}
	
	private Icon[][] frame() {
		// The first child of the content pane is the grid. Its labels are stored row by row, so
		// row 1, column 2 is component 1 * 25 + 2 = 27.
		JPanel grid = (JPanel) view.getContentPane().getComponent(0);
		Icon[][] icons = new Icon[2 * N_CASHIERS + 1][N_COLS];
		for (int r = 0; r < icons.length; r++) {
			for (int c = 0; c < N_COLS; c++) {
				icons[r][c] = ((JLabel) grid.getComponent(r * N_COLS + c)).getIcon();
			}
		}
		return icons;
	}
	
	/**
	 * A cell shows a customer when its icon differs from the background of row 0, which is never
	 * drawn on.
	 */
	private static boolean anyCustomerAt(List<Icon[][]> frames, int row, int col) {
		for (Icon[][] icons : frames) {
			// Icons are compared by identity against the icon of cell (0, 0).
			if (icons[row][col] != icons[0][0]) {
				return true;
			}
		}
		return false;
	}
}
