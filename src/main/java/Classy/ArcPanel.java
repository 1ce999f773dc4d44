/*
 * Provides the architecture input area, one processor per line with a frequency set and two
 * matching cost sets, filled in with two sample processors. getArchDef returns the text unparsed,
 * setEditable locks it, and isWellFilled accepts any content.
 */
package Classy;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ArcPanel extends JPanel
{
	private JLabel dspLabel ;
    private JScrollPane jScrollPane1 ;
    private JTextArea dspText ;
    
    public ArcPanel ()
    {
    	JPanel mainPanel = new JPanel () ;
    	mainPanel.setBorder(BorderFactory.createTitledBorder("Architecture Specification"));
    	mainPanel.setLayout(new BorderLayout());

        dspLabel = new JLabel ("resource name: {freq. set}, {idle cycle costs}, {busy cyle costs}):");
        dspText = new JTextArea ();
        jScrollPane1 = new JScrollPane (dspText);

        dspLabel.setBorder(BorderFactory.createEmptyBorder(2, 5, 15, 5));
        
        dspText.setBorder(BorderFactory.createTitledBorder("")) ;
        dspText.setColumns(10);
        dspText.setRows(15);
        // Each line has a name, then three brace groups separated by ";" whose entries match by
        // position, so p1 has three frequencies and three values in each cost group.
        dspText.setText ("p1: {200, 300, 450}; {1, 2, 4}; {2, 4, 7}\np2: {600, 450}; {3, 1}; {5, 2}");
        
        mainPanel.add (dspLabel, BorderLayout.NORTH) ;
        mainPanel.add (jScrollPane1, BorderLayout.CENTER) ;
        
        this.add(mainPanel) ;
        this.setBorder(BorderFactory.createEmptyBorder(0, 0, 75, 0)) ;

        this.setSize (250,150);
        this.setVisible(true);        
    }
    
    public void setEditable (boolean edit)
    {
    	dspText.setEditable(edit) ;
    }
    
    public String getArchDef ()
    {   
    	 return dspText.getText() ;
    }
    
    public boolean isWellFilled ()
    {
    	return true ;
    }
}
