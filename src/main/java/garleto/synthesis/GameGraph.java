package garleto.synthesis;

import java.io.IOException;
import java.io.Writer;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import garleto.automata.IAutomaton;
import garleto.automata.OnePairRabinAutomaton;
import garleto.automata.OnePairStreettAutomaton;
import garleto.model.pomset.BinaryRelation;
import garleto.model.pomset.Location;
import garleto.model.structure.IEvent;
import garleto.synthesis.animation.IStrategyTranslationServer;

import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;

/**
 * Vertices are the Location ids of the inherited relation, and parity gives the owner: even ids
 * belong to the system and odd ids to the environment.
 */
public class GameGraph extends BinaryRelation implements IStrategyTranslationServer
{
    /**
     * Holds one colour per vertex id, with each state contributing two equal entries, so its size
     * is twice the number of states.
     */
    Vector color;
    /**
     * Maps each state to its index; indices are assigned in insertion order starting from zero.
     */
    Map stateMapping;
    /**
     * Inverse of stateMapping: element i is the state whose index is i.
     */
    Vector stateMappingInv;
    
    /**
     * There are two colour entries per state, so halving gives the state count, e.g. 6 entries for
     * 3 states.
     */
    public int nbrSysStates() {
    	return color.size()/2;
    }
    
    public Vector allNodesOfColor(int col) {
        return allNodesOfColor(new Integer(col));
    }
    
    /**
     * Reads the colour at the environment vertex, which equals the system vertex's colour. An
     * unknown state gives index -1 and environment id -1, so Vector.get throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getColor(Object state) {
		return ((Integer) color.get(getEnvLocation(getStateIndex(state))))
				.intValue();
	}
    
    /**
     * Returns vertex ids, not state indices; with colours [2,2,0,0] and col 2 the result is [0,1].
     */
    public Vector allNodesOfColor(Integer col) {
        Vector v = new Vector();
        for (int i = 0; i < color.size(); i++) {
            if (((Integer) color.elementAt(i)).equals(col)) {
                v.add(new Integer(i));
            }
        }
        return v;
    }
    
    public int nbrNodesColor(int col) {
        return allNodesOfColor(col).size();
    }
    
    public final static Boolean ENVSTATE = Boolean.TRUE;

    public final static Boolean SYSSTATE = Boolean.FALSE;

    /**
     * Guarantee takes precedence, so a state in both sets gets 2.
     */
    private Integer computeColor(OnePairStreettAutomaton aut, Object state) {
        if (aut.getGuarantee().contains(state))
            return new Integer(2);
        else if (aut.getAssumption().contains(state))
            return new Integer(1);
        else {
            return new Integer(0);
        }
    }

    /**
     * Even ids are system vertices, matching the ids that getSysLocation produces.
     */
    public boolean isStateVertex(int x) {
        if (x % 2 == 0)
            return true;
        else
            return false;
    }

    public boolean isStateVertex(Location l) {
        return isStateVertex(l.getId());
    }

    public boolean isEnvironmentVertex(int x) {
        if (x % 2 == 1)
            return true;
        else
            return false;
    }

    public boolean isEnvironmentVertex(Location l) {
        return isEnvironmentVertex(l.getId());
    }

    public static int getSysLocation(int idx) {
        return 2 * idx;
    }

    /**
     * State 3 gets system vertex 6 and environment vertex 7, and getLocationIndex divides by two
     * to map both back to 3.
     */
    public static int getEnvLocation(int idx) {
        return 2 * idx + 1;
    }

    public int getLocationIndex(int loc) {
        return loc / 2;
    }

    public int getLocationIndex(Location loc) {
        return getLocationIndex(loc.getId());
    }

    
    /**
     * An unknown state yields index -1, and hence a Location with id -1.
     */
    public Location getEnvLocation(Object state) {
        int idx = getStateIndex(state);
        return new Location(getEnvLocation(idx));
    }

    public Location getSysLocation(Object state) {
        int idx = getStateIndex(state);
        return new Location(getSysLocation(idx));
    }

    public int getStateIndex(Object state) {
        Integer i = (Integer) stateMapping.get(state);
		if (i == null)
			return -1;
		return i.intValue();
    }

