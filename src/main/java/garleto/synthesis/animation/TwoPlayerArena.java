package garleto.synthesis.animation;

import java.util.HashSet;
import java.util.Set;

public class TwoPlayerArena
   extends Arena {

   /**
    * Player 1 moves first by default.
    */
   public TwoPlayerArena(Player player0, Player player1,Set player0moves, Set player1moves) {
      this(player0, player1, 1, player0moves, player1moves);
   }

   public TwoPlayerArena(Player player0, Player player1, int firstPlayer, Set player0moves, Set player1moves) {
      players = new Player[2];
      // The runtime array type is HashSet[], so a move set of another Set class throws
      // ArrayStoreException.
      playermoves = new HashSet[2];
      players[0] = player0;
      players[1] = player1;
      this.firstPlayer = firstPlayer;
      playermoves[0] = player0moves;
      playermoves[1] = player1moves;
   }
    
   public int nextPlayer(int i) {
      return (i + 1) % 2;
   }

}
