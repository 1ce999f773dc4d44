package Classy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This class is to enable user for freedom in jointly specifying application and architecture.
 *
 */
public class SpecificationPanel extends JPanel implements ActionListener {
	AppPanel panelApp;
	ArcPanel panelArc;
	JPanel center;
	JPanel south;
	JButton okBut;
	JButton resetBut;
	Boolean specified = false;	
	Task tasks[];
	Processor processors[];
	/*
	 * Construct a SpecificationPanel
	 */
	public SpecificationPanel() {

		// Object initialization
		center = new JPanel();
		center.setBorder(BorderFactory.createEmptyBorder(4, 5, 10, 5));
		panelApp = new AppPanel();
		panelArc = new ArcPanel();
		center.add(panelApp);
		center.add(panelArc);

		south = new JPanel();
		south.setBorder(BorderFactory.createTitledBorder(""));
		okBut = new JButton("OK");
		resetBut = new JButton("Reset");
		south.add(okBut);
		south.add(resetBut);

		okBut.addActionListener(this);
		okBut.setActionCommand("ok");
		resetBut.addActionListener(this);
		resetBut.setActionCommand("reset");

		this.setLayout(new BorderLayout());
		this.add(center, BorderLayout.CENTER);
		this.add(south, BorderLayout.SOUTH);
		this.setMinimumSize(new Dimension(400,300));
		this.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		this.setVisible(true);
	}

	/*the interface needed by ActionListener**/
	public void actionPerformed(ActionEvent e) {
		// OK changes nothing unless both panels pass isWellFilled, so the panels stay editable and
		// the earlier tasks and processors stay as they were.
		if (e.getActionCommand().equals("ok")) {
			if (!panelApp.isWellFilled())
				return;
			if (!panelArc.isWellFilled())
				return;
			
			panelApp.setEditable(false);
			panelArc.setEditable(false);
			specified = true;
			initSystemSpec();	// Application specification and architecture specification are initiated
			
		} else if (e.getActionCommand().equals("reset")) {
			panelApp.setEditable(true);
			panelArc.setEditable(true);
			specified = false;
			resetSystemSpec();
		}

	}
	
	/*
	 * Demolish all tasks and processors to make way for new specification
	 */
	private void resetSystemSpec(){
		tasks = null;
		processors = null;
	}
	
	/*Indicate whether the specification, i.e., both application and architecture, has been submitted **/
	public boolean isSpecified() {
		return specified;
	}
	
	/*Initiate all task, event details, processor and their properties**/
	public void initSystemSpec() {
		// Tasks must be built before precedence relations, because setPrecedenceRelation finds
		// events by searching the tasks array.
		initTasks(panelApp.getTaskDef());
		initPrecedenceRelations(panelApp.getPrecedenceDef());
		initProcessors(panelArc.getArchDef());
	}
	
	/**
	 * Transform a string describing all tasks to a set of Task objects
	 * @param ts a string outlining all tasks
	 */	
	private void initTasks(String ts){
		int i = 0;
		int j = 0;
		StringTokenizer tsToken = new StringTokenizer(ts, "\n");
		// StringTokenizer skips empty tokens, so blank lines add no slot and every slot is filled
		// by the loop.
		tasks = new Task[tsToken.countTokens()]; // Initialize the number of Task

		while (tsToken.hasMoreTokens()) {
			String piece = tsToken.nextToken().trim();
			// Each line reads "name: e1, e2, ..."; the events are the comma-separated names after
			// the first ':'. A line without ':' throws, since indexOf gives -1 and substring(0,
			// -1) fails.
			StringTokenizer es = new StringTokenizer(piece.substring(piece.indexOf(':') + 1).trim(), ",");
			String ea[] = new String[es.countTokens()];
			j = 0;
			while(es.hasMoreTokens()){
				ea[j] = es.nextToken().trim();
				j++;
			}
			tasks[i] = new Task(piece.substring(0, piece.indexOf(':')).trim(), ea);
			i++;
		}		
	}

