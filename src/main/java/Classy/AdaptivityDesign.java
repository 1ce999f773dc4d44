package Classy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Frame that maps each task to a processor and frequency, takes per-event profiling costs, and
 * schedules the prdNum periods in chunks; each run after the first counts as a reconfiguration
 * point.
 */
public class AdaptivityDesign extends JFrame implements ActionListener
{
	JPanel designPanel , analysisPanel ;
	
	private Task [] ts ;
	private Processor [] ps ;
	
	private int prdNum ;
	
	private JComboBox [] procBoxList ; //processor selected for each task
	private JComboBox [] freqBoxList ;
	
	private JTextArea [] profilingText ;
	
	private JCheckBox clkCheckBox ;
	private JCheckBox bufferCheckBox ;
	private JCheckBox gtkCheckBox ; //"GTKWave Display"
	
	private JButton alyBut ;
	
	private JTextField prdNumToSimulate ; //how many periods needs to be scheduled to before each time of reconfiguration
	private JTextField scheduledPrdNumTF ; //how many periods has already been scheduled
	
	int scheduledPrdNum ; 
		
	Scheduler s ;
	boolean initialConfig = true ; //the system will start with the initial config which will be changed at run time
	Vector<Integer> scheduledPeriodNumList = new Vector<Integer>() ;
	Vector <StringBuffer> reconfigList = new Vector<StringBuffer> () ;
	StringBuffer configTrace = new StringBuffer("") ;
		
	/**
	 * The combo boxes must exist before initMappings reads their selected indices, and both
	 * mappings and cycle costs are set on tasks and processors before the Scheduler is built from
	 * them.
	 */
	public AdaptivityDesign (Task [] tasks , Processor [] procs , int prdNum)
	{
		this.ts = tasks ;
		this.ps = procs ;
		this.prdNum = prdNum ;
		
		procBoxList = new JComboBox [ts.length] ;
		freqBoxList = new JComboBox [ts.length] ;
		profilingText = new JTextArea [ts.length] ;
		
		clkCheckBox = new JCheckBox ("Task Execution and Processor Activity") ;
		bufferCheckBox = new JCheckBox ("Maximum Inter-Event Activations") ;
		gtkCheckBox = new JCheckBox ("GTKWave Display") ;
		
		alyBut = new JButton ("Simulate") ;
		alyBut.setActionCommand("simulate");
		alyBut.addActionListener(this);
		
		initDesignPanel () ;
		initAnalysisPanel () ;
		
		setLayout (new BorderLayout ()) ;
		add (designPanel , BorderLayout.CENTER) ;
		add (analysisPanel , BorderLayout.SOUTH) ;
		
		pack () ;
		setVisible (true) ;
		setTitle ("CLASSY -- Adaptive Design Simulation");
        setMinimumSize (new Dimension (800,200));
        setLocationRelativeTo (null) ;
        setDefaultCloseOperation (JFrame.DISPOSE_ON_CLOSE) ;
        
        initMappings () ;
        initProfilings () ;
        s = new Scheduler (ts , ps , this.prdNum);
		s.enableSchedulingClkGeneration(true);
		s.initializeAdaptiveArchitecture(true) ;
        
	}
	
