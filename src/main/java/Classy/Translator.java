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
 * Achieve clock transformation.
 * 
 *
 */
public class Translator {

	private String[] clocks; // Clocks characterizing the task execution
	private String[] names; // Corresponding to the task name of each clock
	private int[] ticksPerCycle; 
	private int numberOfClocks = 0;
	private MappedClkAnalysis ct = new MappedClkAnalysis(); 
	private Scanner scn; 
	int maxLength = 0;	//The length of the longest enumerated clock
	BufferedWriter writer; // Writer used to process vcd files
	File clockFile; // File containing the clock specification
	File vcdFile = new File("result.vcd"); // vcd file for VCD-formatted waveform
	String clkFilePath;

	public Translator() {}
	
	/**
	 * Execute the translation. A prerequisite to execute the method is to configure the statistic data of clocks, i.e., file path, in advance.
	 * Result is stored in a pre-defined vcd file.
	 */
	public void translate(String fileName){
		clockFile = new File(fileName);
		// The are all provided in the file on disk
		readClocks(clockFile);
		writeVCD();
	}

	/**
	 * Execute the translation using the clock file set beforehand
	 */
	public void translate(){
		readClocks(clockFile);
		writeVCD();
	}
	
	/*
	 *set the vcd file storing the transformation result
	 */
	public void setVCDFile(String d){
		vcdFile = new File(d);
	}
	/**
	 * Read data from a file storing the clock information of a model.
	 */
	public void readClocks(File file) {
		try {
			// An initial reading is to figure out the number of clocks in the file
			scn = new Scanner(file);
			numberOfClocks = 0;
			while (scn.hasNextLine()){
				scn.nextLine();
				numberOfClocks ++;
			}
			scn.close();
			// The file holds three lines per clock: name, clock string and ticks per cycle.
			// Integer division drops an incomplete trailing group, so 7 lines give 2 clocks.
			numberOfClocks = numberOfClocks / 3;
			
			names = new String[numberOfClocks]; 
			clocks = new String[numberOfClocks]; 
			ticksPerCycle = new int[numberOfClocks]; 
			
			// A second reading is to build the representation, i.e., text strings, for each clock and store it
			scn = new Scanner(file);
			System.out.println(numberOfClocks + " clocks are read from the file: ");
			for (int i = 0; i < numberOfClocks; i++) {
				names[i] = scn.nextLine();
				clocks[i] = scn.nextLine();
				ticksPerCycle[i] = Integer.parseInt(scn.nextLine());
				System.out.println("Clock " + names[i] + ": " + clocks[i]);
			}
			scn.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Translate a periodic clock characterizing a task to an unnormalized clock representation.
	 * @param clock the original periodic clock string
	 * @return unnormalized explicit clock string
	 */
	public StringBuffer transform2EnumeratedClock(String clock) {
		StringBuffer result = new StringBuffer("");
		StringBuffer pT;
		// Set clock representation and its phase from the clock string
		ct.setTrace(clock);
		ct.getPhase();
		
		// One leading '0' is written for each tick of the phase, before the periodic part.
		for (int i = 1; i <= ct.computeMultiPhaseTickNum(); i++) 
			result.append("0");
		
		String period = ct.getPeriod();

		pT = new StringBuffer("");
		// Each '0' or '1' is one tick. If the character two places further on is '-', the tick is
		// a range. Its repeat count starts seven characters after the tick and ends at the next
		// '}'. That many extra copies are appended, and i jumps to the '}'.
		for (int i = 0; i < period.length(); i++) {
			if (period.charAt(i) == '0') {
				pT.append("0");
				// Expand a range into repeated ticks
				if(i+2<period.length() && period.charAt(i+2)=='-'){
					for (int j = 1; j <= Integer.parseInt(period.substring(i + 7,period.indexOf('}',i+7))); j++) 
						pT.append("0");
					i=period.indexOf('}',i);
				}
			} else if (period.charAt(i) == '1') {
				pT.append("1");
				if(i+2<period.length() && period.charAt(i+2)=='-'){
					for (int j = 1; j <= Integer.parseInt(period.substring(i + 7,period.indexOf('}',i + 7))); j++) 
						pT.append("1");
					i=period.indexOf('}',i);
				}
			}
		}
		// The expanded period is appended getPeriodTimes times after the phase prefix.
		for (int i = 1; i <= ct.getPeriodTimes(); i++) {
			result.append(pT.toString());
		}

		// maxLength is kept across calls and only grows. It is the common length used for padding
		// and for the VCD time axis.
		if (result.length()>maxLength){
			maxLength = result.length();
		}
		System.out.println("The explicit clock representation for vcd wave is: "+result.toString());
		return result;
	}

	
	public StringBuffer[] transformation(String[] clock){
		StringBuffer[] result = new StringBuffer[numberOfClocks];
		for(int i=0;i<numberOfClocks;i++){
			result[i] = new StringBuffer(transform2EnumeratedClock(clock[i]).toString());
		}
		System.out.println("The max tick lenght is "+maxLength);
		// Pad shorter clocks with 0s up to the longest length
		for(int i=0; i<numberOfClocks; i++){
			if (result[i].length()<maxLength){
				int distance = maxLength-result[i].length();
				for (int j=1;j<=distance;j++){
					result[i].append("0");
				}
			}
			System.out.println("The extended clock "+i+" "+"after complementing w.r.t the longest one is: "+result[i]);
		}
		return result;
	}

	/**
	 * Compute the actual cycle number racing with each clock
	 * @param nbrCycles number of ticks per cycle for each clock
	 * @return the enumerated cycle numbers of each clock
	 */
	public StringBuffer[] computeEnumCycls(int[] nbrCycles) {
		int cnt = 1;
		StringBuffer[] result = new StringBuffer[numberOfClocks];
		
		for (int index = 0; index < numberOfClocks; index++) {
			cnt = 1;
			result[index] = new StringBuffer("");
			for (int i = 1; i <= maxLength; i++) {
				result[index].append(cnt);
				// The counter goes up after every nbrCycles[index] ticks. For example, nbrCycles 2
				// and maxLength 5 give "11223".
				if( (i % nbrCycles[index]) == 0){
					cnt++;							
				}	
			}
		}
		return result;
	}
	
	/**
	 * Produce the vcd file of all clocks used for the visualization of their waveforms
	 */
	public void writeVCD() {
		String timeScale = "1 ms";
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();

		try {
			writer = new BufferedWriter(new FileWriter(vcdFile));
			System.out.println("The generated vcd file is "+vcdFile.getPath());
			// The basic elements will keep the same in the vcd file
			writer.write("$date " + dateFormat.format(date) + " $end");
			writer.newLine();
			writer.write("$version AG V0.1 $end");
			writer.newLine();
			writer.write("$timescale "+timeScale+" $end");
			writer.newLine();
			writer.write("$scope module top $end");
			writer.newLine();
			// Visualize clocks of each task in the system
			char idPro = 'a';
			char idClo = 'A';
			for (int i = 0; i < numberOfClocks; i++) {
				writer.write("$var real 1 " + idPro + " MappedProcessorOf-" + names[i] + " $end");
				writer.newLine();
				writer.write("$var wire 1 " + idClo + " TaskExecutionOf-" + names[i] + " $end");
				writer.newLine();
				idPro++;
				idClo++;
			}
			writer.write("$upscope $end");
			writer.newLine();
			writer.write("$enddefinitions $end");
			writer.newLine();

	
			// This must run before the value dump, because it sets maxLength, which bounds the
			// time loop.
			StringBuffer[] enumClocks = transformation(clocks);
			int[] cnt = new int[numberOfClocks];

			for (int i = 0; i < maxLength; i++) {
					writer.write("#" + i);
					writer.newLine();
					idPro = 'a';
					idClo = 'A';
					
					for (int j = 0; j < numberOfClocks; j++) {
						// The counter goes up at tick 0 and at every multiple of ticksPerCycle, so
						// numbering starts at 1. With 3 ticks per cycle, #0 to #2 show r1 and #3
						// shows r2.
						if ((i % ticksPerCycle[j]) == 0) {
							cnt[j]++;
						}
						// Follows VCD value-change syntax: "r<value> <id>" for a real and
						// "<bit><id>" with no space for a wire.
						writer.write("r" + cnt[j] + " " + idPro);
						writer.newLine();
						writer.write(enumClocks[j].charAt(i) + "" + idClo);
						writer.newLine();
						idPro++;
						idClo++;
					}
			}
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Compute the elapsed time for the computation rendering results in a vcd file.
	 */
	public void computeElapsedTime(long start, long end){
		long diff = end - start;
		
		long secondInMillis = 1000L;
		long minuteInMillis = secondInMillis * 60;
		long hourInMillis = minuteInMillis * 60;
		long dayInMillis = hourInMillis * 24;
		long elapsedDays = diff / dayInMillis;
		// Each remainder feeds the next unit. For example, 90061001 ms gives 1 day 1 hour 1 minute
		// 1 second and 1 millisecond.
		diff = diff % dayInMillis;
		long elapsedHours = diff / hourInMillis;
		diff = diff % hourInMillis;
		long elapsedMinutes = diff / minuteInMillis;
		diff = diff % minuteInMillis;
		long elapsedSeconds = diff / secondInMillis;
		diff = diff % secondInMillis;
		long elapsedMillis = diff;			
		System.out.println("The elapsed time for the computation is approximately "+ elapsedDays + " days "
						   + elapsedHours + " hours " + elapsedMinutes + " minutes " + elapsedSeconds + " seconds and " + elapsedMillis + " milliseconds");
	}
	
	/*
	 * Write a clock into the disk, course of recording data for a model
	 * @param name = clock id
	 * @param clock = clock string
	 * @param numOfTicks = ticks-per-cycle
	 * @param finish = the flag for closing the writer
	 */
	public void writeClock(String name, String clock, int numOfTicks, boolean finish){
		try {
			// Append mode adds one three-line record per call, in the layout readClocks expects.
			// The flush writes the record out even when finish is false.
			writer = new BufferedWriter(new FileWriter(clockFile, true));
			writer.write(name); writer.newLine();
			writer.write(clock); writer.newLine();
			writer.write(Integer.toString(numOfTicks));	writer.newLine();
			writer.flush();
			if (finish){
				writer.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * @param clkPath = clock file path. Clock file is used to record data while deleting the previous one with the same path
	 */
	public void setClockFilePath(String clkPath){
		clkFilePath = clkPath;
		clockFile = new File(clkFilePath);
		// Deletes any earlier file at that path, so later appends start from an empty file.
		clockFile.delete();
	}
	
	public static void main(String args[]) {
		long start = System.currentTimeMillis();
		Translator t = new Translator();
		t.translate(args[0]);
		long end = System.currentTimeMillis();
		t.computeElapsedTime(start,end);
		System.exit(0);
	}
}
