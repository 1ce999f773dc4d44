/*
 * Starts the program as Main does and checks the main window. It covers the operation buttons, the
 * refusal to run an operation before OK, the default system that OK builds and Reset drops, the
 * handling of an empty period count, and opening without the logo file.
 */
package Classy;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class MainWindowTest {

	@After
	public void closeWindows() {
		SwingDriver.disposeAll();
	}

	@Test
	public void mainOpensOperationsAndSpecification() {
		Classy main = SwingDriver.startMainWindow();
		assertTrue(main.panelRight.isShowing());
		for (String op : new String[] { "Design Simulation", "Adaptive Design Simulation", "Design Space Exploration" })
			assertTrue(SwingDriver.button(main.panelLeft, op).isShowing());
	}

	@Test
	public void operationBeforeOkOnlyAsksForTheSpecification() throws Exception {
		Classy main = SwingDriver.startMainWindow();
		java.util.concurrent.Future<String> message = SwingDriver.answerNextDialog();
		// No frame opens; the only response is a message dialog, answered in the background.
		assertTrue(SwingDriver.press(main.panelLeft, "Design Simulation").isEmpty());
		assertEquals("Please specify the system on the right, and then press OK!", message.get());
	}

	@Test
	public void okBuildsTheDefaultSystemAndResetDropsIt() {
		SpecificationPanel spec = SwingDriver.startMainWindow().panelRight;
		SwingDriver.button(spec, "OK").doClick();

		assertTrue(spec.isSpecified());
		assertFalse(spec.panelApp.tsktextArea.isEditable());
		// The default specification has 10 periods, two tasks and two processors.
		assertEquals(10, spec.getPeriodNum());
		Task[] ts = spec.getTasks();
		assertEquals(2, ts.length);
		assertEquals("t1", ts[0].name);
		assertEquals("e12", ts[0].getEvents()[1].name);
		assertEquals("t2", ts[1].name);
		assertSame(ts[1], ts[1].getEvents()[0].getSourceTask());
		// e21 has exactly one predecessor, e11, and e22's predecessor is e12, while e11 has none.
		assertEquals(1, ts[1].getEvents()[0].getPredecedentEvents().size());
		assertSame(ts[0].getEvents()[0], ts[1].getEvents()[0].getPredecedentEvents().get(0));
		assertSame(ts[0].getEvents()[1], ts[1].getEvents()[1].getPredecedentEvents().get(0));
		assertTrue(ts[0].getEvents()[0].getPredecedentEvents().isEmpty());

		Processor[] ps = spec.getProcessors();
		assertEquals("p1", ps[0].name);
		assertArrayEquals(new int[] { 200, 300, 450 }, ps[0].freqSet);
		assertArrayEquals(new int[] { 1, 2, 4 }, ps[0].powerCons4IdleSet);
		assertArrayEquals(new int[] { 2, 4, 7 }, ps[0].powerCons4BusySet);
		assertEquals("p2", ps[1].name);
		assertArrayEquals(new int[] { 600, 450 }, ps[1].freqSet);
		assertArrayEquals(new int[] { 3, 1 }, ps[1].powerCons4IdleSet);
		assertArrayEquals(new int[] { 5, 2 }, ps[1].powerCons4BusySet);

		// Reset sets tasks and processors back to null and makes the task text editable again.
		SwingDriver.button(spec, "Reset").doClick();
		assertFalse(spec.isSpecified());
		assertNull(spec.getTasks());
		assertNull(spec.getProcessors());
		assertTrue(spec.panelApp.tsktextArea.isEditable());
	}

	@Test
	public void emptyPeriodLeavesTheSystemUnspecified() throws Exception {
		SpecificationPanel spec = SwingDriver.startMainWindow().panelRight;
		// With no period count, OK only shows a message and leaves the fields editable.
		spec.panelApp.periodtextField.setText("");
		java.util.concurrent.Future<String> message = SwingDriver.answerNextDialog();
		SwingDriver.button(spec, "OK").doClick();
		assertEquals("Pls specify the no. of periods!", message.get());
		assertFalse(spec.isSpecified());
		assertNull(spec.getTasks());
		assertTrue(spec.panelApp.periodtextField.isEditable());
	}

	@Test
	public void mainWindowOpensWithoutTheLogoFile() {
		java.io.File logo = new java.io.File("clock.png"), away = new java.io.File("clock.png.away");
		// The rename needs clock.png in the working directory; the finally block moves it back
		// even when the window check fails.
		assertTrue(logo.renameTo(away));
		try {
			Classy main = SwingDriver.startMainWindow();
			assertTrue(SwingDriver.button(main.panelLeft, "Design Simulation").isShowing());
		} finally {
			away.renameTo(logo);
		}
	}
}
