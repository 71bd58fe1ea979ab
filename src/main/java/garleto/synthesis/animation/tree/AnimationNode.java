package garleto.synthesis.animation.tree;

import java.util.List;

import javax.swing.tree.MutableTreeNode;

public interface AnimationNode extends MutableTreeNode {

    /**
     * Matches by id and owner; the search may go beyond this subtree.
     */
    public boolean containsChild(RunNode node);
        
    /**
     * Position as a list of Integers, empty for the root; each call builds a fresh list.
     */
    public List getNumbering();

}
