package Classy;

/**
 * This class is to model a real time task. 
 * It consists of a name and a varying number of events
 */
public class Task {
	String name;
	String formerMappedProc;
	int formerProcTicks;
	Event[] events;
	Processor mappedProcessor;
	int referPos;
	StringBuffer sb;
	StringBuffer vcdClk;
	
	/**
	 * Every event gets a back reference to this task. The text buffers start empty and referPos
	 * starts at 1.
	 */
	public Task(String nm, String[] eNames) {
		name = nm;
		events = new Event[eNames.length];
		for (int i = 0; i < eNames.length; i++) {
			events[i] = new Event(eNames[i],this);
		}
		sb = new StringBuffer("");
		vcdClk = new StringBuffer("");
		referPos = 1;
	}

	/**
	 * This form keeps the caller's array as is. sb and vcdClk stay null and referPos stays 0.
	 */
	public Task(String nm, Event[] es) {
		name = nm;
		events = es;
	}

	// Obtain all events belonging to the task
	public Event[] getEvents() {
		return events;	
	}
	
	public void setMappedProcessor(Processor pro){
		mappedProcessor = pro;
	}
	
	public Processor getMappedProcessor(){
		return mappedProcessor;
	}
	
	public void setFormerMappedProcessor(String name, int procTicks) {
		formerMappedProc = name;
		formerProcTicks = procTicks;
	}
}
