/*
 * Stand-in for the external parity game solver c-parity-obda, which is not in
 * the repository; started by the script stubs/c-parity-obda.
 * "c-parity-obda <file>" reads the game of the obda file <file> (as written by
 * ParityGameEnumVoege.toObda and garleto.synthesis.GameGraph.toObda), solves it
 * with Zielonka's recursive algorithm (max-parity: player 0 wins iff the largest
 * colour seen infinitely often is even; a player who cannot move loses) and
 * writes <file>_out: n, |W0|, number of recursive calls, W0, W1 and one
 * successor per vertex (a winning move where the owner wins).
 */
package stubs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Scanner;

public class CParityObda {

    // vertices 0..n-1 of the file; n and n+1 are sinks won by player 0 and 1, the targets of dead ends
    int[] owner, prio, win, move;
    int[][] succ, pred;
    int calls;

    public static void main(String[] args) throws IOException {
        Scanner in = new Scanner(new File(args[0]));
        int n = in.nextInt();
        CParityObda g = new CParityObda(n + 2);
        for (int v = 0; v < n; v++)
            g.owner[v] = in.nextInt();
        // vertices come sorted by colour, the bit is 1 for an even colour: count the changes of parity
        int pr = 0;
        for (int v = 0; v < n; v++) {
            if (pr % 2 != 1 - in.nextInt())
                pr++;
            g.prio[v] = pr;
        }
        for (int v = 0; v < n; v++)
            g.succ[v] = new int[in.nextInt()];
        for (int v = 0; v < n; v++) {
            for (int i = 0; i < g.succ[v].length; i++)
                g.succ[v][i] = in.nextInt();
            if (g.succ[v].length == 0)
                g.succ[v] = new int[] {n + 1 - g.owner[v]};
        }
        in.close();
        g.succ[n] = new int[] {n};
        g.succ[n + 1] = new int[] {n + 1};
        g.prio[n + 1] = 1;
        g.solve();

        StringBuilder w0 = new StringBuilder(), w1 = new StringBuilder(), moves = new StringBuilder();
        int size0 = 0;
        for (int v = 0; v < n; v++) {
            if (g.win[v] == 0) {
                w0.append(v).append(' ');
                size0++;
            } else
                w1.append(v).append(' ');
            moves.append(g.move[v] < n ? g.move[v] : v).append(' ');
        }
        FileWriter out = new FileWriter(args[0] + "_out");
        out.write(n + "\n" + size0 + "\n" + g.calls + "\n" + w0 + "\n" + w1 + "\n" + moves + "\n");
        out.close();
    }

    CParityObda(int size) {
        owner = new int[size];
        prio = new int[size];
        win = new int[size];
        move = new int[size];
        succ = new int[size][];
        pred = new int[size][];
    }

    void solve() {
        int size = succ.length;
        int[] count = new int[size];
        for (int v = 0; v < size; v++) {
            move[v] = succ[v][0];
            for (int w : succ[v])
                count[w]++;
        }
        for (int w = 0; w < size; w++)
            pred[w] = new int[count[w]];
        for (int v = 0; v < size; v++)
            for (int w : succ[v])
                pred[w][--count[w]] = v;
        boolean[] all = new boolean[size];
        Arrays.fill(all, true);
        solve(all);
    }

    // Sets win and move for the vertices of the subgame g (every vertex of g has a successor in g).
    void solve(boolean[] g) {
        calls++;
        int d = -1;
        for (int v = 0; v < g.length; v++)
            if (g[v] && prio[v] > d)
                d = prio[v];
        if (d < 0)
            return;
        int p = d % 2;
        boolean[] a = new boolean[g.length];
        for (int v = 0; v < g.length; v++)
            if (g[v] && prio[v] == d) {
                a[v] = true;
                for (int w : succ[v])
                    if (g[w]) {
                        move[v] = w;
                        break;
                    }
            }
        attract(g, p, a);
        boolean[] rest = minus(g, a);
        solve(rest);
        boolean[] b = new boolean[g.length];
        boolean lost = false;
        for (int v = 0; v < g.length; v++)
            if (rest[v] && win[v] != p)
                b[v] = lost = true;
        if (!lost) {
            for (int v = 0; v < g.length; v++)
                if (g[v])
                    win[v] = p;
            return;
        }
        attract(g, 1 - p, b);
        solve(minus(g, b));
        for (int v = 0; v < g.length; v++)
            if (b[v])
                win[v] = 1 - p;
    }

    // Extends a to the attractor of player p in g; p's vertices added move into it.
    void attract(boolean[] g, int p, boolean[] a) {
        int[] left = new int[g.length];
        int[] queue = new int[g.length];
        int head = 0, tail = 0;
        for (int v = 0; v < g.length; v++) {
            if (a[v])
                queue[tail++] = v;
            for (int w : succ[v])
                if (g[w])
                    left[v]++;
        }
        while (head < tail) {
            int w = queue[head++];
            for (int v : pred[w]) {
                if (!g[v] || a[v])
                    continue;
                if (owner[v] == p)
                    move[v] = w;
                else if (--left[v] > 0)
                    continue;
                a[v] = true;
                queue[tail++] = v;
            }
        }
    }

    static boolean[] minus(boolean[] g, boolean[] a) {
        boolean[] r = new boolean[g.length];
        for (int v = 0; v < g.length; v++)
            r[v] = g[v] && !a[v];
        return r;
    }
}