	private void initDesignPanel ()
	{
		designPanel = new JPanel () ;
		designPanel.setLayout (new GridLayout (3,1)) ;
		designPanel.setBorder (BorderFactory.createTitledBorder ("Specify Your Design")) ;
		
		
		JPanel tskPanel = new JPanel (), prcPanel = new JPanel (),
			prfPanel = new JPanel () ;
		
		tskPanel.setLayout(new GridLayout (1, ts.length)) ;
		prcPanel.setLayout(new GridLayout (1, ts.length)) ;
		prfPanel.setLayout(new GridLayout (1, ts.length)) ;
		
		
		tskPanel.setBorder (BorderFactory.createTitledBorder ("")) ;
		prcPanel.setBorder (BorderFactory.createEmptyBorder(10, 5, 10, 5)) ;
		prfPanel.setBorder (BorderFactory.createEmptyBorder(2, 5, 2, 5)) ;
		prfPanel.setBorder (BorderFactory.createTitledBorder ("")) ;
		
		tskPanel.add(new JLabel ("Tasks: ")) ;
		for (int i=0 ; i<ts.length ; i++)
			tskPanel.add(new JLabel (ts[i].name)) ;
		
		prcPanel.add (new JLabel ("Processors:")) ;
		for (int i=0 ; i<ts.length ; i++)
		{
			// The action command and the frequency box are set up before the first addItem,
			// because adding the first item selects it and fires actionPerformed, which fills this
			// task's frequency box.
			procBoxList[i] = new JComboBox () ;
			procBoxList[i].addActionListener(this) ;
			procBoxList[i].setActionCommand(""+i) ;
			freqBoxList[i] = new JComboBox (); 
			for (int j=0 ; j<ps.length ; j++)
			{
				// Item order matches ps, so getSelectedIndex indexes ps directly.
				procBoxList[i].addItem(ps[j].name);
			}
				prcPanel.add(procBoxList[i]) ;
				prcPanel.add(freqBoxList[i]) ;
			
		}
		
		prfPanel.add (new JLabel ("Profiling Data: ")) ;
		for (int i=0 ; i<ts.length ; i++)
		{
			profilingText[i] = new JTextArea () ;
			profilingText[i].setBorder(BorderFactory.createTitledBorder("")) ;
			for (int j=0 ; j<ts[i].getEvents().length ; j++)
			{
				// Default profiling line "event: 0, 1", which initProfilings parses back as two
				// comma-separated integers.
				profilingText[i].append(ts[i].getEvents()[j].name+": "+"0,"+" 1\n") ;
			}
			prfPanel.add(profilingText[i]) ;
		}
		
		designPanel.add(tskPanel) ;
		designPanel.add(prcPanel) ;
		designPanel.add(prfPanel) ;
	}
	
