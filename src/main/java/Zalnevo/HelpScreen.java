/*
 * Shows a fixed help text, covering setup, commands and input file formats, in a read-only
 * scrolling window. The constructor first builds and lays out the components, then positions and
 * shows the frame, and only then loads the text, puts the caret at the start and turns off
 * editing. The text is an instance field whose initializer runs before the constructor body, so it
 * is already set when the constructor copies it into the text area. Closing the window disposes
 * it. Three getters expose the scroll pane, the text area and the help string, so other code can
 * reach the same components that are on screen.
 */
package Zalnevo;

import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.border.BevelBorder;

/**
 * A top-level frame, not a dialog, so it has its own window and does not need an owner window to
 * be shown.
 */
public class HelpScreen extends JFrame {

    /**
     * Holds the text area and supplies the scroll bars. It is the only component added directly to
     * the content pane.
     */
    private JScrollPane jScrollPane1;
    /**
     * Shows the help string. It starts out editable and is made read-only only after its text has
     * been set.
     */
    private JTextArea jTextArea1;
    /**
     * The order matters: components must exist before any of them is used, and the text is loaded
     * only after the frame is visible. Each step reads fields that the step before it set.
     */
    public HelpScreen() {
        // Must come first, because both fields are null until it assigns them, and later lines
        // call methods on them.
        initComponents ();
	// Places the frame's top-left corner 250 pixels right of and 100 pixels below the screen
	// origin. The size was already fixed by pack() inside initComponents.
	synchronized(this) {
          setLocation(250,100);
	} 
        // Holds the frame's own monitor while it is made visible, the same lock used just above
        // for positioning.
        synchronized (this)
        {
          // Makes the frame visible at the size pack() computed, so the window can appear before
          // its text is filled in.
          this.show();
	} 
      // The viewport is the child of the scroll pane that holds the text area, which was attached
      // by setViewportView in initComponents.
      JViewport thisvp = jScrollPane1.getViewport();
        // The text is replaced while the viewport's monitor is held.
        synchronized(thisvp) {
           // Copies the whole help string into the area in one call, replacing any earlier
           // contents.
           jTextArea1.setText(theReadMe);
        }//end synch
   	// Puts the caret and an empty selection at offset 0. Setting the text can leave the caret at
   	// the end of the inserted text, which would scroll the view to the bottom. This moves the view
   	// back to the first line.
   	jTextArea1.select(0,0);
   	// Comes after setText, which still works on a non-editable area, so code holding the area from
   	// getJTextArea1 can still replace the text. Only user typing is blocked.
   	jTextArea1.setEditable(false);
    }
    /**
     * Creates, styles and places the two components, then sizes the frame. It assigns both fields,
     * so the constructor cannot touch them before calling it.
     */
    private void initComponents () {
        // The scroll pane is created before it is given a border, colors and its viewport view
        // below.
        jScrollPane1 = new javax.swing.JScrollPane();
        // Created empty. Its text is set by the constructor after this method returns.
        jTextArea1 = new javax.swing.JTextArea();
 
      // *** ABSOLUTE LAYOUT MANAGER USED IN NETBEANS ***
        //
        getContentPane ().setLayout (new org.netbeans.lib.awtextra.AbsoluteLayout ());

        // Sets the frame's own colors. The scroll pane added below covers the content pane from
        // its top-left corner.
        setForeground (java.awt.Color.lightGray);
        setBackground (java.awt.Color.lightGray);
        // The listener acts only on windowClosing, the user's request to close the frame. Other
        // window events fall through to the adapter's empty methods.
        addWindowListener (new java.awt.event.WindowAdapter () {
          public void windowClosing (java.awt.event.WindowEvent evt) {
                // Passes the event on, so the closing behavior lives in exitForm.
                exitForm (evt);
            }
        }
                                                           );
        //end: ABSOLUTE LAYOUT MANAGER USED IN NETBEANS ***

        jScrollPane1.setBorder (new javax.swing.border.BevelBorder (BevelBorder.LOWERED, 
                               new java.awt.Color (0, 255, 51), null, new java.awt.Color (255, 0, 204),
                                 new java.awt.Color (255, 153, 51)));
        // A one-pixel matte line on each of the four sides, from Insets(1, 1, 1, 1), drawn around
        // the viewport inside the beveled outer border.
        jScrollPane1.setViewportBorder (new javax.swing.border.MatteBorder (new Insets (1, 1, 1, 1), 
                                              new java.awt.Color (255, 255, 153)));
        // These colors apply to the scroll pane itself, not to the text area, which gets its own
        // background below.
        jScrollPane1.setForeground (new java.awt.Color (102, 255, 51));
        jScrollPane1.setBackground (new java.awt.Color (255, 102, 102));
        // Asks for 800 by 600 pixels, but the absolute constraint given when the pane is added
        // states its own width and height.
        jScrollPane1.setPreferredSize (new java.awt.Dimension (800, 600));
        // Style 0 is plain, neither bold nor italic, at 18 points, which sets how many lines fit
        // in the visible area.
        jTextArea1.setFont (new java.awt.Font ("Dialog", 0, 18));
        // A pale background for the reading area, separate from the colors set on the scroll pane.
        jTextArea1.setBackground (new java.awt.Color (255, 255, 233));
        // Putting the text area in the viewport lets the scroll pane add scroll bars once the text
        // is longer or wider than the visible area.
        jScrollPane1.setViewportView (jTextArea1);

        // The constraint means x 0, y 0, width 730, height 810, so the scroll pane is pinned to
        // the content pane's top-left corner at that fixed size. It does not stretch when the
        // frame is resized.
        getContentPane ().add (jScrollPane1, 
                               new org.netbeans.lib.awtextra.AbsoluteConstraints (0,0,730,810));

        // Runs last, after every component is added, so the frame is sized to the content pane's
        // preferred size as the layout computes it. Showing the frame later uses this size.
        pack ();
    }

