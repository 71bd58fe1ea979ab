package garleto.synthesis.batch;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import garleto.model.pomset.Specification;

/**
 * enumerates subsets of the scenarios declared for the passed
 * specification.
 */

public class PowerSetTester extends SimpleTester {


	/**
	 * takes spec as the default spec upon which to run performance measurements
	 */

	public PowerSetTester(Specification spec) {
		super(spec);
	}
	
	/**
	 * returns the power set of s.
	 */
	 private Set powerSet( Set s ) {
	     // The power set of the empty set is {{}}.
	     if ( s.isEmpty() ) {
	         Set r = new HashSet();
	         r.add( new HashSet( s ) );
	         return r;
	     }
	
	     Iterator iter = s.iterator();
	     Object o = iter.next();
	     // s is shrunk temporarily and restored before returning, so callers see it unchanged.
	     // Example: {a,b} gives {}, {a}, {b}, {a,b}.
	     s.remove( o );
	     Set pw = powerSet( s );
	
	     Set result = new HashSet( pw );
	
	     iter = pw.iterator();
	     while ( iter.hasNext() ) {
	         Set set = (Set)iter.next();
	         Set newset = new HashSet( set );
	         newset.add( o );
	         result.add( newset );
	     }
	
	     s.add( o );
	     return result;
	 }
	 
	 /**
	  * takes the full power set only for sets with fewer than four elements;
	  * larger sets are reduced one element at a time, adding s itself at each
	  * step.
	  */
	 private Set blowUp(Set s ) {
	 	// Example with five scenarios a..e: the power set of {c,d,e} (8 sets) plus {b,c,d,e} and
	 	// {a,b,c,d,e}, 10 in all. Which elements are removed depends on iteration order.
	 	if (s.size()<4) {
	 		Set h = powerSet(s);
	 		h.add(s);
	 		return h;
	 	} else {
	 		Object o = s.iterator().next();
	 		s.remove(o);
	 		Set r = blowUp(s);
	 		s.add(o);
	 		r.add(new HashSet(s));
	 		return r;
	 	}
	 }
	 

	/**
	 * based on passed spec, compute subsets of the scenarios therein included
	 * and for each of them create a separate spec for which synthesis will be
	 * performed.
	 */
	public Collection prepareTest(Specification spec) {
		// blowUp removes and re-adds elements of the spec's own scenario set; each resulting
		// subset, including the empty one, becomes a separate spec.
		Set pw = blowUp(spec.getScenarios());

		List l = new Vector();
		Iterator iter = pw.iterator();
		while (iter.hasNext()) {
			Set scen = (Set)iter.next();
			Specification freshSpec = new Specification(spec.getName(), scen,
					spec.getControlled(), spec.getReactive(), spec.getAlphabet(), spec.getAgents(), 
					spec.getFluents());
			l.add(freshSpec);
		}
		return l;
	}


}
