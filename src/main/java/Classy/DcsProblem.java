/*
 * Evaluates candidate task-to-processor mappings for a jMetal optimizer, scoring each by execution
 * time and energy use. Callers must call init before defSolution, because defSolution sizes the
 * variables from the task and processor arrays that init stores. In evaluate, each variable picks
 * a processor and a frequency, loads each event's cycle cost from its profiling data, runs a fresh
 * Scheduler, and then writes the two objectives. The trace buffer and the record flag are shared
 * across evaluations.
 */
package Classy;

import java.util.StringTokenizer;

import jmetal.core.Problem;
import jmetal.core.Solution;
import jmetal.encodings.solutionType.ArrayRealSolutionType;
import jmetal.encodings.solutionType.BinaryRealSolutionType;
import jmetal.encodings.solutionType.RealSolutionType;
import jmetal.util.JMException;
import jmetal.util.wrapper.XReal;

public  class DcsProblem extends Problem{
	
	Task[] ts;
	Processor[] ps;
	Scheduler sdl;
	int prdNum;

	StringBuffer evaResult;
	boolean recordTrace;

	public DcsProblem(String solutionType) throws ClassNotFoundException {
		
	}
	public void defSolution(String solutionType) throws ClassNotFoundException{
		
	    // One real variable per task; each variable's integer part chooses a processor and its
	    // fractional part chooses that processor's frequency.
	    numberOfVariables_   = ts.length;
	    numberOfObjectives_  = 2;
	    numberOfConstraints_ = 0;
	    problemName_        = "BestMapping";
	    
	    upperLimit_ = new double[numberOfVariables_];
	    lowerLimit_ = new double[numberOfVariables_];
	    
	    for (int i = 0; i < numberOfVariables_;i++){
	      lowerLimit_[i] = 0;
	      // Just below ps.length, so that a value held at this limit still picks the last processor.
	      upperLimit_[i] = Math.nextDown((double) ps.length);
	    }

	    if (solutionType.compareTo("BinaryReal") == 0)
	      solutionType_ = new BinaryRealSolutionType(this);
	    else if (solutionType.compareTo("Real") == 0)
	      solutionType_ = new RealSolutionType(this);
	    else if (solutionType.compareTo("ArrayReal") == 0)
	      solutionType_ = new ArrayRealSolutionType(this);
	    else {
	      // Any name other than the three handled stops the whole process.
	      System.out.println("Error: solution type " + solutionType + " invalid");
	      System.exit(-1);
	    }    
	}

	public void init( Task[] t, Processor[] p, int pdNum){
		ts  	= t;
		ps 	= p;
		prdNum = pdNum;
		
		// The buffer is created only here, so traces from every evaluation pile up until init is
		// called again.
		evaResult 	= new StringBuffer();
		
	}
	
	@Override
	public void evaluate(Solution solution) throws JMException {
		
		XReal vars = new XReal(solution) ;	
		
		int proc_index=-1, freq_index =-1;
		System.out.println("The processing configuration: ");
		for (int i=0; i<numberOfVariables_;i++){
			// Worked example: a value of 1.6 on a processor with 3 frequencies gives processor 1
			// and fraction 0.6, and 0.6 × 3 = 1.8 truncates to frequency index 1.
			proc_index = (int) vars.getValue(i);
			
			ts[i].setMappedProcessor(ps[proc_index]);
			freq_index = (int)((vars.getValue(i) - proc_index) * ps[proc_index].freqSet.length);
			// The processor is re-initialised with the chosen frequency and its idle and busy
			// power, so when several tasks share a processor, the last task's frequency is the one
			// that stays.
			ps[proc_index].init( ps[proc_index].name,ps[proc_index].freqSet[freq_index],ps[proc_index].powerCons4IdleSet[freq_index],ps[proc_index].powerCons4BusySet[freq_index]);
			ps[proc_index].addMappedTask(ts[i]);
		}
		for(int i=0; i<ts.length;i++){
				System.out.println( ts[i].name +" -> "+ ts[i].getMappedProcessor().name+
									" with freq. "+ts[i].getMappedProcessor().frequency);
		}
		
		// initialize profiling data according to the chosen processor and its frequency
		for (int ii = 0; ii < ts.length; ii++) {
			for (int j = 0; j < ts[ii].getEvents().length; j++) {
				// Must run after every task is mapped, since setCurrentCost reads the frequency
				// now set on the mapped processor.
				this.setCurrentCost(ts[ii].getEvents()[j], ts[ii].getMappedProcessor());
			}
		}
		
		sdl = new Scheduler(ts,ps,prdNum);
		sdl.enableSchedulingClkGeneration(false);
		sdl.initializeAdaptiveArchitecture(false);

		sdl.scheduling();
		
		sdl.performanceAnalysis();

		sdl.resetSchedulerComp();
		sdl.resetMapping();

		// The trace is appended only after recordResult(true) has been called.
		if(recordTrace) 
			evaResult.append(sdl.getResult().toString());
		// Objective 0 is execution time and objective 1 is energy consumption.
		solution.setObjective(0, sdl.getExecTime()); 
		solution.setObjective(1, sdl.getEnergyCons());
	}
	
	public StringBuffer getEvaResultTrace(){
		return evaResult;
	}
	
	public void recordResult(boolean record){
		this.recordTrace =  record;
	}

	/**
	 * Looks up the processor's position by name and its current frequency by exact equality. It
	 * then reads that processor's profiling entry, which holds frequency-ordered "a,b" pairs
	 * between braces separated by ';'. Worked example: "{10,20;5,8}" at frequency index 1 skips
	 * "10,20" and sets the costs to 5 and 8.
	 */
	public void setCurrentCost(Event e, Processor p){
		int prcIndex = -1;
		int freqIndex = -1;
		
		for(int i=0; i< ps.length;i++){
			if(p.name.equals(ps[i].name)){
				prcIndex =i; 
				break;
			}
		}
		
		for(int i=0; i< p.freqSet.length; i++){
			if( p.freqSet[i] == p.frequency){
				freqIndex = i;
				break;
			}
		}
		
		String costOfPrc = e.definedProfilingList.elementAt(prcIndex);
		StringTokenizer costTokenizer = new StringTokenizer(costOfPrc.substring(costOfPrc.indexOf('{')+1,costOfPrc.indexOf('}')),";");
		
		for(int i=0; i< freqIndex; i++){
			costTokenizer.nextToken();
		}
		
		costOfPrc = costTokenizer.nextToken();
		costTokenizer = new StringTokenizer(costOfPrc, ",");
		e.setCycleCost(Integer.parseInt(costTokenizer.nextToken().trim())
				      , Integer.parseInt(costTokenizer.nextToken().trim()));
	}
	


}
