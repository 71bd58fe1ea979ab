package garleto.synthesis.animation.tree;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import garleto.model.structure.IEvent;

/**
 * Class RunNode. (class kind: Basic)
 * 
 */
public class RunNode extends DefaultMutableTreeNode implements AnimationNode {

	private Object id;
	private int owner;
	private IEvent label;
	/**
	 * Constructor for RunNode. 
	 */
	public RunNode(Object id, int owner, IEvent lab) {
		this.id = id;
		setOwner(owner);
		setLabel(lab);
	}

	/**
	 * Returns the owner.
	 * @return int
	 */
	public int getOwner() {
		return owner;
	}

	/**
	 * Sets the owner.
	 * @param owner The owner to set
	 */
	public void setOwner(int owner) {
		this.owner = owner;
	}

	/**
	 * If this <tt>RunNode</tt> admits children,
	 * adds the node after this RunNode in the run, opening
	 * a new branch when this RunNode already has a continuation.
	 * Returns true if successful, false if it doesn't admit children.
	 * @param node
	 * @return boolean
	 */
	public boolean addChild(RunNode node) {
		
		// A run continues as following siblings under one parent, except at the root, which takes
		// nodes as children. When this node already has a continuation, the new node goes into a
		// new BranchNode child.
		if (getAllowsChildren()) {
			if (getParent() == null) { // if root node
				add(node);
				return true;
			}
			if (getChildCount() > 0 || getNextSibling() != null) {
				BranchNode branch = new BranchNode();
				if (getNextSibling() != null) {
					// the following siblings move into a branch of their own
					BranchNode migrating = new BranchNode();
					this.add(migrating);
					Enumeration siblings = getParent().children();
					boolean started = false;
					// Later siblings are collected first and moved afterwards, because removing
					// them would disturb the enumeration of the parent's children.
					Vector v = new Vector();
					while (siblings.hasMoreElements()) {
						// All siblings of a RunNode must be RunNodes, or this cast fails.
						RunNode sib = (RunNode)siblings.nextElement();
						if (started) {
							v.add(sib);
						}
						started = (sib == this || started);
					}
					Iterator iter = v.iterator();
					while (iter.hasNext()) {
						RunNode n = (RunNode)iter.next();
						n.removeFromParent();
						migrating.add(n);
					}
				}
				this.add(branch);
				branch.add(node);
				return true;
			}
			// This node ends its run here, so the new node becomes its next sibling.
			assert (getChildCount() == 0 && getNextSibling() == null);
			( (DefaultMutableTreeNode) getParent() ).add(node);
			return true;
		}
		return false;
	}
	
	/**
	 * Identity equality stays consistent with hashCode, since one object has one id.
	 */
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		return false;
	}

    /**
     * Matches by id and owner, not equals. With children, only the branches below are searched.
     * Without children, the rest of the run is searched through the following siblings.
     */
    public boolean containsChild(RunNode node) {
        if (this.id.equals(node.getId()) && this.getOwner() == node.getOwner())
            return true;
        if (getChildCount() > 0)
            {
                Enumeration en = children();
                boolean childfound = false;
                AnimationNode child;
                while (en.hasMoreElements() && !childfound) {
                    child = (AnimationNode) en.nextElement();
                    childfound = child.containsChild(node);			
                }
                return childfound;
            }
        else
            {
                boolean childfound = false;
                RunNode sib = (RunNode)getNextSibling();
                while (!childfound && sib != null) {
                    childfound = sib.containsChild(node);
                    sib = (RunNode)sib.getNextSibling();
                }
                return childfound;
            }		
    }
	
	/**
	 * id must be non-null. Changing it with setId changes the hash of a node already stored in a
	 * hash collection.
	 */
	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return getLabel().toString()+"->"+getId().toString();
	}

	/**
	 * Returns the id.
	 * @return Object
	 */
	public Object getId() {
		return id;
	}

	/**
	 * Sets the id.
	 * @param id The id to set
	 */
	public void setId(Object id) {
		this.id = id;
	}

	/**
	 * Returns the label.
	 * @return IEvent
	 */
	public IEvent getLabel() {
		return label;
	}

	/**
	 * Sets the label.
	 * @param label The label to set
	 */
	public void setLabel(IEvent label) {
		this.label = label;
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
                // Example: after a sibling numbered [1, 2, 3], this node is numbered [1, 2, 4].
                List l = new Vector(((AnimationNode)getPreviousSibling()).getNumbering());
                Integer precvalue = (Integer)l.get(l.size()-1);
                l.set(l.size()-1, new Integer(precvalue.intValue()+1));
                return l;
            }
        }         
    }

}
