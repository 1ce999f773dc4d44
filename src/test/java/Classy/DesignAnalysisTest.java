/*
 * Drives the design simulation window with every output option on. It checks the reported
 * execution times against deadlines, p1's energy, the scheduling clock and the buffer sizes, along
 * with the clock and VCD files written to the working directory. The second test checks that a run
 * failing on a profiling typo does not spoil the run after Reset.
 */
package Classy;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class DesignAnalysisTest {

	@After
	public void closeWindows() {
		SwingDriver.disposeAll();
	}

	@Test
	public void analysisWithAllOptionsReportsTimesEnergyBuffersAndWaveform() throws Exception {
		// Deleted first, so the file checks below pass only on files written by this run.
		new File("synthesizedClock").delete();
		new File("synthesizedResult.vcd").delete();
		JFrame design = SwingDriver.openOperation("Design Simulation");
		SwingDriver.button(design, "Task Execution and Processor Activity").doClick();
		SwingDriver.button(design, "Maximum Inter-Event Activations").doClick();
		SwingDriver.button(design, "GTKWave Display").doClick();
		// deadlines: t1 misses 150 ms, t2 meets 500 ms
		List<JTextField> deadlines = SwingDriver.all(design.getContentPane(), JTextField.class);
		deadlines.get(0).setText("150");
		deadlines.get(1).setText("500");

		String result = SwingDriver.text(SwingDriver.press(design, "Analysis").get(0));

		// The run of > signs marks t1's 190 ms as over its 150 ms deadline, and <= marks t2's 200
		// ms as within 500.
		assertTrue(result, result.contains("Execution time of t1 on p1 is: 190.0 milliseconds >>>>>>>>>>>>>>>>> its deadline: 150"));
		assertTrue(result, result.contains("Execution time of t2 on p1 is: 200.0 milliseconds <= its deadline: 500"));
		assertTrue(result, result.contains("Energy consumption of p1 is:80.0 Joules"));
		assertTrue(result, result.contains("t1's scheduling clock is: 1(-1)^{0}1(-1)^{0}0(-1)^{1}"));
		assertTrue(result, result.contains("Between e11 and e21 is:1"));
		assertTrue(result, result.contains("Between e12 and e22 is:1"));
		assertTrue(Files.readAllLines(new File("synthesizedClock").toPath()).contains("t2"));
		String vcd = new String(Files.readAllBytes(new File("synthesizedResult.vcd").toPath()));
		assertTrue(vcd, vcd.contains("TaskExecutionOf-t2") && vcd.contains("#39\nr40 a\n"));

		// A finished analysis disables Analysis until Reset enables it again.
		assertFalse(SwingDriver.button(design, "Analysis").isEnabled());
		SwingDriver.button(design, "Reset").doClick();
		assertTrue(SwingDriver.button(design, "Analysis").isEnabled());
	}

	@Test
	public void resetAfterAProfilingTypoLetsTheNextAnalysisMapEachTaskOnce() {
		JFrame design = SwingDriver.openOperation("Design Simulation");
		JTextArea t1 = SwingDriver.all(design.getContentPane(), JTextArea.class).get(0);
		// 1x in e12's profiling is not a number, so the click throws NumberFormatException.
		t1.setText("e11: 0, 1\ne12: 0, 1x\n");
		assertThrows(NumberFormatException.class, () -> SwingDriver.button(design, "Analysis").doClick());
		t1.setText("e11: 0, 1\ne12: 0, 1\n");
		SwingDriver.button(design, "Reset").doClick();

		// Gives the same 80.0 Joules as the clean run in the test above, so the failed run left
		// nothing behind once Reset was pressed.
		String result = SwingDriver.text(SwingDriver.press(design, "Analysis").get(0));
		assertTrue(result, result.contains("Energy consumption of p1 is:80.0 Joules"));
	}
}
