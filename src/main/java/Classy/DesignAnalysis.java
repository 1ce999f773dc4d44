/*
 * Shows a Swing window where the user maps each task to a processor and frequency, enters optional
 * deadlines and per-event cycle costs, and runs a schedule analysis. The constructor builds a
 * design panel with rows for tasks, processors, deadlines and profiling, and an analysis panel
 * with option boxes and buttons. Choosing a processor refills that task's frequency list. Analysis
 * builds a Scheduler, applies the mappings and the parsed profiling text, schedules, and opens the
 * result in a display window. Reset re-enables Analysis and clears the mappings of the last
 * Scheduler.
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class DesignAnalysis extends JFrame implements ActionListener {
	
	JPanel designPanel, analysisPanel;
	
	private int n,m;
	private Task[] ts ;
	private Processor[] ps;
	private int prdNum;
	
	/**
	 * Indexed by task: entry i holds task i's processor and frequency choices.
	 */
	private JComboBox[] procBoxList, freqBoxList;
	private JTextField[] dlList;
	private JTextArea[] profilingText;
	private JCheckBox clkCheckBox, bufferCheckBox, gtkCheckBox;
	private JButton alyBut, resetBut;
	
	/**
	 * Kept after an analysis so that Reset can call resetMapping on it.
	 */
	Scheduler s;
	private StringBuffer resultOutput;
	
	
	public DesignAnalysis(Task[] t, Processor[] p, int prdNum) {
		this.ts = t;
		this.ps = p;
		this.prdNum = prdNum;
		// Each per-task array must exist before initDesignPanel fills it.
		procBoxList = new JComboBox[ts.length];
		freqBoxList = new JComboBox[ts.length];
		dlList		= new JTextField[ts.length];
		profilingText = new JTextArea[ts.length];
		clkCheckBox = new JCheckBox("Task Execution and Processor Activity");
		bufferCheckBox = new JCheckBox("Maximum Inter-Event Activations");
		gtkCheckBox = new JCheckBox("GTKWave Display");
		
		alyBut = new JButton("Analysis");
		alyBut.setActionCommand("analysis");
		alyBut.addActionListener(this);
		resetBut = new JButton("Reset");
		resetBut.setActionCommand("reset");
		resetBut.addActionListener(this);
		
		initDesignPanel();
		initAnalysisPanel();

		setLayout(new BorderLayout());
		add(designPanel, BorderLayout.CENTER);
		add(analysisPanel, BorderLayout.SOUTH);
		pack();
		setVisible(true);
		
		setTitle("CLASSY -- Design Simulation");
		setMinimumSize(new Dimension(800,200));
		setLocationRelativeTo(null);	
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	private void initDesignPanel() {
		designPanel = new JPanel();
		designPanel.setLayout(new GridLayout(4,1));
		designPanel.setBorder(BorderFactory.createTitledBorder("Specify Your Design Constrains:"));

		
		JPanel tskPanel = new JPanel();
		JPanel prcPanel = new JPanel();
		JPanel dlPanel = new JPanel();
		JPanel prfPanel = new JPanel();
		
		tskPanel.setLayout(new GridLayout(1, ts.length));
		prcPanel.setLayout(new GridLayout(1, ts.length));
		dlPanel.setLayout(new GridLayout(1, ts.length));
		prfPanel.setLayout(new GridLayout(1, ts.length));
		
		tskPanel.setBorder(BorderFactory.createTitledBorder(""));
		prcPanel.setBorder(BorderFactory.createEmptyBorder(10,5,10,5));
		dlPanel.setBorder(BorderFactory.createTitledBorder(""));
		prfPanel.setBorder(BorderFactory.createTitledBorder(""));
		
		tskPanel.add(new JLabel("Tasks: "));
		for(int i=0;i<ts.length;i++){
			tskPanel.add(new JLabel(ts[i].name));
		}
		
		prcPanel.add(new JLabel("Processors:"));
		for(int i=0;i<ts.length;i++){
			// The listener and the task-index command are set before items are added, and the
			// frequency box is created first. Adding the first item selects it and fires an
			// action, which fills the frequency box for the default processor.
			procBoxList[i] = new JComboBox();	
			procBoxList[i].addActionListener(this);
			procBoxList[i].setActionCommand(""+i);
			freqBoxList[i] = new JComboBox();
			for(int j=0;j<ps.length;j++){
				procBoxList[i].addItem(ps[j].name);
			}
			prcPanel.add(procBoxList[i]);
			prcPanel.add(freqBoxList[i]);
		}
	
		dlPanel.add(new JLabel("Deadlines (milliseconds): "));
		for(int i=0;i<ts.length;i++){
			dlList[i] = new JTextField();
			dlPanel.add(dlList[i]);
		}
		
		prfPanel.add(new JLabel("Profiling Data (cycles): "));
		for(int i=0;i<ts.length;i++){
			profilingText[i] = new JTextArea();
			profilingText[i].setBorder(BorderFactory.createTitledBorder(""));
			for(int j=0;j<ts[i].getEvents().length;j++){
				// Default line "name: 0, 1"; initProfilings expects this "name: a, b" form, one
				// line per event in order.
				profilingText[i].append(ts[i].getEvents()[j].name+": 0, 1"+"\n");
			}
			prfPanel.add(profilingText[i]);
		}
		designPanel.add(tskPanel);
		designPanel.add(prcPanel);
		designPanel.add(dlPanel);
		designPanel.add(prfPanel);
	}
	
	private void initAnalysisPanel(){
		analysisPanel = new JPanel();
		analysisPanel.setLayout(new GridLayout(2,1));
		
		JPanel options = new JPanel();
		JPanel butPanel = new JPanel();
		options.setBorder(BorderFactory.createTitledBorder("Select Additional Analysis Options:"));
		
		options.add(clkCheckBox);
		options.add(bufferCheckBox);
		options.add(gtkCheckBox);
		
		analysisPanel.add(options);
		
		butPanel.add(alyBut);
		butPanel.add(resetBut);
		
		analysisPanel.add(butPanel);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands are "analysis", "reset", or a task index coming from a processor combo box.
		if( e.getActionCommand().equals(alyBut.getActionCommand())){
			
			// The Analysis button stays disabled until Reset is pressed.
			setEditable(false);
			
			// Built before the mappings are set, so that Reset can clear them even when the
			// profiling text below fails to parse.
			s = new Scheduler(ts,ps,prdNum);
			initMappings();
			initProfilings();
		
			s.initializeAdaptiveArchitecture(false);
			s.enableSchedulingClkGeneration(clkCheckBox.isSelected());
			
			// The buffer and GTKWave options also switch clock generation on, whatever the first
			// checkbox says.
			if(bufferCheckBox.isSelected()) s.enableSchedulingClkGeneration(true);
			if(gtkCheckBox.isSelected()) s.enableSchedulingClkGeneration(true);
			s.setDeadlines(getDeadlines());
			// The reported time covers scheduling, performance analysis, and the optional buffer
			// and GTKWave steps.
			long initTime = System.currentTimeMillis();
		
			s.scheduling();
			
			s.performanceAnalysis();

			if( bufferCheckBox.isSelected()) s.computeBufferSize();
			if( gtkCheckBox.isSelected()) s.performGTK();
		
			s.resetSchedulerComp();
			
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date date = new Date(); 
			resultOutput = new StringBuffer();
			
			resultOutput.append("==========  Statictics  =========="+"\n"+"\n");
			resultOutput.append("Design Simulation @ "+ dateFormat.format(date)+ "\n");
			resultOutput.append("Total execution time: " + (System.currentTimeMillis()- initTime)+"ms "+ "\n"+"\n");
			new AnalysisResultDisplay(resultOutput.append(s.getResult().toString()));
		}
		else if( e.getActionCommand().equals(resetBut.getActionCommand())){
			setEditable(true);
			// s is null if Analysis has never been pressed.
			if(s != null) s.resetMapping();
		} 
		else{
			// a processor combo box changed: refill its frequency choices
			freqBoxList[Integer.parseInt(e.getActionCommand())].removeAllItems();
			for(int k=0; k<ps[procBoxList[Integer.parseInt(e.getActionCommand())].getSelectedIndex() ].freqSet.length; k++){
				freqBoxList[Integer.parseInt(e.getActionCommand())].addItem( ps[procBoxList[Integer.parseInt(e.getActionCommand())].getSelectedIndex() ].freqSet[k]);
			}
		}
	}
	
	/**
	 * A blank field gives deadline 0 and non-numeric text throws. Example: fields "" and "5" give
	 * [0, 5], and all fields blank gives null.
	 */
	private int[] getDeadlines(){
		int[] dl = new int[dlList.length];
		int count =0;
		for(int i=0; i<dlList.length;i++){
			if(!dlList[i].getText().equals("")){
				dl[i] = Integer.parseInt(dlList[i].getText());
			}else  count++;
		}
		if(count == dlList.length) return null;
		return dl;
	}
	
	private void setEditable(boolean b){
		alyBut.setEnabled(b);
	}

	/**
	 * Maps each task to its chosen processor and re-initialises that processor with the chosen
	 * frequency and matching idle and busy power. A later task on the same processor overrides an
	 * earlier task's frequency.
	 */
	public void initMappings() {

		for(int i=0 ; i< ts.length; i++){
			ts[i].setMappedProcessor(ps[procBoxList[i].getSelectedIndex()]);
			ps[procBoxList[i].getSelectedIndex()].addMappedTask(ts[i]);
			ps[procBoxList[i].getSelectedIndex()].init( ps[procBoxList[i].getSelectedIndex()].name,ps[procBoxList[i].getSelectedIndex()].freqSet[freqBoxList[i].getSelectedIndex()],ps[procBoxList[i].getSelectedIndex()].powerCons4IdleSet[freqBoxList[i].getSelectedIndex()],ps[procBoxList[i].getSelectedIndex()].powerCons4BusySet[freqBoxList[i].getSelectedIndex()]);
		}
	}

	/**
	 * Reads each task's text area line by line, one line per event in order, and splits the part
	 * after the first ':' on ','. Example: "e1: 12, 30" sets the costs to 12 and 30. Fewer lines
	 * than events, or a pair that is not numeric, throws.
	 */
	public void initProfilings() {
		
		for(int i=0; i< ts.length; i++){
			StringTokenizer pflToken = new StringTokenizer( profilingText[i].getText().trim(), "\n");
			for(int j=0;j<ts[i].getEvents().length;j++){
				String piece = pflToken.nextToken().trim();
				StringTokenizer costs = new StringTokenizer(piece.substring(piece.indexOf(":")+1).trim(), ",");
				ts[i].getEvents()[j].setCycleCost(Integer.parseInt(costs.nextToken().trim()), Integer.parseInt(costs.nextToken().trim()));
			}
		}
	}
	
	
}
