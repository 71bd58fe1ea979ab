package cynorex.i7.symprog.games.enumerativ;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

import cynorex.i7.symprog.games.Logable;

public class ParityGameEnumJurdzinski extends AbstractGameEnum {

    private HashMap<Object,Object> m;
    private int[] col;
    private int liftsucc;
    private int liftnr;
    private boolean lifted;

    public ParityGameEnumJurdzinski(ColoredGameGraphEnum cgg, boolean debug, Logable logfunc) {
        super(cgg, true, debug, logfunc);
        
        int maxcolor = cgg.countColors();
        if (maxcolor % 2 == 0)
            maxcolor++;
        // Pads to an odd color count and reverses the order, so index 0 is most significant and
        // parity is kept. With 4 colors, c0 goes to 4, c3 goes to 1, and slot 0 is empty.
        Set[] color = new Set[maxcolor];
        if (maxcolor > cgg.countColors())
            color[0] = new HashSet<Object>();
        for (int i=0; i<cgg.countColors(); i++) {
            color[maxcolor-1] = cgg.getColor(i);
            maxcolor--;
        }
        gg = new ColoredGameGraphEnum(cgg,color);
    }
    
    /**
     * Work stack of iterators. After a lift, the current iterator is parked and the lifted state's
     * predecessors are handled first.
     */
    private void prelift(Iterator it, ColoredGameGraphEnum cgg) {
        Stack<Object> st = new Stack<Object>();
        st.push(it);
        while (!st.isEmpty()) {
            it = (Iterator) st.pop();
            boolean goOn = true;
            while (it.hasNext() && goOn) {
                Object state = it.next();
                if (lift(state,cgg)) {
                    st.push(it);
                    st.push(gg.getPredecessors(state).iterator());
                    goOn = false;
                }
            }
        }
    }
    
    public GameResultEnum solve(int method, int optimization, boolean minimization) {
        ColoredGameGraphEnum cgg = ((ColoredGameGraphEnum)gg);
        // Only odd positions get a bound, the size of that color. Position 0 stays 0 and serves as
        // the top flag.
        col = new int[cgg.countColors()];
        for (int i=1; i<col.length; i+=2)
            col[i] = cgg.countColor(i);
            
        m = new HashMap<Object,Object>();
        Iterator it = cgg.getNodes().iterator();
        while (it.hasNext()) {
            // Every measure starts at the zero vector.
            m.put(it.next(), new int[col.length]);
        }
        liftsucc = 0;
        liftnr = 0;
        // Sweep all nodes until a full sweep lifts nothing, which is the fixpoint.
        do {
            lifted = false;
            prelift(cgg.getNodes().iterator(),cgg);
        }
        while (lifted);
        HashSet<Object> w0 = new HashSet<Object>();
        HashSet<Object> w1 = new HashSet<Object>();
        HashMap<Object,Object> strat = new HashMap<Object,Object>();
        for (it = gg.getNodes().iterator(); it.hasNext();) {
            Object state = it.next();
            // A 1 at position 0 is the top measure, meaning player 1 wins.
            if (((int[])m.get(state))[0]==1)
                w1.add(state);
            else {
                w0.add(state);
                Object successor = null;
                int[] sucval = new int[col.length];
                // Position 0 is only ever 0 or 1, so 2 makes the first successor always smaller.
                sucval[0] = 2;
                for (Iterator it2 = gg.successor(state).iterator();it2.hasNext();) {
                    Object target = it2.next();
                    int[] tarval = (int[])m.get(target);
                    // Lexicographic comparison, keeping the least successor measure.
                    for (int i=0; i<sucval.length; i++) {
                        if (tarval[i]<sucval[i]) {
                            successor = target;
                            sucval = tarval;
                        }
                        else if (tarval[i]>sucval[i])
                            break;
                    }
                    strat.put(state, successor);
                }
            }
        }
        return new GameResultEnum(w0,w1,strat,gg);
    }
    
    private boolean lift(Object state, ColoredGameGraphEnum cgg) {
        boolean player0 = gg.isPlayer0Node(state);
        int color = cgg.getColor(state);
        int[] p = null;
        liftnr++;
        for (Iterator it = gg.successor(state).iterator();it.hasNext();) {
            // This local m shadows the field; the field is reached as this.m below.
            int[] m = Prog(state, it.next(), color);
            if (p==null)
                p = m;
            else
                p = minmax(p,m, !player0);
        }
        int[] oldvalue = (int[])this.m.get(state);
        if (equals(p,oldvalue))
            return false;
        else {
           this.m.put(state, p);
           liftsucc++;
           lifted = true;
           return true;
        }
    }
    
    private int[] minmax(int[] a, int[] b, boolean max) {
        for (int i=0; i<a.length; i++) {
            if (a[i]>b[i])
                return max?a:b;
            else if (a[i]<b[i])
                return max?b:a;
        }
        return a;
    }
    
    private int[] Prog(Object source, Object target, int color) {
        int[] res = new int[col.length];
        // Copies positions 0..color from the successor's measure; the rest stay zero.
        System.arraycopy(m.get(target),0,res,0,color+1);
        // Even colors and the top measure pass through without increment.
        if (color%2==0 || ((int[])m.get(target))[0]==1)
            return res;
        else
            return inc(res,color);
    }
    
    private int[] inc(int[] is, int color) {
        // Carries go to the next odd position up (i-2). Overflow at 1 sets top. With col[1]=1 and
        // col[3]=2, [0,0,0,2] becomes [0,1,0,0].
        is[color]++;
        for (int i=color; i>0; i-=2) {
            if (is[i]>col[i]) {
                is[i] = 0;
                if (i>1)
                    is[i-2] = is[i-2]+1;
                else
                    is[0] = 1;
            }
        }
        return is;
    }
    
    private boolean equals(int[] a, int[] b) {
        if (a.length!=b.length)
            return false;
        for (int i=0; i<a.length; i++) {
            if (a[i]!=b[i])
                return false;
        }
        return true;
    }
}
