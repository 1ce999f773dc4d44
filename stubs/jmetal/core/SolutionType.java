// Stand-in for jMetal 4's jmetal.core.SolutionType, the type of Problem.solutionType_: it creates
// the served jMetal's real-valued solutions, one variable per limit pair of the problem.
package jmetal.core;

import org.uma.jmetal.solution.doublesolution.DoubleSolution;
import org.uma.jmetal.solution.doublesolution.impl.DefaultDoubleSolution;

public abstract class SolutionType {
	protected Problem problem_;

	public SolutionType(Problem problem) {
		problem_ = problem;
	}

	// The variables start at random values within the limits.
	public DoubleSolution createSolution() {
		return new DefaultDoubleSolution(problem_.variableBounds(), problem_.numberOfObjectives_, problem_.numberOfConstraints_);
	}
}
