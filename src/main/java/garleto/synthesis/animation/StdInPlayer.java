package garleto.synthesis.animation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Set;
import java.util.Vector;

import garleto.automata.IAutomaton;
import garleto.model.structure.IEvent;

/**
 * Human player
 *
 */
public class StdInPlayer extends StdOutSpectator
    implements Player, Serializable
{

    /**
     * Copied into a Vector so each event keeps a fixed menu index.
     */
    Vector alphabet;
    boolean wantsToPlayAgain;

    public StdInPlayer(IAutomaton mem, Set alphabet)
    {
        super(mem);
        this.alphabet = new Vector(alphabet);
    }

    /**
     * Tells the user that the human player is active.
     */
    public void becomeActive()
    {
        System.out.println(Messages.getString("StdInPlayer.Human_is_now_active_1")); //$NON-NLS-1$
    }

    /**
     * Tells the user that the other player will play.
     */
    public void becomePassive()
    {
        System.out.println(Messages.getString("StdInPlayer.CPU_will_now_play_2")); //$NON-NLS-1$
    }

    public IEvent getNextEvent()
    {

        BufferedReader
            r =
                new BufferedReader(new InputStreamReader(System.in));

        System.out.println(Messages.getString("StdInPlayer.Please_choose_among_the_following_events___3")); //$NON-NLS-1$
        System.out.println(Messages.getString("StdInPlayer.You_are_at_state__4") + currentState); //$NON-NLS-1$
        for (int i = 0; i < alphabet.size(); i++)
        {
            IEvent lab = (IEvent) alphabet.elementAt(i);

            // Each line shows the index to type and the state that event would lead to.
            System.out.println(
                "("
                    + i
                    + ")\t"
                    + alphabet.elementAt(i)
                    + " ( --> "
                    + memory.getNextState(currentState, lab)
                    + " )");

        }

        boolean readAgain = true;
        int j = 0;
        while (readAgain)
        {

            try
            {
                String answ = r.readLine();
                // End of input ends the program with status 1.
                if (answ == null)
                    System.exit(1);
                j = Integer.parseInt(answ);
                // ask again for an index outside the listed events
                readAgain = j < 0 || j >= alphabet.size();

            } catch (IOException e)
            {
                System.exit(1);
            } catch (Exception e)
            {
                // Non-numeric input is reported and asked for again.
                e.printStackTrace();
                readAgain = true;
            }

        }
        IEvent select = (IEvent) alphabet.elementAt(j);

        // A non-tau event keeps the human active for another move. Choosing tau hands the turn
        // over.
        wantsToPlayAgain = !(select.isTau());

        return select;
    }

    public boolean wantsToPlayAgain()
    {
        return wantsToPlayAgain;
    }

    public boolean wantsToGiveUp()
    {
        BufferedReader
            r =
                new BufferedReader(new InputStreamReader(System.in));
        System.out.println(Messages.getString("StdInPlayer.Do_you_want_to_stop_the_game_[y/n]__(n)__10")); //$NON-NLS-1$
        try
        {
            String answ = r.readLine();

            // Only the localized yes answer stops the game. Empty input, end of input or anything
            // else continues.
            if (answ != null && answ.equalsIgnoreCase(Messages.getString("StdInPlayer.y_11"))) //$NON-NLS-1$
                return true;
                    
        } catch (IOException e)
        {
            e.printStackTrace();
            
            System.exit(1);
        }
        return false;
        
    }

}
