package Classy;

import java.util.Vector;

/**
 * Class "Processor" implements Entity "processor". It has a name and a system clock of its own which is fixed at creation of the processor, and whose period is called cycle. The energy cost parameters of processor is defined, which are the power consumption in the status of idle and busy per cycle.
 * @see Task
 */
public class Processor {
	String name;
	int frequency;
	int numOfReferClockTicks; // LCM divided by the frequency of this processor
	int powerConsPerIdleCycle;
	int powerConsPerBusyCycle;
	double timeCostPerCycle;
	String schedulingClk;
	Vector<Task> ts = new Vector<Task>(); // tasks mapped to this processor
	int[] freqSet;
	int[] powerCons4IdleSet;
	int[] powerCons4BusySet;
	boolean punished;
	int referPos = 1;
	int formerRefer = 1;
	StringBuffer sb = new StringBuffer("");
	StringBuffer vcdClk = new StringBuffer("");
	
	public Processor(String processorName, int frequency, int idleCons, int busyCons){ 
		init(processorName, frequency, idleCons, busyCons);
	}
	/**
	 * This leaves frequency at 0 and the per-cycle costs unset until resetProcessor, so
	 * computeReferTicks skips the division until then.
	 */
	public Processor(String nm, int[] fqcs, int[] idleCons, int[] busyCons){
		name = nm;
		freqSet = fqcs;
		powerCons4IdleSet = idleCons;
		powerCons4BusySet = busyCons;
	}
	public void init(String processorName, int frequency, int idleCons, int busyCons){
		this.name = processorName;
		this.frequency = frequency;
		this.powerConsPerIdleCycle = idleCons;
		this.powerConsPerBusyCycle = busyCons;
		// For example, frequency 200 gives 5.0; a zero frequency gives Infinity rather than an
		// exception.
		this.timeCostPerCycle = 1000.0/frequency;
		punished = false;
	}
	public void setSchedulingClk(String clk){
		this.schedulingClk = clk;
	}
	public void setPunished(boolean penalty){
		this.punished = penalty;
	}
	/**
	 * This uses integer division, so LCM 600 at frequency 200 gives 3 ticks.
	 */
	public void computeReferTicks(int LCM){
		// A zero frequency keeps the previous tick count.
		if(frequency!=0)
			numOfReferClockTicks = LCM/frequency;
	}
	public int getReferTicks(){
		return numOfReferClockTicks;
	}
	public void addMappedTask(Task t){
		ts.addElement(t);
	}
	public void removeMappedTask(Task t){
		ts.removeElement(t);
	}
	/**
	 * This returns the live vector, so a caller's changes alter this processor's mapping.
	 */
	public Vector<Task> getMappedTasks(){
		return ts;
	}
	public void setFormerRefer(int refer){
		formerRefer = refer;
	}
	/**
	 * This does not recompute numOfReferClockTicks, so call computeReferTicks again after changing
	 * the frequency.
	 */
	public void resetProcessor(int frequency, int idleCons, int busyCons){
		this.frequency = frequency;
		this.powerConsPerIdleCycle = idleCons;
		this.powerConsPerBusyCycle = busyCons;
		this.timeCostPerCycle = 1000.0/frequency;
	}
}
