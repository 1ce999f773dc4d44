/*
 * Shows a modal dialog that asks for a population size and an iteration count, prefilled with 10
 * and 100. The constructor blocks in setVisible until OK or the close button disposes the dialog,
 * so callers should read the getters only after construction returns.
 */
package Classy;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class HeuristicParameterDialog extends JDialog implements ActionListener{
	JPanel paraPanel;
	JPanel butPanel;
	JButton okBut;
	JTextField popuSize;
	JTextField iteTimes;
	
	public HeuristicParameterDialog(){
		this.initParaPanel();
		this.initButPanel();
		this.setLayout(new BorderLayout());
		this.add(paraPanel, BorderLayout.CENTER);
		this.add(butPanel, BorderLayout.SOUTH);
		this.setTitle("Evolutionary Exploration Parameter Definition");
		this.setMinimumSize(new Dimension(400, 150));
		this.setLocationRelativeTo(null);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.pack();
		// Modality has to be set before setVisible(true), because a modal dialog makes that call
		// wait until the dialog is disposed.
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		this.setVisible(true);
	}
	
	private void initParaPanel(){
		paraPanel = new JPanel();
		paraPanel.setBorder(BorderFactory.createTitledBorder(""));
		
		popuSize = new JTextField(5);
		popuSize.setText("10");
		iteTimes = new JTextField(10);
		iteTimes.setText("100");
		
		paraPanel.add(new JLabel("Population Size: "));
		paraPanel.add(popuSize);
		paraPanel.add(new JLabel("Iteration Times: "));
		paraPanel.add(iteTimes);		
	
	}
	
	private void initButPanel(){
		butPanel = new JPanel();
		
		okBut = new JButton("OK");
		
		okBut.addActionListener(this);
		
		butPanel.add(okBut);
	}
	
	/**
	 * Parses the field text as typed, so empty or non-numeric text throws NumberFormatException;
	 * closing via the window button keeps the typed text too.
	 */
	public int getPopuSize(){
		return Integer.parseInt(popuSize.getText());
	}
	
	public int getIterationTimes(){
		return Integer.parseInt(iteTimes.getText());
	}
	
	@Override
	public void actionPerformed(ActionEvent event){
		this.dispose();
	}
}
