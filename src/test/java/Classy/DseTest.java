/*
 * Checks design space exploration both through the user interface and through DcsProblem directly.
 * The exhaustive search must list only mutually non-dominated time and energy pairs, and the
 * heuristic one must write and list its whole population. A variable at its upper bound must
 * select the last processor and frequency. A second exhaustive run in the same window must list
 * the same Pareto solutions as a fresh window given the same profiling.
 */
package Classy;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;
import org.uma.jmetal.solution.doublesolution.DoubleSolution;

public class DseTest {

	@After
	public void closeWindows() {
		SwingDriver.disposeAll();
	}

	@Test
	public void exhaustiveListsOnlyParetoSolutions() {
		JFrame dse = SwingDriver.openOperation("Design Space Exploration");
		String result = SwingDriver.text(SwingDriver.press(dse, "Exhaustive DSE").get(0));

		// Captures the time and energy of each listed two-task solution.
		Matcher m = Pattern.compile("t1/p\\d\\(\\d+\\)  t2/p\\d\\(\\d+\\)  : ([\\d.]+) milliseconds; ([\\d.]+) joules").matcher(result);
		List<double[]> sols = new ArrayList<double[]>();
		while (m.find())
			sols.add(new double[] { Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)) });
		assertTrue(result, sols.size() > 1);
		// Fails if any solution dominates another, that is, no larger in both values and smaller
		// in one; for a solution against itself the strict tests fail, so it is never counted.
		for (double[] a : sols)
			for (double[] b : sols)
				assertFalse(result, a[0] <= b[0] && a[1] <= b[1] && (a[0] < b[0] || a[1] < b[1]));
	}

	@Test
	public void heuristicWritesAndListsThePopulation() throws Exception {
		JFrame dse = SwingDriver.openOperation("Design Space Exploration");
		// The first answer, 6, is the population size, which the six lines in VAR and in FUN
		// confirm.
		Future<String> parameters = SwingDriver.answerNextDialog("6", "5");
		String result = SwingDriver.text(SwingDriver.press(dse, "Heuristic DSE").get(0));
		parameters.get();

		assertEquals(6, Files.readAllLines(new File("VAR").toPath()).size());
		assertEquals(6, Files.readAllLines(new File("FUN").toPath()).size());
		assertTrue(result, result.contains("Evolutionary Exploration @ "));
		assertTrue(result, result.contains("Total execution time: "));
		String population = result.substring(result.indexOf("Computed Population Solutions"));
		// Each population line holds two processor(frequency) pairs using the default processors'
		// frequencies, followed by two numbers.
		Matcher m = Pattern.compile("(?m)^((p1\\((200|300|450)\\)|p2\\((600|450)\\)) ){2}:[\\d.]+ [\\d.]+$").matcher(population);
		int listed = 0;
		while (m.find())
			listed++;
		assertEquals(population, 6, listed);
	}

	@Test
	public void variableAtUpperLimitPicksLastProcessorAndFrequency() throws Exception {
		Task[] ts = { new Task("t1", new String[] { "e11" }), new Task("t2", new String[] { "e21" }) };
		Processor[] ps = { new Processor("p1", new int[] { 200, 300, 450 }, new int[] { 1, 2, 4 }, new int[] { 2, 4, 7 }),
				new Processor("p2", new int[] { 600, 450 }, new int[] { 3, 1 }, new int[] { 5, 2 }) };
		Vector<String> profiling = new Vector<String>();
		// One entry per processor and one pair per frequency; the check below reads 3 + 1 = 4
		// cycles from p2's second pair, at 450.
		profiling.add("{0, 1; 0, 1; 0, 1}");
		profiling.add("{2, 1; 3, 1}");
		for (Task t : ts)
			t.getEvents()[0].setDefinedProfilingList(profiling);
		DcsProblem problem = new DcsProblem("Real");
		problem.init(ts, ps, 2);
		problem.defSolution("Real");

		DoubleSolution s = problem.createSolution();
		for (int i = 0; i < ts.length; i++)
			s.variables().set(i, problem.variableBounds().get(i).getUpperBound());
		problem.evaluate(s);

		assertSame(ps[1], ts[0].getMappedProcessor());
		assertSame(ps[1], ts[1].getMappedProcessor());
		assertEquals(450, ps[1].frequency);
		assertEquals(4, ts[1].getEvents()[0].numOfCycles4Comp + ts[1].getEvents()[0].numOfCycles4Comm);
		assertTrue(s.objectives()[0] > 0 && s.objectives()[1] > 0);
	}

	@Test
	public void secondExhaustiveRunListsOnlyItsOwnSolutions() {
		Classy main = SwingDriver.startMainWindow();
		SwingDriver.button(main.panelRight, "OK").doClick();
		JFrame dse = SwingDriver.press(main.panelLeft, "Design Space Exploration").get(0);
		SwingDriver.press(dse, "Exhaustive DSE");
		setSlowProfiling(dse);
		// Runs again with the slower profiling after a first run in the same window.
		String second = SwingDriver.text(SwingDriver.press(dse, "Exhaustive DSE").get(0));

		JFrame fresh = SwingDriver.press(main.panelLeft, "Design Space Exploration").get(0);
		setSlowProfiling(fresh);
		String alone = SwingDriver.text(SwingDriver.press(fresh, "Exhaustive DSE").get(0));
		String pareto = "==========  Pareto Solutions";
		// Compares only from the Pareto heading onward, so solutions left over from the first run
		// would show up as a difference.
		assertEquals(alone.substring(alone.indexOf(pareto)), second.substring(second.indexOf(pareto)));
	}

	static void setSlowProfiling(JFrame dse) {
		List<JTextArea> areas = SwingDriver.all(dse.getContentPane(), JTextArea.class);
		areas.get(0).setText("e11: {0, 5; 0, 5; 0, 5} | {0, 5; 0, 5}\ne12: {0, 5; 0, 5; 0, 5} | {0, 5; 0, 5}");
		areas.get(1).setText("e21: {0, 5; 0, 5; 0, 5} | {0, 5; 0, 5}\ne22: {0, 5; 0, 5; 0, 5} | {0, 5; 0, 5}");
	}
}
