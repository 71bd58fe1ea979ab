package cynorex.i7.symprog.games.enumerativ;

import java.util.Map;
import java.util.Set;

/**
 * internal result of a computation: a set of nodes
 * together with a strategy
 *
 */
public class ComputationResultEnum {

  private Set<Object> set;
  private Map<Object, Object> strategy;
  
  /**
   * The given set and map are stored as they are, so callers that change them, as BuechiGameEnum
   * does with the strategy, change this result too.
   */
  ComputationResultEnum(Set<Object> set, Map<Object, Object> strategy) {
    this.set = set;
    this.strategy = strategy;
  }
  
  Map<Object, Object> getStrategy() {
    return strategy;
  }
  
  Set<Object> getSet() {
    return set;
  }
}
