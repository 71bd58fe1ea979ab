package cynorex.i7.symprog.games.enumerativ;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;

/**
 * Büchi game: player 0's winning region is the player-0 attractor of recur(0, akz), and player 1
 * wins the rest.
 */
public class BuechiGameEnum extends AbstractGameEnum { 

  private Set<Object> akz;

  public BuechiGameEnum(GameGraphEnum gg, Set akz, boolean debug, Logable logfunc) {
    super(gg, true, debug, logfunc);
    // Only accepting nodes that are also nodes of the graph are kept; nodes given in akz outside
    // the graph are dropped.
    this.akz = this.gg.getNodes();
    this.akz.retainAll(akz);
  }

  public BuechiGameEnum(GameGraphSym gg, JBDD akz, boolean debug, Logable logfunc) {
    super(gg, true, debug, logfunc);
    this.akz = this.gg.getStateSet(akz, gg.varnumber);
    log("Acceptance condition converted");
  }

  /**
   * Player 1's strategy comes from the player-1 attractor of the complement of attr0(result ∪
   * akz). Player-0 nodes in w1 then get their first successor as a move, overwriting any entry the
   * attractor gave them. The map passed in is changed and returned.
   */
  private Map<Object, Object> player1Strat(Set<Object> w1, Map<Object, Object> strat,
                                        Set<Object> result, Set<Object> akz,
                                        DefaultMutableTreeNode parent) {
    HashSet<Object> safe = new HashSet<Object>(result);
    safe.addAll(akz);
    ComputationResultEnum cr = attraktor(0, safe, parent);
    safe = new HashSet<Object>(gg.getNodes());
    safe.removeAll(cr.getSet());
    cr = attraktor(1, safe, parent);
    strat.putAll(cr.getStrategy());
    for (Iterator it = w1.iterator(); it.hasNext(); ) {
      Object state = it.next();
      if (gg.isPlayer0Node(state)) {
        strat.put(state, gg.firstSuccessor(state));
      }
    }
    return strat;
  }

  public GameResultEnum solve(int method, int optimization, boolean minimization) {
    if (debug)
      debugnode.removeAllChildren();
    Set<Object> set = recur(0, akz, debugnode);
    log("Recur computed");
    ComputationResultEnum result = attraktor(0, set, debugnode);
    // w1 is the complement of player 0's winning region, so the two regions partition the nodes.
    Set<Object> w1 = gg.getNodes();
    w1.removeAll(result.getSet());
    log("Attractor computed");
    Map<Object, Object> strat = player1Strat(w1, result.getStrategy(), result.getSet(), akz,
        debugnode);
    log("Player 1 strategy computed");
    return new GameResultEnum(result.getSet(), w1, strat, gg);
  }

}
