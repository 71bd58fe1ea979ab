package cynorex.i7.symprog.games.enumerativ;

import cynorex.i7.symprog.games.Logable;

public class ParityGameEnum extends AbstractGameEnum {
    
    public ParityGameEnum(ColoredGameGraphEnum cgg, boolean debug, Logable logfunc) {
        super(cgg, true, debug, logfunc);
    }
        
    /**
     * Only 0, 1 and 2 select a solver; keep this in step with getNumberofAvailableMethods and
     * getMethodDescription.
     */
    public GameResultEnum solve(int method, int optimization, boolean minimization) {
        AbstractGameEnum pg = null;
        if (method==0) 
            pg = new ParityGameEnumVoege((ColoredGameGraphEnum)gg, debug, logfunc);
        else if (method==1) 
            pg = new ParityGameEnumZielonka((ColoredGameGraphEnum)gg, debug, logfunc);
        else if (method==2)
            pg = new ParityGameEnumJurdzinski((ColoredGameGraphEnum)gg, debug, logfunc);
        GameResultEnum gr = pg.solve();
        return gr;
    }
    public static int getNumberofAvailableMethods() {
        return 3;
    }
    
    public static String getMethodDescription(int i) {
        switch(i){
          case 0: return "Voege Jurdzinski";
          case 1: return "Zielonka";
          case 2: return "Jurdzinski";
            default: return "undefined";
        }
    }
}
