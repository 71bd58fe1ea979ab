package garleto.synthesis.animation;

/**
 * Thrown by Arena.playNextRound when the active player picks an event that player does not
 * control.
 */
public class AnimationException extends Exception
{
    public AnimationException()
    {
        super();
    }

    public AnimationException(String msg)
    {
        super(msg);
    }

}
