package garleto.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import garleto.model.pomset.Specification;
import garleto.synthesis.IMemory;
import garleto.synthesis.animation.Player;
import garleto.synthesis.animation.Spectator;
import garleto.synthesis.animation.TwoPlayerHistoryArena;
import garleto.synthesis.animation.ui.AnimationFrame;

/** This class is responsible of the interface for sequence diagram animation
 *
 */

public class AnimationController implements IController {

	private JPanel itsVisualPart;
	private AppController parent;
	private boolean noAnimation = true;
	/**
	 * This label stays until the first animation replaces the panel content.
	 */
	private JLabel noAnimationLabel = new JLabel("<html><big>No strategy available for animation</big></html>");
	private AnimationFrame animationFrame;

	/** Initializes the visual part */
  private void initializeVisual() {
  	itsVisualPart.setLayout(new GridBagLayout());
    itsVisualPart.add(noAnimationLabel);
	}

	/** Creates the animation controleur with its parent as argument */
	public AnimationController(AppController parent) {
		itsVisualPart = new JPanel();
		this.parent = parent;
		initializeVisual();	
	}

	/** Gives the visual part (a JComponent) */
	public JComponent getVisualPart() {
		return itsVisualPart;
	}
  
  public IController getParent() {
  	return parent;
  }
  
  public boolean isRoot() {
  	return false;
  }
  
  /** Animates a sequence diagram
   * @param spec the specification
   * @param sysPlayer the system player
   * @param envPlayer the env player
   * @param automaton the automaton (memory)
   */
  public void animateEvent(Specification spec, Player sysPlayer, Player envPlayer, IMemory automaton) {
  	// The environment player comes before the system player, and uncontrolled events before
  	// controlled ones.
  	TwoPlayerHistoryArena arena =
  		new TwoPlayerHistoryArena(automaton, envPlayer, sysPlayer,
  					spec.getUncontrolled(), spec.getControlled());
    // Only players that are also Spectators are registered with the arena.
    if (sysPlayer instanceof Spectator) {
    	 arena.addSpectator((Spectator) sysPlayer);
    }
    if (envPlayer instanceof Spectator) {
    	 arena.addSpectator((Spectator) envPlayer);
    }	
  
		GridBagConstraints constr = new GridBagConstraints();
		constr.fill = GridBagConstraints.BOTH;
		constr.gridheight = GridBagConstraints.REMAINDER;
		constr.gridwidth = GridBagConstraints.REMAINDER;
		constr.weightx = 1;
		constr.weighty = 1;		
  	
  	animationFrame = new AnimationFrame(spec,
  		arena, arena,
  		new AdaptedPostscriptButtonListener()
    ); 	    
    // The arena is initialized only after the frame has been built around it.
    arena.init();
    
    // This drops the placeholder label or the previous animation. validate relays out the
    // container after its children change.
    itsVisualPart.removeAll();
    itsVisualPart.add(animationFrame);
    ((GridBagLayout)itsVisualPart.getLayout()).setConstraints(animationFrame, constr);
    itsVisualPart.validate();
  }
  
  class AdaptedPostscriptButtonListener implements ActionListener {
  	public void actionPerformed(ActionEvent event) {
  		// This prints whichever frame is current, i.e. the latest animation.
  		parent.printToPostscriptEvent(animationFrame.getMSCDisplayComponent());
  	}
  }

}
