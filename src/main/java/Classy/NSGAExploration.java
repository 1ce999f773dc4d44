package Classy;

import java.util.List;

import org.uma.jmetal.algorithm.multiobjective.nsgaii.NSGAII;
import org.uma.jmetal.algorithm.multiobjective.nsgaii.NSGAIIBuilder;
import org.uma.jmetal.operator.crossover.impl.SBXCrossover;
import org.uma.jmetal.operator.mutation.impl.PolynomialMutation;
import org.uma.jmetal.operator.selection.impl.BinaryTournamentSelection;
import org.uma.jmetal.solution.doublesolution.DoubleSolution;
import org.uma.jmetal.util.comparator.RankingAndCrowdingDistanceComparator;
import org.uma.jmetal.util.fileoutput.SolutionListOutput;

/**
 * Explores mappings and frequencies with NSGA-II over DcsProblem. The population size and the
 * iteration times come from HeuristicParameterDialog, and the final population is written to VAR
 * and FUN, where NsgaResultFetch reads it.
 */
public class NSGAExploration {
	DcsProblem problem;

	public NSGAExploration(Task[] ts, Processor[] ps, int prdNum) {
		try {
			problem = new DcsProblem("Real");
			problem.init(ts, ps, prdNum);
			problem.defSolution("Real");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void recordResult(boolean record) {
		problem.recordResult(record);
	}

	public StringBuffer getExecAndExplorationTrace() {
		HeuristicParameterDialog para = new HeuristicParameterDialog();
		int popuSize = para.getPopuSize();
		long initTime = System.currentTimeMillis();

		// The first population is evaluated once, then each iteration evaluates one offspring
		// population of the same size.
		NSGAII<DoubleSolution> nsga = new NSGAIIBuilder<DoubleSolution>(problem, new SBXCrossover(0.9, 20.0),
				new PolynomialMutation(1.0 / problem.numberOfVariables(), 20.0), popuSize)
				.setSelectionOperator(new BinaryTournamentSelection<DoubleSolution>(new RankingAndCrowdingDistanceComparator<DoubleSolution>()))
				.setMaxEvaluations(popuSize * (para.getIterationTimes() + 1))
				.build();
		nsga.run();

		// One line per solution, the values separated by single spaces, in the same order in both
		// files.
		List<DoubleSolution> population = nsga.getPopulation();
		SolutionListOutput output = new SolutionListOutput(population);
		output.printVariablesToFile("VAR", " ");
		output.printObjectivesToFile("FUN", " ");

		StringBuffer trace = new StringBuffer();
		trace.append("Total execution time: " + (System.currentTimeMillis() - initTime) + "ms \n");
		return trace.append(problem.getEvaResultTrace());
	}
}
