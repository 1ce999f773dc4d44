/*
 * Checks the Scheduler's event order and its VCD clocks after a reset, on one processor with a
 * single 200 setting.
 */
package Classy;

import static org.junit.Assert.*;

import org.junit.Test;

public class SchedulerTest {

	static Processor[] oneProcessorAt200() {
		Processor p = new Processor("p1", new int[] { 200 }, new int[] { 1 }, new int[] { 2 });
		p.init("p1", 200, 1, 2);
		return new Processor[] { p };
	}

	@Test
	public void eventsComeAfterTheirPredecessorsAndTheEarlierEventsOfTheirTask() {
		// e31 -> e21 -> e11, listed from the last
		Task[] chain = { new Task("t1", new String[] { "e11" }), new Task("t2", new String[] { "e21" }), new Task("t3", new String[] { "e31" }) };
		chain[0].getEvents()[0].addPrecedentEvent(chain[1].getEvents()[0]);
		chain[1].getEvents()[0].addPrecedentEvent(chain[2].getEvents()[0]);
		assertEquals("e31 -> e21 -> e11.", new Scheduler(chain, oneProcessorAt200(), 1).schedulingOrder.toString());

		// e22 -> e12: e22 still comes after e21
		Task[] later = { new Task("t1", new String[] { "e11", "e12" }), new Task("t2", new String[] { "e21", "e22" }) };
		later[0].getEvents()[1].addPrecedentEvent(later[1].getEvents()[1]);
		// e12 waits for e22, which itself comes after e21 of its own task, so e12 is placed last,
		// after e11, e21 and e22.
		assertEquals("e11 -> e21 -> e22 -> e12.", new Scheduler(later, oneProcessorAt200(), 1).schedulingOrder.toString());
	}

	@Test
	public void vcdClocksAfterAResetFollowOnlyTheNewSchedule() {
		Task[] ts = { new Task("t1", new String[] { "e11" }) };
		Processor[] ps = oneProcessorAt200();
		ts[0].setMappedProcessor(ps[0]);
		ps[0].addMappedTask(ts[0]);
		Scheduler s = new Scheduler(ts, ps, 2);
		s.initializeAdaptiveArchitecture(false);
		ts[0].getEvents()[0].setCycleCost(2, 1);
		s.scheduling();
		s.computeVCDClks();
		// The first schedule, built with different cycle costs, is cleared before the second one
		// runs.
		s.resetSchedulerComp();

		ts[0].getEvents()[0].setCycleCost(0, 1);
		s.scheduling();
		s.computeVCDClks();
		// Both clocks show only the second schedule's two ticks and nothing from the first.
		assertEquals("11", ts[0].vcdClk.toString());
		assertEquals("11", ps[0].vcdClk.toString());
	}
}
