// Stand-in for jMetal 4's jmetal.util.JMException, the checked exception of Problem.evaluate.
package jmetal.util;

public class JMException extends Exception {
}
