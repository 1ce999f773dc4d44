/*
 * Drives the adaptive design simulation window as a user would. A first Simulate schedules 5
 * periods. Moving a task before the next Simulate opens a penalty dialog, records the migration
 * and carries on to 10 periods. Results are read from the result window, the configurations report
 * and standard output, which one test captures. The saved console is restored in closeWindows as
 * well, so a failed assertion never leaves System.out redirected.
 */
package Classy;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class AdaptivityDesignTest {
	PrintStream out = System.out;

	@After
	public void closeWindows() {
		System.setOut(out);
		SwingDriver.disposeAll();
	}

	@Test
	public void twoChunksWithBuffersRecordTheMigration() throws Exception {
		JFrame adaptive = SwingDriver.openOperation("Adaptive Design Simulation");
		SwingDriver.button(adaptive, "Maximum Inter-Event Activations").doClick();
		// processor and frequency boxes alternate per task: t1's, then t2's
		List<JComboBox> boxes = SwingDriver.all(adaptive.getContentPane(), JComboBox.class);
		// Index 2 is t2's processor box and index 3 is its frequency box; choosing the second
		// processor puts t2 on p2, whose first listed frequency is 600.
		boxes.get(2).setSelectedIndex(1);
		assertEquals(600, boxes.get(3).getItemAt(0));

		String first = SwingDriver.text(SwingDriver.press(adaptive, "Simulate").get(0));
		assertTrue(first, first.contains("After the scheduling of 5 periods:"));
		assertTrue(first, first.contains("Execution time of t2 on p2"));
		assertTrue(first, first.contains("Between e11 and e21 is:1"));

		boxes.get(2).setSelectedIndex(0);
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		System.setOut(new PrintStream(trace, true));
		// Started before the press, because the modal dialog blocks the click until the background
		// thread answers it with penalty 2.
		Future<String> penalty = SwingDriver.answerNextDialog("2");
		List<JFrame> opened = SwingDriver.press(adaptive, "Simulate");
		System.setOut(out);

		assertTrue(penalty.get().startsWith("t2 has changed its mapping from p2 to p1"));
		String second = SwingDriver.text(opened.get(0));
		assertTrue(second, second.contains("After the scheduling of 10 periods:"));
		assertTrue(second, second.contains("Execution time of t2 on p1"));
		assertTrue(second, second.contains("Between e12 and e22 is:"));
		// The press opens two frames: the result first, then the configurations report.
		assertEquals("The configurations trace report", opened.get(1).getTitle());
		assertTrue(SwingDriver.text(opened.get(1)).contains("Configuration at Reconfig. Point 1: t1: p1(200);t2: p1(200);"));
		assertTrue(trace.toString(), trace.toString().contains("Configuration Point 1: after 5 periods"));
		assertTrue(trace.toString(), trace.toString().contains("t2: p2 -> p1; "));
	}

	@Test
	public void cancelledPenaltyLeavesItsPeriodsToTheNextSimulate() throws Exception {
		JFrame adaptive = SwingDriver.openOperation("Adaptive Design Simulation");
		List<JComboBox> boxes = SwingDriver.all(adaptive.getContentPane(), JComboBox.class);
		SwingDriver.press(adaptive, "Simulate");
		boxes.get(2).setSelectedIndex(1);
		Future<String> penalty = SwingDriver.answerNextDialog("none");
		// The answer none is not a number, so parsing it throws out of the click listener and
		// through doClick.
		assertThrows(NumberFormatException.class, () -> SwingDriver.button(adaptive, "Simulate").doClick());
		penalty.get();
		// The failed Simulate left the count at the first run's 5 periods, so the next run reaches
		// 10.
		assertEquals(5, ((AdaptivityDesign) adaptive).scheduledPrdNum);

		String next = SwingDriver.text(SwingDriver.press(adaptive, "Simulate").get(0));
		assertTrue(next, next.contains("After the scheduling of 10 periods:"));
	}
}
