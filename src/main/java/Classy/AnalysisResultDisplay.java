/*
 * Shows a text buffer in its own scrollable window that opens as soon as it is constructed and is
 * disposed, without ending the program, when closed.
 */
package Classy;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnalysisResultDisplay extends JFrame 
{
	JTextArea resultArea ;
	JScrollPane resultPane ;
	
	public AnalysisResultDisplay (StringBuffer result)
	{		
		// The buffer's current text is copied once, so later appends to the same buffer do not
		// show here.
		resultArea = new JTextArea (result.toString()) ;
		resultArea.setColumns(20) ;
		resultArea.setBorder(BorderFactory.createTitledBorder("")) ;		
		resultPane = new JScrollPane (resultArea) ;
		
		this.setLayout(new BorderLayout()) ;
		add (resultPane , BorderLayout.CENTER) ;
		
		pack (); 
		setVisible (true) ;
		setTitle ("CLASSY -- Design Simulation Result");
        setMinimumSize (new Dimension (600,200));
        setLocationRelativeTo (null) ;
        setDefaultCloseOperation (JFrame.DISPOSE_ON_CLOSE) ;
	}
}
