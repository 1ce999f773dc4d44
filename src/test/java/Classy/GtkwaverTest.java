/*
 * Writes clocks through Gtkwaver into a fresh temporary directory and checks the VCD it produces:
 * one real and one wire signal per clock, one step per tick, and a second clock file appended to
 * the same waveform continuing its timeline.
 */
package Classy;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class GtkwaverTest {

	File dir;
	Gtkwaver gtk = new Gtkwaver();

	String startFiles() throws Exception {
		dir = Files.createTempDirectory("gtkwaver").toFile();
		gtk.setClockFilePath(new File(dir, "clocks").getPath());
		gtk.setVCDFile(new File(dir, "wave.vcd").getPath());
		return new File(dir, "clocks").getPath();
	}

	String vcd() throws Exception {
		return new String(Files.readAllBytes(new File(dir, "wave.vcd").toPath()));
	}

	@Test
	public void generateReadsTheClocksWrittenOneByOne() throws Exception {
		startFiles();
		// t1 is 110 and p1 is 001, each period ending in a plain bit
		gtk.writeClock("t1", "(1(-1)^{1}0)^{1}", 1, false);
		gtk.writeClock("p1", "(0(-1)^{1}1)^{1}", 1, true);
		gtk.generateVCD();

		String vcd = vcd();
		assertTrue(vcd, vcd.contains("$var real 1 a mappedProcessor-t1 $end\n$var wire 1 A mappedClk-t1 $end\n"
				+ "$var real 1 b mappedProcessor-p1 $end\n$var wire 1 B mappedClk-p1 $end\n"));
		// Three ticks, #0 to #2, one for each bit of the 110 and 001 clocks.
		assertTrue(vcd, vcd.endsWith("#0\nr1 a\n1A\nr1 b\n0B\n#1\nr2 a\n1A\nr2 b\n0B\n#2\nr3 a\n0A\nr3 b\n1B\n"));
	}

	@Test
	public void finishingAClockFileLeavesTheWaveformOpenForTheNextAppend() throws Exception {
		String clocks = startFiles();
		gtk.writeClock("t1", "(1(-1)^{1})^{1}", 1, true);
		gtk.appendVCD();
		// Reusing the path starts a new clock file, and its append continues the waveform at #2
		// instead of restarting at #0.
		gtk.setClockFilePath(clocks);
		gtk.writeClock("t1", "(1(-1)^{3})^{1}", 1, true);
		gtk.appendVCD();
		gtk.closeWrite();

		assertTrue(vcd(), vcd().endsWith("#1\nr2 a\n1A\n#2\nr3 a\n1A\n#3\nr4 a\n1A\n"));
	}
}