  /**
   * Releases the frame's native resources but does not call System.exit. When this is the last
   * displayable window and no other non-daemon threads are running, the JVM can then end on its
   * own.
   */
  final void exitForm (java.awt.event.WindowEvent evt) {
      this.dispose();
    }

    /**
    * @param args the command line arguments
    *
    */
    public static void main (String args[]) {
        // The instance is not kept. The constructor shows the window, on the event thread as
        // Swing requires, and the window stays reachable through the toolkit while it is displayed.
        java.awt.EventQueue.invokeLater(() -> new HelpScreen());

      }//end main


  /**
   * Returns the live scroll pane shown in the frame, so changes made through it show up on screen.
   */
  public JScrollPane getScrollPane() {
    return jScrollPane1;
  }

  /**
   * Returns the current value of the field, which is not final and is set when the frame is
   * constructed.
   */
  public String getTheReadMe(){
   return theReadMe; 
  
  }//end method

  /**
   * Returns the same text area that is on screen. Callers can replace or read its text, but it
   * stays non-editable for the user unless they change that.
   */
  public JTextArea getJTextArea1(){
   return jTextArea1; 
  
  }//end method


  /**
   * An instance field, so every frame builds its own copy of the text through this initializer.
   * Field initializers run before the constructor body, which is why the constructor can read it.
   * It is package-private and not final, so code in the same package could assign it before or
   * after display. That would change what the getter returns, but not the text already shown.
   */
  String theReadMe = new String(
"Jane Example\n"+
"(555)010-0100\n"+
"jane.example@fgap.example\n"+
"May 1, 2002\n"+
"\n"+
"\n"+
"=================================================================\n"+
"                     INSTALLING FGAP\n"+
"=================================================================\n"+
"\n"+
"NOTE:NOTE:NOTE: If there is a serious problem be sure to\n"+
" Check the version of java that you are using to run FGAP.\n"+
"\n"+
"FGAP is written in java.  It requires that the\n"+
" Java 2 Runtime Environment Standard Edition 1.3.1 or later be\n"+
" installed on your computer and that the \"java\" command\n"+
" be available for use in the directory in which you will \n"+
" use FGAP. The present version is compiled using j2sdk1.4.0 and\n"+
" seems to run properly under 1.3.1 or 1.4.0.\n"+
"\n"+
"The Java 2 Runtime Environment is feely available from SUN at\n"+
" http://developer.java.sun.com\n"+
"\n"+

"1)Download FGAP.jar from http://www.fgap.example/FGAP\n"+
"\n"+
"2)Then include both FGAP.jar and also the \"current directory\" in\n" +
"   the \"CLASSPATH\" environmental variable.\n" +
"   In  UNIX you can do this by entering, at the prompt, either \n" +
"     a)CLASSPATH=\"$CLASSPATH:<full path name of FGAP.jar>:.\"   or\n" +
"     b)setenv CLASSPATH=\"$CLASSPATH:<full path name of FGAP.jar>\"\n" +
"    depending on which shell you are using.\n" +
"   In WINDOWS, an environment variable is most easily set by using the\n" +
"   suite of programs which are usually called \"system\" and which are\n" +
"   usually located in the control panel. In some cases you will need\n" +
"   to have the system administrator do this for you, although it is\n" +
"   usually possible for you to set CLASSPATH for your own account by\n" +
"   opening a command window.  you will need to enter something like\n" +
"   \"set CLASSPATH=\"%CLASSPATH%;<full path name of FGAP.jar>;.\"\n" +
"   [In Windows %CLASSPATH% designates the present CLASSPATH before\n" +
"               before any changes are made].\n" +
"\n"+
"3)If you are using WINDOWS, then open a Command Window and move to\n"+
"  a directory in which you want to work with FGAP.\n"+
"\n"+
"4)After you have created in the current directory the files \n"+
"  pedigree.dat and (if necessary) phenotype.dat which are\n" +
"  described below, you can execute FGAP with the command:\n" +
"  a)\"java FGAP\"       --  This will open a Graphical User Interface.\n" +
"  b)\"java FGAP c\"     --  This will start up FGAP in command line mode.\n" +
"             A particularly useful way to use b) is at the prompt or\n"+
"              in a shell script in the form:\n" +
"                 \"java FGAP c < fileWithFGAPinstructions >> outputFile\"\n" +
"              where fileWithFGAPinstuctions is a simple text file, and\n" +        "              outputFile is where you want the results of the analyses\n" +        "              to be stored.\n" +
"               \n"+
"\n"+
"\n"+
"=================================================================\n"+
"                     FGAP COMMANDS:\n"+
"=================================================================\n"+
"\n"+
"1)MODE OF INHERITANCE\n"+
"\n"+
"Summary:  modeltype <modeOfInheritance>\n"+
"Argument:  a, d, or r\n"+
"Default:   a\n"+
"\n"+
"  ModeOfInheritance is: a  for an additive model.\n"+
"                        d  for a dominant model.\n"+
"                        r  for a recessive model.\n"+

"\n"+
"\n"+
"2)TYPE OF OUTCOME\n"+
"\n"+
"Summary: phenotype <typeOfOutcome>\n"+
"Argument: typeOfOutcome indicates whether the phenotype is\n"+
"           binary or not, and if so, that that user will\n"+
"           specify a sporadic rate for this phenotype. \n"+
"Default:  blank which means unspecified. \n"+
"\n"+
" If this command is given then the argument must be \"b\".\n"+
" If \"phenotype b\" is specified then the phenotype is binary/qualitative,\n"+
"        \"disease is present\" or \"disease is absent\",for example.\n"+

"        In this case FGAP reads only  pedigree.dat (see\n"+
"        ow for definition of \"StatusNumber\"), \n"+
"        computes the IndividualPhenotypeWeights,\n"+
"         IndividualPhenotypeWeights is set equal to\n"+
"         ((StatusNumber - 1) - <sporadicRate>) if StatusNumber\n"+      "                                               is 1 or 2. \n"+
"                                               or 0 if StatusNumber is 0.  \n"+
"         <sporadicRate> is a floating point number from 0 and 1.\n"+
"                        It is the sporadic penetrance, the\n"+
"                        probability of having a StatusNumber = 2 when no\n"+
"                        MarkerAlleleID = 2, \n"+
"  Also, note that when \"phenotype b\" is specified, the program expects that\n"+      "   the a sporadicRate will be specified in a Sporadic Rate command. \n"+
"\n"+
"  When the type of outcome is not specified to be binary by\n"+
"   this command, then the program expects there to be a phenotype.dat\n"+
"   file (see below) and reads it to get the IndividualPhenotypeWeights. \n"+
"\n"+
"\n"+

"3)SPORADIC RATE\n"+
"\n"+
"Summary: enullphi <sporadicRate>\n"+
"Argument: A number from 0 to 1 which gives the probability \n"+     "            that there will be a positive binary outcome\n"+
"            only very weakly related, if at all, to inheritance.\n"+

"Default:  -1 which means \"unspecified\" \n"+
"\n"+
" This command is used only when \"phenotype b\" has been specified.\n"+
"\n"+
"\n"+

"4)ASSUME HARDY-WEINBERG(HW) EQUILIBRIUM or NOT HW\n"+
"\n"+
"Summary: hwnhw <hwOrNOThw>\n"+
"Argument: hwOrNotHw indicates whether or note to assume\n"+
"           that the populaton is in HW equilibrium.  \n"+
"Default:  1 \n"+
"\n"+
"  If hwnhw = 1  It will be assumed that Hardy-Weinberg equilibrium\n"+
"   holds and that the population genotype frequencies (aa, aA, and AA)\n"+
"   are a function of a single parameter, gamma, which is the population\n"+
"   frequency of allele A, the allele presumed to cause the phenotype\n"+
"   with StatusNumber=2.  So the genotype frequenes of (aa, aA, and\n"+
"   AA) are [(1-gamma)*(1-gamma), 2*gamma*(1-gamma), and gamma*gamma]\n"+
"   respectively.  \n"+
"\n"+
"   If hwnhw = 2 It is assumed that Hardy-Wienberg equilibrium\n"+
"   does not hold. Thus the gentoype frequencies, aa, aA, and AA are\n"+
"   given by ((1-gamma1-gamma2), gamma1, and gamma2) where gamma1 and gamma2\n"+
"   are the population frequencies not of alleles but of the genotypes\n"+
"   aA and AA. \n"+
"\n"+
"\n"+
"5)GENOTYPE FREQUENCES WILL BE COMPUTED OR SPECIFIED BY THE USER\n"+
"\n"+
"Summary: freqs <notSpecifiedORSpecified>\n"+
"Argument:   <notSpecifiedORSpecified> indicates whether the\n"+
"             program will compute the genotype frequencies of aa, aA,\n"+
"	     and AA, or whether the user will specify them.\n"+
"Default:  1 \n"+
"\n"+
"   If freqs = 1 the program will compute the maximum likelihood estimates\n"+
"    for the genotype frequencies  of aa, aA, and AA.\n"+
"\n"+
"   If freqs = 2 the user must provide enough information to specify\n"+
"    the genotype frequencies of aa, aA and AA.  In this case \n"+
"    a valid value for freq1 must be given, and if \"hwnhw 2\", then\n"+
"    a valid value for freq2 must also be given.\n"+

"\n"+
"\n"+
"6)PARAMETER1 WHEN REQUIRED TO BE SPECIFIED BY THE USER.\n"+
"\n"+
"Summary: freq1 <parameter1>\n"+
"Argument:  parameter1 is needed in some instances to specify \n"+
"             the genotype frequencies of aa, aA, and AA.\n"+
"	     parameter1 is a number from 0 to 1.\n"+
"Default:  -1  which means \"unspecified\"\n"+
"\n"+
" This command is used if and only if the command \"freq 2\" has been given\n"+
"  previously.\n"+
"  When hwnhw  has the value 1, then the frequencies  of aa, aA, and AA\n"+
"   are taken to be (1-parameter1)*(1-parameter1), parameter1*(1-parmeter1),\n"+
"   and parameter1*parameter1 respectively.\n"+
"  When hwnhw  has the value 2, then the parameter1 is the frequency\n"+
"   of aA.\n"+
"\n"+
"\n"+
"7)PARAMETER2  WHEN REQUIRED TO BE SPECIFIED BY THE USER.\n"+
"\n"+
"Summary: freq2 <parameter1>\n"+
"Argument:  parameter2 is needed in some instances to specify \n"+
"             the genotype frequencies of aa, aA, and AA.\n"+
"	     parameter2 is a number from 0 to 1.\n"+
"Default:  -1  which means \"unspecified\"\n"+
"\n"+
" This command is used if and only if the commands \"freq 2\" and\n"+
" \"hwnhw 2\" have been given previously.\n"+
"  When hwnhw  has the value 2, then the parameter2 is the frequency\n"+
"   of AA.  In this case the frequency of aa is 1-parameter1-parameter2 and\n"+
"   parameter1+parameter1 must be <= 1;\n"+
"\n"+
"\n"+
"8)TO RUN AN ANALYSIS\n"+
"\n"+
"Summary: run\n"+
"\n"+
" Enter \"run\" at the prompt to do the analysis associated \n"+
"  with the imput parameters that you have specified.\n"+
"\n"+
"\n"+
"9)TO END THE SESSION\n"+
"\n"+
"Summary: q or quit \n"+
"\n"+
" Enter \"q\" or \"quit\" at the prompt to do the analysis associated \n"+
"  with the imput parameters that you have specified.\n"+
"\n"+
" When using the GUI, terminate the session by closing the main\n"+
"  Window.\n"+
"=================================================================\n"+
"                     THE INPUT FILES\n"+
"=================================================================\n"+
"\n"+
"A)pedigree.dat\n"+
"\n"+
"FGAP always requires that a file, named \"pedigree.dat\", be located\n"+
"  in the directory from which FGAP is executed. \n"+
"pedigree.dat is a file with a constrained version of a format\n"+
" which has been used with  many programs, LINKAGE, FGAPLINK,\n"+
" and GENEHUNTER among others,  for calculating statistics relevant \n"+
" to \"linkage\" and/or \"association\" between \"markers\" and genes which\n"+
" may be partly responsible for a phenotype of interest (for example,\n"+
" breast cancer).\n"+
"\n"+
"a)Only nuclear families, ones consisting of a one father, one mother, and\n"+
"  and their children may be represented in pedigree.dat.\n"+
"b)The MAX number of familys must be <= 6200.\n"+
"c)The MAX number of individuals in a family must be <= 10. \n"+
"d)Each individual is represented by a line in pedigree.dat. \n"+
"    i)The lines of all individuals in a family are consecutive lines of the\n"+
"     file.\n"+
"   ii)The first line in the group of lines for the family is for the father. \n"+
"  iii)The second line in the group of lines for the family is for the mother. \n"+
"   iv)The other lines in the group of lines for the family are for children. \n"+
"\n"+
"\n"+
"Each line of pedigree.dat has nine items:\n"+
"\n"+
"1)A Family ID: An integer which uniquely identifies the family.\n"+
"\n"+
"2)A Within Family Individual ID: An integer consecutive from 1 for \n"+
"              the father line to N for the line for the last child in\n"+
"              a family with N members.  \n"+
"\n"+
"3)Father's ID:  1 (The family identifier of the father) for a child line \n"+
"                0   for a parent line. \n"+
"\n"+
"4)Mother's ID:  2  (The family identifier of the mother) for a child line \n"+
"                0 for a parent line. \n"+
"\n"+
"5)Sex:   1 If the line is for a male.\n"+
"         2 If the line is for a female.\n"+
"\n"+
"6)A Status Number.  This will be used only when user, on the FGAP\n"+
"                      command line specifies a dichotomous phenotype. \n"+
"                        It is:  1 or 2 Depending on which of the\n"+
"                                       two states of the phenotype \n"+
"                                       was noted in the individual. \n"+
"                                     0 If the Individual's phenotype\n"+
"                                       is unknown.   \n"+
"               In any case it is must be coded as 1, 2, or 0.\n"+
"               Commonly 1 is taken to mean that a phenotype  possibly \n"+
"                partly caused by an uncommon allele (commonly coded as\n"+
"                markerAlleleID = 2) at a location of interest \n"+
"                was not observed in the individual, and 2 is taken to\n"+
"                mean that it was observed.\n"+
"\n"+
"7)The \"Liability Class\":  1  This is strictly\n"+
"                 a placeholder which is  included only to maintain the\n"+
"                 same form as the LINKAGE input file as it usually\n"+
"                 appears, it is not used by FGAP in any way.\n"+
"\n"+
"8)The Allele ID: 1  If the marker allele from one haplotype is the\n"+
"                         first of the two possible alleles.\n"+
"                 2  If it is the other one.\n"+
"\n"+
"                 0  If unknown and a parent.  It is required in\n"+
"                    the current version of FGAP that each Allele of\n"+
"                    a child's marker be known. \n"+
"\n"+
"9)The Other Allele ID: 1  If the marker allele from the other\n"+
"                                haplotype is the\n"+
"                                first of the two possible alleles.\n"+
"                       2  If it is the other one.\n"+
"  \n"+
"                       0  If unknown and a parent.  It is required in\n"+
"                          the current version of FGAP that each Allele of\n"+
"                          a child's marker be known. \n"+
"\n"+
"EXAMPLE OF pedigree.dat:\n"+
"\n"+
"1 1 0 0 1 0 1 0 0\n"+
"1 2 0 0 2 1 1 0 0\n"+
"1 3 1 2 1 1 1 1 1\n"+
"1 4 1 2 1 2 1 1 1\n"+
"2 1 0 0 1 0 1 0 0\n"+
"2 2 0 0 2 1 1 0 0\n"+
"2 3 1 2 1 2 1 1 1\n"+
"2 4 1 2 1 1 1 1 1\n"+
"2 5 1 2 1 1 1 1 1\n"+
"                                 \n"+
"\n"+
"B)phenotype.dat\n"+
" \n"+
" When FGAP is run when the ouput phenotype is b (binary), \n"+
"  FGAP reads a second file, named \"phenotype.dat\", located\n"+
"  in the directory that FGAP is executed from. \n"+
"\n"+
"\n"+
"phenotype.dat must have one line for each line in pedigree.dat, and\n"+
"  the lines in phenotype.dat must be in the same order (ordered by\n"+
"  familyID and WithinFamilyIndividualID) as the lines of pedigree.dat. \n"+
"\n"+
"Each line of phenotype.dat has three items:\n"+
"\n"+
"1)A Family ID which uniquely identifies the family. This is the same\n"+
"   Family ID as the corresponding Family ID in pedigree.dat.\n"+
"\n"+
"2)An Within Family Individual ID, consecutive from 1 for the father line\n"+
"              to N for the line for the last child in a family with N members.  \n"+
"              This is the same  Within Family Individual ID as the\n"+
"              corresponding Within Family ID in pedigree.dat.\n"+
"     \n"+
"3)The Individual's Phenotype Weight.  This is the weight, a(\\phi) defined in\n"+
"  equation (12) of Doe & Roe(2001).  Examples of a(\\phi) are\n"+
"  given in equations (13), (15), and (16). \n"+
"\n"+
"EXAMPLE OF phenotype.dat:\n"+
"   This is the phenotype.dat file which corresponds to the\n"+
"pedigree.dat file above if the analysis is being run for a\n"+
"binary/qualitative phenotype with a background penetrance, the\n"+
"probability of having a StatusNumber = 2 when no MarkerAlleleID = 2, \n"+
"of .06:  \n"+
"\n"+
"1 1 0\n"+
"1 2  -0.06\n"+
"1 3  -0.06\n"+
"1 4  0.94\n"+
"2 1 0\n"+
"2 2  -0.06\n"+
"2 3  0.94\n"+
"2 4  -0.06\n"+
"2 5  -0.06\n"+
"\n"+
"If the Example files for pedigree.dat and phenotype.dat given above\n"+
"are present in the directory from which FGAP is called, then there\n"+
"are two ways to obtain the same results from FGAP:\n"+
"\n"+
"1E) Use the default parameters except use \"phenotype b\" and \"enullphi .06\".\n"+
"    This calls for an additiveModel, a binaryPhenotype, and a\n"+
"    backgroundPenetrance of .06.  Since a binaryPhenotype is specified,\n"+
"    FGAP reads only pedigree.dat.  It does not read phenotype.dat. The\n"+
"    IndividualPhenotypeWeights is set equal to\n"+
"      ((StatusNumber - 1) - .06) if StatusNumber\n"+
"                                 is 1 or 2. \n"+
"                               0 if StatusNumber is \n"+
"                                 0.  \n"+
"2E) Use the default parameters. \n"+
"    The default model, additive, is used.  Since the binary phenotype\n"+
"    is not specified, FGAP reads phenotype.dat where the \n"+
"    IndividualPhenotypeWeights (which are, in this example, the\n"+
"    same as those  which would be calculated in 1E) are stored. \n"+
"\n"+
"The output from  from either 1E) or 2E) is: \n"+
"------------------------------------------------------------\n"+
"  i)For all statistics, it is assumed that\n"+
"     gamma is estimated from the data.\n"+
" ii)The ExactVariance is used for each statistic.\n"+
"iii)For the NF statistic the distribution of the missing\n"+
"     parental genotypes is taken to be conditional on\n"+
"     the observed family genotype.\n"+
" iv)gamma is the population frequency of allele 2-->A\n"+
"\n"+
"gamma= 0.0000    BackgroundPenetrance= 0.0600\n"+
"Number of Families is 2\n"+
"Model is Additive\n"+
"Phenotype is Dichotomous\n"+
"\n"+
"\n"+
"                                       Non      Est.\n"+
"              Total       Founder     Founder  gamma    std-gamma\n"+
"OUT 1 2     -0.0070     -0.1771     -0.0033  0.0000  [ 0.00103]\n"+
"------------------------------------------------------------\n"+
"END OF OUTPUT\n"+
"------------------------------------------------------------\n"+
"\n"+
"NOTE: A number of the quantities specified for pedigree.dat and\n"+
"  phenotype.dat, above, are redundant, or not needed for the\n"+
"  calculations of the current version of FGAP, but they are required\n"+
"  never-the-less as specified above to i)maintain the form of files\n"+
"  required for a number of other widely used programs which process\n"+
"  this kind of data, ii)maintain items which make the manipulation of\n"+
"  the data easy, iii)make it possible to generalize the program, and\n"+
"  vi)provide means for checking the input for errors.\n"+
"");

}//end class
