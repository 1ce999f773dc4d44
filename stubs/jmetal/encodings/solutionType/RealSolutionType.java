// Stand-in for jMetal 4's jmetal.encodings.solutionType.RealSolutionType: its solutions are the
// served jMetal's real-valued ones, created by SolutionType.
package jmetal.encodings.solutionType;

import jmetal.core.Problem;
import jmetal.core.SolutionType;

public class RealSolutionType extends SolutionType {
	public RealSolutionType(Problem problem) {
		super(problem);
	}
}
