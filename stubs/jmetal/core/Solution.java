// Stand-in for jMetal 4's jmetal.core.Solution: wraps the served jMetal's solution under
// evaluation, so that DcsProblem reads its variables and sets its objectives.
package jmetal.core;

import org.uma.jmetal.solution.doublesolution.DoubleSolution;

public class Solution {
	DoubleSolution solution_;

	public Solution(DoubleSolution solution) {
		solution_ = solution;
	}

	public DoubleSolution getDoubleSolution() {
		return solution_;
	}

	public void setObjective(int i, double value) {
		solution_.objectives()[i] = value;
	}
}
