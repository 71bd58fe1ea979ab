package garleto.synthesis.animation.tree;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class BranchNode extends DefaultMutableTreeNode implements AnimationNode {

	/**
	 * @see javax.swing.tree.TreeNode#getAllowsChildren()
	 */
	public boolean getAllowsChildren() {
		return true;
	}

	/**
	 * A branch holds no run of its own, so it only asks its children and stops at the first match.
	 */
	public boolean containsChild(RunNode node) {
		Enumeration en = children();
		boolean childfound = false;
		AnimationNode child;
		while (en.hasMoreElements() && !childfound) {
			child = (AnimationNode) en.nextElement();
			childfound = child.containsChild(node);			
		}
		return childfound;		
	}
    
    public List getNumbering() {
        // pas de parent -> root
        if (getParent() == null) { return new Vector(); }
        else { 
            // pas de precedent
            if (getPreviousSibling() == null) {
                List l = ((AnimationNode)getParent()).getNumbering();
                l.add(new Integer(1));                
                return l;
            }
            else {
                // Example: the sibling after a node numbered [2, 1] is numbered [2, 2]. A first
                // child appends 1 to its parent's numbering.
                List l = new Vector(((AnimationNode)getPreviousSibling()).getNumbering());
                Integer precvalue = (Integer)l.get(l.size()-1);
                l.set(l.size()-1, new Integer(precvalue.intValue()+1));
                return l;
            }
        }         
    }

}
