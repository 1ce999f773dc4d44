// Stand-in for jMetal 4's jmetal.core.Problem, which no registry here serves. It keeps the
// jMetal 4 fields that DcsProblem fills and hands the problem on to the served jMetal as a
// DoubleProblem, so that its NSGA-II searches it directly.
package jmetal.core;

import java.util.ArrayList;
import java.util.List;

import jmetal.util.JMException;

import org.uma.jmetal.problem.doubleproblem.DoubleProblem;
import org.uma.jmetal.solution.doublesolution.DoubleSolution;
import org.uma.jmetal.util.bounds.Bounds;

public abstract class Problem implements DoubleProblem {
	protected int numberOfVariables_;
	protected int numberOfObjectives_;
	protected int numberOfConstraints_;
	protected String problemName_;
	protected double[] upperLimit_;
	protected double[] lowerLimit_;
	protected SolutionType solutionType_;

	public abstract void evaluate(Solution solution) throws JMException;

	public int numberOfVariables() {
		return numberOfVariables_;
	}

	public int numberOfObjectives() {
		return numberOfObjectives_;
	}

	public int numberOfConstraints() {
		return numberOfConstraints_;
	}

	public String name() {
		return problemName_;
	}

	// The limits are read when asked for, since they are set after construction.
	public List<Bounds<Double>> variableBounds() {
		List<Bounds<Double>> bounds = new ArrayList<Bounds<Double>>();
		for (int i = 0; i < numberOfVariables_; i++)
			bounds.add(Bounds.create(lowerLimit_[i], upperLimit_[i]));
		return bounds;
	}

	public DoubleSolution createSolution() {
		return solutionType_.createSolution();
	}

	public DoubleSolution evaluate(DoubleSolution solution) {
		try {
			evaluate(new Solution(solution));
		} catch (JMException e) {
			throw new RuntimeException(e);
		}
		return solution;
	}
}