	private void initAnalysisPanel ()
	{
		analysisPanel = new JPanel () ;
		analysisPanel.setLayout(new GridLayout (3,1)) ;
		
		JPanel options = new JPanel () , reconfigPanel = new JPanel () , butPanel = new JPanel () ;
		options.setBorder(BorderFactory.createTitledBorder("Select Additional Analysis Options:"));
		options.add(clkCheckBox) ;
		options.add(bufferCheckBox) ;
		options.add(gtkCheckBox) ;
		
		analysisPanel.add(options) ;
		
		reconfigPanel.setBorder(BorderFactory.createTitledBorder("")) ;
		
		reconfigPanel.add(new JLabel ("Num. of Periods to schedule before reconfig.: ")) ;
		prdNumToSimulate = new JTextField (10) ;
		prdNumToSimulate.setText("5") ;
		reconfigPanel.add (prdNumToSimulate) ;
		
		reconfigPanel.add(new JLabel ("Num. of periods scheduled: ")) ;
		scheduledPrdNumTF = new JTextField (5) ;
		scheduledPrdNumTF.setText("0") ;
		reconfigPanel.add (scheduledPrdNumTF) ;

		analysisPanel.add(reconfigPanel) ;
		
		butPanel.add(alyBut) ;
		analysisPanel.add(butPanel) ;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// Once all periods are scheduled, every action, including a processor box change, only
		// resets the scheduler and returns.
		if (scheduledPrdNum == prdNum)
		{
			JOptionPane.showMessageDialog(null, "The simulation has finished concerning defined no. of periods."); 
			s.resetSchedulerComp();
			return ;
		}		
		
		// The simulate button; any other command here comes from a processor box and is that
		// task's index.
		if (e.getActionCommand().equals(alyBut.getActionCommand()))
		{
			if (!initialConfig)//if not the first time, the former mapping config. should be recorded
				for (int i=0 ; i<ts.length ; i++)
				{ //before the resource mapping info. are modified by "initMappings ()", the former mappings need to be recored
					// Must run before initMappings below overwrites the mapped processor.
					ts[i].setFormerMappedProcessor(ts[i].getMappedProcessor().name , ts[i].getMappedProcessor().getReferTicks());
				}
			
			s.result.setLength(0);
			s.resetMapping () ;
			initMappings () ;
			initProfilings() ;
			
			// Uses the lcm already held by the architecture; it is not recomputed here.
			s.arc.computeAndSetReferTicks(); //refer ticks of all processors should be updated with current lcm value!!
			// Both options also switch on clock generation, even when the clock box is unchecked.
			s.enableSchedulingClkGeneration(clkCheckBox.isSelected());
			if (bufferCheckBox.isSelected())
				s.enableSchedulingClkGeneration(true);
			if (gtkCheckBox.isSelected())
				s.enableSchedulingClkGeneration(true);
			
			// A non-numeric entry throws NumberFormatException. The chunk is clamped to what is
			// left, e.g. prdNum 12, 10 scheduled, request 5 gives 2.
			int prdNum2schedule = Integer.parseInt(prdNumToSimulate.getText()) ;
			//some situations should be treated specially!
			if (scheduledPrdNum+prdNum2schedule>prdNum) //how many periods should be scheduled
				prdNum2schedule = prdNum-scheduledPrdNum ;
			//by now, 'prdNum2schedule' periods of time will be scheduled under the current resoure mapping configuration
			//continue to schedule events with this config. 
			if (!initialConfig)//record the reconfigurations
			{
				StringBuffer reconf = new StringBuffer("Reconfig:\n") ;
				//record the reconfiguration in the list of reconfigurations!!!
				    for (int i=0 ; i<ts.length ; i++)
					if (!ts[i].getMappedProcessor().name.equals(ts[i].formerMappedProc))
					{ //if there is some changes concerning the task to mapped processor
						// Migration: a cancelled or non-numeric penalty entry makes parseInt
						// throw.
						reconf.append(ts[i].name+": "+ts[i].formerMappedProc+" -> "+
								ts[i].getMappedProcessor().name+"; ");
						
						//we consider the case where a task is reallocated to a different processor
						s.applyPenalty(ts[i].getMappedProcessor(), 
								Integer.parseInt(JOptionPane.showInputDialog(null, ts[i].name+
									" has changed its mapping from "+ts[i].formerMappedProc+" to "+
									ts[i].getMappedProcessor().name+", pls specify the penalty for this task migration:"))) ;
						
					}
					else
						if (ts[i].getMappedProcessor().getReferTicks()!=ts[i].formerProcTicks && !ts[i].getMappedProcessor().punished)
					    { //maybe a task to processor mapping does not change, but due to the reconfiguration
							//the frequency of its operating processor might be changed!!!
							reconf.append(ts[i].getMappedProcessor().name+": "+
									s.arc.lcm/ts[i].formerProcTicks+" -> "+ts[i].getMappedProcessor().frequency+"; ");
							
							s.applyPenalty(ts[i].getMappedProcessor(),
									Integer.parseInt(JOptionPane.showInputDialog(null, "Processor "+ts[i].formerMappedProc+
											" has changed its freq. from "+s.arc.lcm/ts[i].formerProcTicks+" to "+
										ts[i].getMappedProcessor().frequency+"pls specify the penalty for this freq. change:")), 
										ts[i].formerProcTicks) ;
							ts[i].getMappedProcessor().setPunished(true);
					    } 
				    reconf.append("\n") ;
				reconfigList.addElement(reconf);
			}
			
			// Counted only now, so a penalty entry that throws above leaves these periods to the next run.
			scheduledPrdNum += prdNum2schedule ;
			s.result.append("After the scheduling of "+scheduledPrdNum+" periods:\n");
			
			if (initialConfig)
				configTrace.append("Initial configuration: ") ;
			else
				configTrace.append("Configuration at Reconfig. Point "+reconfigList.size()+": ") ;
			for (int i=0 ; i<ts.length ; i++)
				configTrace.append(ts[i].name+": "+ts[i].mappedProcessor.name+"("+ts[i].mappedProcessor.frequency+");");
			configTrace.append("\n") ;
			
			// From here on every run is treated as a reconfiguration.
			initialConfig = false ;
			
			// Gets an entry on every run while reconfigList starts on the second, so entry i is
			// the chunk length that preceded reconfiguration i.
			scheduledPeriodNumList.addElement(prdNum2schedule) ;
			s.periodScheduling(prdNum2schedule);
			s.updateAnalysisResult(prdNum2schedule) ;
			
			if (bufferCheckBox.isSelected())
				s.computeBufferSize () ;
			if (gtkCheckBox.isSelected())
				s.performGTK () ;
			
			new AnalysisResultDisplay (s.getResult().append("*****Exec. time is: "+s.getExecTime()+"; Energy consumption is: "+
						s.getEnergyCons()));
			
			scheduledPrdNumTF.setText(""+scheduledPrdNum);
			if (scheduledPrdNum==prdNum)//if in the last scheduling, the scheduler has eliminated the events belonging to the scheduled apps
			{// we need to recreate the scheduling component!!! For a further schedule of some apps
				//after this schedule, all the data structures of the scheduler should be reset!
				s.resetSchedulerComp(); 
			
				//print trace info
				printConfigTrace() ;
				printReconfigTrace() ;
			}
			return ;	
		}
		
		// The action command is the task index. The box is refilled with the chosen processor's
		// freqSet, so a frequency index stays aligned with that processor's power arrays.
		freqBoxList[Integer.parseInt(e.getActionCommand())].removeAllItems() ;
		for (int i=0 ; i<ps[procBoxList[Integer.parseInt(e.getActionCommand())].getSelectedIndex()].freqSet.length ; i++)
			freqBoxList[Integer.parseInt(e.getActionCommand())].addItem
			(ps[procBoxList[Integer.parseInt(e.getActionCommand())].getSelectedIndex()].freqSet[i]);  
		return ;
	}
	