    /**
     * The index stays the same, so the vertices, edges and colours of the old state now belong to
     * the new one. An unknown oldState does nothing, and a newState that is already mapped has its
     * entry overwritten.
     */
    public void replaceState(Object oldState, Object newState) {
        int index = getStateIndex(oldState);
        if (index >= 0) {
            stateMapping.remove(oldState);
           stateMapping.put(newState, new Integer(index));
            stateMappingInv.set(index, newState);
        }
    }

    /**
     * Callers check stateContained first, because the new index equals the current number of keys
     * and re-adding a state would overwrite its index. The two colour entries keep color aligned
     * with ids 2*i and 2*i+1.
     */
    public void addState(Object state, OnePairStreettAutomaton aut) {
        addLocation(); // one for System
        addLocation(); // one for Environment
        // to have the mapping from states to indices
        stateMapping.put(state, new Integer(stateMapping.keySet().size()));
        stateMappingInv.add(state);
        Integer col = computeColor(aut, state);
		color.add(col);
		color.add(col);
    }

    public boolean stateContained(Object state) {
        return stateMapping.keySet().contains(state);
    }

    public Object getStateWithIndex(int idx) {
        return stateMappingInv.elementAt(idx);
    }

    /**
     * Only environment-to-environment edges are added here, so the system vertices get no outgoing
     * edges.
     */
    public GameGraph(OnePairRabinAutomaton aut) {
        super();
        color = new Vector();
        stateMapping = new HashMap();
        stateMappingInv = new Vector();
        Iterator iter = aut.stateIterator();
        while (iter.hasNext()) {
            Object state = iter.next();
            if (!this.stateContained(state))
                this.addState(state, aut);
            Iterator alphiter = aut.getOutLabels(state).iterator();
            while (alphiter.hasNext()) {
                IEvent symbol = (IEvent) alphiter.next();
                Object next = aut.getNextState(state, symbol);
                if (!this.stateContained(next)) {
                    this.addState(next, aut);
			assert computeColor(aut,next).equals(color.get(getEnvLocation(getStateIndex(next)))) ;
                }
                this.addRelation(this.getEnvLocation(state), this
                        .getEnvLocation(next));
            }
        }
    }
    /**
     * This creates the game graph of an automaton for which some edges are not being
     * controlled
     * @param aut the automaton
     * @param controlled the set of IEvent's that ARE controlled
     */
    public GameGraph(OnePairStreettAutomaton aut, Set controlled) {
        super();
        color = new Vector();
        stateMapping = new HashMap();
        stateMappingInv = new Vector();
        Iterator iter = aut.stateIterator();
        while (iter.hasNext()) {
            Object state = iter.next();
            if (!this.stateContained(state))
                this.addState(state, aut);
            Iterator alphiter = aut.getOutLabels(state).iterator();
            // Every state is expected to have at least one outgoing label; with assertions off, a
            // state without labels just gets no edges.
            assert alphiter.hasNext() : "failure at \n" + state + "\nin\n" + aut.toString();
            while (alphiter.hasNext()) {
                IEvent symbol = (IEvent) alphiter.next();
                Object nextState = aut.getNextState(state, symbol);
                if (!this.stateContained(nextState)) {
                    this.addState(nextState, aut);
                }
                // For a controlled symbol from p to q, the system vertex of p goes to the
                // environment vertex of q. For an uncontrolled one, the environment vertex of p
                // goes to both vertices of q.
                if (controlled.contains(symbol)) { //Here the Sys player owns the transition
                    this.addRelation(this.getSysLocation(state), this.getEnvLocation(nextState));
                }
                else {
                    this.addRelation(this.getEnvLocation(state), this.getSysLocation(nextState));
                    this.addRelation(this.getEnvLocation(state), this.getEnvLocation(nextState));
                }
            }
        }
    }

