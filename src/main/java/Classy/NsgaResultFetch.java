/*
 * Builds a text report pairing each decoded line of the VAR file with the matching line of the FUN
 * file. The constructor reads both at once, so getResult returns finished text.
 */
package Classy;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;
import java.util.StringTokenizer;

public class NsgaResultFetch {
	StringBuffer result;
	Scanner scnConfig;
	Scanner scnValue;
	//read the two files VAR and FUN
	File configFile;
	File valueFile;
	Processor[] ps;
	public NsgaResultFetch(Processor[] processors){
		result = new StringBuffer("");
		configFile = new File("VAR");
		valueFile = new File("FUN");
		ps = processors;
		readFile();
	}
	public void readFile(){
		try{
			scnConfig = new Scanner(configFile);
			scnValue = new Scanner(valueFile);
		while (scnConfig.hasNextLine()){
			//integer part of the variable selects the processor, decimal part selects the frequency from its freqSet
			double original, demicial;
			String config = scnConfig.nextLine();
			StringTokenizer configToken = new StringTokenizer(config," ");
			while (configToken.hasMoreTokens()){
				original = Double.parseDouble(configToken.nextToken());
				// For example, 2.5 selects ps[2], and its fraction 0.5 times a freqSet of length 4
				// gives index 2.
				demicial = original - (int)original;
				result.append(ps[(int)original].name+"("+ps[(int)original].freqSet[(int) (demicial*ps[(int)original].freqSet.length)]+") ");
			}
			result.append(":");
			// Each VAR line reads exactly one FUN line, so FUN needs at least as many lines.
			result.append(scnValue.nextLine()+"\n");
		}
		}catch(IOException e){
			// If a file cannot be opened, result stays empty.
			e.printStackTrace();
		}finally{
			if(scnConfig!=null) scnConfig.close();
			if(scnValue!=null) scnValue.close();
		}
	}
	public StringBuffer getResult(){
		return result;
	}
}
