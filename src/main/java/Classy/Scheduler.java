/*
 * Builds a schedule for tasks whose events run on their mapped processors. Each task and processor
 * has a position on a shared reference clock, and reset sets that position to 1. The constructor
 * fixes one event order in which predecessors come first. Each scheduled period walks that order
 * through mapE2P, which aligns the task and processor positions, appends idle and busy segments to
 * their clock strings and advances both. Report methods turn the positions into execution time,
 * energy and inter-event buffer sizes in one growing result buffer, and the other methods pad,
 * reset or reconfigure positions and pass the clock strings to VCD writers.
 */
package Classy;

import java.util.Vector;

public class Scheduler {

    Task[] ts;
    Processor[] ps;
    int numOfPeriods;
    /**
     * Event order built once by initSchedulingOrder; each event appears at most once and is
     * scheduled in this order every period.
     */
    Vector<Event> el= new Vector<Event>();
    /**
     * One analyser is reused for every clock string, so setPeriod must be called before each
     * position query.
     */
    MappedClkAnalysis mca = new MappedClkAnalysis();
    Gtkwaver gtk = new Gtkwaver();
    Architecture arc;
    /**
     * Collects every report, trace and message appended by the methods below; no method here
     * clears it.
     */
    StringBuffer result=new StringBuffer("");
    /**
     * Readable form of el: events joined by " -> " and ended with ".".
     */
    StringBuffer schedulingOrder;
    Boolean generateSchedulingClk;
    /**
     * Deadlines parallel to ts by index; null skips the deadline comparison in both reports.
     */
    int[]deadlines;
    private double execTime;
    private double energyCons;
    /**
     * Per-processor energy summed across updateAnalysisResult calls, indexed like ps.
     */
    private double energyConsArray[];
    /**
     * Total periods scheduled so far; it scales busy cycles and bounds the buffer-size scans.
     */
    private int scheduledPrdNum;


    /**
     * The event order is built here, so every task's events and precedence lists must already be
     * set; with no events at all, initSchedulingOrder fails when it writes the last element.
     */
    public Scheduler(Task[] tss, Processor[] pss, int periodNo){
        this.ts=tss;
        this.ps=pss;

        this.numOfPeriods=periodNo;
        energyConsArray=new double[ps.length];
        schedulingOrder=new StringBuffer("");
        generateSchedulingClk=true;
        deadlines=null;
        scheduledPrdNum=0;
        
        arc=new Architecture(ps);
        initSchedulingOrder();

    }

    /**
     * Adaptive mode has the architecture compute a global LCM, otherwise the current one;
     * reference ticks are then derived from whichever was computed.
     */
    public void initializeAdaptiveArchitecture(boolean adaptive){
        if(adaptive){
            arc.computeGlobalLCM();
        }else{
            arc.computeCurrentLCM();
        }
        arc.computeAndSetReferTicks();

    }
    
    public void enableSchedulingClkGeneration(boolean enable){
        generateSchedulingClk=enable;
    }

    public void setDeadlines(int[]dl){
        deadlines=dl;
    }
    
    // Orders events so that each event's predecessors are scheduled before it
    public void initSchedulingOrder(){
        // Tasks and their events are visited in array order, and each event's predecessors are
        // placed before it; the contains checks stop an event already pulled in as a predecessor
        // from being added twice.
        for(int i=0;i<ts.length;i++){
            for(int j=0;j<ts[i].getEvents().length;j++){
                if(!ts[i].getEvents()[j].getPredecedentEvents().isEmpty()){
                    for(int k=0;k<ts[i].getEvents()[j].getPredecedentEvents().size();k++){
                        addWithItsPredecessors(ts[i].getEvents()[j].getPredecedentEvents().elementAt(k),new Vector<Event>());
                    }
                    if(!el.contains(ts[i].getEvents()[j])){
                        el.add(ts[i].getEvents()[j]);
                    }
                }else{
                     if(!el.contains(ts[i].getEvents()[j])){
                        el.add(ts[i].getEvents()[j]);
                    }
                }

            }
        }
        // Writes every event but the last with an arrow, then the last with a period; el must be
        // non-empty here.
        for(int i=0;i<el.size()-1;i++){
            schedulingOrder.append(el.elementAt(i).name+" -> ");
        }
        schedulingOrder.append(el.elementAt(el.size()-1).name+".");

    }



