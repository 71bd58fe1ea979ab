package garleto.synthesis.animation.tree;

import garleto.model.structure.IEvent;

/**
 * Class LeafRunNode. (class kind: Basic)
 * 
 */
public class LeafRunNode extends ChoiceRunNode {

	
	/**
	 * The node this leaf stands for. Its id and owner are copied at construction, and setStubFor
	 * does not update them.
	 */
	RunNode stubFor;
	
	public LeafRunNode(RunNode represents, IEvent lab) {
		super(represents.getId(), represents.getOwner(), lab);
		stubFor = represents;
	}

	/**
	 * Method equals.
	 * @param o
	 * @return boolean
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o == this) {
			return true;
		}
		return false;
	}

	public boolean getAllowsChildren() {
		return false;
	}

	/**
	 * Returns the stubFor.
	 * @return RunNode
	 */
	public RunNode getStubFor() {
		return stubFor;
	}

	/**
	 * Sets the stubFor.
	 * @param stubFor The stubFor to set
	 */
	public void setStubFor(RunNode stubFor) {
		this.stubFor = stubFor;
	}
	
	

	/**
	 * @see javax.swing.tree.DefaultMutableTreeNode#isLeaf()
	 */
	public boolean isLeaf() {
		return true;
	}

}
