package Classy;

import static org.junit.Assert.*;

import org.junit.Test;

public class MappedClkAnalysisTest {

	MappedClkAnalysis ct = new MappedClkAnalysis();

	@Test
	public void cycleNumbersCountPlainLastBitsAndLongRuns() {
		// the class's own example: 5 times a run of four ones and a plain zero, after a phase of 3
		ct.setTrace("0{2}+(1(-1)^{3}0)^{5}");
		ct.computeCycleNumbers(2);
		assertEquals(8, ct.idleTicks);
		assertEquals(20, ct.busyTicks);
		assertEquals(4, ct.getNumberOfIdleCycles());

		ct.setTrace("(0(-1)^{100}1(-1)^{10})^{2}");
		ct.computeCycleNumbers(1);
		assertEquals(202, ct.idleTicks);
		assertEquals(22, ct.busyTicks);
	}

	@Test
	public void multiPhaseTicksRepeatEachGroupByItsMultiplier() {
		// the method's own example: 87*3 + 20*6 + 12*1 + 22 + 112
		ct.setTrace("(1{86}0{1})^{3}(1{19}0{1})^{6}(1{11}0{1})^{1}0{21}0{111}+(1)^{1}");
		ct.getPhase();
		assertEquals(527, ct.computeMultiPhaseTickNum());
	}
}
