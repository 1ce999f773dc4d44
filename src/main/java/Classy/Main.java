/*
 * Starts the program by constructing a Classy object and nothing else.
 */
package Classy;

public class Main {
	public static void main(String[] argv){
		new Classy();
	}
}
