/*
 * Checks the FGAP program end to end by driving it the way a user does: scripted console sessions
 * in a child JVM, direct calls to the two analysis entry points, and clicks in the window.
 * console() feeds a command script to standard input and returns the whole output with blanks
 * collapsed. captured() does the same for code run on the Swing event thread by swapping
 * System.out for a buffer. The tests then search that text for messages, or use row() to parse the
 * numbers of one result row. Window tests find their frames through Frame.getFrames and dispose
 * them so later tests do not see them.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import Zalnevo.HelpScreen;

/**
 * The tests run in example/, which holds the example files of the ReadMe text. Console mode ends
 * the JVM, so it runs as a child process, the way a user starts it.
 */
class FGAPTest {

   /**
    * The expected numbers after "HWY 1 ", written with single spaces because the output is
    * compared only after every run of blanks is collapsed.
    */
   static final String TABLE = "-0.0070 -0.1771 -0.0033 0.0000 [ 0.00103]";

   /**
    * JUnit gives each test a fresh directory, used as the working directory when a run needs its
    * own pedigree.dat or no phenotype.dat.
    */
   @TempDir
   Path tmp;

   /** Runs "java FGAP c" in dir with the given standard input; output with blanks collapsed. */
   static String console(Path dir, String input) throws Exception {
      // Uses the test JVM's own java binary and class path, so the child loads the same compiled
      // classes.
      ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "FGAP", "c");
      // Standard error is merged in, so the ERR: messages land in the same text the asserts
      // search.
      pb.directory(dir.toFile()).redirectErrorStream(true);
      // Output goes to a file rather than a pipe, so the child never blocks on a full, unread pipe
      // while the test waits.
      File out = Files.createTempFile("fgap", ".out").toFile();
      out.deleteOnExit();
      pb.redirectOutput(out);
      Process p = pb.start();
      p.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
      // Closing standard input gives the child end of input after the script; every script ends
      // with "q" to leave.
      p.getOutputStream().close();
      boolean ended = p.waitFor(120, TimeUnit.SECONDS);
      // Kills a child that hung so it does not outlive the test; this does nothing if it already
      // ended.
      p.destroyForcibly();
      String text = Files.readString(out.toPath());
      assertTrue(ended, "console mode did not end:\n" + text);
      // Lets asserts match phrases across line breaks and column padding, e.g. "is 2\n   Model"
      // becomes "is 2 Model".
      return text.replaceAll("\\s+", " ");
   }

   /**
    * Like Runnable, but may throw checked exceptions.
    */
   interface Job {
      void run() throws Exception;
   }

   /** Runs r on the event thread; its standard output with blanks collapsed. */
   static String captured(Job r) throws Exception {
      PrintStream old = System.out;
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      System.setOut(new PrintStream(buf, true));
      try {
         // Blocks until r has finished on the event thread. A checked exception is wrapped because
         // the Runnable cannot throw it, and invokeAndWait reports it to the caller wrapped again.
         SwingUtilities.invokeAndWait(() -> {
            try {
               r.run();
            } catch (Exception e) {
               throw new RuntimeException(e);
            }
         });
      } finally {
         // Restored even when r fails, so later output is not lost into the buffer.
         System.setOut(old);
      }
      return buf.toString().replaceAll("\\s+", " ");
   }

   static Path example() {
      // The project root comes from the "basedir" system property, which the test run must set.
      return Path.of(System.getProperty("basedir"), "example");
   }

   /** The numbers of the result row that starts with label, such as "HWY 4". */
   static double[] row(String out, String label) {
      // The trailing space keeps "HWY 1" from matching "HWY 10". Only the first match is used, so
      // callers cut the output to reach a later run.
      int i = out.indexOf(label + " ");
      assertTrue(i >= 0, "no " + label + " row in:\n" + out);
      // Brackets become blanks, so TABLE's "[ 0.00103]" becomes the fifth plain number.
      String[] t = out.substring(i + label.length() + 1).replaceAll("[\\[\\]]", " ").trim().split(" +");
      // HWY rows yield 5 numbers and other rows 7. Text after them is ignored, but a row with
      // fewer numeric tokens fails to parse.
      return Arrays.stream(t).limit(label.startsWith("HWY") ? 5 : 7).mapToDouble(Double::parseDouble).toArray();
   }

   /**
    * Depth-first search of the component tree. It returns the first button whose text matches
    * exactly, or null, in which case the caller's doClick throws.
    */
   static AbstractButton button(Container c, String text) {
      for (Component k : c.getComponents()) {
         if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
         if (k instanceof Container) {
            AbstractButton b = button((Container) k, text);
            if (b != null) return b;
         }
      }
      return null;
   }

   @Test
   void consoleBinaryOutcomeOnExample() throws Exception {
      String out = console(example(), "phenotype b\nenullphi .06\nrun\nq\n");
      assertTrue(out.contains("Number of Families is 2 Model is Additive Phenotype is Dichotomous"), out);
      assertTrue(out.contains("HWY 1 " + TABLE), out);
   }

   @Test
   void consoleQuantitativeOutcomeReadsPhenotypeDat() throws Exception {
      String out = console(example(), "run\nq\n");
      assertTrue(out.contains("HWY 1 " + TABLE), out);
      assertFalse(out.contains("Dichotomous"), out);
      // Without phenotype.dat the same run reports the missing file.
      Files.copy(example().resolve("pedigree.dat"), tmp.resolve("pedigree.dat"));
      out = console(tmp, "run\nq\n");
      // Running in tmp, which holds only pedigree.dat, the quantitative run fails on the missing
      // phenotype file.
      assertTrue(out.contains("ERR:EXCEPTION java.io.FileNotFoundException: phenotype.dat"), out);
   }

   @Test
   void hardyWeinbergWithSpecifiedFrequency() throws Exception {
      String out = console(example(), "freqs 2\nfreq1 0.1\nrun\nq\n");
      assertTrue(out.contains("genotype frequencies are known and were specified"), out);
      assertTrue(out.contains("gamma= 0.1000"), out);
      // With a specified frequency, the fourth number of the HWY row is that frequency.
      assertEquals(0.1, row(out, "HWY 1")[3]);
   }

   /** Allele frequency 0.1 is genotype frequencies .81, .18, .01: both analyses agree. */
   @Test
   void specifiedFrequenciesGiveTheSameStatisticsWithAndWithoutHardyWeinberg() throws Exception {
      // Settings persist within one console session, so the second run keeps modeltype d and freqs
      // 2. 0.18 and 0.01 are 2·0.1·0.9 and 0.1².
      String out = console(example(), "modeltype d\nfreqs 2\nfreq1 0.1\nrun\nhwnhw 2\nfreq1 0.18\nfreq2 0.01\nrun\nq\n");
      double[] hw = row(out, "HWY 4"), nhw = row(out, "HWN 4");
      for (int k = 0; k < 3; k++) assertEquals(hw[k], nhw[k], 1e-4, out);
   }

   @Test
   void nonHardyWeinbergEstimatedAndSpecified() throws Exception {
      String out = console(example(), "hwnhw 2\nrun\nfreqs 2\nfreq1 0.3\nfreq2 0.2\nrun\nq\n");
      assertTrue(out.contains("gamma is estimated from the data"), out);
      for (double d : row(out, "HWN 1")) assertTrue(Double.isFinite(d), out);
      // Cuts to the second run so row() parses its HWN 1 row, not the estimated one.
      out = out.substring(out.indexOf("gamma is known and was specified"));
      double[] r = row(out, "HWN 1");
      assertEquals(0.3, r[3]);
      assertEquals(0.2, r[5]);
   }

   @Test
   void hardyWeinbergAnalysisStartsOnItsOwn() throws Exception {
      // Calls the entry point directly, without FGAP; the asserts show it produces the same output
      // as the console run with phenotype b and enullphi .06.
      String out = captured(() -> Zalnevo.Zalnevo_2.main(new String[] {"a", "b", ".06"}));
      assertTrue(out.contains("Number of Families is 2 Model is Additive Phenotype is Dichotomous"), out);
      assertTrue(out.contains("HWY 1 " + TABLE), out);
   }

   @Test
   void nonHardyWeinbergAnalysisStartsOnItsOwn() throws Exception {
      // The asserts show that the last two arguments come back as values 3 and 5 of the HWN row.
      String out = captured(() -> Zalnevo.ZalnevoNHW.main(new String[] {"a", "b", ".06", "2", "0.3", "0.2"}));
      assertTrue(out.contains("gamma is known and was specified"), out);
      double[] r = row(out, "HWN 1");
      assertEquals(0.3, r[3]);
      assertEquals(0.2, r[5]);
   }

   @Test
   void windowRunHelpAndReadMe() throws Exception {
      // Opens the window; the frame is then found among all frames as the showing FGAP.
      FGAP.main(new String[0]);
      FGAP fg = (FGAP) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof FGAP && f.isShowing())
            .findFirst().orElseThrow();
      try {
         String out = captured(() -> button(fg, "RUN").doClick());
         assertTrue(out.contains("HWY 1 " + TABLE), out);

         // Read at the click: a focus change that RUN requested may still arrive and hide the popup.
         boolean[] shown = new boolean[1];
         captured(() -> {
            // Sends focus to the third field by calling its listeners directly, so HELP shows that
            // field's help.
            FocusEvent e = new FocusEvent(fg.jtfArray[2], FocusEvent.FOCUS_GAINED);
            for (FocusListener l : fg.jtfArray[2].getFocusListeners()) l.focusGained(e);
            button(fg, "HELP").doClick();
            shown[0] = fg.textareahelp.isShowing();
         });
         assertEquals(fg.helpArray[2].getText(), fg.textareahelp.getText());
         assertTrue(shown[0]);

         captured(() -> button(fg, "ReadMe").doClick());
         HelpScreen hs = (HelpScreen) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof HelpScreen)
               .findFirst().orElseThrow();
         assertTrue(hs.isShowing());
         assertEquals(hs.getTheReadMe(), hs.getJTextArea1().getText());
         assertTrue(hs.getJTextArea1().getText().contains("FGAP COMMANDS"));
         // Disposed so a later getFrames search does not find this frame; the ReadMe filter does
         // not check isShowing.
         hs.dispose();
      } finally {
         fg.dispose();
      }
   }

   /**
    * Field numbers are 1-based and jtfArray is 0-based. The result is the validator's verdict on
    * the text just set.
    */
   static boolean ok(FGAP fg, int field, String text) {
      fg.jtfArray[field - 1].setText(text);
      return fg.Fgv.okkay(fg.jtfArray[field - 1], field);
   }

   /**
    * Steps depend on earlier ones: each field's rule reads the values the same FGAP accepted
    * before.
    */
   @Test
   void fieldRules() throws Exception {
      FGAP fg = new FGAP();
      assertFalse(ok(fg, 1, "x"));
      // Surrounding blanks and case are dropped, so " D " is stored as "d".
      assertTrue(ok(fg, 1, " D "));
      assertEquals("d", fg.getModeltype());
      assertFalse(ok(fg, 2, "c"));
      // a rate needs phenotype b, and is reset
      assertFalse(ok(fg, 3, "0.2"));
      // A refused rate is reset to -1.
      assertEquals(-1.0, fg.getEnullphi());
      assertFalse(ok(fg, 3, "abc"));
      assertTrue(ok(fg, 2, "b"));
      assertFalse(ok(fg, 3, "1.5"));
      assertFalse(ok(fg, 3, ""));
      assertTrue(ok(fg, 3, "0.06"));
      // hwnhw and freqs take 1 or 2; a blank is filled with 1 and still refused
      assertFalse(ok(fg, 4, "3"));
      // The refused "3" is replaced in the field by "1".
      assertEquals("1", fg.jtfArray[3].getText());
      assertFalse(ok(fg, 4, ""));
      assertFalse(ok(fg, 5, "two"));
      // freq1 needs freqs 2, then a value in [0,1]
      assertFalse(ok(fg, 6, "0.3"));
      assertEquals(-1.0, fg.getFreq1());
      assertTrue(ok(fg, 5, "2"));
      assertFalse(ok(fg, 6, ""));
      assertFalse(ok(fg, 6, "1.2"));
      assertTrue(ok(fg, 6, "0.3"));
      // freq2 needs hwnhw 2 too, and freq1 + freq2 <= 1
      assertFalse(ok(fg, 7, "0.2"));
      assertEquals(-1.0, fg.getFreq2());
      assertTrue(ok(fg, 4, "2"));
      // 0.3 + 0.8 = 1.1 exceeds 1 and is refused; 0.3 + 0.6 = 0.9 passes.
      assertFalse(ok(fg, 7, "0.8"));
      assertFalse(ok(fg, 7, ""));
      assertTrue(ok(fg, 7, "0.6"));
      fg.dispose();
   }

   @Test
   void runChecksAndConsoleErrors() throws Exception {
      // Each run stops on a different missing value, so the asserts check that no run reaches the
      // analysis.
      String out = console(example(), "colour red\nmodeltype x\nphenotype b\nrun\nenullphi .06\nfreqs 2\nrun\n"
            + "freq1 0.1\nhwnhw 2\nrun\nq\n");
      assertTrue(out.contains("ERR:Invalid Keyword: colour"), out);
      assertTrue(out.contains("ERR:Invalid EntryValue: x"), out);
      assertTrue(out.contains("ERR:Phenotype is set to \"b\" so a valid corresponding sporadic rate"), out);
      assertTrue(out.contains("ERR:Since \"freqs\" = 2 you must specify a valid value for freq1."), out);
      assertTrue(out.contains("ERR:Since \"freqs\" = 2 and \"HW:NHW\" = 2 you must specify a valid value for freq2."), out);
      assertFalse(out.contains("Number of Families"), out);
   }

   @Test
   void pedigreeChecksDropFamilies() throws Exception {
      // Families 2, 4 and 5 break one rule each and are dropped, leaving 3 of 6.
      Files.writeString(tmp.resolve("pedigree.dat"), String.join("\n",
            "1 1 0 0 1 0 1 0 0", "1 2 0 0 2 1 1 0 0", "1 3 1 2 1 2 1 1 2",
            "2 1 0 0 2 0 1 0 0", "2 2 0 0 1 1 1 0 0", "2 3 1 2 1 2 1 1 1",
            "3 1 0 0 1 0 1 1 1", "3 2 0 0 2 1 1 1 2", "3 3 1 2 1 2 1 1 2",
            "4 1 0 0 1 0 1 1 3", "4 2 0 0 2 1 1 1 1", "4 3 1 2 1 2 1 1 1",
            "5 1 0 0 1 0 1 1 1", "5 2 0 0 2 1 1 1 1", "5 3 1 2 1 2 1 1 2",
            "6 1 0 0 1 0 1 0 0", "6 2 0 0 2 1 1 0 0", "6 3 1 2 1 1 1 1 1", ""));
      String out = console(tmp, "phenotype b\nenullphi .06\nrun\nhwnhw 2\nrun\nq\n");
      for (String err : new String[] {"2:Person 1 SHOULD BE FATHER", "4:Person 1 INVALID ALLELE",
            "5:Person 3 (a child). INCONSISTENT ALLELES"}) {
         String line = "ERR:Pedigree " + err + ". Family deleted.";
         // split with limit -1 gives n+1 pieces for n matches. Each message appears twice because
         // the HW run and the HWN run each read the file.
         assertEquals(2, out.split(java.util.regex.Pattern.quote(line), -1).length - 1, out);
      }
      assertEquals(2, out.split("Number of Families is 3 ", -1).length - 1, out);
      assertTrue(out.contains("HWY 1 ") && out.contains("HWN 1 "), out);
   }

   /** Both readers: the last family is dropped at the end of the file, and reading still ends. */
   @ParameterizedTest
   @ValueSource(strings = {"1", "2"})
   void readingEndsWhenTheLastFamilyIsDropped(String hwnhw) throws Exception {
      // Family 2 is the last one in the file and is dropped, which checks that reading still ends.
      Files.writeString(tmp.resolve("pedigree.dat"), String.join("\n", "1 1 0 0 1 0 1 0 0",
            "1 2 0 0 2 1 1 0 0", "1 3 1 2 1 1 1 1 1", "2 1 0 0 1 0 1 1 1", "2 2 0 0 2 1 1 1 1",
            "2 3 1 2 1 2 1 2 2", ""));
      String out = console(tmp, "phenotype b\nenullphi .06\nhwnhw " + hwnhw + "\nrun\nq\n");
      assertTrue(out.contains("ERR:Pedigree 2:Person 3 (a child). INCONSISTENT ALLELES. Family deleted."), out);
      assertTrue(out.contains("Number of Families is 1 "), out);
      // hwnhw 1 produces HWY rows and 2 produces HWN rows.
      assertTrue(out.contains(hwnhw.equals("1") ? "HWY 1 " : "HWN 1 "), out);
   }
}