    // Adds a predecessor after the earlier events of its own task and after its own predecessors,
    // each placed the same way; an event met again on a precedence cycle is left to its first visit
    private void addWithItsPredecessors(Event e, Vector<Event> visiting){
        // Skips events already ordered and events on the current recursion path, which ends
        // recursion on a precedence cycle.
        if(el.contains(e)||visiting.contains(e)){
            return;
        }
        visiting.add(e);
        // Walks the events before e in its own task's array; e must be in that array, otherwise
        // the index runs past its end.
        for(int k=0;e.getSourceTask().getEvents()[k]!=e;k++){
            addWithItsPredecessors(e.getSourceTask().getEvents()[k],visiting);
        }
        for(int k=0;k<e.getPredecedentEvents().size();k++){
            addWithItsPredecessors(e.getPredecedentEvents().elementAt(k),visiting);
        }
        el.add(e);
    }

    /**
     * Overwrites the scheduled period count with numOfPeriods, while periodScheduling(int) adds to
     * it.
     */
    public void scheduling(){
        scheduledPrdNum=numOfPeriods;
        for(int i=0;i<numOfPeriods;i++){
            periodScheduling();
        }

    }

    public void outputSchedulingClk(){
        for(int i=0;i<ts.length;i++){
            result.append(ts[i].name+"'s scheduling clock is: "+ts[i].sb.toString()+"\n");
        }
        for(int j=0;j<ps.length;j++){
               // A processor still at position 1 has never advanced, so its trace is left out.
               if(ps[j].referPos>1){
                result.append(ps[j].name+"'s scheduing clock is: "+ps[j].sb.toString()+"\n");
            }
        }

    }

    public void periodScheduling(int scheduledNumOfPeriods){
        // The count is raised before scheduling so that later busy-cycle and buffer-size figures
        // cover these periods too.
        scheduledPrdNum+=scheduledNumOfPeriods;
        for(int i=0;i<scheduledNumOfPeriods;i++){
            periodScheduling();
        }
        if(generateSchedulingClk){
            outputSchedulingClk();
        }

    }

    public void periodScheduling(){
        for(int i=0;i<el.size();i++){
            // Events without predecessors pass 0 as release position instead of looking at other
            // tasks.
            if(el.elementAt(i).predecessor.isEmpty()){
                mapE2P(el.elementAt(i),el.elementAt(i).getSourceTask().getMappedProcessor(),0);
            }else{
                // Other events may not start before the furthest task position among their
                // predecessors or their own task's position.
                mapE2P(el.elementAt(i),el.elementAt(i).getSourceTask().getMappedProcessor(),getMaxReferPostion(el.elementAt(i),el.elementAt(i).getPredecedentEvents()));
            }
        }

    }

