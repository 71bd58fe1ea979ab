package garleto.synthesis.animation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import garleto.model.structure.Event;
import garleto.model.structure.IEvent;
import garleto.synthesis.IMemory;
import garleto.synthesis.animation.tree.ChoiceRunNode;
import garleto.synthesis.animation.tree.LeafRunNode;
import garleto.synthesis.animation.tree.RunNode;

/**
 * Records rounds in a compact tree: each game position, a state paired with the player to move,
 * gets one ChoiceRunNode, and revisits become leaves pointing back to it.
 */
public class TwoPlayerHistoryArena
   extends TwoPlayerArena
   implements Spectator, Backtrackable, Backtracker {

   AutomatonMemorySpectator memory; // un memory maintenu a jour seulement avec chaque move d'un tour

   ChoiceRunNode historyTree;  // l'arbre (compact) de tous les moves de tours precedant.

   ChoiceRunNode currentNode;
   
   Map historyDict;
   // dictionnaire s'appliquant a l`arbre.

   IEvent lastMove;  // seule une arene a la fois peut etre notifiee d'un the prochain move de chaque joueur. 

   
   
  /*****************************************************************
   Part II: Garder a jour son arbre de toutes les parties.
   **********************************************************/

   private ChoiceRunNode bktrk = null;
   
   /**
    * The jump happens in the next beforeRound; spectators only learn the new current node now.
    * Each must be Backtrackable, or the cast fails.
    */
   public void requestBacktrackTo(ChoiceRunNode n) {
    
      bktrk = n;  // on donne la consigne de sauter au node n.
      
      // on met a jour notre context avant le prochain round
      this.currentNodeBecomes(bktrk);
      assert bktrk.getId().equals(currentNode.getId());
            
       Iterator iter = this.getSpectators().iterator();
       while (iter.hasNext()) {
          Spectator spectator = (Spectator) iter.next();
          if (spectator != null) {
             assert spectator instanceof Backtrackable :
                "synthesis.animation.TwoPlayerHistoryArena.afterRound!13-aot-2003_11:08:23";

             ((Backtrackable) spectator).currentNodeBecomes(currentNode);
          }
       }
   }

   
   /**
    * Vectors compare and hash by content, so equal state and owner give the same historyDict key.
    */
   private Vector makeGamePosition(Object state, int owner) {
      Vector v = new Vector();
      v.add(state);
      v.add(new Integer(owner));
      return v;
   }
   
   public TwoPlayerHistoryArena(IMemory mem,           
                                Player player0, Player player1, 
                                Set player0moves, Set player1moves) {
      

      super(player0, player1,0, player0moves, player1moves);
      
      // Fed only lastMove in afterRound, to learn the state each round leads to.
      memory = new AutomatonMemorySpectator(mem); // ne sert que pour retenir le vrai etat du jeu resultant d'un mouvement.
      
      historyDict = new HashMap();
      historyTree = new ChoiceRunNode( memory.currentState,
                                       firstPlayer,
                                       Event.START );

      currentNode = historyTree;
            
      // Registering the root lets a return to the start position close a loop instead of adding a
      // node.
      historyDict.put(makeGamePosition(memory.currentState, firstPlayer), currentNode);
            
      // Its own spectator, so notifyOfEvent records lastMove and node callbacks reach this arena
      // too.
      this.addSpectator(this);
   
      
   }



   /*****************************************************************
      Part III : Notification de l'Equipe d'Arenes.
   *****************************************************/
   
   public void init() {

      Iterator iter = this.getSpectators().iterator();
      
      while (iter.hasNext()) {
         Spectator spectator = (Spectator) iter.next();
         if (spectator != null) {
            assert spectator instanceof Backtrackable :
               "synthesis.animation.TwoPlayerHistoryArena.TwoPlayerHistoryArena!13-aot-2003_11:06:44";

            ((Backtrackable) spectator).initialNodeIs(currentNode);
         }
      }

   }


   public void notifyOfEvent(IEvent event) {

      lastMove = event; // seule la derniere fonction de notification a garder ce souvenir,
                        // tandis que cette meme information sera donnee a memory et historyTree
                        // en afterRound;

   }


   
   /*****************************************************************
   Part II: Notification de notre Memory.
   **********************************************************/
   
   public void beforeRound() {

      if (bktrk != null) {

         // containsValue scans the whole dictionary; a node never recorded is dropped without
         // jumping.
         if (historyDict.containsValue(bktrk)) // si on a deja vu ce node
         {
            // on notifie tt le monde avant de sauter.
            Iterator iter = this.getSpectators().iterator();
            while (iter.hasNext()) {
               Spectator spectator = (Spectator) iter.next();
               if (spectator != null) {
                  assert spectator instanceof Backtrackable :
                     "synthesis.animation.TwoPlayerHistoryArena.beforeRound!13-aot-2003_11:07:37";
                  
                  ((Backtrackable) spectator).jumpBackTo(bktrk);
               }
            }
            
            // Play resumes with the owner of the node jumped to.
            this.setNextPlayer(currentNode.getOwner());
         }

         bktrk = null;
      }
   }

   public void afterRound() {

      // on fait croitre l'arbre avec une nouvelle feuille de nouveau parent Id 'gameposition'
      
      memory.getCurrentState();  // memory was left at the latest game position.
      // lastMove must be set by notifyOfEvent this round; otherwise the previous move, or null, is
      // replayed.
      memory.notifyOfEvent(lastMove);
      Object nextState = memory.getCurrentState();  // memory was left at the latest game position.
      
      Vector gamePosition = makeGamePosition(nextState, this.getNextPlayer());
      
      ChoiceRunNode nextNode;
      
      // A known position only gets a leaf pointing at its node, and play continues from that node;
      // new choice nodes come only from new positions.
      if (historyDict.containsKey(gamePosition)) {
         nextNode = new LeafRunNode( (RunNode) historyDict.get(gamePosition), lastMove);
         if ( ! currentNode.containsChild(nextNode))
            currentNode.addChild(nextNode);
         
         currentNode = (ChoiceRunNode) historyDict.get(gamePosition);
      }
      else {
         nextNode = new ChoiceRunNode( nextState,
                                             this.getNextPlayer(), // sa valeur a ete stokee.
                                             lastMove);
         historyDict.put(gamePosition, nextNode);
         
         if ( ! currentNode.containsChild(nextNode))
            currentNode.addChild(nextNode);

         currentNode = nextNode; 
      }

     
      Iterator iter = this.getSpectators().iterator();
      while (iter.hasNext()) {
         Spectator spectator = (Spectator) iter.next();
         if (spectator != null) {
            assert spectator instanceof Backtrackable :
               "synthesis.animation.TwoPlayerHistoryArena.afterRound!13-aot-2003_11:08:23";
            
            ((Backtrackable) spectator).currentNodeBecomes(currentNode);
         }
      }
      
   }
         
            

      
      
   public void jumpBackTo(ChoiceRunNode node) {
    
      currentNode = node; // memory se mettra a jour
      // Node ids are automaton states, as built in the constructor and afterRound, so memory
      // resumes from the node's state.
      memory.currentState = currentNode.getId();
      
   }
   
   public void currentNodeBecomes(ChoiceRunNode node) {
      currentNode = node;
   };
   
   public void initialNodeIs(ChoiceRunNode node) {
      this.currentNodeBecomes(node);
   }

   
}