	private void printConfigTrace ()
	{
		new AnalysisResultDisplay(configTrace).setTitle("The configurations trace report") ;
	}
	
	/**
	 * Only toggles the simulate button.
	 */
	private void setEditable (boolean b)
	{
		
		alyBut.setEnabled(b) ;
	}
	
	/**
	 * Pairs each reconfiguration with the number of periods scheduled just before it.
	 */
	private void printReconfigTrace ()
	{
		for (int i=0 ; i<reconfigList.size() ; i++)
		{
			System.out.println("Configuration Point "+(i+1)+": after "+scheduledPeriodNumList.elementAt(i)+" periods");
			System.out.print(reconfigList.elementAt(i));
		}
	}
	
	/**
	 * The selected frequency index picks the same position in freqSet, powerCons4IdleSet and
	 * powerCons4BusySet, so those arrays must be the same length. An empty frequency box gives
	 * index -1.
	 */
	public void initMappings ()
	{
		for (int i=0 ; i<ts.length ; i++)
		{
			ts[i].setMappedProcessor(ps[procBoxList[i].getSelectedIndex()]);
			ps[procBoxList[i].getSelectedIndex()].addMappedTask(ts[i]);
			ps[procBoxList[i].getSelectedIndex()].init 
			(ps[procBoxList[i].getSelectedIndex()].name, ps[procBoxList[i].getSelectedIndex()].freqSet[freqBoxList[i].getSelectedIndex()], 
					ps[procBoxList[i].getSelectedIndex()].powerCons4IdleSet[freqBoxList[i].getSelectedIndex()], 
					ps[procBoxList[i].getSelectedIndex()].powerCons4BusySet[freqBoxList[i].getSelectedIndex()]);
		}
	}
	
	 /**
	  * Expects at least one line per event, in event order, each "label: a, b". Fewer lines throw
	  * NoSuchElementException. Text before the first colon is ignored, so event names are never
	  * checked.
	  */
	 public void initProfilings () 
	 {
		for (int i=0 ; i<ts.length ; i++)
		{
			StringTokenizer pflToken = new StringTokenizer (profilingText[i].getText().trim(),"\n") ;
			for (int j=0 ; j<ts[i].getEvents().length ; j++)
			{
				String piece = pflToken.nextToken() ;
				StringTokenizer costs = new StringTokenizer (piece.substring(piece.indexOf(":")+1).trim() , ",");
				ts[i].getEvents()[j].setCycleCost (Integer.parseInt(costs.nextToken().trim()), Integer.parseInt(costs.nextToken().trim())) ;
			}
		}
	}
}