    // Aligns task and processor on the reference clock, then runs the event on the processor
    public void mapE2P(Event e, Processor p, int rp){
      // Moves the processor forward to rp. If the gap is a whole number of processor cycles it
      // lands exactly on rp, otherwise it rounds up past rp to a cycle boundary. Example: referPos
      // 1, 3 ticks per cycle, rp 6: gap 5 is not a multiple of 3, (5/3+1)*3 = 6, so referPos
      // becomes 7 and an idle segment with exponent 5 is written.
      if(rp>p.referPos){
            if((rp-p.referPos)%(p.getReferTicks())==0){
                if(generateSchedulingClk){
                    // An idle segment with exponent n stands for n+1 reference ticks, matching how
                    // far referPos moves.
                    p.sb.append("0(-1)^{"+(rp-p.referPos-1)+"}");
                }
                p.referPos=rp;

            }else{
                 if(generateSchedulingClk){
                     p.sb.append("0(-1)^{"+(((rp-p.referPos)/(p.getReferTicks())+1)*(p.getReferTicks())-1)+"}");
                 }
                p.referPos+=((rp-p.referPos)/(p.getReferTicks())+1)*(p.getReferTicks());


            }

        }
        // The task waits when the processor is ahead of it.
        if(e.getSourceTask().referPos<p.referPos){
            if(generateSchedulingClk){
                e.getSourceTask().sb.append("0(-1)^{"+(p.referPos-e.getSourceTask().referPos-1)+"}");
            }
            e.getSourceTask().referPos=p.referPos;

        }

        // The processor idles until the task is ready, with no rounding to a cycle boundary.
        if(e.getSourceTask().referPos>p.referPos){
            if(generateSchedulingClk){
                p.sb.append("0(-1)^{"+(e.getSourceTask().referPos-p.referPos-1)+"}");
            }
            p.referPos=e.getSourceTask().referPos;
        }

        // Busy time is the event's computation plus communication cycles in reference ticks: 2+1
        // cycles at 4 ticks per cycle give 12 ticks, written with exponent 11.
        if(generateSchedulingClk){
                e.getSourceTask().sb.append("1(-1)^{"+((e.numOfCycles4Comp+e.numOfCycles4Comm)*p.getReferTicks()-1)+"}");
        }
        e.getSourceTask().referPos=e.getSourceTask().referPos+(e.numOfCycles4Comp+e.numOfCycles4Comm)*p.getReferTicks();
        if(generateSchedulingClk){
                p.sb.append("1(-1)^{"+((e.numOfCycles4Comp+e.numOfCycles4Comm)*p.getReferTicks()-1)+"}");
        }
        p.referPos=p.referPos+(e.numOfCycles4Comp+e.numOfCycles4Comm)*p.getReferTicks();
        // Both positions were equal before the same advance; if they differ, the process exits.
        if(e.getSourceTask().referPos!=p.referPos){
            System.exit(0);
        }

    }

    public int getMaxReferPostion(Event e, Vector<Event> pe){
        // Starts at 0, so an empty predecessor list returns just the event's own task position.
        int max=0;
        for(int i=0;i<pe.size();i++){
            if(pe.elementAt(i).getSourceTask().referPos>max){
                max=pe.elementAt(i).getSourceTask().referPos;
            }
        }
        if(e.getSourceTask().referPos>max){
            max=e.getSourceTask().referPos;
        }
        return max;

    }


