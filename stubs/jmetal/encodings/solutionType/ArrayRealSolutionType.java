// Stand-in for jMetal 4's jmetal.encodings.solutionType.ArrayRealSolutionType: its solutions are the
// served jMetal's real-valued ones, created by SolutionType.
package jmetal.encodings.solutionType;

import jmetal.core.Problem;
import jmetal.core.SolutionType;

public class ArrayRealSolutionType extends SolutionType {
	public ArrayRealSolutionType(Problem problem) {
		super(problem);
	}
}
