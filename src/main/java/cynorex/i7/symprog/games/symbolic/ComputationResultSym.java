package cynorex.i7.symprog.games.symbolic;

import cynorex.i7.symprog.bdd.JBDD;

/*
 * Hilfsklasse fuer Rueckgabe der Attraktorberechnung
 */
class ComputationResultSym {
	 /**
	  * The set of attractor states; the strategy holds transitions over source and target
	  * variables.
	  */
	 private JBDD set;

	 private JBDD strategy;

	 ComputationResultSym(JBDD set, JBDD strategy) {
	  this.set = set;
	  this.strategy = strategy;
	 }

	 JBDD getStrategy() {
	  return strategy;
	 }

	 JBDD getSet() {
	  return set;
	 }
	}
