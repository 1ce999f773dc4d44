package Classy;

import java.util.Vector;

/**
 *  This Event class contains the following informations:<br>
 *  <li> name of event. Convention: event(s) is(are) "input" to a task;
 *  <li> cycles spent on computation;
 *  <li> cycles spent on communication (for this event & task itself);
 *  <li> sourceTask, trigged by this input event;
 *  <li> the predecessor events of this event;
 *  <li> the defined profiling list.
 */


public class Event {
    String name; //NAME OF EVENT

    /**
     * Both values are set by setCycleCost from the profiling pair of the current processor and
     * frequency.
     */
    int numOfCycles4Comp, //NUMBER OF PROCESSORS BUSY AND IDLE CYCLES, SIMPLIFIED AS ASSUMING
                            // BUSY AND IDLE CYCLES WILL CONTINOUSLY CHANGE THEIR SITUATIONS.
    numOfCycles4Comm;      //NUMBER OF BUSY CYLES OF BUS FOR THE COMMUNICATION OF THIS EVENT

    Vector<Event> predecessor; //THE PRECEDENT EVENTS PRIOR TO THIS EVENT

    Task sourceTask; //TASK THAT THIS EVENT TRIGGERS


    Vector<String> definedProfilingList; //ONE ENTRY PER PROCESSOR, OF THE FORM
        //  {COMP, COMM; COMP, COMM; ...} WITH ONE COST PAIR PER FREQUENCY OF THAT PROCESSOR


    public Event(String nm, Task srTask) {
        name=nm;
        sourceTask=srTask;
        predecessor=new Vector<Event>();
    }

    /**
     * The first value is computation cycles and the second is communication cycles. Both are
     * overwritten on every mapping evaluated.
     */
    public void setCycleCost(int compCost, int commCost){
        numOfCycles4Comp = compCost;
        numOfCycles4Comm=commCost;
    }

    public Task getSourceTask(){
        return sourceTask;
    }

    /**
     * Returns the live vector, so changes made by the caller alter this event's predecessors.
     */
    public Vector<Event> getPredecedentEvents(){
        return predecessor;
    }

    public void addPrecedentEvent(Event e){
        // Duplicates are not checked, and insertion order is kept.
        predecessor.add(e);
    }

    public void setDefinedProfilingList(Vector<String> list){
        definedProfilingList = list;
    }
}
