package cynorex.i7.symprog.games.enumerativ;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import cynorex.i7.symprog.games.ColoredGameGraph;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.symbolic.ColoredGameGraphSym;

/**
 * Each node's colour is kept twice, in the set colors[i] and in nodecolor, and every change has to
 * update both.
 */
public class ColoredGameGraphEnum extends GameGraphEnum implements ColoredGameGraph {
  
  private Set<Object> colors[]; 
  private Map<Object, Integer> nodecolor;

  public ColoredGameGraphEnum(int colors) {
    this.colors = new HashSet[colors];
    for (int i = 0; i < colors; i++) {
      this.colors[i] = new HashSet<Object>(); 
    }
    nodecolor = new HashMap<Object, Integer>();
  } 

  public ColoredGameGraphEnum(ColoredGameGraphSym gg, Logable log) throws GameGraphException {
    super(gg, log);
    this.colors = new HashSet[gg.countColors()];
    for (int i = 0; i < colors.length; i++) {
      colors[i] = getStateSet(gg.getColor(i), gg.varnumber);
    }
    createNodeColors(colors);
    log.log("Colors converted");
  }

  public ColoredGameGraphEnum(GameGraphEnum gg, Set<Object>[] colors) {
    super(gg);
    this.colors = colors;
    createNodeColors(colors);
  }

  /**
   * A node that lies in several colour sets ends up with the highest of those indices in
   * nodecolor.
   */
  private void createNodeColors(Set[] colors) {
    nodecolor = new HashMap<Object, Integer>();
    for (int i = 0; i < colors.length; i++) {
      for (Iterator it = colors[i].iterator(); it.hasNext(); ) {
        nodecolor.put(it.next(), new Integer(i));
      }
    }
  }

  public void addState(Object state, boolean player, int color) throws GameGraphException {
    // Only the upper bound is checked here, so the colour must lie in [0, colors.length).
    if (color < colors.length) {
      super.addState(state, player);
      colors[color].add(state);
      nodecolor.put(state, new Integer(color));
    } else
      throw new GameGraphException("Wrong color of state " + state + " !");
  } 

  public void addState(Object state, boolean player) throws GameGraphException {
    if (colors == null) { // the states of a symbolic graph come before its colors
      super.addState(state, player);
      return;
    }
    throw new GameGraphException("ColoredGameGraph: State needs a color");
  }

  public Set<Object> getColor(int number) {
    return colors[number];
  }

  /**
   * This replaces the colour sets with empty ones but leaves nodecolor alone, so getColor still
   * returns the old colours afterwards.
   */
  protected void createNewColorArray(int number) {
    colors = new HashSet[number];
    for (int i = 0; i < number; i++) {
      colors[i] = new HashSet<Object>();
    }
  }

  /**
   * A state without a colour entry fails here when the null is unboxed.
   */
  public int getColor(Object state) {
    return ((Integer) nodecolor.get(state)).intValue();
  }

  protected void setColor(Object state, int color) {
    // The old colour may exceed the current array after createNewColorArray, so it is clamped. For
    // example, old colour 7 with 4 colours removes from colors[3].
    colors[Math.min(getColor(state), countColors() - 1)].remove(state);
    colors[color].add(state);
    nodecolor.put(state, new Integer(color));
  }

  protected void removeState(Object state) {
    super.removeState(state, !isPlayer0Node(state));
    colors[getColor(state)].remove(state);
    nodecolor.put(state, null);
    nodecolor.keySet().remove(state);
  }

  public int countColors() {
    return colors.length;
  }

  public int countColor(int color) {
    return colors[color].size();
  }

  public String toString() {
    String res = super.toString() + " <";
    for (int i = 0; i < colors.length; i++) {
      res = res + colors[i] + ",";
    }
    return res + ">";
  }


  /**
   * gets the greatest colour
   * @require at least one node in the game graph
   */
  public int maxColor(){

  	for(int result = colors.length-1;result >= 0; result--){
  		if(!colors[result].isEmpty()) return result;
  	}
  	//fallback if the requirement is not met
  	return 0;
  }

  /**
   * creates a new game graph which does not contain
   * nodes from the set "nodes", neither in the colours
   **/
  public GameGraphEnum removeAll(Set<Object> nodes){

  	// The colour sets are copied, so this graph's own colour sets stay unchanged.
  	Set[] col = new Set[this.colors.length];
  	for (int i=0; i<this.colors.length; i++){
  		col[i] = new HashSet<Object>(this.colors[i]);
  		col[i].removeAll(nodes);
  	}

  	return new ColoredGameGraphEnum(super.removeAll(nodes),col);
  }

	public GameGraphEnum swap() {
		// Every colour is shifted up by one and colour 0 left empty; for example, colour 2 becomes
		// 3, which flips its parity. The new graph shares the colour set objects with this one.
		Set[] col = new Set[this.colors.length + 1];

		col[0] = new HashSet<Object>();
		System.arraycopy(this.colors, 0, col, 1, this.colors.length);

		return new ColoredGameGraphEnum(super.swap(), col);
	}

}
