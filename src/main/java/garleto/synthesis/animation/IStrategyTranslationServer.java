package garleto.synthesis.animation;

import garleto.model.pomset.Location;

/**
 * Maps between states and locations, separately for the environment and system sides.
 */
public interface IStrategyTranslationServer
{
    public boolean isEnvironmentVertex(Location l);

    public Location getEnvLocation(Object state);

    public Location getSysLocation(Object state);

    public Object getStateFromLocation(Location loc);

    public Boolean getSysIndex();

    public Boolean getEnvIndex();
}
