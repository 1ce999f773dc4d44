/*
 * Counts ticks in textual clock traces of the form phase+(period)^{n}. In a period each 0 or 1 is
 * one tick, and a following (-1)^{k} adds k more of the same. setTrace comes first. getPhase and
 * getPeriod slice the trace into cached fields, which the tick counters and position methods then
 * read. computeCycleNumbers combines both into totals.
 */
package Classy;

public class MappedClkAnalysis {
	private String trace;  //trace = phase + period + multiple
	private String phase;
	private String period;
	private int idleCycles; //idle cycles of the piecewise function, not the original clock
	private int busyCycles; //busy cycles of the piecewise function, not the original clock
	int idleTicks;
	int busyTicks;
	
	public void setTrace(String text){
		trace = text;
	}
	
	public void setPeriod(String value){
		period = value;
	}
		
	/**
	 * Everything before '+' is the phase; without a '+' it is empty, and both phase counters then
	 * return 0.
	 */
	public String getPhase(){
		if (trace.indexOf('+') == -1){
			phase = "";	
		}
		else{
			phase = trace.substring(0, trace.indexOf('+'));
		}
		return phase;
	}
	
	/**
	 * Drops the opening '(' and everything from the last ')'; for (0(-1)^{3}1)^{2} the period is
	 * 0(-1)^{3}1.
	 */
	public String getPeriod(){
		if (trace.indexOf('+') == -1){
			period = trace.substring(1, trace.lastIndexOf(')'));	
		}
		else{
			period = trace.substring(trace.indexOf('+')+2, trace.lastIndexOf(')'));
		}
		return period;
	}
	
	/**
	 * A '-' jumps to the k of (-1)^{k} and adds it, and a '^' outside such a run multiplies the
	 * total so far. For 0(-1)^{4927}1(-1)^{6013} that gives 1+4927+1+6013 = 10942.
	 */
	public int getSize(String text){
		int count = 0;
		for (int i=0; i<text.length(); i++){
			if (text.charAt(i) == '0' || text.charAt(i) == '1'){
				count++;
			}
			else if (text.charAt(i) == '-'){
				count = count+Integer.parseInt(text.substring(i+5, text.indexOf('}', i+5)));
				i = text.indexOf('}', i+5);
			}
			else if (text.charAt(i) == '^'){
				count = count*Integer.parseInt(text.substring(i+2, text.indexOf('}', i+2)));
				i = text.indexOf('}', i+2);
			}
		}
		return count;
	}
	
	/*
	 * index of the heading "0" or "1"
	 */
	public int getRelativePosition(int pos){
		// Returns the ticks up to and including the pos-th '1' of the period, skipping digits
		// inside braces. For 0(-1)^{3}1(-1)^{3}... and pos 1 that is 1+3+1 = 5. A period with
		// fewer ones throws IllegalArgumentException.
		int position = 0;
		// Skipping after '-' and from '{' to '}' keeps the 1 inside (-1) and the digits of repeat
		// counts from being taken as ticks.
		for (int i=0; i<period.length(); i++){
			if (period.charAt(i) == '-'){
				i = i+2;
			}
			else if (period.charAt(i) == '{'){
				i = period.indexOf('}', i);
			}
			else if (period.charAt(i) == '1'){
				position = position+1;
				if (position == pos){
					position = i+1;
					break;
				}
			}
		}
		if (position<pos){
			System.out.println("There is no " + pos + "st one!");
			throw new IllegalArgumentException("There is no " + pos + "st one!");
		}
		return getSize(period.substring(0, position));
	}
	
	/**
	 * Like getRelativePosition, but it cuts after the '}' of the chosen one's repeat run. For
	 * 0(-1)^{3}1(-1)^{3}... and pos 1 that gives 4+4 = 8 and not 5.
	 */
	public int getRelativePositionEnd(int pos){
		int position = 0;
		for (int i=0; i<period.length(); i++){
			if (period.charAt(i) == '-'){
				i = i+2;
			}
			else if (period.charAt(i) == '{'){
				i = period.indexOf('}', i);
			}
			else if (period.charAt(i) == '1'){
				position = position+1;
				if (position == pos){
					position = period.indexOf('}', i)+1;
					break;
				}
			}
		}
		if (position<pos){
			System.out.println("There is no " + pos + "st one!");
			throw new IllegalArgumentException("There is no " + pos + "st one!");
		}
		return getSize(period.substring(0, position));
	}
	
	public int getPeriodTimes(){
		return Integer.parseInt(trace.substring(trace.lastIndexOf('{')+1, trace.length()-1));
	}
	
	
	public int getPhaseSize(){
		return getSize(this.getPhase());
	}
	
	public int getPeriodSize(){
		return getSize(this.getPeriod());
	}
	
