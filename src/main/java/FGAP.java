/*
 * Collects seven analysis parameters in a Swing form or from console lines, checks them, and
 * passes them to one of two runners. Every accepted value goes through a setter that stores it in
 * a private field, mirrors it into jtfHMap and rewrites the matching text field. FGAPVerify
 * validates a field when focus tries to leave it, using ntextf, which the focus listener sets to
 * the 1-based index of the field that last gained focus. FGAPVerifies.okkay applies rules that
 * depend on values already accepted, such as phenotype, freqs and hwnhw. ButtonAct checks
 * combinations and then hands jtfHMap to Zalnevo_2 when hwnhw is 1 or to ZalnevoNHW when it is 2.
 */
import Zalnevo.ZalnevoNHW;
import Zalnevo.Zalnevo_2;
import Zalnevo.HelpScreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FGAP extends JFrame{
   /**
    * Ntextf is the fixed field count and sizes every per-field array; ntextf is the 1-based index
    * of the field that last gained focus, starting at 1 (modeltype), and indexes jtfArray, linemsg
    * and helpArray as ntextf-1.
    */
   int Ntextf = 7,ntextf=1;
   Color panelBgColor;
   /**
    * Slot k holds the same field as jtfNames[k], and the setters write back into these slots, so
    * the order must match jtfNames and the FgTf name mapping.
    */
   JTextField[] jtfArray = new JTextField[Ntextf] ;
   JTextArea textareahelp=new JTextArea(""); // Help display
   /**
    * FgTf shows the entry for the focused field in the itemmessage label.
    */
   String[] linemsg = new String[Ntextf]; // A line message for message Label


   /**
    * An inner instance, so okkay reads and sets this frame's own parameter fields.
    */
   FGAPVerifies Fgv = new FGAPVerifies();

   /**
    * Keys are the names in jtfNames. modeltype and phenotype hold String values, enullphi, freq1
    * and freq2 hold Double, and hwnhw and freqs hold Integer. ButtonAct casts "hwnhw" to Integer,
    * so only setHwnhw should write that key.
    */
   HashMap jtfHMap= new HashMap(50); // for passing parameter values to Zalnevo_2 and ZalnevoNHW
   Toolkit mytoolkit = Toolkit.getDefaultToolkit();

   /**
    * Chooses where cross-check errors go (a dialog versus "ERR:" lines on stdout) and whether
    * doCLinput prints a ">" prompt; main sets it to 0 for the "c" argument.
    */
   private int guiOrnot = 1; //1=gui 0=clinput


   /**
    * Console keywords, matched in doCLinput after lowercasing; position k maps to okkay case k+1.
    */
   String[] jtfNames={"modeltype","phenotype","enullphi","hwnhw","freqs",
                        "freq1","freq2"};

 /*******************************************************************************
  *                                      CTOR
  */
   public FGAP() {
      // Must run first, because jtf1..jtf7 and the popup exist only after it, and the setters
      // called below write into jtfArray.
      initComponents();
      panelBgColor = jPanel1.getBackground();
      String tmpstr; // for filling jtfHMap just below
      double tmpdbl = -1.0;
      int tmpint = -1;
      // jtfArray has to be filled before any setter runs, since each setter calls setText on its
      // jtfArray slot.
      jtfArray[0] = jtf1;jtfArray[1] = jtf2;jtfArray[2] = jtf3;
      jtfArray[3] = jtf4;jtfArray[4] = jtf5;jtfArray[5] = jtf6;
      jtfArray[6] = jtf7;
      linemsg[0] = "Enter Model Type: a if Additive; d if Dominant; or r if Recessive.";
      linemsg[1] = "Enter b if  the outcome is binary"
                 + " and you intend to enter a sporadic disease rate"
                 + " else leave blank.";
      linemsg[2] = "If you have entered b, above, then enter a sporadic "
                 + " rate. A number from 0 to 1. (-1.0 Means No Rate Given)";
      linemsg[3] = "Enter 1 if you assume Hardy-Weinberg Equilibrium."
                 + "  Enter 2 if you do not.";
      linemsg[4] = "Enter 1 to compute Max-like estimates of the suspect"
                 + " locus genotype freqencies. Enter 2 to specify your own.";
      linemsg[5] = "IF freqs (above) = 2 above: If HardyW is assumed, enter"
                 + " Mutant ALLELE, A, freq. IF NonHW enter GENOTYPE freq for aA.";
      linemsg[6] = "IF 2 above: If non Hardy-Weinberg is assumed, enter"
                 + " GENOTYPE freq for Double mutant AA.";
      // One shared listener serves all fields; it identifies the field by its component name, not
      // by its array slot.
      for(int i=0; i<Ntextf; i++){ // focus listeners
         jtfArray[i].addFocusListener(FtFList);
      }
      textareahelp.setBackground(Color.green);
      textareahelp.setFont(new Font("Monospaced",Font.PLAIN,12));
      // The text area is the popup's only content; HelpAction swaps its text for the focused
      // field's help.
      popuphelp.add(textareahelp);
      fillHelpArray();
      // Fill jtfHMap with text field values
      tmpstr = jtf1.getText().trim();
      // Seeds every parameter from the field's initial text, and a blank field gets a default.
      // With the texts set in initComponents, this yields modeltype "a", phenotype "", enullphi
      // -1.0, hwnhw 1, freqs 1, freq1 -1.0 and freq2 -1.0. As a result, every key exists in
      // jtfHMap before RUN can read it. The Tab order from the last field is also wrapped back to
      // jtf1 at the end of the constructor.
      if(tmpstr.compareTo("")==0) setModeltype("a");
      else setModeltype(tmpstr);
      tmpstr = jtf2.getText().trim();
      if(tmpstr.compareTo("")==0) setPhenotype("");
      else setPhenotype(tmpstr);
      tmpstr = jtf3.getText().trim();
      if(tmpstr.compareTo("")==0) setEnullphi(-1.0);
      else{
         // If parsing fails, tmpdbl keeps -1.0 and that value is stored; the setter then shows
         // "-1.0" in the field.
         try{
            tmpdbl=Double.parseDouble(tmpstr);
         }catch (NumberFormatException nfe){
            Zalnevo_2.usualmessage("nf2.toString()\n"
                 + "FGAP setting jtfHMap for jtf3");
         }
         setEnullphi(tmpdbl);
      }
      tmpstr = jtf4.getText().trim();
      if(tmpstr.compareTo("")==0) setHwnhw(1);
      else{
         try{
            // If parsing fails, tmpint keeps -1, which is stored as is, because no 1/2 range check
            // happens here.
            tmpint=Integer.parseInt(tmpstr);
         }catch (NumberFormatException nfe){
            Zalnevo_2.usualmessage("nf2.toString()\n"
                 + "FGAP setting jtfHMap for jtf4");
         }
         setHwnhw(tmpint);
      }
      tmpstr = jtf5.getText().trim();
      if(tmpstr.compareTo("")==0) setFreqs(1);
      else{
         try{
            tmpint=Integer.parseInt(tmpstr);
         }catch (NumberFormatException nfe){
            Zalnevo_2.usualmessage("nf2.toString()\n"
                 + "FGAP setting jtfHMap for jtf5");
         }
         setFreqs(tmpint);
      }
      tmpstr = jtf6.getText().trim();
      if(tmpstr.compareTo("")==0) setFreq1(-1.0);
      else{
         try{
            tmpdbl=Double.parseDouble(tmpstr);
         }catch (NumberFormatException nfe){
            Zalnevo_2.usualmessage("nf2.toString()\n"
                 + "FGAP setting jtfHMap for jtf6");
         }
         setFreq1(tmpdbl);
      }
      tmpstr = jtf7.getText().trim();
      if(tmpstr.compareTo("")==0) setFreq2(-1.0);
      else{
         try{
            tmpdbl=Double.parseDouble(tmpstr);
         }catch (NumberFormatException nfe){
            Zalnevo_2.usualmessage("nf2.toString()\n"
                 + "FGAP setting jtfHMap for jtf7");
         }
         setFreq2(tmpdbl);
      }
      //---------------------------


      jtfArray[Ntextf-1].setNextFocusableComponent(jtf1);

   }
 /*******************************************************************************
  *                                      initComponents
  */
    private void initComponents() {
        popuphelp = new JPopupMenu();
        MainJPanel = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jtf1 = new JTextField();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jtf2 = new JTextField();
        jPanel3 = new JPanel();
        jLabel3 = new JLabel();
        jtf3 = new JTextField();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        jtf4 = new JTextField();
        jPanel5 = new JPanel();
        jLabel5 = new JLabel();
        jtf5 = new JTextField();
        jPanel6 = new JPanel();
        jLabel6 = new JLabel();
        jtf6 = new JTextField();
        jPanel7 = new JPanel();
        jLabel7 = new JLabel();
        jtf7 = new JTextField();
        jButton2 = new JButton();
        jButton1 = new JButton();
        itemmessage = new JLabel();
        jButton3 = new JButton();

        // AbsoluteLayout places every panel and button at the fixed pixel positions given in the
        // AbsoluteConstraints below.
        getContentPane().setLayout(new AbsoluteLayout());

        // Closing the window calls exitForm, which ends the whole JVM.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        MainJPanel.setLayout(new AbsoluteLayout());

        MainJPanel.setBackground(new Color(255, 255, 204));
        MainJPanel.setPreferredSize(new Dimension(500, 500));
        MainJPanel.setName("JTF5");
        jLabel1.setText("              a, d, or r");
        jPanel1.add(jLabel1);

        jtf1.setText("a");
        jtf1.setPreferredSize(new Dimension(63, 21));
        jtf1.setName("modeltype");
        // Each field gets its own FGAPVerify. The verifier decides which rule to apply from
        // fgap.ntextf, not from this field's name.
        jtf1.setInputVerifier(new FGAPVerify(this));
        jtf1.setMinimumSize(new Dimension(30, 50));
        jtf1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jtf1ActionPerformed(evt);
            }
        });

        jPanel1.add(jtf1);

        // Each label and field pair shares one panel, and FgTf and FlTf recolour that panel to
        // show which field has focus.
        MainJPanel.add(jPanel1, new AbsoluteConstraints(30, 80, 170, 30));

        jLabel2.setText("     phenotype:b?");
        jPanel2.add(jLabel2);

        jtf2.setPreferredSize(new Dimension(63, 21));
        jtf2.setName("phenotype");
        jtf2.setInputVerifier(new FGAPVerify(this));
        jPanel2.add(jtf2);

        MainJPanel.add(jPanel2, new AbsoluteConstraints(30, 120, 170, 30));

        jLabel3.setText(" phenoCopyRate");
        jPanel3.add(jLabel3);

        jtf3.setPreferredSize(new Dimension(63, 21));
        jtf3.setName("enullphi");
        jtf3.setInputVerifier(new FGAPVerify(this));
        jtf3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jtf3ActionPerformed(evt);
            }
        });

        jPanel3.add(jtf3);

        MainJPanel.add(jPanel3, new AbsoluteConstraints(210, 120, 170, 30));

        jLabel4.setText("              HW:NHW");
        jPanel4.add(jLabel4);

        jtf4.setText("1");
        jtf4.setPreferredSize(new Dimension(63, 21));
        jtf4.setName("hwnhw");
        jtf4.setInputVerifier(new FGAPVerify(this));
        jtf4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jtf4ActionPerformed(evt);
            }
        });

        jPanel4.add(jtf4);

        MainJPanel.add(jPanel4, new AbsoluteConstraints(30, 160, 170, 30));

        jLabel5.setText("                   freqs? ");
        jPanel5.add(jLabel5);

        jtf5.setText("1");
        jtf5.setPreferredSize(new Dimension(63, 21));
        jtf5.setName("freqs");
        jtf5.setInputVerifier(new FGAPVerify(this));
        jtf5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jtf5ActionPerformed(evt);
            }
        });

        jPanel5.add(jtf5);

        MainJPanel.add(jPanel5, new AbsoluteConstraints(30, 200, 170, 30));

        jLabel6.setText("freq1");
        jPanel6.add(jLabel6);

        jtf6.setPreferredSize(new Dimension(63, 21));
        jtf6.setName("freq1");
        jtf6.setInputVerifier(new FGAPVerify(this));
        jtf6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jtf6ActionPerformed(evt);
            }
        });

        jPanel6.add(jtf6);

        MainJPanel.add(jPanel6, new AbsoluteConstraints(60, 240, 140, 30));

        jLabel7.setText("freq2     ");
        jPanel7.add(jLabel7);

        jtf7.setPreferredSize(new Dimension(63, 21));
        jtf7.setName("freq2");
        jtf7.setInputVerifier(new FGAPVerify(this));
        jtf7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jtf7ActionPerformed(evt);
            }
        });

        jPanel7.add(jtf7);

        // A height of -1 lets AbsoluteLayout use the component's preferred height.
        MainJPanel.add(jPanel7, new AbsoluteConstraints(210, 240, 140, -1));

        jButton2.setText("RUN");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ButtonAct(evt);
            }
        });

        MainJPanel.add(jButton2, new AbsoluteConstraints(360, 410, 90, -1));

        jButton1.setText("HELP");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                HelpAction(evt);
            }
        });

        MainJPanel.add(jButton1, new AbsoluteConstraints(360, 370, 90, -1));

        itemmessage.setText("itemmessage");
        itemmessage.setForeground(Color.black);
        itemmessage.setBackground(new Color(255, 204, 102));
        itemmessage.setName("itemmessage");
        itemmessage.setOpaque(true);
        // Status line spanning the full 780-pixel width; FgTf fills it with the field prompt, FlTf
        // clears it, and a failed verify writes an error there.
        MainJPanel.add(itemmessage, new AbsoluteConstraints(0, 480, 780, -1));

        jButton3.setText("ReadMe");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ReadMeAction(evt);
            }
        });

        MainJPanel.add(jButton3, new AbsoluteConstraints(360, 450, 90, -1));

        getContentPane().add(MainJPanel, new AbsoluteConstraints(0, 0, 780, 500));

        // Sizes the frame to the preferred size of the 780x500 main panel placement.
        pack();
    }//end initComponents

    private void ReadMeAction(ActionEvent evt) {
      HelpScreen hs1 = new HelpScreen();
      // Tab from the ReadMe button returns to the field that last had focus.
      jButton3.setNextFocusableComponent(jtfArray[ntextf-1]);
    }


    private void jtf7ActionPerformed(ActionEvent evt)  {
    }

    private void jtf6ActionPerformed(ActionEvent evt) {
    }

    private void jtf1ActionPerformed(ActionEvent evt) {
    }


    private void jtf5ActionPerformed(ActionEvent evt)  {
    }

    private void jtf4ActionPerformed(ActionEvent evt)  {
    }

    private void jtf3ActionPerformed(ActionEvent evt) {
    }

    private void HelpAction(ActionEvent evt) {
       // Help is picked by ntextf, so it describes the field that last gained focus, not the
       // button.
       textareahelp.setText(helpArray[ntextf-1].getText());
       // Anchored to the current field, offset 50 pixels left and 22 down, so it opens just below
       // the field; FlTf hides it when that field loses focus.
       popuphelp.show(jtfArray[ntextf-1],-50, 22);
       jButton1.setNextFocusableComponent(jtfArray[ntextf-1]);
    }

    private void ButtonAct(ActionEvent evt) {
      int hwnhw=1;
      // Keeps the current field index, because moving focus to jtf1 makes FgTf reset ntextf to 1.
      int ntextfbkk = ntextf;
      // the little dance....
      if(ntextf!=1){
         // Moves focus away from the field last edited and back to it. Swing consults a field's
         // InputVerifier when focus tries to leave it, so its latest text gets checked before the
         // values are used. When the current field is jtf1, the round trip goes through jtf2
         // instead.
         jtf1.requestFocus();
         jtfArray[ntextfbkk-1].requestFocus();
      }else{
         jtf2.requestFocus();
         jtf1.requestFocus();
      }
      // check that the entered values fit together before running
      if( (phenotype.trim().compareTo("b")==0) && ((enullphi<0.0||enullphi>1.0)) ){
          // Reached when phenotype is "b" but enullphi lies outside 0..1, for example the default
          // -1.0, so the run is refused.
          String usm = new String("Phenotype is set to \"b\" so a\n"
                               + " valid corresponding sporadic rate must also be set.\n"
                               + " If you are using the GUI, click the phenotype field and\n"
                               + " then click on HELP.");
         if(guiOrnot==1) Zalnevo_2.usualmessage(usm);
         else System.out.println("ERR:" + usm);
         return;
      }
      // This local shadows the hwnhw field and reads the value last stored in the map; the
      // constructor guarantees the key exists.
      hwnhw = ((Integer)jtfHMap.get("hwnhw")).intValue();
      // With freqs 2, freq1 must have been accepted as a value of 0 or more; the default -1.0
      // fails here.
      if((freqs == 2) && (freq1 <0.0) ){
         String usm = new String( "Since \"freqs\" = 2 you must specify a valid value\n"
                           +" for freq1.  If you are useing the GUI, click on the freq1\n"
                           +" text and then click on HELP.");
         if(guiOrnot==1) Zalnevo_2.usualmessage(usm);
         else System.out.println("ERR:" + usm);
         return;
      }
      // freq2 is required only when the user supplies frequencies and Hardy-Weinberg is not
      // assumed; otherwise its -1.0 default is fine.
      if((freqs == 2) && (hwnhw == 2) && (freq2 <0.0) ){
         String usm = new String("Since \"freqs\" = 2  and \"HW:NHW\" = 2 you must\n"
                          + " specify a valid value for freq2.  If you are using the GUI\n"
                          + " click on the freq2 text and then click on HELP.");
         if(guiOrnot==1) Zalnevo_2.usualmessage(usm);
         else System.out.println("ERR:" + usm);
         return;
      }
      //---------------------------------------------------
      // call the runner
      //---------------------------------------------------
      try{
         // Exactly one runner is chosen, and any other hwnhw value, such as -1 after a bad initial
         // parse, runs nothing.
         if(hwnhw==1){
            Zalnevo_2 fgapnewdoit = new Zalnevo_2(jtfHMap);
            fgapnewdoit.ZalnevoDoit();
         }else if(hwnhw==2){
             ZalnevoNHW fgapnewdoit = new ZalnevoNHW(jtfHMap);
             fgapnewdoit.ZalnevoNHWDoit();
         }
      }catch (Exception ee){
         // Any runner failure is only printed, so control returns to the form or the console loop.
         System.out.println("ERR:EXCEPTION\n"+ee.toString()+"\n");
      }
      // As with the other buttons, Tab returns to the field that last had focus.
      jButton2.setNextFocusableComponent(jtfArray[ntextf-1]);
    }

    /** Exit the Application */
    final void exitForm(WindowEvent evt) {
        // Status 0 on a normal window close, unlike the status 1 exits used in doCLinput.
        System.exit (0);
    }

 /*******************************************************************************
  * doCLinput
  */
   public void doCLinput(){
      // Reads stdin line by line and stops after 19 lines, the bound of the loop below.
      InputStreamReader clIST = new InputStreamReader( System.in);
      BufferedReader bcl1 = new BufferedReader( clIST);
      String inputDoStr = new String("");
      boolean utilbool=true;
      // Each iteration consumes one line; a line can quit, run, or set one keyword value.
      for( int i=1;i<20;i++){                             // Commands loop i
         if(guiOrnot==0) System.out.print(">");
         try{                                             // readline
            inputDoStr = bcl1.readLine();
            // End of input in console mode ends the program with status 1.
            if( (inputDoStr==null)&&(guiOrnot==0) ){
               System.exit(1);
            }
            // Echoes each line, so a transcript shows the commands alongside any "ERR:" output.
            System.out.println(inputDoStr);
         }catch( IOException ioe){
            System.out.println( "ERR:IOException: " + ioe.toString()
                              +"\n  Error when reading user's input from the console.");
         }
         // Lowercasing makes keywords and entries case-insensitive; okkay also lowercases the text
         // it validates.
         inputDoStr = inputDoStr.trim().toLowerCase();
         StringTokenizer intokenizer = new StringTokenizer( inputDoStr);
         int tokencount = intokenizer.countTokens();         // Number of tokens
         if( tokencount >= 1 ){                              // at least one token
            // Any nonblank line whose first character is 'q' exits, so "quit" works, and so would
            // any word starting with q.
            if(inputDoStr.charAt(0) == 'q') System.exit(1);
            // Only the exact single word "run" starts a run; ButtonAct gets a placeholder event
            // because it never reads it.
            if( inputDoStr.compareTo("run") == 0){
               ButtonAct(new ActionEvent(this,-9999,"NULL"));
            }
            // Only the first two tokens are used; anything after the entry is ignored.
            if( tokencount >= 2){                           // at least two tokens
               String utilstr1 = intokenizer.nextToken().trim().toLowerCase();// keyword
               String utilstr2 = intokenizer.nextToken().trim().toLowerCase();//entry
               int utilint1 = -1;
               // Turns the keyword into a 1-based field index. For example, "freq1" matches
               // jtfNames[5], so utilint1 becomes 6.
               for(int k=0;k<Ntextf;k++){
                  if(jtfNames[k].compareTo(utilstr1)==0){
                     utilint1 = k+1;
                     break;
                  }
               }//end for k
               if(utilint1 == -1){
                  System.out.println("ERR:Invalid Keyword: "+utilstr1);
                  // don't update HMap
               }else{
                 // The entry goes into the hidden field first, because okkay reads and normalises
                 // the field's text.
                 jtfArray[utilint1-1].setText(utilstr2);
                 // Called with an explicit index, so it does not depend on ntextf. A rejected
                 // value is reported, while any reset that okkay makes (for example freq1 back to
                 // -1.0) still stays in effect.
                 utilbool = Fgv.okkay(jtfArray[utilint1-1],utilint1);
                 if(!utilbool) System.out.println("ERR:Invalid EntryValue: "+utilstr2);
                 // the okkay call fills the HMap only if the entry passes muster.
               }
            }//endif tokencount >=2
         }//endif tokencount >=1
      }//end for i
   }//end doCLinput()


 /*******************************************************************************
  * MAIN
  */
    public static void main(String args[]) {

        // The frame is always built, even in console mode, because the parameters live in its
        // fields and setters.
        FGAP Fg = new FGAP();
        // A first argument of "c" switches to console input, and the window is never shown.
        if( (args.length > 0) && (args[0].trim().compareTo("c") == 0) ){
           Fg.guiOrnot = 0;
           Fg.doCLinput();
        }else{
           // GUI mode shows the frame at screen position (50,50); after main returns, the Swing
           // event thread keeps the program alive.
           Fg.setLocation(50,50);
           Fg.show();
        }

    }
 /*******************************************************************************
  * fillHelpArray
  */
 public void fillHelpArray(){
    // Slot k holds the help for the field at jtfArray[k]; HelpAction reads slot ntextf-1.
    helpArray[0]=new JTextArea("Set the \"mode of inheritance\":\n"
                              +"  Set a  for an  Additive Model.\n"
                              +"  Set d  for a   Dominant Model.\n"
                              +"  Set r  for a  Recessive Model.");
    //---------------------------------------------
    helpArray[1]=new JTextArea(
    "Set phenotype to \"b\" if the outcome\n"
   +" phenotype is Dichotomous; if, for example,\n"
   +" the phenotype is presence or absence of disease. If you\n"
   +" set phenotype to \"b\",  than you must also enter an estimate of the rate of\n"
   +" sporadic disease (\"phenocopies\") for enullphi. phenotype must be\n"
   +"set to \"b\" or left unset  this field.  When  phenotype is set\n"
   +" to \"b\" the weights for a dichotomous outcome are calculated\n"
   +" by this program,  otherwise, the weights must be provided by\n"
   +" the user in a file called \"phenotype.dat\" located in the\n"
   +" directory from which the program is called. See documentation\n"
   +" that accompanies this program for a description of \"phenotype.dat\".");
    //---------------------------------------------
   helpArray[2]=new JTextArea("If the phenotype was set to \"b\", then enullphi\n"
   +" should be -1, otherwise it should be a number from 0\n"
   +" to 1. It is the rate of sporadic occurrence (\"phenocopies\").");
   //---------------------------------------------
   helpArray[3]=new JTextArea("Set hwnhw=1 if  you assume Hardy-Weinberg Equilibrium for\n"
    + " the Analysis.\n"
    + "Set hwnhw=2 if  you do not assume Hardy-Weinberg Equilibrium.");
    //---------------------------------------------
    helpArray[4]=new JTextArea("Set freqs=1 if you want the program to estimate and use the\n"
    +" likelihood estimates for the genotype frequencies,\n"
    +" (aa, aA, AA), of the putative linked gene.\n"
    +"Set freqs=2 if you want to specify the frequencies\n"
    +" to be used in the Analysis.");
    //---------------------------------------------
    helpArray[5]=new JTextArea("If you set \"freqs\" to 2 then you must\n"
   +" enter a number from 0 to 1 for freq1:\n"
   +"  a)When Hardy-Weinberg Equilibrium is assumed: It is\n"
   +"    what you  specify for frequency of deleterious\n"
   +"    allele, \"A\".\n"
   +"  b)When Hardy-Weinberg Equilibrium is not assumed: It is\n"
   +"    what you  specify for the frequency of of the mixed\n"
   +"    genotype, aA.\n"
   +"Otherwise this freq1 should be equal to -1.0.\n"
   +"freq1 + freq2 must be <= 1 .");
    //---------------------------------------------
   helpArray[6]=new JTextArea("If you set freqs to 2 and Hardy-Weinberg\n"
   +" equilibrium is NOT assumed then you must enter a number\n"
   +" 0 to 1 for freq2:\n"
   +"   It is what you  specify for the frequency of of the doubly\n"
   +"   deleterious genotype, AA.\n"
   +"Otherwise freq1 should be -1.0.\n"
   +"freq1 + freq2 must be <= 1 .");
 }//end fillHelpArray

 /*******************************************************************************
  * Inner CLASSES
  */
   private FocusListener FtFList = new FocusAdapter(){
       public void focusGained( FocusEvent evt){
          FgTf( evt);
       }
       public void focusLost( FocusEvent evt){
          FlTf( evt);
       }
   };
    /**
     * Focus-gained handler: records which field is active, selects its text so typing replaces it,
     * highlights its panel and shows its prompt.
     */
    final void FgTf( FocusEvent evt){
       JTextField fgtf = (JTextField) evt.getSource();
       fgtf.selectAll();
       // These names are the ones set with setName in initComponents; a field with another name
       // would leave ntextf unchanged.
       if( fgtf.getName().compareTo("modeltype") ==0) ntextf=1;
       if( fgtf.getName().compareTo("phenotype") ==0) ntextf=2;
       if( fgtf.getName().compareTo("enullphi") ==0) ntextf=3;
       if( fgtf.getName().compareTo("hwnhw") ==0) ntextf=4;
       if( fgtf.getName().compareTo("freqs") ==0) ntextf=5;
       if( fgtf.getName().compareTo("freq1") ==0) ntextf=6;
       if( fgtf.getName().compareTo("freq2") ==0) ntextf=7;
       fgtf.getParent().setBackground(Color.pink);
       itemmessage.setText(linemsg[ntextf-1]);
    }
    /**
     * Focus-lost handler: undoes the highlight and prompt from FgTf and closes any open help
     * popup.
     */
    final void FlTf( FocusEvent evt){
       JTextField fgtf = (JTextField) evt.getSource();
       fgtf.getParent().setBackground(panelBgColor);
       itemmessage.setText("");
       popuphelp.setVisible(false);
    }

    // Variables declaration - do not modify
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JButton jButton1;
    private JButton jButton2;
    private JLabel itemmessage;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPopupMenu popuphelp;
    private JPanel MainJPanel;
    private JTextField jtf1;
    private JTextField jtf2;
    private JTextField jtf3;
    private JTextField jtf4;
    private JTextField jtf5;
    private JTextField jtf6;
    private JTextField jtf7;
    private JButton jButton3;
    // End of variables declaration//GEN-END:variables

   /*******************************************************************************
  * SubClasses
  */
   /**
    * this one verifies the text field input values and updates the parameter hashmap
    */
    static class FGAPVerify extends InputVerifier {
         /**
          * A static nested class, so it needs an explicit frame reference to reach Fgv, ntextf,
          * itemmessage and mytoolkit.
          */
         private final FGAP fgap;
         FGAPVerify(FGAP fgap){
            this.fgap=fgap;
         }
       /**
        * Returning false keeps focus in the field, so the user cannot leave until the entry passes
        * or is corrected.
        */
       public boolean verify(JComponent input) {
          boolean vb=true;
          // The rule is chosen by fgap.ntextf, which still names the field being left, because
          // FgTf set it when that field gained focus.
          vb = fgap.Fgv.okkay(input,fgap.ntextf);
          if(!vb){
               fgap.itemmessage.setText("ERROR: For More Information click the HELP button.");
               fgap.mytoolkit.beep();
          }
          return vb;
       }
    }

   /**
    * FGAPVerifies
    */
    public class FGAPVerifies{

       /**
        * Scratch state kept between calls; each case overwrites what it uses before reading it.
        */
       String string1="";
       JTextField FVtf;
       double tmpDbl;
       int tmpInt;
       /**
        * Validates one field's text by its 1-based index and, on success, stores the value through
        * the frame's setter. Some rejections also reset the stored value to its default. Index
        * order follows jtfNames.
        */
       public boolean okkay(JComponent input, int i ){
          FVtf = (JTextField) input;
          // put the trimmed lower-case input back into the field
         FVtf.setText((FVtf.getText()).trim().toLowerCase());
         // Validation works on a fresh copy of the normalised text, while the setters still write
         // to the real field through jtfArray.
         FVtf = new JTextField(FVtf.getText());

         // Cases 3, 6 and 7 judge a value against phenotype, freqs, hwnhw, freq1 and freq2 already
         // stored, so the result depends on the order fields were accepted.
         switch(i){
            case 1:{ // modeltype
               string1 = FVtf.getText().trim();
               // Only "a", "d" or "r" is accepted; any other text fails without changing the
               // stored modeltype.
               if( (string1.compareTo("a") != 0) && (string1.compareTo("d") != 0)
                 && (string1.compareTo("r") != 0) ){
                  return false;
               }else{
                  setModeltype(string1);
                  return true;
               }
            }
            case 2:{ // phenotyp
               string1 = FVtf.getText().trim();
               // Accepts "b" or blank. A blank is stored as "", which the enullphi rule treats as
               // "no sporadic rate".
               if( (string1.compareTo("b") != 0) && (string1.compareTo("") != 0) ){
                  return false;
               }else{
                  setPhenotype(string1);
                  return true;
               }
            }
            case 3:{ // enullphi
               string1 = FVtf.getText().trim();
               // The -1 entry means "no rate". An entry from 0 to 1 is rejected unless phenotype
               // is "b", and then the stored rate is reset to -1.0.
               if(string1.compareTo("") != 0){ // field not blank
                  try{
                     tmpDbl=Double.parseDouble(string1);
                     if((phenotype.trim().compareTo("b") !=0 ) && (tmpDbl >=0.0) ){
                        setEnullphi(-1.0);
                        return false;
                     }else if( (phenotype.trim().compareTo("b") ==0 ) &&
                               (tmpDbl<0 || tmpDbl>1.0) ){
                        return false;
                     }
                  }catch(NumberFormatException nfe){
                       return false;
                  }
                  // Accepts 0..1, or a value within 0.001 of -1, so "-1" and "-1.0" both pass. For
                  // example, with phenotype "" an entry of -0.5 reaches this test and fails.
                  if( ((tmpDbl>=0.0)&&(tmpDbl<=1.0)) || ((tmpDbl>(-1.001))&&(tmpDbl<(-0.999))) ){
                     setEnullphi(tmpDbl) ;
                     return true;
                  }else{
                     return false;
                  }
               }else{ // field is blank
                  // A blank rate is rejected while phenotype is "b" (the only nonblank phenotype
                  // accepted), and otherwise it stores -1.0.
                  if( phenotype.compareTo("") != 0) return false ;
                  setEnullphi(-1.0);
                  return true ;
               }
            }
            case 4:{ // hwnhw
               string1 = FVtf.getText().trim();
               // Only 1 or 2 is kept. Any other integer, or a blank, resets the value to 1 and
               // still returns false, so the field shows "1" but keeps focus.
               if(string1.compareTo("") != 0){ // field not blank
                  try{
                     tmpInt=Integer.parseInt(string1);
                  }catch(NumberFormatException nfe){
                       return false;
                  }
                  // The setter also rewrites the field with Integer.toString, so an entry such as
                  // "02" is shown as "2".
                  if( (tmpInt != 1) && (tmpInt != 2) ){
                     setHwnhw(1) ;
                     return false;
                  }else{
                     setHwnhw(tmpInt) ;
                     return true;
                  }
               }else{ // field is blank
                     setHwnhw(1) ;
                     return false;
               }
            }
            case 5:{ // freqs
               string1 = FVtf.getText().trim();
               if(string1.compareTo("") != 0){ // field not blank
                  try{
                     tmpInt=Integer.parseInt(string1);
                  }catch(NumberFormatException nfe){
                       return false;
                  }
                  // Same rule as hwnhw: 1 or 2 is stored; other numbers reset the value to 1 and
                  // fail.
                  if( (tmpInt != 1) && (tmpInt != 2) ){
                     setFreqs(1);
                     return false;
                  }else{
                     setFreqs(tmpInt);
                     return true;
                  }
               }else{ // field is blank
                     // A blank resets freqs to 1 and reports failure, the same as an out-of-range
                     // number.
                     setFreqs(1);
                     return false;
               }
            }
        case 6:{ // freq1
               string1 = FVtf.getText().trim();
               if(string1.compareTo("") != 0){ // field not blank
                  try{
                     tmpDbl=Double.parseDouble(string1);
                   // With freqs 1 the program estimates frequencies, so a value of 0 or more is
                   // refused and freq1 is reset to -1.0.
                   if( (freqs == 1) && (tmpDbl>=0.0)) {
                        setFreq1(-1.0);
                        return false;
                   }else if(
                       ( (freqs==2) && (tmpDbl<0 || tmpDbl>1.0 ||
                         tmpDbl+freq2>1.0) ) ||
                       ((freqs == 1 ) && (tmpDbl>=0.0))
                       ){
                        return false;
                     }
                  }catch(NumberFormatException nfe){
                       return false;
                  }
                  // Accepts 0..1 as long as freq1+freq2 stays at or below 1, or a value near -1.
                  // For example, with freq2 at 0.3 an entry of 0.8 fails (1.1). With freq2 still
                  // -1.0, 0.9 passes because 0.9-1.0 = -0.1.
                  if( ((tmpDbl>=0.0)&&(tmpDbl<=1.0)&&(tmpDbl+freq2<=1.0)) ||
                      ((tmpDbl>(-1.001))&&(tmpDbl<(-0.999))) ){
                     setFreq1(tmpDbl) ;
                     return true;
                  }else{
                     return false;
                  }
               }else{ // field is blank
                  // A blank freq1 is an error only when the user is to supply frequencies;
                  // otherwise it stores -1.0.
                  if(freqs==2) return false ;
                  setFreq1(-1.0);
                  return true ;
               }
            }
            case 7:{ // freq2
               string1 = FVtf.getText().trim();
               if(string1.compareTo("") != 0){ // field not blank
                  try{
                     tmpDbl=Double.parseDouble(string1);
                  // freq2 is meaningful only when freqs and hwnhw are both 2. In every other case
                  // a value of 0 or more is refused and freq2 is reset to -1.0.
                  if(
                     ((freqs==1)||(hwnhw==1)) && (tmpDbl >=0.0 )
                     ){
                        setFreq2(-1.0);
                        return false;
                   }else if( (freqs == 2) && (hwnhw == 2) && (tmpDbl<0 || tmpDbl>1.0 ||
                                      freq1+tmpDbl>1.0) ){
                        return false;
                   }
                  }catch(NumberFormatException nfe){
                       return false;
                  }
                  // Mirrors the freq1 rule, with the sum checked against the stored freq1. For
                  // example, freq1 0.6 and an entry of 0.5 give 1.1 and fail.
                  if( ((tmpDbl>=0.0)&&(tmpDbl<=1.0)&&(freq1+tmpDbl<=1.0)) ||
                     ((tmpDbl>(-1.001))&&(tmpDbl<(-0.999))) ){
                     setFreq2(tmpDbl) ;
                     return true;
                  }else{
                     return false;
                  }
               }else{ // field is blank
                  // A blank is refused only when freq2 is required (freqs 2 and hwnhw 2);
                  // otherwise it stores -1.0.
                  if( (freqs==2)&&(hwnhw == 2) ) return false ;
                  setFreq2(-1.0);
                  return true ;
               }
            }
            // Any index outside 1..7 passes without storing anything.
            default:return true;
         }//endswitch(i)
         }//end okkay
    }//end FGAPVerifies CLASS

 /*******************************************************************************
  * DATA-RELATED METHODS
  */
   public void setModeltype(String modeltype) {
       // Stores the trimmed lowercase form in three places (the field, the map and the text
       // field), so all of them agree with what the verifier checked.
       modeltype=modeltype.trim().toLowerCase();
       this.modeltype = new String(modeltype);
       //  put in hashmap
       jtfHMap.put("modeltype",new String(modeltype));
       // Writing the field here is how a normalised value reaches the text field the user sees.
       jtfArray[0].setText(modeltype);

   }
    public String getModeltype() {
        return this.modeltype;
    }

    public void setPhenotype(String phenotype) {
       phenotype=phenotype.trim().toLowerCase();
       this.phenotype = new String(phenotype);
       //  put in hashmap
       jtfHMap.put("phenotype",new String(phenotype));
       jtfArray[1].setText(phenotype);

    }
    public String getPhenotype() {
        return this.phenotype;
    }

    public void setEnullphi(double enullphi) {
        this.enullphi = enullphi;
        //  put in hashmap
        jtfHMap.put("enullphi",new Double(enullphi));
        // The field shows Double.toString form, so an entry of "1" is redisplayed as "1.0" and a
        // stored -1 as "-1.0".
        jtfArray[2].setText(Double.toString(enullphi));
    }
    public double getEnullphi() {
        return this.enullphi;
    }

    public void setHwnhw(int hwnhw) {
        // ButtonAct's cross-check reads the map's copy of this value, and the verifier rules read
        // this field.
        this.hwnhw = hwnhw;
        //  put in hashmap
        jtfHMap.put("hwnhw",new Integer(hwnhw));
        jtfArray[3].setText(Integer.toString(hwnhw));
    }
    public int getHwnhw() {
        return this.hwnhw;
    }

    public void setFreqs(int freqs) {
        this.freqs = freqs;
        //  put in hashmap
        jtfHMap.put("freqs",new Integer(freqs));
        jtfArray[4].setText(Integer.toString(freqs));
    }
    public int getFreqs() {
        return this.freqs;
    }

    /**
     * The freq2 rule sums this stored value with a new entry, so freq1 must be accepted before
     * freq2 can be checked against it.
     */
    public void setFreq1(double freq1) {
        this.freq1 = freq1;
        //  put in hashmap
        jtfHMap.put("freq1",new Double(freq1));
        jtfArray[5].setText(Double.toString(freq1));
    }
    public double getFreq1() {
        return this.freq1;
    }

    public void setFreq2(double freq2) {
        this.freq2 = freq2;
        //  put in hashmap
        jtfHMap.put("freq2",new Double(freq2));
        jtfArray[6].setText(Double.toString(freq2));
    }
    public double getFreq2() {
        return this.freq2;
    }
 /*******************************************************************************
  * DATA
  */

    JTextArea[] helpArray = new JTextArea[Ntextf];
    //------------------------------------------------------------------
    private String modeltype="a";
    /**
     * These defaults match the initial field texts, so they hold until the constructor's setter
     * calls run and again whenever a verifier resets a value. -1 means "not given".
     */
    private String phenotype="";
    private double enullphi=-1.0;
    private int hwnhw=1;
    private int freqs=1;
    private double freq1=-1;
    private double freq2=-1;
    //------------------------------------------------------------------
}
