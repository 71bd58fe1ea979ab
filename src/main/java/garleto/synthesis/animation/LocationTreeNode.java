package garleto.synthesis.animation;

import javax.swing.tree.DefaultMutableTreeNode;

import garleto.model.structure.ILabel;

/**
 * Tree node for one scenario location, flagged for whether it lies in the cut and in the prechart.
 */
public class LocationTreeNode
        extends
            DefaultMutableTreeNode
{

    private boolean bInCut;
    private boolean bInPrechart;
    private ILabel labeling;

    public LocationTreeNode(ILabel lab)
    {
        this(lab, false, false);
    }

    public LocationTreeNode(ILabel lab, boolean inCut)
    {
        this(lab, inCut, false);
    }

    /**
     * The label is also the user object, so the tree displays it.
     */
    public LocationTreeNode(ILabel lab, boolean inCut, boolean inPrechart)
    {
        super(lab);
        labeling = lab;
        bInCut = inCut;
        bInPrechart = inPrechart;
    }

    public boolean isInCut()
    {
        return bInCut;
    }

    public boolean isInPrechart()
    {
        return bInPrechart;
    }

    public ILabel getLabel()
    {
        return labeling;
    }

}
