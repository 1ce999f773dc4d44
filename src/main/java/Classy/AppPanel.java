/*
 * Builds the application input form: a task list, event precedence pairs and a period count,
 * filled in with a two-task example. Callers read each field back as raw text through the getters.
 * setEditable locks or unlocks all three fields together. isWellFilled rejects an empty period
 * field before the text is used.
 */
package Classy;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class AppPanel extends JPanel
{
       JLabel tsklabel , prdlabel ,
              periodlabel    ;
       
      JTextField	periodtextField ;
       
       JTextArea tsktextArea , precReltextArea ;
       
       JScrollPane scl1 , scl2 ;
       
       public AppPanel ()
       {	    	   
    	   this.setBorder(BorderFactory.createTitledBorder("Application Specification"));
    	   
           tsklabel = new JLabel ("Tasks: ");
           prdlabel = new JLabel ("Event Precedences: ");
           periodlabel = new JLabel ("Period: ");
           
           periodtextField = new JTextField (20);

           
           tsktextArea = new JTextArea ();
           precReltextArea = new JTextArea ();
           
           periodtextField.setText("10");

           scl1 = new JScrollPane (tsktextArea) ;
           scl2 = new JScrollPane (precReltextArea);
           
           tsktextArea.setColumns(20);
           tsktextArea.setRows(5);
           // One task per line as "name: event, event"; the default gives two tasks with two
           // events each.
           tsktextArea.setText("t1: e11, e12\nt2: e21, e22") ;
           tsktextArea.setBorder(BorderFactory.createTitledBorder("")) ;
           
           
           //for test purpose, assume that we have a pipeline app
           precReltextArea.setColumns(20);
           precReltextArea.setRows(5);
           // Each line links two of the events named in the task area with "->", here pairing each
           // event of t1 with the event of t2 at the same position.
           precReltextArea.setText("e11 -> e21\ne12 -> e22") ;
           precReltextArea.setBorder(BorderFactory.createTitledBorder("")) ;
           
           // Three equal-height rows hold the task, precedence and period sub-panels in the order
           // they are added below.
           this.setLayout(new GridLayout (3,1));
           
           JPanel p1 = new JPanel () , p2 = new JPanel () ,
        		   p3 = new JPanel () ;
           
           // The left insets of 78 and 75 pixels on the task and period labels line up their text
           // fields with the precedence area beneath the wider "Event Precedences" label.
           tsklabel.setBorder (BorderFactory.createEmptyBorder(0,78,0,0));
           p1.add (tsklabel);
           p1.add (scl1) ;
           p1.setBorder(BorderFactory.createEmptyBorder(15 , 5, 5, 5));
           
           p2.add (prdlabel);
           p2.add (scl2) ;
           p2.setBorder(BorderFactory.createEmptyBorder(5 , 5, 5, 5));
           
           periodlabel.setBorder(BorderFactory.createEmptyBorder(0,75,0,0));
           p3.add (periodlabel) ;
           p3.add (periodtextField);
           p3.setBorder(BorderFactory.createEmptyBorder(5 , 5, 5, 5));
           
           this.add (p1) ;
           this.add (p2) ;
           this.add (p3) ;
           
           this.setSize (250, 100);
           this.setVisible(true);
       }
       
       public void setEditable (boolean edit)
       {
    	   tsktextArea.setEditable(edit) ;
    	   precReltextArea.setEditable (edit) ;
    	   periodtextField.setEditable (edit) ;
       }
       
       public String getTaskDef ()
       {    	     	   
    	   return tsktextArea.getText() ; 
       }
       
       public String getPrecedenceDef ()
       {    	   
    	   return precReltextArea.getText () ;
       }
       
       /**
        * Returns the period text as typed, without parsing it into a number.
        */
       public String getPeriodNum ()
       {    	   
    	   return periodtextField.getText() ;
       }
       
       public boolean isWellFilled ()
       {
    	   // The check is an exact match with the empty string, so text made only of spaces or
    	   // letters passes, and the task and precedence areas are not checked at all.
    	   if (periodtextField.getText().equals(""))
    	   {
    		   JOptionPane.showMessageDialog(null, "Pls specify the no. of periods!");
    		   return false ;
    	   }
    	 
    	   return true ;
       }
}
