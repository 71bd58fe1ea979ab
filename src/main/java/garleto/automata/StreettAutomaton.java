package garleto.automata;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/** Automaton whose acceptance condition is a set of Streett pairs.
 */

public class StreettAutomaton extends Automaton implements Serializable {

	/** The final states of the automaton is a Streett condition */
	protected Set finalStates;


	/** Creator. Create a new, empty Streett automaton
	 * @param stalphabet alphabet */

	public StreettAutomaton(Set stalphabet) {
		super(stalphabet);
		// Each element is a two-element Vector holding (assumption, guarantee).
		finalStates = new HashSet();
	}
	public StreettAutomaton()
	{
		finalStates = new HashSet();
	}
	

	/** Marks a pair of complementary final states sets, 
	* can be used in the context of composing Buchi automata
	* ATTENTION this code does not check if the two sets satisfy the
	* complementary property
	* @param assumption the assumption set
	* @param guarantee the guarantee part
	*/
	public void addFinalPair(Set assumption, Set guarantee)
	{
		Vector v = new Vector();
		v.add(assumption);
		v.add(guarantee);
		// The sets are stored as given, not copied, so later additions to them change this pair.
		finalStates.add(v);
	}
}
