/*
 * Solves a parity game by handing it to an external solver program. solve writes the colored graph
 * to a temporary file with toObda, runs c-parity-obda from the working directory on it, then reads
 * the "_out" file next to it through strategy. The vertex vector returned by toObda fixes every
 * vertex's number in both files: a vertex is written and read as its position in that vector. So
 * strategy must get the same vector that toObda built for the same run.
 */
package cynorex.i7.symprog.games.enumerativ;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import cynorex.i7.symprog.games.Logable;

public class ParityGameEnumVoege extends AbstractGameEnum {

    public ParityGameEnumVoege(ColoredGameGraphEnum cgg, boolean debug, Logable logfunc) {
        super(cgg, true, debug, logfunc);
    }
    
    public GameResultEnum solve(int method, int optimization, boolean minization) {
        GameResultEnum res = null;
        try {
            File f = File.createTempFile("gamegraph", ".obda");
            String input = f.getAbsolutePath();
            FileWriter w = new FileWriter(f);
            Vector vertices = toObda(w);
            w.close();
            log("obda description created");
            String prg = System.getProperty("user.dir")+System.getProperty("file.separator")+"c-parity-obda";
            if (System.getProperty("os.name").startsWith("Win"))
                prg += ".exe";
            // pass program and argument separately so paths containing spaces stay intact
            Runtime.getRuntime().exec(new String[] {prg, input},null,new File(System.getProperty("java.io.tmpdir"))).waitFor();
            log("c-parity-obda executed");
            f.delete();
            // The solver's answer is expected in a file named after the input path with "_out"
            // appended.
            f = new File(input+"_out");
            FileReader fr = new FileReader(f);
            res = strategy(fr, vertices);
            fr.close();
            f.delete();
            return res;
        }
        catch (Exception e) {
            // Any failure, whether from I/O, the process start or the parsing, is rethrown
            // unchecked with the cause attached.
            throw new RuntimeException("c-parity-obda failed: " + e.getLocalizedMessage(), e);
        }
    }
    
    private Vector toObda(Writer file) throws IOException {
        Vector vertices = new Vector();
        ColoredGameGraphEnum cgg = (ColoredGameGraphEnum)gg;
        // Vertices are grouped by color in ascending order, so a vertex's position in the vector
        // is its number in the file.
        for (int i=0; i<cgg.countColors(); i++){
            vertices.addAll(cgg.getColor(i));
        }
        file.write(Integer.toString(cgg.countNodes())+" \n");
	file.write(vertexOwner(vertices)+"\n");
	for (int i=0; i<cgg.countColors(); i++){
	    // Writes one priority token per vertex in the same color order. For example, color 2 with
	    // three vertices gives (2+1)%2 = 1, so it writes "1 1 1 ".
	    file.write(repeatNTimes(Integer.toString((i+1)%2),cgg.getColor(i).size()));
	}
        file.write("\n");
        // First the out-degree of each vertex in vector order, then one line per vertex listing
        // its successor numbers.
        for (Iterator iter=vertices.iterator(); iter.hasNext();) {
            file.write(Integer.toString(gg.countSuccessor(iter.next()))+" ");
        }
        for (Iterator iter=vertices.iterator(); iter.hasNext();) {
            file.write("\n"+transitions(iter.next(),vertices));
        }
        file.write("\n");
        return vertices;
    }
    
    private GameResultEnum strategy(Reader file, Vector vertices) throws IOException {
        HashSet<Object> w0 = new HashSet<Object>();
	HashSet<Object> w1 = new HashSet<Object>();
	HashMap<Object,Object> strat = new HashMap<Object,Object>();
        StreamTokenizer tokenizer = new StreamTokenizer(file);
        tokenizer.eolIsSignificant(false);
        tokenizer.slashSlashComments(false);
        tokenizer.slashStarComments(false);
        tokenizer.nextToken();
        // StreamTokenizer parses numbers as doubles, so each value is converted back to int.
        int nbrStates = new Double(tokenizer.nval).intValue();
        tokenizer.nextToken();
        int winningRegionSize = new Double(tokenizer.nval).intValue();
        tokenizer.nextToken();
        int iterations = new Double(tokenizer.nval).intValue();
        log(Integer.toString(iterations)+" iteration(s)");
        // The first winningRegionSize vertex numbers go to w0 and the remaining nbrStates minus
        // that count go to w1.
        for (int i=0; i < winningRegionSize; i++) {
            tokenizer.nextToken();
            w0.add(vertices.get(new Double(tokenizer.nval).intValue()));
        }
        for (int i=winningRegionSize; i < nbrStates; i++) {
            tokenizer.nextToken();
            w1.add(vertices.get(new Double(tokenizer.nval).intValue()));
        }
        for (int i=0; i < nbrStates; i++) {
            tokenizer.nextToken();
            // The strategy section holds one successor number per vertex, where the i-th entry
            // belongs to vertex i.
            strat.put(vertices.get(i),vertices.get(new Double(tokenizer.nval).intValue()));
        }
        return new GameResultEnum(w0,w1,strat,gg);
    }
    
    private String vertexOwner(Vector v) {
	Iterator iter = v.iterator();
	String s = new String();
        while (iter.hasNext()) {
            if (gg.isPlayer0Node(iter.next()))
                s += "0 ";
            else 
                s += "1 ";
        }
        return s;
    }
    
    private String repeatNTimes(String s, int n) {
	String res = new String();
	for(int i=1; i<=n; i++) {
	    res += s+" ";
        }
        return res;
    }
    
    private String transitions(Object vertex, Vector vertexEncoding) {
        String res="";
	for(Iterator iter = gg.successor(vertex).iterator(); iter.hasNext();) {
	    // Vector.indexOf gives each successor's position in the encoding vector.
	    res += Integer.toString(vertexEncoding.indexOf(iter.next())) + " ";
        }
        return res;
    }
}