    public void performanceAnalysis(){
        result.append("===========  Performance Metrics per Task and Processor  ==========\n\n");
        for(int i=0;i<ts.length;i++){
            // Positions start at 1, so referPos-1 ticks have elapsed; times the cost per tick
            // gives milliseconds. deadlines, when set, needs an entry for every task index.
            double et=(ts[i].referPos-1)*arc.timeCostPerTick;
            result.append("Execution time of "+ts[i].name+" on "+ts[i].mappedProcessor.name+" is: "+et+" milliseconds");
            if(deadlines!=null){
                if(et>deadlines[i]){
                    result.append(" >>>>>>>>>>>>>>>>> its deadline: "+deadlines[i]);
                }else{
                    result.append(" <= its deadline: "+deadlines[i]);

                }
            }
            result.append("\n");
        }
        // Only processors with mapped tasks count, and the system execution time is the latest
        // processor end.
        for(int i=0;i<ps.length;i++){
            if(!ps[i].getMappedTasks().isEmpty()){
                double timeIndex=(ps[i].referPos-1)*arc.timeCostPerTick;
                // Unlike updateAnalysisResult, this method does not reset execTime or energyCons
                // first, so the totals build on earlier analyses.
                if(execTime<timeIndex){
                    execTime=timeIndex;
                }
                int busyCycles=0;
                for(int j=0;j<ps[i].getMappedTasks().size();j++){
                    busyCycles+=getBusyCycles(ps[i].getMappedTasks().elementAt(j),scheduledPrdNum);
                }
                // Idle cycles are elapsed processor cycles minus busy ones, and each kind is
                // weighted by its per-cycle power. Example: referPos 41 at 4 ticks per cycle is 10
                // cycles; with 6 busy, energy is 4 times idle power plus 6 times busy power.
                double energyIndex=(((ps[i].referPos-1)/ps[i].numOfReferClockTicks-busyCycles))*ps[i].powerConsPerIdleCycle+busyCycles*ps[i].powerConsPerBusyCycle;
                energyCons+=energyIndex;
                result.append("Energy consumption of "+ps[i].name+" is:"+energyIndex+" Joules\n");
                                
            }
        }
        result.append("\n===========  Global Performance Metrics for System  ==========\n\n");
        result.append("Execution time is: "+getExecTime()+" milliseconds"+"\nEnergy consumption is: "+getEnergyCons()+" Joules\n");
        if(generateSchedulingClk){
            result.append("\n===========  Task Execution and Processor Activation Traces  ==========\n\n");
            outputSchedulingClk();
        }

    }
     public void updateAnalysisResult(int scheduledNum){
         // Totals restart on each update, while per-processor energy keeps accumulating in
         // energyConsArray.
         execTime=0;
         energyCons=0;
         result.append("===========  Performance Metrics per Task and Processor  ==========\n\n");
        for(int i=0;i<ts.length;i++){
            double et=(ts[i].referPos-1)*arc.timeCostPerTick;
            result.append("Execution time of "+ts[i].name+" on "+ts[i].mappedProcessor.name+" is: "+et+" milliseconds");
            if(deadlines!=null){
                if(et>deadlines[i]){
                    result.append(" >>>>>>>>>>>>>>>>> its deadline: "+deadlines[i]);
                }else{
                    result.append(" <= its deadline: "+deadlines[i]);

                }
            }
            result.append("\n");
        }
        for(int i=0;i<ps.length;i++){
            // Processors still at position 1 have not advanced and are skipped.
            if(ps[i].referPos!=1){
                double timeIndex=(ps[i].referPos-1)*arc.timeCostPerTick;
                if(execTime<timeIndex){
                    execTime=timeIndex;
                }
                int busyCycles=0;
                for(int j=0;j<ps[i].getMappedTasks().size();j++){
                    busyCycles+=getBusyCycles(ps[i].getMappedTasks().elementAt(j),scheduledNum);
                }
                // Elapsed cycles are counted from formerRefer, the position at the previous
                // update, so only this interval's energy is added; busy cycles use the period
                // count passed in.
                double energyIndex=(((ps[i].referPos-ps[i].formerRefer)/ps[i].numOfReferClockTicks-busyCycles))*ps[i].powerConsPerIdleCycle+busyCycles*ps[i].powerConsPerBusyCycle;
                energyConsArray[i]+=energyIndex;
                energyCons+=energyConsArray[i];
                result.append("Energy consumption of "+ps[i].name+" is:"+energyConsArray[i]+" Joules\n");
                // Marks the end of this interval for the next update.
                ps[i].setFormerRefer(ps[i].referPos);
            }
        }
        result.append("\n===========  Global Performance Metrics for System  ==========\n\n");
        result.append("Execution time is: "+getExecTime()+" milliseconds"+"\nEnergy consumption is: "+getEnergyCons()+" Joules\n");
        if(generateSchedulingClk){
            result.append("\n===========  Task Execution and Processor Activation Traces  ==========\n\n");
            outputSchedulingClk();
        }
         
     }




     public double getExecTime(){
         return execTime;
     }

     public double getEnergyCons(){
         return energyCons;
     }

    /**
     * Sums the computation and communication cycles of the task's events for one period, then
     * multiplies by the periods: events of 2+1 and 3+0 cycles over 4 periods give 24.
     */
    public int getBusyCycles(Task t, int prdNum){
        int count=0;
        for(int i=0;i<t.getEvents().length;i++){
            count+=t.getEvents()[i].numOfCycles4Comm+t.getEvents()[i].numOfCycles4Comp;
            
        }
        return count*prdNum;
    }