    /**
     * Writes Graphviz DOT: one node per vertex, boxes for system (even) vertices and circles for
     * environment vertices, each labelled with its colour, then one edge line per successor pair.
     */
    public void toDot(Writer dotFile) throws IOException {
        dotFile.write("digraph{ \n");
        int cntr = 0;
        Iterator iter = this.iterator();
        Map vertexIds = new HashMap();
        while (iter.hasNext()) {
            Location vertex = (Location) iter.next();
            dotFile.write(Integer.toString(vertex.getId()));
            if (this.isStateVertex(vertex))
                dotFile.write("[shape=box");
            else
                dotFile.write("[shape=circle");
            // Indexes color by vertex id, so every vertex id must be below color.size().
            dotFile.write(",label=" + color.elementAt(vertex.getId()).toString());
            dotFile.write("];\n");
        }
        iter = this.iterator();
        while (iter.hasNext()) {
            Location vertex = (Location) iter.next();
            Iterator nextiter = this.getSuccIterator(vertex.getId());
            while (nextiter.hasNext()) {
                Location nextVertex = (Location) nextiter.next();
                dotFile.write(Integer.toString(vertex.getId()) + " -> "
                        + Integer.toString(nextVertex.getId()) + ";"
                        + "\n");
            }
        }
        dotFile.write("}\n");
    }

    public int nbrStates() {
        return color.size();
    }

    /**
     * Builds the owner row with one token per vertex in the given order: 1 for environment and 0
     * for system.
     */
    private String vertexOwner(Vector vertices) {
        Iterator iter = vertices.iterator();
        String s = new String();
        while (iter.hasNext()) {
            Location vertex = (Location) iter.next();
            if (this.isEnvironmentVertex(vertex))
                s += "1 ";
            else if (this.isStateVertex(vertex))
                s += "0 ";
            else {
                System.err.println("Vertex " + vertex
                        + " belongs neither to Env nor Sys");
                System.exit(1);
            }
        }
        return s;
    }

    /**
     * repeatNTimes("1", 3) gives "1 1 1 ", and an n of zero or less gives an empty string.
     */
    private String repeatNTimes(String s, int n) {
        String res = new String();
        for (int i = 1; i <= n; i++)
            res += s + " ";
        return res;
    }

    /**
     * Successors are written as positions in vertexEncoding rather than as vertex ids, so they
     * match toObda's colour ordering; a successor that is not found gives -1.
     */
    private String transitions(Location vertex, Vector vertexEncoding) {
        String res = new String();
        Iterator iter = this.getSuccIterator(vertex);
        while (iter.hasNext()) {
            Location nextVertex = (Location) iter.next();
            res += Integer.toString(vertexEncoding.indexOf(nextVertex))
                    + " ";
        }
        return res;
    }

    /* Writes the game graph as a text file for OBDA: the number of vertices,
     * the owner of each vertex (1 for environment, 0 for system), a colour
     * marker per vertex, the number of successors of each vertex and then one
     * line of successor indices per vertex. Vertices are ordered by colour;
     * the returned vector gives that order.
     */
    public Vector toObda(Writer file) throws IOException {
        Vector color0 = new Vector();
        Vector color1 = new Vector();
        Vector color2 = new Vector();
        Vector vertices = new Vector();
        // Buckets vertex ids by colour; any colour other than 0, 1 or 2 ends the process.
        for (int i = 0; i < color.size(); i++) {
            int col = ((Integer) color.elementAt(i)).intValue();
            if (col == 0)
                color0.add(new Location(i));
            else if (col == 1)
                color1.add(new Location(i));
            else if (col == 2)
                color2.add(new Location(i));
            else {
                System.err.println("Bad color");
                System.exit(1);
            }
        }
        // Colour 0 vertices come first, then colour 1, then colour 2. The returned vector maps
        // output positions back to vertex ids, e.g. with colours [2,2,0,0] position 0 is vertex 2.
        vertices.addAll(color0);
        vertices.addAll(color1);
        vertices.addAll(color2);
        file.write(Integer.toString(this.size()) + " \n");
        file.write(vertexOwner(vertices) + "\n");
        // The marker row gives 1 to colours 0 and 2 and 0 to colour 1, in the same vertex order as
        // the owner row.
        file.write(repeatNTimes("1", color0.size()));
        file.write(repeatNTimes("0", color1.size()));
        file.write(repeatNTimes("1", color2.size()));
        file.write("\n");
        Iterator iter = vertices.iterator();
        while (iter.hasNext()) {
            Location vertex = (Location) iter.next();
            // Successor counts share one line, and each successor list then starts on its own
            // line.
            file.write(Integer.toString(this.nbrSuccessors(vertex))
                    + " ");
        }
        iter = vertices.iterator();
        int i = 0;
        while (iter.hasNext()) {
            i++;
            Location vertex = (Location) iter.next();
            file.write("\n" + transitions(vertex, vertices));
        }
        // A trailing 1 closes the file.
        file.write("1");
        assert vertices.size() == this.size();
        return vertices;
    }

