/*
 * Builds a window where the user enters per-event cycle costs for every task, then explores
 * mappings of tasks to processors together with processor frequencies. The exhaustive path parses
 * the text into each event's profiling list and recursively enumerates every frequency
 * combination. Inside each combination it enumerates every task-to-processor mapping, sets each
 * event's cycle costs from its processor and frequency, runs the scheduler, and keeps a Pareto set
 * of execution time and energy. The heuristic path hands the same tasks and processors to an NSGA
 * exploration and shows its results. The task and processor arrays are shared and changed in place
 * during the search, so each mapping is undone before the next one is tried.
 */
package Classy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Dse extends JFrame implements ActionListener {
    /**
     * Tasks and processors under exploration; the search sets their mapping, frequency and cost
     * fields in place on these same objects.
     */
    Task[] ts;
    Processor[] ps;
    /**
     * Passed unchanged to every Scheduler and to the NSGA exploration.
     */
    int prdNum;

    JPanel profilingPanel;
    JPanel dsePanel;
    /**
     * One text area per task, at the same index as ts; each line holds one event's costs, in the
     * order of that task's events.
     */
    private JTextArea[] profilingText;

    private JButton exhaustiveBut;
    private JButton heuristicBut;

    /**
     * Replaced by a new Scheduler for every evaluated mapping.
     */
    Scheduler sdl;

    StringBuffer resultOutput;
    /**
     * When true, every frequency setting, mapping and scheduler result also goes into the report;
     * the console gets the setting and mapping lines either way.
     */
    boolean outputTrace =false;

    public Dse(Task[] t, Processor[] p, int pdNum) {
        super();

        ts = t;
        ps = p;
        prdNum=pdNum;

        resultOutput = new StringBuffer();
        // Sized before initProfilingPanel runs, because that method fills one area per task.
        profilingText = new JTextArea[ts.length];
        
        exhaustiveBut=new JButton("Exhaustive DSE");
        exhaustiveBut.addActionListener(this);
        // actionPerformed tells the buttons apart by these command strings, and any command other
        // than "exhaustive" runs the heuristic branch.
        exhaustiveBut.setActionCommand("exhaustive");
        heuristicBut=new JButton("Heuristic DSE");
        heuristicBut.addActionListener(this);
        heuristicBut.setActionCommand("heuristic");

        //CALL THE METHODS TO INITIALIZE THE PANELS
        initProfilingPanel();
        initDsePanel();

        //PUT THESE TWO COMPONENTS TO THE FRAME
        setLayout(new BorderLayout());
        add(profilingPanel, BorderLayout.CENTER);
        add(dsePanel, BorderLayout.SOUTH);
        pack();

        setVisible(true);
        setTitle("CLASSY -- Design Space Exploration");
        setMinimumSize(new Dimension(600, 150));
        setLocationRelativeTo(getParent());
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    private void initProfilingPanel() {
        profilingPanel = new JPanel();
        // Three rows: task names, a format example, and the editable cost areas lined up under the
        // tasks.
        profilingPanel.setLayout(new GridLayout(3, 1));
        profilingPanel.setBorder(
            BorderFactory.createTitledBorder(
                "Specify the Profiling Values"));

        JPanel tskPanel = new JPanel();
        JPanel prfPanel = new JPanel();
        tskPanel.setLayout(new GridLayout(1, ts.length));
        prfPanel.setLayout(new GridLayout(1, ts.length));

        tskPanel.setBorder(
            BorderFactory.createTitledBorder(
                ""));
        prfPanel.setBorder(
            BorderFactory.createTitledBorder(
                ""));

        tskPanel.add(new JLabel("Defined Tasks: "));
        for (int i = 0; i < ts.length; i++) {
            tskPanel.add(new JLabel(ts[i].name));
        }
        prfPanel.add(new JLabel("Profiling: "));
        for (int i = 0; i < ts.length; i++) {
            profilingText[i] = new JTextArea();
            profilingText[i].setBorder(
                BorderFactory.createTitledBorder(
                    ""));
            for (int j = 0; j < ts[i].getEvents().length; j++) {
                // Prefills a template line per event: two processor groups separated by '|', with
                // three and two frequency pairs, each pair being computation then communication
                // cycles; the groups and pairs must be edited to match the processors and their
                // frequency sets.
                profilingText[i].append(ts[i].getEvents()[j].name + 
                ": {0, 1; 0, 1; 0, 1} | {0, 1; 0, 1} " + "\n");
            }

            prfPanel.add(new JScrollPane(profilingText[i]));
        }

        profilingPanel.add(tskPanel);
        profilingPanel.add(new JLabel("Example: p1 with freq. {200, 300} and p2: {100} -> define e11: {0, 2; 0, 3} | {0, 1}"));
        profilingPanel.add(prfPanel);
    }

    private void initDsePanel() {
        dsePanel = new JPanel();
        dsePanel.setBorder(
            BorderFactory.createTitledBorder(
                ""));
        
        dsePanel.add(exhaustiveBut);
        dsePanel.add(heuristicBut);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(exhaustiveBut.getActionCommand())) {
            // Profiling is parsed before the enumeration because setCurrentCost reads each event's
            // list for every mapping.
            initPossibleProcessors();
            initDefinedProfiling();

            // Clears the previous run's report and Pareto solutions so that a second run does not
            // append to them.
            resultOutput.setLength(0);
            solutionConfigs.clear();
            solutionETs.clear();
            solutionEJs.clear();

            long initTime=System.currentTimeMillis();            
            // Walks all frequency combinations and mappings; the Pareto vectors are filled during
            // this call.
            enumFreqsCombination(0);

            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = new Date();
            resultOutput.append("==========  Statictics  ==========\n\n");
            resultOutput.append("Exhaustive Exploration @ "+ dateFormat.format(date) + "\n");
            resultOutput.append("Total execution time: " + (System.currentTimeMillis()-initTime) + "ms \n");
            resultOutput.append("\n==========  Pareto Solutions  ==========\n\n");
            for(int i=0; i<solutionConfigs.size(); i++){
                resultOutput.append(solutionConfigs.elementAt(i) +": "+ solutionETs.elementAt(i) + " milliseconds; " +
                        solutionEJs.elementAt(i) + " joules\n");
            }
            new AnalysisResultDisplay(resultOutput);

        } else {

            initPossibleProcessors();
            initDefinedProfiling();

            resultOutput.setLength(0);

            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = new Date();
            resultOutput.append("==========  Statictics  ==========\n\n");
            resultOutput.append("Evolutionary Exploration @ "+ dateFormat.format(date) + "\n");
            // The NSGA exploration receives the same arrays; its timing trace and resulting
            // population come back as text.
            NSGAExploration nsga = new NSGAExploration(ts, ps, prdNum);
            nsga.recordResult(false);
            resultOutput.append(nsga.getExecAndExplorationTrace());

            resultOutput.append("\n==========  Computed Population Solutions  ==========\n\n");

            NsgaResultFetch fetch = new NsgaResultFetch(ps);
            resultOutput.append(fetch.getResult());

            new AnalysisResultDisplay(resultOutput);
        }
    }
  
    private void initDefinedProfiling() {
        for (int i = 0; i < ts.length; i++) {
            // The text is trimmed and split on newlines, so line j is paired with event j; each
            // event needs its own line.
            StringTokenizer pflToken = new StringTokenizer(profilingText[i].getText().trim(), "\n");
            for (int j = 0; j < ts[i].getEvents().length; j++) {
                String piece = pflToken.nextToken().trim();
                // Everything before the first '{' (the event name label) is dropped, and the rest
                // is split on '|' into one brace group per processor, e.g. "e11: {0, 2; 0, 3} |
                // {0, 1}" gives "{0, 2; 0, 3}" and "{0, 1}".
                StringTokenizer costSet = new StringTokenizer(piece.substring(piece.indexOf("{")).trim(),"|");
                Vector<String> profilingList= new Vector<String>();
                while(costSet.hasMoreTokens()){
                    profilingList.add(costSet.nextToken().trim());
                }
                ts[i].getEvents()[j].setDefinedProfilingList(profilingList);
            }           
        }
    }

    private void initPossibleProcessors(){
    }


    /**
     * Finds the processor's position in ps by name and its current frequency's position in
     * freqSet, then reads the matching pair from the event's profiling list. For example, with
     * processor index 0 and frequency index 1, "0, 2; 0, 3" is split on ';', "0, 2" is skipped,
     * and "0, 3" sets 0 computation and 3 communication cycles.
     */
    public void setCurrentCost(Event e, Processor p) {
        //CALCULATE THE INDEX OF THE PROCESSOR   
        int prcIndex=-1; 
        int freqIndex=-1;
        for(int i=0; i<ps.length; i++){
            if(p.name.equals(ps[i].name)){
                prcIndex=i;
                break;
            }
        }

        for(int i=0; i<p.freqSet.length; i++){
            if(p.freqSet[i]==p.frequency){
                freqIndex=i;
                break;
            }
        }

        String costOfPrc=e.definedProfilingList.elementAt(prcIndex);
        StringTokenizer costTokenizer = new StringTokenizer(costOfPrc.substring(costOfPrc.indexOf('{')+1, costOfPrc.indexOf('}')).trim(), ";");
        for(int i=0; i<freqIndex; i++){
            costTokenizer.nextToken().trim();  //skip the costs of the preceding frequencies
        }
        costOfPrc=costTokenizer.nextToken().trim();

        costTokenizer = new StringTokenizer(costOfPrc.trim(), ",");
        e.setCycleCost(Integer.parseInt(costTokenizer.nextToken().trim()), Integer.parseInt(costTokenizer.nextToken().trim()));
    }

    //THE FOLLOWING FUNCTION ITERATIVELY ENUMERATE THE FREQUENCY COMBINATION ON THE PROCESSORS
    public void enumFreqsCombination(int pi){
        if(pi==ps.length)
            return;
        for(int i=0; i<ps[pi].freqSet.length; i++){
            ps[pi].init(ps[pi].name, ps[pi].freqSet[i], ps[pi].powerCons4IdleSet[i], ps[pi].powerCons4BusySet[i]);
            // Below the last processor this recursion does the work; at the last processor it
            // returns at once and the block below runs.
            enumFreqsCombination(pi+1);

            if(pi==ps.length-1){
                System.out.println("The processor configuration is: ");
                if(outputTrace)
                    resultOutput.append("The processor configuration is: ");
                for(int j=0; j<ps.length; j++){
                    System.out.println(ps[j].name + ": " + ps[j].frequency + ", " + ps[j].powerConsPerIdleCycle + ", "+ ps[j].powerConsPerBusyCycle);
                    if(outputTrace)
                        resultOutput.append(ps[j].name + ": " + ps[j].frequency + ", " + ps[j].powerConsPerIdleCycle + ", "+ ps[j].powerConsPerBusyCycle + "; ");
                }
                if(outputTrace)
                    resultOutput.append("\n");

                iterativeMappingGen(0);
            }
        }
    }

    //THE FOLLOWING FUNCTION ITERATIVELY GEN_ENUM THE DIFFERENT MAPPING FOR THE TASKS ON PROCESSORS
    public void iterativeMappingGen(int ti){
        if(ti==ts.length)
            return;
        for(int i=0; i<ps.length; i++){
            ts[ti].setMappedProcessor(ps[i]);
            // The task is also registered on the processor, and this is undone after the
            // recursion, so each processor's task list holds only the current mapping.
            ps[i].addMappedTask(ts[ti]);

            iterativeMappingGen(ti+1);

            if(ti==ts.length-1){
                System.out.println("The processing mapping configuration is: ");
                if(outputTrace)
                    resultOutput.append("The processing mapping configuration is: ");
                for(int j=0; j<ts.length; j++){
                    System.out.println(ts[j].name + " -> "+ ts[j].mappedProcessor.name);
                    if(outputTrace)
                        resultOutput.append( ts[j].name + " -> "+ ts[j].mappedProcessor.name +"; ");
                }
                if(outputTrace)
                    resultOutput.append("\n");

                //ASSIGN THE ENERGY COST BASED ON THE CURRENT SITUATION
                for(int ii=0; ii<ts.length; ii++){
                    for(int j=0; j<ts[ii].getEvents().length; j++){
                        setCurrentCost(ts[ii].getEvents()[j], ts[ii].getMappedProcessor());
                    }
                }

                // Clock generation and the adaptive architecture are disabled for this run; the
                // scheduler is reset after analysis, and its time and energy are read after that
                // reset.
                sdl = new Scheduler(ts, ps, prdNum);
                sdl.enableSchedulingClkGeneration(false);
                sdl.initializeAdaptiveArchitecture(false);
                sdl.scheduling();
                sdl.performanceAnalysis();
                sdl.resetSchedulerComp();
                if(outputTrace)
                    resultOutput.append(sdl.getResult());
                
                //NOW, COMPARE THIS CONFIGURATION WITH PREVIOUS SOLUTIONS, AND
                //REMOVE THE ONES DOMINATED IN ENERGY AND RUNNING TIME
                boolean isSol=true;
                // Pareto update: a stored point dominated by the new one (no worse in both,
                // strictly better in one) is removed, and ij steps back so the element shifted
                // into its slot is checked; if the new one is dominated, it is dropped. Example:
                // stored (10 ms, 5 J); new (8, 5) removes it, new (12, 5) is rejected, new (10, 5)
                // leaves both.
                for(int ij=0; ij<solutionETs.size(); ij++){
                    if(sdl.getEnergyCons() <= solutionEJs.elementAt(ij) && sdl.getExecTime()<=solutionETs.elementAt(ij) && 
                    (sdl.getEnergyCons()<solutionEJs.elementAt(ij) || sdl.getExecTime()<solutionETs.elementAt(ij))){
                        solutionEJs.removeElementAt(ij);
                        solutionETs.removeElementAt(ij);
                        solutionConfigs.removeElementAt(ij);
                        ij=ij-1;
                    } else if(sdl.getEnergyCons()>=solutionEJs.elementAt(ij) && sdl.getExecTime()>=solutionETs.elementAt(ij) && 
                            (sdl.getEnergyCons()>solutionEJs.elementAt(ij) || sdl.getExecTime()>solutionETs.elementAt(ij))){
                        isSol=false;
                        break;
                    }
                }

                if(isSol){
                    StringBuffer solBuffer = new StringBuffer();
                    for(int t=0; t<ts.length; t++){                        
                        solBuffer.append(ts[t].name +"/"+ ts[t].getMappedProcessor().name +"("+ ts[t].getMappedProcessor().frequency +")  ");
                    }
                    // A configuration string already present, such as "t1/p1(200)  t2/p2(100)  ",
                    // is not added twice.
                    if(solutionConfigs.indexOf(solBuffer.toString())==-1){
                        solutionConfigs.addElement(solBuffer.toString());
                        solutionETs.addElement(sdl.getExecTime());
                        solutionEJs.addElement(sdl.getEnergyCons());
                    }
                }

            }

            // Undoes addMappedTask before task ti is mapped to the next processor.
            ps[i].removeMappedTask(ts[ti]);
        }
    }


   /**
    * Parallel vectors: index i in each gives one Pareto point's configuration, execution time and
    * energy.
    */
   Vector<String> solutionConfigs=new Vector<String>();
   Vector<Double> solutionETs=new Vector<Double>();
   Vector<Double> solutionEJs=new Vector<Double>();
}