    /**
     * Sets every task and processor back to position 1 with empty clock strings; processors'
     * formerRefer goes back to 1 so the next energy interval starts at the beginning.
     */
    public void resetSchedulerComp(){
        for(int i=0;i<ts.length;i++){
            ts[i].sb.setLength(0);
            ts[i].vcdClk.setLength(0);
            ts[i].referPos=1;
            ts[i].formerMappedProc=null;
            ts[i].formerProcTicks=0;
        }
        for(int j=0;j<ps.length;j++){
            ps[j].sb.setLength(0);
            ps[j].vcdClk.setLength(0);
            ps[j].referPos=1;
            ps[j].formerRefer=1;
        }
    }

    /**
     * Writes one clock per task and one for each processor shared by more than one task, each
     * wrapped as a single repetition, then translates them to VCD.
     */
    public void performGTK(){
        Translator tl=new Translator();
        //update translator data fields
        tl.setClockFilePath("synthesizedClock");
        tl.setVCDFile("synthesizedResult.vcd");

        for(int i=0;i<ts.length;i++){
          tl.writeClock(ts[i].name, "("+ts[i].sb.toString()+")^{1}",ts[i].getMappedProcessor().numOfReferClockTicks,false);
        }
        for(int i=0;i<ps.length;i++){
             if(ps[i].getMappedTasks().size()>1){
                  tl.writeClock(ps[i].name, "("+ps[i].sb.toString()+")^{1}",ps[i].numOfReferClockTicks,false);

             }

        }
        tl.translate();
        result.append("The generated vcd file is synthesizedResult.vcd \n");

    }

     public void computeBufferSize(){

        result.append("\n===========  Maximum Inter-Event Activation Numbers  ==========\n\n");
        // Reports a size for every predecessor and consumer pair, in scheduling order.
        for(int i=0;i<el.size();i++){
            if(!el.elementAt(i).predecessor.isEmpty()){
                for(int j=0;j<el.elementAt(i).predecessor.size();j++){
                result.append("Between "+el.elementAt(i).predecessor.elementAt(j).name+" and "+el.elementAt(i).name+" is:"+ computeRequiredBufferSize(el.elementAt(i).predecessor.elementAt(j),el.elementAt(i))+"\n");
                }
            }
        }
    }

    /**
     * Returns the largest number of producer completions that fall before one consumer start,
     * counted over the periods scheduled so far.
     */
    public int computeRequiredBufferSize(Event pdr, Event csr){
        // Indices are 1-based positions of each event within its task's array; a name not found
        // leaves 0.
        int pdrIndex=0,pdrReferIndex=0,csrIndex=0,csrReferIndex=0,maxBufferSize=0,bufferSize=0;
        for(int i=0;i<pdr.getSourceTask().getEvents().length;i++){
            if(pdr.name.equals(pdr.getSourceTask().getEvents()[i].name)){
                pdrIndex=i+1;
                break;
            }
        }
        for(int i=0;i<csr.getSourceTask().getEvents().length;i++){
            if(csr.name.equals(csr.getSourceTask().getEvents()[i].name)){
                csrIndex=i+1;
                break;
            }
        }

        // Occurrence i of an event sits at its index plus i times its task's event count, since
        // each period runs all of a task's events once.
        for(int i=0;i<scheduledPrdNum;i++){
            // The shared analyser is switched to the producer's string, then to the consumer's,
            // before each query.
            mca.setPeriod(pdr.getSourceTask().sb.toString());
            pdrReferIndex=mca.getRelativePositionEnd(pdrIndex+i*pdr.getSourceTask().getEvents().length);
            mca.setPeriod(csr.getSourceTask().sb.toString());
            csrReferIndex=mca.getRelativePosition(csrIndex+i*csr.getSourceTask().getEvents().length);
            // From period i on, counts producer completions that fall before the consumer start.
            // Example: the producer ends at 5, 9 and 13 and the consumer starts at 10: 5 and 9
            // count and 13 stops the scan, giving 2. An end equal to the start is not counted for
            // period i but is counted for later periods.
            if(pdrReferIndex<csrReferIndex){
                bufferSize=1;
                for(int j=i+1;j<scheduledPrdNum;j++){
                    mca.setPeriod(pdr.getSourceTask().sb.toString());
                    pdrReferIndex=mca.getRelativePositionEnd(pdrIndex+j*pdr.getSourceTask().getEvents().length);
                    if(pdrReferIndex>csrReferIndex){
                        break;
                    }
                    bufferSize++;
                }
                if(bufferSize>maxBufferSize){
                    maxBufferSize=bufferSize;
                }
            }
        }
        return maxBufferSize;
    }