	/**
	 *  Transform a string describing all precedence relations between two events to set precedence relations in events.
	 *  The details of the precedence relations are from panelApp
	 *  @param pr a string outlining the precedence relations
	 */
	private void initPrecedenceRelations(String pr) {
		StringTokenizer prToken = new StringTokenizer(pr.trim(),"\n");
		while (prToken.hasMoreTokens()) {
			String piece = prToken.nextToken().trim();
			// Each line reads "pre -> suc"; the +2 skips the two-character arrow. A line without
			// "->" throws for the same reason as a line without ':'.
			setPrecedenceRelation(piece.substring(0, piece.indexOf("->")).trim(),piece.substring(piece.indexOf("->")+ 2).trim());
		}				
	}

	/**
	 * Set a precedence relation in between the successor event and predecessor event
	 * @param pre predecessor's name
	 * @param suc successor's name
	 */
	public void setPrecedenceRelation(String pre, String suc) {
		Event preEvent = null;
		Event sucEvent = null;
		// Determine those events involved in the precedence relation.
		for (int i = 0; i < tasks.length; i++)
			for (int j = 0; j < tasks[i].getEvents().length; j++) {
				if (tasks[i].getEvents()[j].name.equals(pre))
					preEvent = tasks[i].getEvents()[j];
				if (tasks[i].getEvents()[j].name.equals(suc))
					sucEvent = tasks[i].getEvents()[j];
			}
		// An unknown event name drops only that relation, with a console message; later lines are
		// still processed.
		if (preEvent== null | sucEvent==null ) {
			System.out.println("No corresponding tasks exist regarding the definition of precedence relations");
			return;
		}
		// The relation is stored on the successor, which records its predecessor.
		sucEvent.addPrecedentEvent(preEvent);
	}

	/*
	 * Extract the detailed and necessary information for processors from the text string
	 * corresponding architecture definition
	 */
	public void initProcessors(String prs) {
		int i = 0;
		StringTokenizer prToken = new StringTokenizer(prs.trim(), "\n");
		processors = new Processor[prToken.countTokens()];
		
		while(prToken.hasMoreTokens()){
			String piece = prToken.nextToken().trim();
			// Each line reads "name: {..};{..};{..}". Exactly three brace lists are read, in that
			// order. Fewer than three throws NoSuchElementException, and any extra are ignored.
			StringTokenizer prp = new StringTokenizer(piece.substring(piece.indexOf(':')+1).trim(),";");
			processors[i] = new Processor(piece.substring(0, piece.indexOf(':')).trim(), 
										  transformIntArrary(prp.nextToken().trim()),
										  transformIntArrary(prp.nextToken().trim()),
										  transformIntArrary(prp.nextToken().trim()));
			i++;
		}	
	}

		// Used to create an Integer array from a given String, e.g., {1,2,3} -> Integer array {1,2,3}
		private int[] transformIntArrary(String arrayText){
			// Reads the text between the first character and the first '}' and splits it on
			// commas. For example "{1, 2,3}" gives {1,2,3}, and "{}" gives an empty array.
			StringTokenizer tk= new StringTokenizer(arrayText.substring(1, arrayText.indexOf('}')).trim(),",");
			int [] result = new int[tk.countTokens()];
			int i=0;
			while (tk.hasMoreTokens()) {
				result[i] = Integer.parseInt(tk.nextToken().trim());
				i++;
			}
			
			return result;
		}

	// Obtain all tasks in the system
	public Task[] getTasks() {
		return tasks;
	}

	// Obtain all processors in the system
	public Processor[] getProcessors() {
		return processors;
	}
	
	/*
	 * Acquire the period number of the current system.
	 */	
	public int getPeriodNum(){
		// Throws NumberFormatException if the period field is not a plain integer.
		return Integer.parseInt(panelApp.getPeriodNum());
	}
}
