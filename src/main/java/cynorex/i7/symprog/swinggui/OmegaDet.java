package cynorex.i7.symprog.swinggui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class OmegaDet implements Runnable, ActionListener, ChangeListener, KeyListener{
    private SymProg prog;
    private Process proc;
    private PrintWriter out;
    private BufferedReader in;
    private Socket sock;
    private Thread thread;
    private boolean threadabort;
    private int last = 0;
    private String alphabet;

    //controls in complete computation page
    private JLabel SafraStates;
    private JLabel MSStates;
    private JLabel MS2States;
    private JLabel BCStates;
    private JButton SafraBut;
    private JButton MSBut;
    private JButton MS2But;
    private JButton BCBut;
    private JProgressBar SafraProg;
    private JProgressBar MSProg;
    private JProgressBar MS2Prog;
    private JProgressBar BCProg;
    private JButton AbortBut;

    //controls in interactive simulation page
    private JTextPane SafraState;
    private JTextPane MSState;
    private JTextPane MS2State;
    private JTextPane BCState;
    private JButton Stop;
    private JButton Save;
    private JButton Reset;
    private JLabel inputword;

    //controls in input page
    private JTextField NrStates;
    private JTextField Alphabet;
    private JTextField FinalStates;
    private JTextArea AutTrans;
    private JButton complete;
    private JButton interactive;
    private JButton autSave;
    private JCheckBox Safra;
    private JCheckBox MS;
    private JCheckBox MS2;
    private JCheckBox BC;

    private JTabbedPane automatafolder;

    public OmegaDet() {
        prog = SymProg.getInstance();
    }

    public Component getVisualPart() {
        automatafolder = new JTabbedPane();
        automatafolder.addChangeListener(this);
        createInputPage(automatafolder);
        return automatafolder;
    }

    /**
     * Builds the page only once while its tab exists. Each selected algorithm gets the next column
     * after the Automaton group, so the column numbers depend on which boxes are ticked.
     */
    private void createISPage() {
        if(automatafolder.indexOfTab("Interactive Simulation")!=-1)
            return;
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;

        JPanel output = new JPanel(new GridBagLayout());
	output.addKeyListener(this);
        automatafolder.addTab("Interactive Simulation", output);
        // The output page is always the second tab, because stateChanged keeps only one output
        // page.
        automatafolder.setMnemonicAt(1, KeyEvent.VK_I);

        JPanel group = new JPanel(new GridBagLayout());
        group.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("Automaton"),
                BorderFactory.createEmptyBorder(5,5,5,5)));
        Stop = new JButton("Stop");
        Stop.setActionCommand("Stop");
        Stop.addActionListener(this);
	Stop.addKeyListener(this);
        c.gridx = 0; c.gridy = 0; c.weightx = 0.0; c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        group.add(Stop, c);
        Save = new JButton("Save");
        Save.setActionCommand("Save");
        Save.addActionListener(this);
	Save.addKeyListener(this);
        c.gridy = 1;
        group.add(Save, c);
        Reset = new JButton("Reset");
	Reset.addKeyListener(this);
        Reset.setActionCommand("Reset");
        Reset.addActionListener(this);
        c.gridy = 2;
        group.add(Reset, c);

        prog.createLabel(group, "    Alphabet:", 0, 1, c);
        // The alphabet is copied from the input field when the page is built, not the one the
        // program reports.
        prog.createLabel(group, Alphabet.getText(), 0, 2, c);
        prog.createLabel(group, "    States after reading word:  ", 1, 1, c);
        inputword = new JLabel("");
        group.add(inputword, prog.setConstraints(1, 2, false, c));
        output.add(group, prog.setConstraints(0, 0, false, c));
        int alg = 0;
        if(Safra.isSelected()) {
            group = new JPanel(new GridBagLayout());
            group.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder("Safra"),
                    BorderFactory.createEmptyBorder(5,5,5,5)));
            SafraState = new JTextPane();
            SafraState.setEditable(false);
            SafraState.setBackground(group.getBackground());
            group.add(SafraState, prog.setConstraints(0, 0, true, c));
            output.add(group, prog.setConstraints(alg+1, 0, true, c));
            alg++;
            addStylesToDocument(SafraState.getStyledDocument());
        }
        if(MS.isSelected()) {
            group = new JPanel(new GridBagLayout());
            group.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder("Muller/Schupp"),
                    BorderFactory.createEmptyBorder(5,5,5,5)));
            MSState = new JTextPane();
            MSState.setEditable(false);
            MSState.setBackground(group.getBackground());
            group.add(MSState, prog.setConstraints(0, 0, true, c));
            output.add(group, prog.setConstraints(alg+1, 0, true, c));
            alg++;
            addStylesToDocument(MSState.getStyledDocument());
        }
        if(MS2.isSelected()) {
            group = new JPanel(new GridBagLayout());
            group.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder("Improved Muller/Schupp"),
                    BorderFactory.createEmptyBorder(5,5,5,5)));
            MS2State = new JTextPane();
            MS2State.setEditable(false);
            MS2State.setBackground(group.getBackground());
            group.add(MS2State, prog.setConstraints(0, 0, true, c));
            output.add(group, prog.setConstraints(alg+1, 0, true, c));
            alg++;
            addStylesToDocument(MS2State.getStyledDocument());
        }
        if(BC.isSelected()) {
            group = new JPanel(new GridBagLayout());
            group.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder("Breakpoint Construction"),
                    BorderFactory.createEmptyBorder(5,5,5,5)));
            BCState = new JTextPane();
            BCState.setEditable(false);
            BCState.setBackground(group.getBackground());
            group.add(BCState, prog.setConstraints(0, 0, true, c));
            output.add(group, prog.setConstraints(alg+1, 0, true, c));
            alg++;
            addStylesToDocument(BCState.getStyledDocument());
        }
    }
    /**
     * The colour styles derive from "regular", so they share its font and change only the colour,
     * plus bold for green. Courier is set on the shared default style that "regular" is based on.
     */
    private void addStylesToDocument(StyledDocument doc) {
        //Initialize some styles.
        Style def = StyleContext.getDefaultStyleContext().
                getStyle(StyleContext.DEFAULT_STYLE);

        Style regular = doc.addStyle("regular", def);
        StyleConstants.setFontFamily(def, "Courier");

        Style s = doc.addStyle("green", regular);
        StyleConstants.setBold(s, true);
        StyleConstants.setForeground(s, Color.green);

        s = doc.addStyle("yellow", regular);
        StyleConstants.setForeground(s, Color.yellow);

        s = doc.addStyle("red", regular);
        StyleConstants.setForeground(s, Color.red);
    }

    private void createInputPage(JTabbedPane folder) {
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        JPanel input = new JPanel(new GridBagLayout());
        folder.addTab("Input", input);
        folder.setMnemonicAt(0, KeyEvent.VK_N);

        //create file option group
        JPanel group = new JPanel(new GridBagLayout());
        group.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("Automata"),
                BorderFactory.createEmptyBorder(5,5,5,5)));
        c.gridx = 0; c.gridy = 0;
        JButton load = new JButton("Load");
        load.setMnemonic(KeyEvent.VK_L);
        load.setActionCommand("Load");
        load.addActionListener(this);
        group.add(load, c);
        autSave = new JButton("Save");
        autSave.setEnabled(false);
        autSave.setMnemonic(KeyEvent.VK_S);
        autSave.setActionCommand("SaveFile");
        autSave.addActionListener(this);
        c.gridy = 1;
        group.add(autSave, c);
        JButton saveas = new JButton("SaveAs");
        saveas.setMnemonic(KeyEvent.VK_A);
        saveas.setActionCommand("SaveAs");
        saveas.addActionListener(this);
        c.gridy = 2;
        group.add(saveas, c);
        prog.createLabel(group, "\t  Number of states:  ", 0, 1, c);
        prog.createLabel(group, "\t  Alphabet:", 1, 1, c);
        prog.createLabel(group, "\t  Final states:", 2, 1, c);
        prog.createLabel(group, "\t  Transitions:", 3, 1, c);
        NrStates = new JTextField(20);
        group.add(NrStates, prog.setConstraints(0, 2, false, c));
        Alphabet = new JTextField(20);
        group.add(Alphabet, prog.setConstraints(1, 2, false, c));
        FinalStates = new JTextField(20);
        group.add(FinalStates, prog.setConstraints(2, 2, false, c));
        AutTrans = new JTextArea();
        group.add(new JScrollPane(AutTrans), prog.setConstraints(3, 2, true, c));
        input.add(group, prog.setConstraints(0, 0, true, c));
        //create algorithm options group
        group = new JPanel(new GridBagLayout());
        group.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("Algorithms"),
                BorderFactory.createEmptyBorder(5,5,5,5)));
        input.add(group, prog.setConstraints(1, 0, false, c));
        Safra = new JCheckBox("Safra", true);
        group.add(Safra, prog.setConstraints(0, 0, false, c));
        MS = new JCheckBox("Muller/Schupp", true);
        group.add(MS, prog.setConstraints(1, 0, false, c));
        MS2 = new JCheckBox("Improved Muller/Schupp", true);
        group.add(MS2, prog.setConstraints(2, 0, false, c));
        BC = new JCheckBox("Breakpoint Construction", false);
        group.add(BC, prog.setConstraints(3, 0, false, c));
        prog.createLabel(group, "      WARNING! Breakpoint-Construction is only applicable to weak automata!", 4, 0, c);
        //create start buttons
        complete = new JButton("Complete computation");
        complete.setEnabled(false);
        complete.setMnemonic(KeyEvent.VK_C);
        complete.setActionCommand("CC");
        complete.addActionListener(this);
        c.gridy = 6;
        c.fill = GridBagConstraints.NONE;
        group.add(complete, c);
        interactive = new JButton("Interactive Simulation");
        interactive.setEnabled(false);
        interactive.setMnemonic(KeyEvent.VK_C);
        interactive.setActionCommand("IS");
        interactive.addActionListener(this);
        c.gridy = 6;
        c.gridx = 1;
        c.fill = GridBagConstraints.NONE;
        group.add(interactive, c);
    }

    /**
     * Each algorithm uses two grid rows, 2*alg for its label and 2*alg+1 for its progress bar. The
     * Abort button goes in row 2*alg, after the last used row.
     */
    private void createCCPage() {
        if(automatafolder.indexOfTab("Complete Computation")!=-1)
            return;
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;

        //create status group 
        JPanel output = new JPanel(new GridBagLayout());
        automatafolder.addTab("Complete Computation", output);
        automatafolder.setMnemonicAt(1, KeyEvent.VK_C);

        JPanel group = new JPanel(new GridBagLayout());
        group.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("Results"),
                BorderFactory.createEmptyBorder(5,5,5,5)));
        int alg = 0;
        if(Safra.isSelected()) {
            prog.createLabel(group, "Safra  ", alg, c);
            SafraStates = new JLabel("");
            group.add(SafraStates, prog.setConstraints(alg, 1, false, 1, c));
            SafraBut = new JButton("Show");
            SafraBut.setActionCommand("ShowSafra");
            SafraBut.addActionListener(this);
            SafraBut.setEnabled(false);
            c.gridx = 2; c.weightx = 0.0; c.gridwidth = 1;
            c.fill = GridBagConstraints.NONE;
            group.add(SafraBut, c);
            SafraProg = new JProgressBar();
            group.add(SafraProg, prog.setConstraints(2*alg+1, 1, false, 1, c));
            alg++;
        }
        if(MS.isSelected()) {
            prog.createLabel(group, "Muller/Schupp  ", 2*alg, c);
            MSStates = new JLabel("");
            group.add(MSStates, prog.setConstraints(2*alg, 1, false, 1, c));
            MSBut = new JButton("Show");
            MSBut.setActionCommand("ShowMS");
            MSBut.addActionListener(this);
            MSBut.setEnabled(false);
            c.gridx = 2; c.weightx = 0.0; c.gridwidth = 1;
            c.fill = GridBagConstraints.NONE;
            group.add(MSBut, c);
            MSProg = new JProgressBar();
            // Only the first algorithm's bar shows at the start. The others appear when run sees
            // their header line.
            if(alg > 0)
                MSProg.setVisible(false);
            group.add(MSProg, prog.setConstraints(2*alg+1, 1, false, 1, c));
            alg++;
        }
        if(MS2.isSelected()) {
            prog.createLabel(group, "Improved Muller/Schupp  ", 2*alg, c);
            MS2States = new JLabel("");
            group.add(MS2States, prog.setConstraints(2*alg, 1, false, 1, c));
            MS2But = new JButton("Show");
            MS2But.setActionCommand("ShowMS2");
            MS2But.addActionListener(this);
            MS2But.setEnabled(false);
            c.gridx = 2; c.weightx = 0.0; c.gridwidth = 1;
            c.fill = GridBagConstraints.NONE;
            group.add(MS2But, c);
            MS2Prog = new JProgressBar();
            if(alg > 0)
                MS2Prog.setVisible(false);
            group.add(MS2Prog, prog.setConstraints(2*alg+1, 1, false, 1, c));
            alg++;
        }
        if(BC.isSelected()) {
            prog.createLabel(group, "Breakpoint construction  ", 2*alg, c);
            BCStates = new JLabel("");
            group.add(BCStates, prog.setConstraints(2*alg, 1, false, 1, c));
            BCBut = new JButton("Show");
            BCBut.setActionCommand("ShowBC");
            BCBut.addActionListener(this);
            BCBut.setEnabled(false);
            c.gridx = 2; c.weightx = 0.0; c.gridwidth = 1;
            c.fill = GridBagConstraints.NONE;
            group.add(BCBut, c);
            BCProg = new JProgressBar();
            if(alg > 0)
                BCProg.setVisible(false);
            group.add(BCProg, prog.setConstraints(2*alg+1, 1, false, 1, c));
            alg++;
        }
        AbortBut = new JButton("Abort");
        AbortBut.setActionCommand("CCAbort");
        AbortBut.addActionListener(this);
        c = new GridBagConstraints();
        c.gridx = 0; c.gridy = 2*alg;
        group.add(AbortBut, c);
        output.add(group, prog.setConstraints(0, 0, true, c));
    }

    /**
     * File layout: the first three lines go to the number of states, the alphabet and the final
     * states, and every later line goes to the transitions with a newline added. On a read failure
     * the fields already set keep their new values.
     */
    public void loadAutomaton(File file) {
        String str;
        String contents = "";
        BufferedReader in;

        try {
            in = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        try {
            NrStates.setText(in.readLine());
            Alphabet.setText(in.readLine());
            FinalStates.setText(in.readLine());
            while ((str = in.readLine()) != null) {
                contents += str + "\n";
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        AutTrans.setText(contents);
    }
    
    /**
     * Writes the same four-part layout that loadAutomaton reads.
     */
    public void saveAutomaton(File file) {
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        PrintWriter pw = new PrintWriter(fos);
        pw.println(NrStates.getText());
        pw.println(Alphabet.getText());
        pw.println(FinalStates.getText());
        pw.println(AutTrans.getText());
        pw.close();
    }


    /**
     * Tests bit n of i, for n from 0 to 30. For example, i = 6 with n = 1 gives 6 & 2 = 2 > 0, so
     * it returns true; with n = 0 it gives 0, so false.
     */
    private boolean bit_is_set(int i, int n) {
        if((i & (int)Math.pow(2, n)) > 0)
            return true;
        return false;
    }

    /**
     * Runs on its own thread for a complete computation. Header lines choose which algorithm's
     * label, progress bar and button the following lines update, so a progress line must come
     * after some header. An empty line ends the current algorithm, and "Finished." ends the run.
     */
    public void run() {
        String str;
        JLabel labels = null;
        JProgressBar progress = null;
        JButton button = null;
        // The complete computation is started by sending '\2' before any results are read.
        out.print('\2');
        out.flush();
        try {
            while ((str = in.readLine()) != null) {
                System.out.println(str);
                // An abort is noticed only after the next line arrives. The thread returns without
                // touching the controls, which actionPerformed has already reset.
                if(threadabort)
                    return;
                if(str.equals("Safra:")) {
                    labels = SafraStates;
                    progress = SafraProg;
                    button = SafraBut;
                    progress.setVisible(true);
                } else if(str.equals("Muller/Schupp:")) {
                    labels = MSStates;
                    progress = MSProg;
                    button = MSBut;
                    progress.setVisible(true);
                } else if(str.equals("improved Muller/Schupp:")) {
                    labels = MS2States;
                    progress = MS2Prog;
                    button = MS2But;
                    progress.setVisible(true);
                } else if(str.equals("Breakpoint-Construction:")) {
                    labels = BCStates;
                    progress = BCProg;
                    button = BCBut;
                    progress.setVisible(true);
                } else if(str.equals("")) {
                    // The final count shown is the last maximum received for this algorithm.
                    labels.setText(progress.getMaximum() + " states computed.");
                    button.setEnabled(true);
                    progress.setVisible(false);
                } else if(str.equals("Finished.")) {
                    AbortBut.setEnabled(false);
                    prog.folder.setEnabled(true);
                    automatafolder.setEnabled(true);
                    if(sock.isConnected())
                        sock.close();
                    return;
                } else {
                    // A progress line is "i n". For example, "3 10" sets the bar to 3 of a maximum
                    // of 10 and shows "Processing state: 3 of 10".
                    int i = new Integer(str.substring(0, str.indexOf(" ")));
                    int n = new Integer(str.substring(str.indexOf(" ")+1));
                    progress.setMaximum(n);
                    progress.setValue(i);
                    labels.setText("Processing state: " + i + " of " + n);
                }
            }
        } catch (IOException e) {
            System.err.println(e.getLocalizedMessage());
        }
    }

    /**
     * If the start fails, the tabs and Abort button are reset here, because actionPerformed
     * disabled the tabs before calling.
     */
    public void CompleteComputation(File file) {
        if(startOmegaDet(file)) {
            threadabort = false;
            thread = new Thread(this);
            thread.start();
        } else {
            prog.folder.setEnabled(true);
            automatafolder.setEnabled(true);
            AbortBut.setEnabled(false);
        }
    }

    public void InteractiveSimulation(File file) {
        if(startOmegaDet(file)) {
            // '\3' asks for the initial states, which are printed right away.
            out.print('\3');
            out.flush();
            printStates();
        } else {
            Stop.setEnabled(false);
            Save.setEnabled(false);
            Reset.setEnabled(false);
            prog.folder.setEnabled(true);
            automatafolder.setEnabled(true);
        }
    }

    /**
     * Blocks are read in the fixed order Safra, Muller/Schupp, improved, Breakpoint, one per
     * selected algorithm. This order must match what the program sends.
     */
    private void printStates() {
        try {
            if(Safra.isSelected())
                printSafraState();
            if(MS.isSelected())
                printMSState(MSState);
            if(MS2.isSelected())
                printMSState(MS2State);
            if(BC.isSelected())
                printBCState();
        } catch (IOException e) {
            System.err.println(e.getLocalizedMessage());
        }
    }

    private void printBCState() throws IOException {
        String str;
        BCState.setText("");
        StyledDocument doc = BCState.getStyledDocument();
        // Reads until an empty line, which ends this algorithm's block. A line ending in '+' is
        // shown green. Sets are appended without a newline, so they share one line.
        while (!(str = in.readLine()).equals("")) {
            try {
                if(str.charAt(str.length()-1) == '+') {
                    doc.insertString(doc.getLength(), getSet(str), doc.getStyle("green"));
                } else {
                    doc.insertString(doc.getLength(), getSet(str), doc.getStyle("regular"));
                }
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the braces. For example, "x {1,2}+" gives "{1,2}".
     */
    private String getSet(String s) {
        return s.substring(s.indexOf("{"), s.indexOf("}")+1);
    }

    private void printMSState(JTextPane area) throws IOException {
        String str;
        area.setText("");
        StyledDocument doc = area.getStyledDocument();
        // The last character picks the colour: '+' green, '0' regular, '-' red. With any other
        // last character only the offset is written.
        while (!(str = in.readLine()).equals("")) {
            try {
                doc.insertString(doc.getLength(), getOffset(str), doc.getStyle("regular"));
                if(str.charAt(str.length()-1) == '+') {
                    doc.insertString(doc.getLength(), getState(str), doc.getStyle("green"));
                } else if(str.charAt(str.length()-1) == '0') {
                    doc.insertString(doc.getLength(), getState(str), doc.getStyle("regular"));
                } else if(str.charAt(str.length()-1) == '-') {
                    doc.insertString(doc.getLength(), getState(str), doc.getStyle("red"));
                }
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the bracketed part and adds a newline. For example, "  a [q1]+" gives "[q1]\n".
     */
    private String getState(String s) {
        return s.substring(s.indexOf("["), s.indexOf("]")+1) + "\n";
    }

    /**
     * Returns the text before '[' minus the one character just before it. For example, "  a [q1]+"
     * gives "  a". It returns "" when '[' is missing or comes first.
     */
    private String getOffset(String s) {
        if(s.indexOf("[")>0)
            return s.substring(0, s.indexOf("[")-1);
        else
            return "";
    }

    private void printSafraState() throws IOException {
        String str;
        SafraState.setText("");
        StyledDocument doc = SafraState.getStyledDocument();
        // A line ending in '!' has its state shown green.
        while (!(str = in.readLine()).equals("")) {
            try {
                doc.insertString(doc.getLength(), getOffset(str), doc.getStyle("regular"));
                if(str.charAt(str.length()-1) == '!') {
                    doc.insertString(doc.getLength(), getState(str), doc.getStyle("green"));
                } else {
                    doc.insertString(doc.getLength(), getState(str), doc.getStyle("regular"));
                }
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean startOmegaDet(File file) {
        String str;
        // The helper program is looked up as "OmegaDet" in the working directory, with ".exe"
        // added on Windows only after the command line has been logged.
        String prg = System.getProperty("user.dir") + System.getProperty("file.separator") + "OmegaDet";
        System.out.println(prg + " " + file.getAbsoluteFile() + " -tcp");
        if(System.getProperty("os.name").startsWith("Win"))
            prg += ".exe";
        try {
            str = "";
            PrintWriter outerr = new PrintWriter(System.out);
            // The automaton file path and "-tcp" are passed as arguments, and the child runs in
            // the working directory, the same place it is looked up in.
            proc = Runtime.getRuntime().exec(new String[] {prg, file.getAbsolutePath(), "-tcp"},
                    null, new File(System.getProperty("user.dir")));
            BufferedReader inerr = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
            // Output on the error stream is checked only if it is ready at once. Any such output
            // is reported line by line and counts as a failed start.
            if(inerr.ready()) {
                while ((str = inerr.readLine()) != null) {
                    outerr.println(str);
                    outerr.flush();
                    prog.errorReport(str);
                }
                return false;
            } else {
                // Early standard output is passed on as a report but does not stop the start.
                inerr = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                if(inerr.ready()) {
                    while ((str = inerr.readLine()) != null) {
                        outerr.println(str);
                        outerr.flush();
                        prog.errorReport(str);
                    }
                }
            }
            // The connection is made after a fixed one-second wait. The child must be listening on
            // localhost port 5000 by then, or the connect fails and false is returned.
            Thread.sleep(1000);
        } catch (IOException e) {
            System.err.println(e.getLocalizedMessage());
            prog.errorReport(e.getLocalizedMessage());
            return false;
        } catch (InterruptedException e) {
            System.err.println(e.getLocalizedMessage());
            prog.errorReport(e.getLocalizedMessage());
            return false;
        }
        try {
            sock = new Socket("localhost", 5000);
            in = new BufferedReader(new InputStreamReader(sock.getInputStream()));
            out = new PrintWriter(sock.getOutputStream());
        } catch (UnknownHostException e) {
            System.err.println(e.getLocalizedMessage());
            prog.errorReport(e.getLocalizedMessage());
            return false;
        } catch (IOException e) {
            System.err.println(e.getLocalizedMessage());
            prog.errorReport(e.getLocalizedMessage());
            return false;
        }
        // The first four greeting lines are skipped. The fifth holds the alphabet after its first
        // space, and keyPressed needs that alphabet. The sixth line is kept for the algorithm mask
        // below.
        try {
            str = in.readLine();
            str = in.readLine();
            str = in.readLine();
            str = in.readLine();
            str = in.readLine();
            alphabet = str.substring(str.indexOf(" ")+1);
            str = in.readLine();
        } catch (IOException e) {
            System.err.println(e.getLocalizedMessage());
            prog.errorReport(e.getLocalizedMessage());
            return false;
        }

        // The number after ": " is read as a bit mask of the algorithms the program has enabled.
        // For example, "...: 5" gives 5 = binary 101, so Safra and Improved Muller/Schupp are on.
        int i = new Integer(str.substring(str.indexOf(":")+2));

        boolean i_safra = bit_is_set(i,0);
        boolean i_ms = bit_is_set(i,1);
        boolean i_ms2 = bit_is_set(i,2);
        boolean i_bc = bit_is_set(i,3);

        // A digit from 1 to 4 is sent only for an algorithm whose checkbox differs from the
        // reported bit. Nothing is sent when they already agree.
        if(Safra.isSelected() != i_safra)
            out.print("1");
        if(MS.isSelected() != i_ms)
            out.print("2");
        if(MS2.isSelected() != i_ms2)
            out.print("3");
        if(BC.isSelected() != i_bc)
            out.print("4");
        out.flush();

        return true;
    }

    public void actionPerformed(ActionEvent e) {
        // Sets the flag before killing the process, so the reader thread returns instead of
        // updating the controls.
        if("CCAbort".equals(e.getActionCommand())) {
            threadabort = true;
            proc.destroy();
            AbortBut.setEnabled(false);
            prog.folder.setEnabled(true);
            automatafolder.setEnabled(true);
        } else if("Save".equals(e.getActionCommand())) {
            // Sends the same '\2' byte that starts a complete computation.
            out.print('\2');
            out.flush();
	} else if("Reset".equals(e.getActionCommand())) {
            // After '\3' the program sends one fresh block of states per selected algorithm, and
            // printStates reads them at once.
            out.print('\3');
            out.flush();
            inputword.setText("");
            printStates();
        } else if("Stop".equals(e.getActionCommand())) {
            // '\27' is an octal escape, so the character sent is 23, not 27.
            out.print('\27');
            out.flush();
            Stop.setEnabled(false);
            Save.setEnabled(false);
            Reset.setEnabled(false);
            prog.folder.setEnabled(true);
            automatafolder.setEnabled(true);
            try {
                if(sock.isConnected())
                    sock.close();
            } catch (IOException e1) {
                System.err.println(e1.getLocalizedMessage());
            }
        } else if("Load".equals(e.getActionCommand())) {
            // Loading or saving under a new name enables the computation buttons, since both need
            // a file name in prog.FileName.
            File file = prog.useFileDialog(FileDialog.LOAD, "Load automaton", "nba", "Automata");
            if (file != null) {
                loadAutomaton(file);
                prog.FileName.setText(file.getAbsolutePath());
                autSave.setEnabled(true);
                complete.setEnabled(true);
                interactive.setEnabled(true);
            }
        } else if("SaveAs".equals(e.getActionCommand())) {
            File file = prog.useFileDialog(FileDialog.SAVE, "Save automaton", "nba", "Automata");
            if (file != null) {
                saveAutomaton(file);
                prog.FileName.setText(file.getAbsolutePath());
                autSave.setEnabled(true);
                complete.setEnabled(true);
                interactive.setEnabled(true);
            }
        } else if("SaveFile".equals(e.getActionCommand())) {
            saveAutomaton(new File(prog.FileName.getText()));
        } else if("CC".equals(e.getActionCommand())) {
            // The page is built before it is selected, because setSelectedIndex needs the tab's
            // index.
            createCCPage();
            automatafolder.setSelectedIndex(automatafolder.indexOfTab("Complete Computation"));
            automatafolder.setEnabled(false);
            prog.folder.setEnabled(false);
            CompleteComputation(new File(prog.FileName.getText()));
        } else if("IS".equals(e.getActionCommand())) {
            createISPage();
            automatafolder.setSelectedIndex(automatafolder.indexOfTab("Interactive Simulation"));
            automatafolder.setEnabled(false);
            prog.folder.setEnabled(false);
            InteractiveSimulation(new File(prog.FileName.getText()));
        } else if("ShowSafra".equals(e.getActionCommand())) {
            // The result file name replaces everything after the last '.' of the automaton path.
            // For example, "dir/a.nba" becomes "dir/a.saf". With no '.' at all the name is just
            // "saf".
            String Filename = prog.FileName.getText().substring(0,prog.FileName.getText().lastIndexOf('.')+1);
            showAutomaton(Filename+"saf");
        } else if("ShowMS".equals(e.getActionCommand())) {
            String Filename = prog.FileName.getText().substring(0,prog.FileName.getText().lastIndexOf('.')+1);
            showAutomaton(Filename+"ms");
        } else if("ShowMS2".equals(e.getActionCommand())) {
            String Filename = prog.FileName.getText().substring(0,prog.FileName.getText().lastIndexOf('.')+1);
            showAutomaton(Filename+"ms+");
        } else if("ShowBC".equals(e.getActionCommand())) {
            String Filename = prog.FileName.getText().substring(0,prog.FileName.getText().lastIndexOf('.')+1);
            showAutomaton(Filename+"brk");
        }
    }

    private void showAutomaton(String Filename) {
        FileInputStream fis = null;
        JFrame frame = new JFrame("Automaton: " + Filename);
        JTextArea text = new JTextArea();
        String str;
        text.setEditable(false);
        text.setFont(new Font("Courier", Font.PLAIN, 12));
        try {
            fis = new FileInputStream(Filename);
            BufferedReader input = new BufferedReader(new InputStreamReader(fis));
            while ((str = input.readLine()) != null) {
                text.append(str + "\n");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        frame.getContentPane().add(new JScrollPane(text));
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Leaving any tab other than Input, which is index 0, removes it. So at most one output page
     * sits next to Input, always at index 1, and it is rebuilt on the next run.
     */
    public void stateChanged(ChangeEvent e) {
        if(last > 0) {
            automatafolder.remove(last);
        }
        last = automatafolder.getSelectedIndex();
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * A key is sent only if it is in the alphabet reported at start. Each key sent is followed by
     * reading a new set of states. Backspace sends '\1' and removes the last shown letter, if
     * there is one.
     */
    public void keyPressed(KeyEvent e) {
        if(alphabet.indexOf(e.getKeyChar())!=-1) {
	    out.print(e.getKeyChar());
	    out.flush();
	    printStates();
	    inputword.setText(inputword.getText()+e.getKeyChar());
	} else if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
	    out.print('\1');
	    out.flush();
	    printStates();
	    if(inputword.getText().length() > 0)
	        inputword.setText(inputword.getText().substring(0, inputword.getText().length()-1));
	}
    }

    public void keyReleased(KeyEvent e) {
    }
}
