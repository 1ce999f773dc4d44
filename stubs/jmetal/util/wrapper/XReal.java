// Stand-in for jMetal 4's jmetal.util.wrapper.XReal: reads a solution's real-valued variables.
package jmetal.util.wrapper;

import jmetal.core.Solution;

public class XReal {
	Solution solution_;

	public XReal(Solution solution) {
		solution_ = solution;
	}

	public double getValue(int index) {
		return solution_.getDoubleSolution().variables().get(index);
	}
}
