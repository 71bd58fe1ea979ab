package garleto.synthesis.animation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import garleto.model.pomset.Specification;
import garleto.model.structure.IEvent;
import garleto.synthesis.IBuilderFactory;
import garleto.synthesis.IConfigurationTransitioner;
import garleto.synthesis.SpecAutomaton;
import garleto.synthesis.animation.tree.ChoiceRunNode;

/**
 * Follows the specification automaton through played events. It remembers the state reached at
 * each game position so it can jump back.
 */
public class SpecTracker implements Spectator, Backtrackable
{
    Map states = new HashMap();
    ISpecAutomaton specAutomaton;
    List state;
    DefaultTreeModel treeModel;
    IConfigurationTransitioner[] socTrans;
    String[] scenarios;

   

    public TreeModel getTreeModel()
    {
        return treeModel;
    }

    @Override
    public String toString()
    {
        return state.toString();
    }

    public SpecTracker(Specification spec, IBuilderFactory factory)
    {
        specAutomaton = new SpecAutomaton(spec, factory);
        state = specAutomaton.getInitialStateAsList();
        treeModel =
            new DefaultTreeModel(
                StateDisplayer.createTreeForState(state, specAutomaton));

        socTrans = specAutomaton.getTransers();

        scenarios = new String[socTrans.length];
        for (int i = 0; i < socTrans.length; i++)
        {
            scenarios[i] = (socTrans[i]).getSourceName();
        }

    }

    public void notifyOfEvent(IEvent event)
    {

        try
        {
            // If interrupted, the old state is kept, so the event has no effect here.
            state = specAutomaton.getNextStateAsList(state, event);
        } catch (InterruptedException ex)
        {
            ex.printStackTrace();
        }

    }

    public void jumpBackTo(ChoiceRunNode node)
    {
        // Only positions recorded by currentNodeBecomes can be restored. With assertions off, an
        // unknown position sets state to null.
        assert (states.containsKey(makeGamePosition(node)))
            : "synthesis.animation.SpecTracker.jumpBackTo!14-aot-2003_15:21:07";
        state = (List) states.get(makeGamePosition(node));
    }

    /** A game position is the pair (node id, node owner). */
    private Vector makeGamePosition(ChoiceRunNode node)
    {
        // Vector equality is element-wise, so equal id and owner give equal map keys.
        Vector v = new Vector();
        v.add(node.getId());
        v.add(new Integer(node.getOwner()));
        return v;
    }

    public void currentNodeBecomes(ChoiceRunNode node)
    {
        // A known position restores its stored state, and a new one records the current state. The
        // list is stored by reference.
        if (states.containsKey(makeGamePosition(node)))
        {
            state = (List) states.get(makeGamePosition(node));
            assert (state != null)
                : "synthesis.animation.SpecTracker.currentNodeBecomes (2-Feb-2005:10:17)";
        } else
        {
            states.put(makeGamePosition(node), state);
        }
        // The displayed tree is rebuilt on every node change.
        treeModel.setRoot(
            StateDisplayer.createTreeForState(state, specAutomaton));
    }

    public void initialNodeIs(ChoiceRunNode node)
    {
    }
}
