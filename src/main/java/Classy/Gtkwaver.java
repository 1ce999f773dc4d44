package Classy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

/**
 * This class is used to output the VCD file for hierarchical
 * mapping results, thus it is used to communicate with 
 * GTKWave, which is a tool to display the waveform.
 * The monitored "signals" are the mapped clocks, i.e., 
 * res_t_clk and res_p_clk.
 *
 */

public class Gtkwaver{
	
	String[] names;
	String[] mappedClks;    //could be res_t_clk or res_p_clk
	int[] ticksPerCycle;
	private Scanner scn;
	BufferedWriter writer;
	BufferedWriter clkWriter;
	private MappedClkAnalysis ct = new MappedClkAnalysis();
	File clockFile;
	File vcdFile;
	int numberOfClocks;
	int startIndex = 0;
	int maxLength = 0;
	/**
	 * VCD identifiers are single characters stepped once per signal, so real values use a, b, c...
	 * and wires use A, B, C.... Value lines must step them in the same order as the declarations.
	 */
	char idPro = 'a'; //used for signal id in vcd file for mapped processor
	char idClo = 'A'; //used for signal id in vcd file for mapped clock
	String clkFilePath;
	int[] cnt;
	
	
	//to set the address of vcd file for dynamic design
	public void setVCDFile(String path){
		vcdFile = new File(path);
	}
	
	
	//generate the complete final vcd file for dynamic design; appendVCD reads the clocks and writes the head first
	public void generateVCD(){
		appendVCD();
		closeWrite();
	}
	
	
	/**
	 * to generate the complete final vcd file for dynamic design,
	 * containing the mapped task clocks and the mapped processor clocks
	 * @param ts
	 * @param ps
	 */
	public void generateVCD(Task[] ts, Processor[] ps){
		String timeScale = "1 ms";  
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
		
		try {
			// Deleting the file first makes the append-mode writer start from an empty file.
			vcdFile.delete();
			writer = new BufferedWriter(new FileWriter(vcdFile, true));
			System.out.println("The generated vcd file is " + vcdFile.getPath());
			writer.write("$date " + dateFormat.format(date) + " $end");
			writer.newLine();
			writer.write("$version AG V0.1 $end");
			writer.newLine();
			writer.write("$timescale " + timeScale + " $end");
			writer.newLine();
			writer.write("$scope module top $end");
			writer.newLine();
			
			//define scale & mapped clk signals for mapped task clocks
			for (int i=0; i<ts.length; i++){
				//write the real-scale of processor
				writer.write("$var real 1 " + idPro + " ProcessorScale-" + ts[i].name + " $end");
				writer.newLine();

				//write the mapped clock
				writer.write("$var wire 1 " + idClo + " mappedClk-" + ts[i].name + " $end");
				writer.newLine();			
				
				//write id of signal
				idPro++;
				idClo++;
			}
			
			//define scale & mapped clk signals for mapped cp clocks
			for (int i=0; i<ps.length; i++){
				//write the real-scale of processor
				writer.write("$var real 1 " + idPro + " ProcessorScale-" + ps[i].name + " $end");
				writer.newLine();

				//write the mapped clock
				writer.write("$var wire 1 " + idClo + " mappedClk-" + ps[i].name + " $end");
				writer.newLine();			
				
				//write id of signal
				idPro++;
				idClo++;
			}
			
			writer.write("$upscope $end");
			writer.newLine();
			writer.write("$enddefinitions $end");
			writer.newLine();
			writer.flush();	
		} catch (IOException e) {e.printStackTrace();}
		
		// separate counters for each task and each processor
		int[] cnt_t = new int[ts.length];
		int[] cnt_p = new int[ps.length];
		StringBuffer[] exp_ts = new StringBuffer[ts.length];
		StringBuffer[] exp_ps = new StringBuffer[ps.length];
		
		//extend tasks' clocks 
		for (int i=0; i<ts.length; i++){
			// Wrapping the trace as (..)^{1} gives it a single repetition, so its period is
			// expanded once.
			exp_ts[i] = this.transform2EnumeratedClock("(" + ts[i].sb.toString() + ")^{1}");	
		}
		//extend processors' clocks 
		for (int i=0; i<ps.length; i++){
			exp_ps[i] = this.transform2EnumeratedClock("(" + ps[i].sb.toString() + ")^{1}");	
		}
		
		//write both expanded/enumerated task & cp clocks into the vcd file
		try{
			// Timestamps run over the first task's vcdClk. This needs at least one task, and every
			// vcdClk and expanded clock must be at least that long.
			for (int i=0; i<ts[0].vcdClk.length(); i++){
				writer.write("#" + i);
				writer.newLine();
				// Identifiers restart at each timestamp, so each value line reaches the same
				// signal as its declaration.
				idPro = 'a';
				idClo = 'A';
				
				//write task clocks
				for (int j=0; j<ts.length; j++){
					if (ts[j].vcdClk.charAt(i) == '1'){
						// The real signal shows how many '1' ticks this clock has had so far,
						// including the current one.
						cnt_t[j]++;
					}
					writer.write("r" + cnt_t[j] + " " + idPro);
					writer.newLine();
					// A scalar change puts value and identifier together with no space, e.g. 1A.
					writer.write("" + exp_ts[j].charAt(i) + idClo);
					writer.newLine();
					idPro++;
					idClo++;
				}
				
				//write cp clocks
				for (int j=0; j<ps.length; j++){
					if (ps[j].vcdClk.charAt(i) == '1'){
						cnt_p[j]++;
					}
					writer.write("r" + cnt_p[j] + " " + idPro);
					writer.newLine();
					writer.write("" + exp_ps[j].charAt(i) + idClo);
					writer.newLine();
					idPro++;
					idClo++;
				}							
			}
			writer.flush();
			startIndex = maxLength;
		} catch (IOException e) {e.printStackTrace();}		

	}
	
	
	public void writeHead(){
		String timeScale = "1 ms";  
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
	
		try {
			vcdFile.delete();
			writer = new BufferedWriter(new FileWriter(vcdFile, true));
			System.out.println("The generated vcd file is " + vcdFile.getPath());
			writer.write("$date " + dateFormat.format(date) + " $end");
			writer.newLine();
			writer.write("$version AG V0.1 $end");
			writer.newLine();
			writer.write("$timescale " + timeScale + " $end");
			writer.newLine();
			writer.write("$scope module top $end");
			writer.newLine();
			for (int i=0; i<mappedClks.length; i++){
				//write the real-scale of processor
				writer.write("$var real 1 " + idPro + " mappedProcessor-" + names[i] + " $end");
				writer.newLine();

				//write the mapped clock
				writer.write("$var wire 1 " + idClo + " mappedClk-" + names[i] + " $end");
				writer.newLine();			
				
				//write id of signal
				idPro++;
				idClo++;
			}
			writer.write("$upscope $end");
			writer.newLine();
			writer.write("$enddefinitions $end");
			writer.newLine();
			writer.flush();	
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public void appendVCD(){
		readClocks(this.clockFile);	
		// The header and counters are set up only on the first call. Later calls continue from
		// startIndex with the same counters.
		if (startIndex==0) {
			this.writeHead();
			cnt = new int[mappedClks.length];
		}
		StringBuffer[] enumClocks;
		try {
			enumClocks = this.transformation(mappedClks);
			for (int i=startIndex; i<maxLength; i++){
				writer.write("#" + i);
				writer.newLine();
				idPro = 'a';
				idClo = 'A';
				for (int j=0; j<mappedClks.length; j++){
					// The counter steps every ticksPerCycle[j] ticks counted from startIndex. With
					// 3 it reads 1,1,1,2,2,2,3 for ticks 0 to 6.
					if ((i-startIndex) % ticksPerCycle[j] == 0){
						cnt[j]++;
					}
					writer.write("r" + cnt[j] + " " + idPro);
					writer.newLine();
					writer.write("" + enumClocks[j].charAt(i) + idClo);
					writer.newLine();
					idPro++;
					idClo++;
				}
			}
			writer.flush();
			// The next append resumes at the first tick not yet written.
			startIndex = maxLength;			
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	
	public void closeWrite(){
		try {
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public void closeClkWrite(){
		try {
			clkWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	

	
	public void readClocks(File file){
		try{
			scn = new Scanner(file);
			//get number of clocks
			numberOfClocks = 0;
			while(scn.hasNextLine()){
				scn.nextLine();
				numberOfClocks++;
			}
			scn.close();
			// The clock file holds a name line, a clock line and a tick-count line per clock. A
			// trailing partial group is dropped, e.g. 7 lines give 2 clocks.
			numberOfClocks = numberOfClocks/3;  // because a clock has three lines
			names = new String[numberOfClocks];
			mappedClks = new String[numberOfClocks];
			ticksPerCycle = new int[numberOfClocks];
			// The first pass consumed the scanner, so it is reopened to read the groups.
			scn = new Scanner(file);
			for (int i=0; i<numberOfClocks; i++){
				names[i] = scn.nextLine(); 
				mappedClks[i] = scn.nextLine();
				ticksPerCycle[i] = Integer.parseInt(scn.nextLine());
			}
			scn.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public StringBuffer transform2EnumeratedClock(String clock){
		StringBuffer result = new StringBuffer("");
		ct.setTrace(clock);
		// This sets the phase field that computeMultiPhaseTickNum reads; the returned string is
		// not needed.
		ct.getPhase();
		// The phase is all idle, so it becomes leading zeros.
		for (int i=1; i<=ct.computeMultiPhaseTickNum(); i++){
			result.append("0");
		}
		String period = ct.getPeriod();
		StringBuffer pT = new StringBuffer("");

		for (int i=0; i<period.length(); i++){
			if (period.charAt(i) == '0'){
				pT.append("0");
				// A bit followed by (-1)^{n} stands for that bit plus n more copies, so 1(-1)^{3}
				// becomes 1111. The index then jumps to the closing brace.
				if (i+2 < period.length() && period.charAt(i+2) == '-'){
					for (int j=1; j<=Integer.parseInt(period.substring(i+7, period.indexOf('}', i+7))); j++){
						pT.append("0");
					}
					i = period.indexOf('}', i);
				}
			}
			else if (period.charAt(i) == '1'){
				pT.append("1");
				if (i+2 < period.length() && period.charAt(i+2) == '-'){
					for (int j=1; j<=Integer.parseInt(period.substring(i+7, period.indexOf('}', i+7))); j++){
						pT.append("1");
					}
					i = period.indexOf('}', i);
				}			
			}
		}
		// The expanded period is repeated as many times as the final ^{n} of the trace says.
		for (int i=1; i<=ct.getPeriodTimes(); i++){
			result.append(pT.toString());
		}
		// maxLength is a running maximum over every clock converted by this object and is never
		// lowered.
		if (result.length() > maxLength){
			maxLength = result.length();
		}
		return result;
	}

	
	public StringBuffer[] transformation(String[] clock){
		StringBuffer[] result = new StringBuffer[numberOfClocks];
		for (int i=0; i<numberOfClocks; i++){
			result[i] = new StringBuffer(this.transform2EnumeratedClock(clock[i]).toString());
		}
		for (int i=0; i<numberOfClocks; i++){
			// Shorter clocks are padded with idle zeros so every clock can be indexed up to
			// maxLength.
			if (result[i].length() < this.maxLength){
				int distance = this.maxLength - result[i].length();
				for (int j=1; j<=distance; j++){
					result[i].append("0");
				}
			}
		}
		return result;
	}
	
	
	public StringBuffer[] computeEnumCycls(int[] nbrCycles){
		int cnt = 1;
		StringBuffer[] result = new StringBuffer[numberOfClocks];
		for (int index=0; index<numberOfClocks; index++){
			cnt = 1;						
			result[index] = new StringBuffer("");
			for (int i=1; i<=maxLength; i++){
				// Each tick gets its cycle number as text: nbrCycles 2 and maxLength 5 give 11223.
				// Numbers past 9 add more than one character per tick.
				result[index].append(cnt);
				if (i%nbrCycles[index] == 0){	
					cnt++;
				}
			}
		}
		return result;
	}
	
	
	public void writeClock(String name, String clock, int numOfTicks, boolean finish){
		try {
			// This appends one name, clock and tick-count group in the layout readClocks parses.
			// The file is opened anew for each clock, once the previous clock's writer is closed.
			if (clkWriter != null) clkWriter.close();
			clkWriter = new BufferedWriter(new FileWriter(this.clockFile, true));
			clkWriter.write(name);
			clkWriter.newLine();
			clkWriter.write(clock);
			clkWriter.newLine();
			clkWriter.write(Integer.toString(numOfTicks));
			clkWriter.newLine();
			clkWriter.flush();
			if (finish){
				clkWriter.close();
			}
		} catch (Exception e) {e.printStackTrace();}		
	}
	
	
	public void setClockFilePath(String clkPath){
		clkFilePath = clkPath;
		clockFile = new File(clkFilePath);
		// Deleting the old file keeps the appended groups from mixing with a previous run.
		clockFile.delete();
	}

}
