/*
 * Builds the left-hand panel, with a logo on top and three operation buttons below, and turns each
 * button press into a new analysis window. Each button carries an action command that
 * actionPerformed matches. Nothing opens until the shared SpecificationPanel reports the system as
 * specified; until then a message asks the user to finish it. Once it is specified, the tasks,
 * processors and period number are taken from that panel and passed to a new DesignAnalysis, Dse
 * or AdaptivityDesign.
 */
package Classy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class LeftAnalysisPanel extends JPanel implements ActionListener{
	JButton logoBut;
	JButton analysisBut;
	JButton adaptivityBut;
	JButton dseBut;
	SpecificationPanel specPanel;
	public LeftAnalysisPanel(SpecificationPanel specfPanel){
		specPanel = specfPanel;
		
		analysisBut = new JButton("Design Simulation");
		analysisBut.setActionCommand("analysis");
		analysisBut.setToolTipText("to simulate and analyze static designs");
		
		adaptivityBut = new JButton("Adaptive Design Simulation");
		adaptivityBut.setActionCommand("adaptivity");
		adaptivityBut.setToolTipText("to simulate and analyze adaptive designs");
		
		dseBut = new JButton("Design Space Exploration");
		dseBut.setActionCommand("dse");
		dseBut.setToolTipText("to perform DSE either in an exhaustive way or using Evolutionary Algorithm");
		
		analysisBut.addActionListener(this);
		adaptivityBut.addActionListener(this);
		dseBut.addActionListener(this);
		
		JPanel imagePanel = new JPanel();
		BufferedImage logo = null;
	    try {
	        // The file path is relative to the working directory; on failure the trace is printed
	        // and the label below gets no icon, since a null logo is checked.
	        logo = ImageIO.read(new File("clock.png"));
	    } catch (IOException ex) { 
	        ex.printStackTrace();
	    }
	    JLabel logoLabel = new JLabel(logo == null ? null : new ImageIcon(logo));
	    imagePanel.add(logoLabel);
		this.setLayout(new BorderLayout());
		
		JPanel panelBut = new JPanel();
		panelBut.setLayout(new BorderLayout());
		panelBut.setBorder(BorderFactory.createTitledBorder("Select an Operation:"));
			
		JPanel p1 = new JPanel();
		JPanel p2 = new JPanel();
		JPanel p4 = new JPanel();
		JPanel p23 = new JPanel();
		
		p1.setBorder(BorderFactory.createEmptyBorder(40, 5, 0, 5));
		p1.add(analysisBut);	
		
		p23.setLayout(new BorderLayout());
		p23.setBorder(BorderFactory.createEmptyBorder(8, 5, 8, 5));
		// p2.add returns the button itself, so the button, not p2, lands in p23's north region;
		// adding it to p23 also takes it back out of p2.
		p23.add(p2.add(adaptivityBut), BorderLayout.NORTH);
		

		p4.setBorder(BorderFactory.createEmptyBorder(0, 5, 45, 5));
		p4.add(dseBut);
				
		panelBut.add(p1, BorderLayout.NORTH);
		panelBut.add(p23, BorderLayout.CENTER);
		panelBut.add(p4, BorderLayout.SOUTH);
		
		this.add(imagePanel, BorderLayout.NORTH);
		this.add(panelBut, BorderLayout.CENTER);
		
		this.setMinimumSize(new Dimension(250, 200));
		this.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		
		this.setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		// A single guard for all three buttons, so an unspecified system never reaches any of the
		// analysis constructors.
		if (!specPanel.isSpecified()){
			JOptionPane.showMessageDialog(null, "Please specify the system on the right, and then press OK!");
		}
		else{
			if (e.getActionCommand().equals("analysis")){
				new DesignAnalysis(specPanel.getTasks(), specPanel.getProcessors(), specPanel.getPeriodNum());
			}
			else if (e.getActionCommand().equals("dse")){
				new Dse(specPanel.getTasks(), specPanel.getProcessors(), specPanel.getPeriodNum());
			}
			else if (e.getActionCommand().equals(adaptivityBut.getActionCommand())){
				new AdaptivityDesign(specPanel.getTasks(), specPanel.getProcessors(), specPanel.getPeriodNum());
			}
		}
	}
}
