/*
 * Builds and shows the main window, with the analysis panel on the left wired to the specification
 * panel that fills the rest, centred on the screen; closing it ends the program.
 */
package Classy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class Classy extends JFrame
{
	
	LeftAnalysisPanel panelLeft ;	
	SpecificationPanel panelRight ;
	
	public Classy ()
	{
		// Built first because the left panel is given the right panel in its constructor.
		panelRight = new SpecificationPanel () ;
		panelLeft = new LeftAnalysisPanel (panelRight);
		
		this.setLayout(new BorderLayout()) ;
		add (panelLeft, BorderLayout.WEST) ;
		add (panelRight, BorderLayout.CENTER) ;
		
		pack () ;
        setTitle ("Welcome to CLASSY: a Clock Analysis System, Version 1.0");
        // Set after pack, so a smaller packed window is enlarged to 700 by 400 before the centring
        // below reads its size.
        setMinimumSize(new Dimension (700 , 400));
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation ((screen.width-getSize().width)/2,(screen.height-getSize().height)/2);
        setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE) ;
        setVisible (true) ;		
	}
}
