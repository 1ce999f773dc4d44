/*
 * Runs Translator and MappedClkAnalysis as separate Java processes on the test's class path and
 * checks what they write. It also drives a Translator object directly to translate one clock file
 * twice. Each clock file holds three lines per clock: its name, its clock expression and its ticks
 * per cycle.
 */
package Classy;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

// Runs the two command-line mains in their own process, as a user does, since Translator.main exits.
public class TranslatorTest {

	static String run(File dir, String... args) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String[] cmd = new String[args.length + 3];
		cmd[0] = java;
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		System.arraycopy(args, 0, cmd, 3, args.length);
		// The child's working directory is dir, so result.vcd lands there, and its error stream is
		// merged into its output.
		Process p = new ProcessBuilder(Arrays.asList(cmd)).directory(dir).redirectErrorStream(true).start();
		// Read to the end before waitFor, so a full output pipe cannot stall the child.
		String out = new String(p.getInputStream().readAllBytes());
		// The output becomes the failure message when the exit code is not 0.
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	@Test
	public void translatesTheClockFileGivenAsArgument() throws Exception {
		File dir = Files.createTempDirectory("translator").toFile();
		File clocks = new File(dir, "clocks");
		Files.write(clocks.toPath(), Arrays.asList("t1", "(1(-1)^{1}0(-1)^{1})^{2}", "2", "p1", "(0(-1)^{0}1(-1)^{2})^{1}", "1"));

		run(dir, "Classy.Translator", clocks.getPath());

		String vcd = new String(Files.readAllBytes(new File(dir, "result.vcd").toPath()));
		assertTrue(vcd, vcd.contains("$var real 1 a MappedProcessorOf-t1 $end\n$var wire 1 A TaskExecutionOf-t1 $end\n"
				+ "$var real 1 b MappedProcessorOf-p1 $end\n$var wire 1 B TaskExecutionOf-p1 $end\n"));
		// t1 is 11001100 at 2 ticks a cycle; p1 is 0111 padded with zeros, one tick a cycle
		assertTrue(vcd, vcd.contains("#0\nr1 a\n1A\nr1 b\n0B\n#1\nr1 a\n1A\nr2 b\n1B\n#2\nr2 a\n0A\nr3 b\n1B\n"));
		// t1's 4 bits at 2 ticks each give 8 ticks, #0 to #7.
		assertTrue(vcd, vcd.endsWith("#7\nr4 a\n0A\nr8 b\n0B\n"));
	}

	@Test
	public void mappedClkAnalysisMainPrintsItsCheck() throws Exception {
		assertEquals("5\n10942\n", run(new File("."), "Classy.MappedClkAnalysis"));
	}

	@Test
	public void oneTranslatorTranslatesAFileTwiceWithPlainLastBits() throws Exception {
		File dir = Files.createTempDirectory("translator").toFile();
		File clocks = new File(dir, "clocks");
		Files.write(clocks.toPath(), Arrays.asList("t1", "(1(-1)^{1}0)^{2}", "1", "t2", "(0)^{6}", "1", "t3", "(1)^{6}", "1"));
		Translator t = new Translator();
		t.setVCDFile(new File(dir, "twice.vcd").getPath());
		t.translate(clocks.getPath());
		// The same clock file is translated a second time into the same VCD.
		t.translate(clocks.getPath());

		String vcd = new String(Files.readAllBytes(new File(dir, "twice.vcd").toPath()));
		assertTrue(vcd, vcd.contains("TaskExecutionOf-t3 $end\n$upscope $end"));
		// The file ends at #5, the sixth tick of the six-tick clocks.
		assertTrue(vcd, vcd.endsWith("#4\nr5 a\n1A\nr5 b\n0B\nr5 c\n1C\n#5\nr6 a\n0A\nr6 b\n0B\nr6 c\n1C\n"));
	}
}
