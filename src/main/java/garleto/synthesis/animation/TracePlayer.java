package garleto.synthesis.animation;

import java.util.Collection;

import garleto.model.pomset.TraceSpecification;
import garleto.model.structure.IEvent;
import garleto.synthesis.animation.tree.ChoiceRunNode;

/**
 * Replays a trace by taking the first enabled alphabet event, in the alphabet's iteration order.
 */
public class TracePlayer 
   extends AutomatonMemorySpectator
   implements Player {

   private Collection alphabet;


   public void currentNodeBecomes(ChoiceRunNode node) {
    
      System.out.println("new node = " + node);
      
      super.currentNodeBecomes(node);
   }

   public TracePlayer(TraceSpecification mem) {
      super(mem);
      alphabet = mem.getAlphabet();
      this.becomeActive();
   }
   
   public void becomeActive() {
   }
   
   public void becomePassive() {
   }
   
   private IEvent getNextEventOrNull() {
      Collection enabled = super.getEnabledEventsAmong(alphabet);
      if (!enabled.isEmpty())
         return (IEvent) enabled.iterator().next();
      else
         return null;
   }
   
   public IEvent getNextEvent() {
      IEvent nextev = getNextEventOrNull();      
      // Without -ea, null is returned when nothing is enabled.
      assert nextev != null;
      return nextev;
   }
   
   /**
    * Exact opposite of wantsToGiveUp: play stops once no alphabet event is enabled.
    */
   public boolean wantsToPlayAgain() {
      if (getNextEventOrNull() != null)
         return true;
      else
         return false;
   }

   public boolean wantsToGiveUp() {
      if (getNextEventOrNull() == null)
         return true;
      else
         return false;
   }

}