    /**
     * @return Returns the stateMapping.
     */
    public Map getStateMapping() {
        return stateMapping;
    }
    
    /**
     * Each edge's endpoints are mapped to states via id/2. Edges leaving environment vertices must
     * be matched by an automaton transition labelled from uncontrolled, and edges leaving system
     * vertices by one labelled from controlled. The first unmatched edge is printed and makes the
     * result false.
     */
    public boolean compliesWithAutomaton(IAutomaton aut, Set controlled, Set uncontrolled) {
        // An automaton whose initial state has no index here fails at once.
        if (getStateIndex(aut.getInitialState())<0) {
            System.err.println("Initial state not in GG");
            return false;
        }
        Location loc;
        Location succloc;
        Iterator iter = this.iterator();
        Iterator succiter;
        int curidx;
        Set alph;
        Object state;
        Object nextState;
        while (iter.hasNext()) {
        	loc = (Location) iter.next();
        	curidx = getLocationIndex(loc);
        	state = getStateWithIndex(curidx);
        	succiter = this.getSuccIterator(loc);
            while (succiter.hasNext()){
            	succloc = (Location) succiter.next();
            	nextState=getStateWithIndex(getLocationIndex(succloc));
            	if (this.isEnvironmentVertex(loc)) 
            		alph = uncontrolled;
            	else alph = controlled;
            	if (aut.getLabelOnTransition(state,nextState,alph)!=null)
            		continue;
            	System.err.println("No transition from "+state+" ( "+loc+" ) to "+nextState+" ( "+succloc+" )" );
                return false;
            }
        }
        return true;
    }
    
    /**
     * True when both graphs have the same vertex count and each successor of a vertex here is also
     * a successor of that vertex in other.
     */
    public boolean isSubGraphOf(GameGraph other) {
    	if (other.size()!=this.size()) {
        	System.err.println("Not the same number of vertices");
        	return false;
        }
    	Iterator iterator = this.iterator();
    	Location loc;
    	BitSet succ;
    	while (iterator.hasNext()) {
			loc = (Location) iterator.next();
			succ = other.getSuccessors(loc);
			// Complementing other's successors over its bit capacity leaves set the ids it lacks,
			// so an intersection with this graph's successors marks an edge missing in other.
			succ.flip(0,succ.size());
			if (succ.intersects(this.getSuccessors(loc))) {
				System.err.println(loc+" has a successors in this but not in g ");
				System.err.println(this+"\n\n\n *********************************** ");
				System.err.println(other);
				return false;
			}
		}
        return true;
    }
    
	/**
	 * Copies every vertex and edge into an enumerative game graph, flagging odd ids as environment
	 * states.
	 */
	public GameGraphEnum transformIntoGGEnum() throws GameGraphException {
		GameGraphEnum gg = new GameGraphEnum();
		Iterator iter = this.iterator();
		Location loc;
        Iterator succiter;
        Location succloc;
		while (iter.hasNext()) {
			loc = (Location)iter.next();
			// Each vertex is added on first sight, as a source or as a successor, before any
			// transition that touches it.
			if (!gg.contains(loc)) gg.addState(loc,this.isEnvironmentVertex(loc));
			succiter = this.getSuccIterator(loc);
			while (succiter.hasNext()) {
				succloc = (Location)succiter.next();
				if (!gg.contains(succloc)) gg.addState(succloc,this.isEnvironmentVertex(succloc));
				gg.addTransition(loc,succloc);
			}
		}
		return gg;
    }
	
	/**
	 * SYSSTATE is FALSE and ENVSTATE is TRUE, matching the isEnvironmentVertex flag that
	 * transformIntoGGEnum passes to addState.
	 */
	public Boolean getSysIndex(){
	    return SYSSTATE;
	}
	
	public Boolean getEnvIndex(){
		return ENVSTATE;
	}

    /**
     * Overridden with an empty body, so this call adds no pairs; the constructors add their edges
     * through addRelation.
     */
    @Override
    public void addAllToRelation(Location x, Collection y) {
    }

	/**
	 * Halving the id maps both vertices of a state to its index, as getLocationIndex does.
	 */
	public Object getStateFromLocation(Location loc) {
	    return getStateWithIndex(loc.getId()/2);
	}
	

}