	/**
	 * Integer division drops a partial cycle, and numberOfTicks of zero throws
	 * ArithmeticException. For 0(-1)^{3}1(-1)^{1} with ^{2}, no phase and 4 ticks per cycle, idle
	 * is 4×2 = 8, giving 2 cycles, and busy is 2×2 = 4, giving 1 cycle.
	 */
	public void computeCycleNumbers(int numberOfTicks){
		// These calls refresh the cached fields that the loop and computeMultiPhaseTickNum read.
		this.getPhase();
		this.getPeriod();
		idleTicks = 0;
		busyTicks = 0;
		for (int i=0; i<period.length(); i++){
			if (period.charAt(i) == '0'){
				idleTicks++;
				if (i+2 < period.length() && period.charAt(i+2) == '-'){
					idleTicks = idleTicks+Integer.parseInt(period.substring(i+7, period.indexOf('}', i+7)));
					i = period.indexOf('}', i+7);
				}
			}
			else if (period.charAt(i) == '1'){
				busyTicks++;
				if (i+2 < period.length() && period.charAt(i+2) == '-'){
					busyTicks = busyTicks+Integer.parseInt(period.substring(i+7, period.indexOf('}', i+7)));
					i = period.indexOf('}', i+7);
				}				
			}
		}
		System.out.println("The No. of idle/busy ticks per period are " + idleTicks + "/" + busyTicks);
		idleTicks = idleTicks*Integer.parseInt(trace.substring(trace.lastIndexOf('{')+1, trace.lastIndexOf('}')))+this.computeMultiPhaseTickNum();
		busyTicks = busyTicks*Integer.parseInt(trace.substring(trace.lastIndexOf('{')+1, trace.lastIndexOf('}')));
		System.out.println("The No. of idle ticks is " + idleTicks);
		System.out.println("The No. of busy ticks is " + busyTicks);
		idleCycles = idleTicks/numberOfTicks;
		busyCycles = busyTicks/numberOfTicks;
		System.out.println("The No. of idle cycles is " + idleCycles);
		System.out.println("The No. of busy cycles is " + busyCycles);
	}
	
	public int getNumberOfIdleCycles(){
		return idleCycles;
	}
	
	public int getNumberOfBusyCycles(){
		return busyCycles;
	}
	
	
	/**
	 * Reads only the first {k} as 1+k ticks. For a parenthesised phase whose index 12 holds '{',
	 * that is multiplied by the number in the last braces.
	 */
	public int computePhaseTickNumbers(){
		int idleTicks = 0;
		if (phase.equals("")){
			return 0;
		}
		else if (phase.charAt(0) == '('){
			if ((phase.length()>12) && (phase.charAt(12) == '{')){
				idleTicks = (1+Integer.parseInt(phase.substring(phase.indexOf('{')+1, phase.indexOf('}'))))*Integer.parseInt(phase.substring(phase.lastIndexOf('{')+1, phase.lastIndexOf('}')));
			}
			else{
				idleTicks = 1+Integer.parseInt(phase.substring(phase.indexOf('{')+1, phase.indexOf('}')));
			}
		}
		else{
			idleTicks = 1+Integer.parseInt(phase.substring(phase.indexOf('{')+1, phase.indexOf('}')));
		}
		return idleTicks;
	}
	
	/**
	 * compute the number of phase ticks for multi-phase trace, e.g., 
	 * (1{86}0{1})^{3}(1{19}0{1})^{6}(1{11}0{1})^{1}0{21}0{111}
	 * @return the total number of idle ticks of the phase
	 */
	public int computeMultiPhaseTickNum(){
		int idleTicks = 0;
		boolean more = true;
		int first;
		int second;
		int index = 0;
		if (phase.equals("")){
			return 0;
		}
		else{
			// Each group takes 1 plus its first braced count, times its ^{m} if present; a bare
			// 0{k} adds 1+k. The javadoc example gives 87×3 + 20×6 + 12×1 + 22 + 112 = 527.
			while (more){
				if (phase.charAt(index) == '('){
					first = phase.indexOf('{', index) + 1; 
					second = phase.indexOf('}', index);
					// The multiplier, if any, follows the group's closing ')' as ^{m}.
					index = phase.indexOf(')', index);
					if ((phase.length()>index+2) && (phase.charAt(index+1) == '^')) {
						idleTicks += ((1 + Integer.parseInt(phase.substring(first, second))) * Integer.parseInt(phase.substring(phase.indexOf('{', index) + 1, phase.indexOf('}', index))));
						index = phase.indexOf('}', index);
					} 
					else {
						idleTicks += (1 + Integer.parseInt(phase.substring(first, second))); 
					}
				}
				else if (phase.charAt(index) == '0'){
					first = phase.indexOf('{', index) + 1; 
					second = phase.indexOf('}', index);
					idleTicks += (1 + Integer.parseInt(phase.substring(first, second)));
					index = phase.indexOf('}', index);
				}
				else {System.out.println("Error here at computeMultiPhaseTickNum of ClockTrace");}
				// The loop ends once no '0' follows; otherwise index++ steps past the consumed '}'
				// to the next group.
				if (phase.indexOf('0', index) == -1){
					more = false;
				}
				else{
					index++;
				}
			}		
			return idleTicks;
		}
	}	
	
	public static void main(String[] args){
		MappedClkAnalysis ct = new MappedClkAnalysis();
		String text = "0(-1)^{3}1(-1)^{3}1(-1)^{3}1(-1)^{3}1(-1)^{3}1(-1)^{3}";
		ct.period = text;
		System.out.println(ct.getRelativePosition(1));
		String s = "0(-1)^{4927}1(-1)^{6013}";
		System.out.println(ct.getSize(s));
	}
}