    /**
     * Writes every task and processor clock, closes the clock output and appends to the VCD; the
     * VCD writer is closed only when end is true, so earlier calls can keep appending.
     */
    public void performMultiGTK(boolean end){
        gtk.setClockFilePath("/home/devuser/workspace/Classy/src/synthesizedClock");
        gtk.setVCDFile("/home/devuser/workspace/Classy/src/synthesizedResult.vcd");
        for(int i=0;i<ts.length;i++){
            gtk.writeClock(ts[i].name, "("+ts[i].sb.toString()+")^{1}",ts[i].getMappedProcessor().numOfReferClockTicks,false);
        }
        for(int i=0;i<ps.length;i++){
            gtk.writeClock(ps[i].name, "("+ps[i].sb.toString()+")^{1}",ps[i].numOfReferClockTicks,false);

        }

       gtk.closeClkWrite();
       gtk.appendVCD();
       if(end){
           gtk.closeWrite();
       }

    }

    /**
     * Schedules rp more periods, then appends a full analysis.
     */
    public void reconfigAt(int rp){
        periodScheduling(rp);
        performanceAnalysis();
    }

    /**
     * Same steps as reconfigAt.
     */
    public void reconfigFreqAt(int rp){
        periodScheduling(rp);
        performanceAnalysis();
    }

    /**
     * Pads tasks and processors with idle ticks up to the furthest processor position so the
     * traces end together; tasks already past it are left as they are, and padding happens
     * whatever generateSchedulingClk is set to.
     */
    public void completeClk(){
        int max=0;
        for(int i=0;i<ps.length;i++){
            if(ps[i].referPos>max){
                max=ps[i].referPos;
            }

        }
        for(int i=0;i<ts.length;i++){
            if(ts[i].referPos<max){
                ts[i].sb.append("0(-1)^{"+(max-ts[i].referPos-1)+"}");
                ts[i].referPos=max;
            }
        }
        for(int i=0;i<ps.length;i++){
            if(ps[i].referPos<max){
                ps[i].sb.append("0(-1)^{"+(max-ps[i].referPos-1)+"}");
                ps[i].referPos=max;
            }
        }
    }

    /**
     * Puts positions back to 1 but keeps the clock strings, so later segments continue the
     * existing traces.
     */
    public void resetRefer4Reconfig(){
        for(int i=0;i<ts.length;i++){
            ts[i].referPos=1;

        }
        for(int i=0;i<ps.length;i++){
            ps[i].referPos=1;

        }
    }


    /**
     * The penalty is applied before resetProcessor, so it is measured in the old reference ticks.
     */
    public void setNewFrequency(Processor p,int frq,int idle,int busy,int pnt){

        applyPenalty(p,pnt);

        p.resetProcessor(frq, idle, busy);
        new Architecture(ps);
    }

    /**
     * Adds pnt idle processor cycles: 3 cycles at 2 ticks each move referPos by 6 and write
     * exponent 5.
     */
    public void applyPenalty(Processor p, int pnt){
        p.sb.append("0(-1)^{"+((p.getReferTicks()*pnt)-1)+"}");
        p.referPos+=p.getReferTicks()*pnt;
    }

