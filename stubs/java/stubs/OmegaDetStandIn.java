/*
 * Every algorithm choice here yields the same subset automaton, with a state final when its subset
 * meets a final state of the input, whereas the Safra, Muller/Schupp and breakpoint constructions
 * build states richer than bare subsets (trees, or subset pairs), so the sizes reported and the
 * files written differ from what those constructions produce.
 */
package stubs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the external program OmegaDet (determinization of Büchi automata),
 * which is not part of this repository. Started as {@code OmegaDet <file.nba> -tcp}
 * by the OmegaDet tab (cynorex.i7.symprog.swinggui.OmegaDet), it speaks that tab's
 * protocol on localhost:5000, but every construction (Safra, Muller/Schupp, improved
 * Muller/Schupp, Breakpoint) is the same plain subset construction.
 *
 * The .nba file: line 1 the number of states n (0..n-1, 0 is initial), line 2 the
 * letters written together (e.g. "ab"), line 3 the final states separated by blanks,
 * then one transition "from letter to" per line.
 */
public class OmegaDetStandIn {
    private static final String[] NAMES = {"Safra", "Muller/Schupp", "improved Muller/Schupp", "Breakpoint-Construction"};
    private static final String[] EXT = {"saf", "ms", "ms+", "brk"};

    private String alphabet;
    private BitSet finals = new BitSet();
    private BitSet[][] succ;

    private List<BitSet> states = new ArrayList<BitSet>();
    private Map<BitSet, Integer> index = new HashMap<BitSet, Integer>();
    private List<int[]> trans = new ArrayList<int[]>();

    public static void main(String[] args) throws IOException {
        OmegaDetStandIn nba = new OmegaDetStandIn(args[0]);
        ServerSocket server = new ServerSocket(5000, 1, InetAddress.getByName("localhost"));
        Socket sock = server.accept();
        server.close();
        Reader in = new InputStreamReader(sock.getInputStream());
        PrintWriter out = new PrintWriter(sock.getOutputStream(), true);
        int algs = 7;
        out.println("OmegaDet stand-in: a subset construction for every algorithm");
        out.println("Automaton: " + args[0]);
        out.println("States: " + nba.succ.length);
        out.println("Final states: " + nba.finals);
        out.println("Alphabet: " + nba.alphabet);
        out.println("Algorithms: " + algs);

        List<BitSet> run = null;
        int c;
        while ((c = in.read()) != -1) {
            if (c >= '1' && c <= '4') {
                algs ^= 1 << (c - '1');
            } else if (c == '\2' && run == null) {
                for (int a = 0; a < 4; a++) {
                    if ((algs & 1 << a) != 0) {
                        out.println(NAMES[a] + ":");
                        nba.determinize(out);
                        nba.write(args[0].substring(0, args[0].lastIndexOf('.') + 1) + EXT[a], NAMES[a]);
                        out.println();
                    }
                }
                out.println("Finished.");
            } else if (c == '\3' || c == '\1' || nba.alphabet.indexOf(c) != -1) {
                if (c == '\3') {
                    run = new ArrayList<BitSet>();
                    BitSet init = new BitSet();
                    init.set(0);
                    run.add(init);
                } else if (c == '\1') {
                    if (run.size() > 1)
                        run.remove(run.size() - 1);
                } else {
                    run.add(nba.step(run.get(run.size() - 1), nba.alphabet.indexOf(c)));
                }
                // the current subset, green where it holds a final state:
                // Safra "[..]!", (improved) Muller/Schupp "[..] +" or "[..] 0", Breakpoint "{..} +"
                BitSet cur = run.get(run.size() - 1);
                boolean acc = cur.intersects(nba.finals);
                String set = cur.toString();
                String list = "[" + set.substring(1, set.length() - 1) + "]";
                String ms = list + (acc ? " +" : " 0");
                String[] lines = {list + (acc ? "!" : ""), ms, ms, set + (acc ? " +" : "")};
                for (int a = 0; a < 4; a++) {
                    if ((algs & 1 << a) != 0) {
                        out.println(lines[a]);
                        out.println();
                    }
                }
            } else if (c == '\27') {
                break;
            }
        }
        sock.close();
    }

    public OmegaDetStandIn(String file) throws IOException {
        BufferedReader r = new BufferedReader(new FileReader(file));
        int n = Integer.parseInt(r.readLine().trim());
        alphabet = r.readLine().trim();
        for (String f : r.readLine().trim().split("\\s+"))
            if (!f.isEmpty())
                finals.set(Integer.parseInt(f));
        succ = new BitSet[n][alphabet.length()];
        for (int q = 0; q < n; q++)
            for (int a = 0; a < alphabet.length(); a++)
                succ[q][a] = new BitSet();
        String line;
        while ((line = r.readLine()) != null) {
            String[] t = line.trim().split("\\s+");
            if (t.length == 3)
                succ[Integer.parseInt(t[0])][alphabet.indexOf(t[1])].set(Integer.parseInt(t[2]));
        }
        r.close();
    }

    private BitSet step(BitSet set, int a) {
        BitSet next = new BitSet();
        for (int q = set.nextSetBit(0); q >= 0; q = set.nextSetBit(q + 1))
            next.or(succ[q][a]);
        return next;
    }

    /** The reachable subsets from {0}; prints "i n" after the i-th state with n states known. */
    private void determinize(PrintWriter progress) {
        states.clear();
        index.clear();
        trans.clear();
        BitSet init = new BitSet();
        init.set(0);
        states.add(init);
        index.put(init, 0);
        for (int i = 0; i < states.size(); i++) {
            for (int a = 0; a < alphabet.length(); a++) {
                BitSet next = step(states.get(i), a);
                if (!index.containsKey(next)) {
                    index.put(next, states.size());
                    states.add(next);
                }
                trans.add(new int[] {i, a, index.get(next)});
            }
            progress.println((i + 1) + " " + states.size());
        }
    }

    private void write(String file, String name) throws IOException {
        PrintWriter pw = new PrintWriter(file);
        pw.println(name + " (OmegaDet stand-in: subset construction), " + states.size() + " states, initial state 0");
        for (int i = 0; i < states.size(); i++)
            pw.println("state " + i + ": " + states.get(i) + (states.get(i).intersects(finals) ? " final" : ""));
        for (int[] t : trans)
            pw.println(t[0] + " " + alphabet.charAt(t[1]) + " -> " + t[2]);
        pw.close();
    }
}
