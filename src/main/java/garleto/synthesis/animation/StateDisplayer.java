package garleto.synthesis.animation;

import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import garleto.model.pomset.Lpo;
import garleto.model.structure.Fluent;
import garleto.synthesis.FluentValuation;
import garleto.synthesis.ICut;
import garleto.synthesis.SetCutsConfiguration;
import garleto.synthesis.SetCutsTransitioner;

/**
 * Builds Swing trees for a specification state: one subtree per set-of-cuts scenario, then the
 * true fluents.
 */
public class StateDisplayer
{

    private static MutableTreeNode createTreeForCut(ICut cut, Lpo scenario)
    {
        MutableTreeNode locTreeNode;

        DefaultMutableTreeNode node = new DefaultMutableTreeNode(cut);

        // One child per location i, flagged for whether i is in the cut and in the prechart.
        for (int i = 0; i < scenario.size(); i++)
        {
            locTreeNode =
                new LocationTreeNode(
                    scenario.getLocationLabel(i),
                    cut.contains(i),
                    scenario.getPrechart().contains(i));
            node.add(locTreeNode);
        }

        return node;

    }

    private static MutableTreeNode createTreeForSetCuts(
        SetCutsConfiguration setCuts,
        SetCutsTransitioner transer)
    {
        DefaultMutableTreeNode node =
            new DefaultMutableTreeNode(transer.getScenario());
        BitSet bs = setCuts.asBitset();

        // size() is the allocated bit count, not the highest set bit plus one. get returns false
        // for bits past the last set one.
        for (int i = 0; i < bs.size(); i++)
        {
            if (bs.get(i))
            {
                node.add(createTreeForCut(
                            transer.getCutFromIndex(i),
                            transer.getScenario()));
            }
        }

        return node;
    }

    private static MutableTreeNode createTreeForValuation(FluentValuation val)
    {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode("Fluents");

        Iterator iter = val.trueFluents();
        while (iter.hasNext())
        {
            Fluent fl = (Fluent) iter.next();
            node.add(new DefaultMutableTreeNode(fl.getName()));
        }

        return node;
    }

    public static TreeNode createTreeForState(List state, ISpecAutomaton specAuto)
    {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode("Specification");
        
        // A null state shows a single EMPTY child and no fluent node.
        if (state==null)
        {
            node.add(new DefaultMutableTreeNode(new String("EMPTY")));
            return node;
        }
        
        for (int i=0;i<specAuto.getTransers().length;i++)
        {
            // Other transitioner types get no subtree, but state index i still matches
            // transitioner i.
            if (specAuto.getTransers()[i] instanceof SetCutsTransitioner)
            {
                node.add(createTreeForSetCuts(
                    (SetCutsConfiguration)state.get(i), (SetCutsTransitioner)specAuto.getTransers()[i]));  
            }
        }
        
        // The fluent node always comes last.
        node.add(createTreeForValuation(specAuto.getValuation(state)));
        
        return node;
    }



}