    /**
     * Same as above, but with a tick count given by the caller instead of the processor's current
     * one.
     */
    public void applyPenalty(Processor p, int pnt, int formerReferTicks){
        p.sb.append("0(-1)^{"+((formerReferTicks*pnt)-1)+"}");
        p.referPos+=formerReferTicks*pnt;
    }

    /**
     * The old and the new processor both pay the penalty before the task leaves the old
     * processor's mapped list.
     */
    public void changeMapping(Task t,Processor p, int pnt){
        applyPenalty(t.getMappedProcessor(),pnt);
        applyPenalty(p,pnt);
        t.getMappedProcessor().removeMappedTask(t);

        t.setMappedProcessor(p);

    }


    /**
     * Extends each vcdClk from its current length up to referPos-1 characters, one per reference
     * tick, so repeated calls add only new ticks. A '1' marks tick j when j mod ticks-per-cycle is
     * 1, the first tick of a cycle: 3 ticks give 1001001..., and 1 tick gives all ones.
     */
    public void computeVCDClks(){
        for(int i=0;i<ts.length;i++){
            for(int j=ts[i].vcdClk.length()+1;j<ts[i].referPos;j++){
                if(j%ts[i].mappedProcessor.numOfReferClockTicks==1||ts[i].mappedProcessor.numOfReferClockTicks==1){
                    ts[i].vcdClk.append('1');
                }else{
                    ts[i].vcdClk.append('0');
                }
            }
        }
        for(int i=0;i<ps.length;i++){
           for(int j=ps[i].vcdClk.length()+1;j<ps[i].referPos;j++){
               if(j%ps[i].numOfReferClockTicks==1||ps[i].numOfReferClockTicks==1){
                   ps[i].vcdClk.append('1');
               }else{
                   ps[i].vcdClk.append('0');
               }
            }
        }
    }

    /**
     * Pads every trace shorter than the longest processor vcdClk with idle time, fills its vcdClk
     * to exactly that length and sets referPos to it.
     */
    public void completeClkForDisplay(){
        int max=0;
        for(int i=0;i<ps.length;i++){
            if(ps[i].vcdClk.length()>max){
                max=ps[i].vcdClk.length();
            }
        }
        for(int i=0;i<ts.length;i++){
            if(ts[i].vcdClk.length()<max){
                ts[i].sb.append("0(-1)^{"+(max-ts[i].vcdClk.length()-1)+"}");
                for(int j=ts[i].vcdClk.length()+1;j<=max;j++){
                    if(j%ts[i].mappedProcessor.numOfReferClockTicks==1||ts[i].mappedProcessor.numOfReferClockTicks==1){
                        ts[i].vcdClk.append('1');
                    }else{
                        ts[i].vcdClk.append('0');
                    }
                }

                ts[i].referPos=max;
            }
        }
        for(int i=0;i<ps.length;i++){
            if(ps[i].vcdClk.length()<max){
                ps[i].sb.append("0(-1)^{"+(max-ps[i].vcdClk.length()-1)+"}");
                for(int j=ps[i].vcdClk.length()+1;j<=max;j++){
                    if(j%ps[i].numOfReferClockTicks==1||ps[i].numOfReferClockTicks==1){
                        ps[i].vcdClk.append('1');
                    }else{
                        ps[i].vcdClk.append('0');
                    }
                }
                ps[i].referPos=max;
            }
        }

    }

    /**
     * Empties every processor's mapped-task list; the tasks' own processor fields are not touched
     * here.
     */
    public void resetMapping(){
        for(int i=0;i<ps.length;i++){
           ps[i].getMappedTasks().removeAllElements();
        }

    }

    /**
     * Builds the VCD straight from the task and processor objects rather than from written clock
     * files.
     */
    public void performDirectGtk(){
        gtk.setVCDFile("/home/devuser/workspace/Classy/src/synthesizedResult.vcd");
        gtk.generateVCD(ts,ps);
    }


    public StringBuffer getResult(){
        return result;
    }

    public static void main(String[] args) {

    }

}
