package cynorex.i7.symprog.games.enumerativ;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import cynorex.i7.symprog.games.Logable;

/**
 * Implementiert die Berechnung von MeanPayOff-Spielen auf enumerativen Spielfeldern
 *
 */

	public class MeanPayOffGameEnum extends AbstractGameEnum {

		/**
		 * Threshold: a state whose computed value is at least this goes to w0, otherwise to w1.
		 */
		private int value;
		
		public MeanPayOffGameEnum(WeightedGameGraphEnum wgg,int value,boolean debug, Logable logfunc) {
			super(wgg,true,debug,logfunc);
				this.value=value;
		}

		/**Berechnung des Gewinnbereichs*/
		@Override
		public ExtendedGameResultEnum solve(int method, int optimization,boolean minimization) {
			if (debug) debugnode.removeAllChildren();
			// Values of the unpruned graph. Every pruning step is compared against them.
			HashMap<Object,Double> orgval = computeValues((WeightedGameGraphEnum)gg);
			log("Values computed");
			Iterator<Object> it = gg.getNodes().iterator();
			WeightedGameGraphEnum wgg = (WeightedGameGraphEnum) gg.clone();
			while (it.hasNext()) {
				WeightedGameGraphEnum lastwgg = wgg.clone();
				Object currentState = it.next();
				// Halving search for a successor that keeps the value: remove ceil(k/2)
				// transitions, and if the state's value changes, restore them and remove the
				// others instead. Example with k=5: drop 3, or if the value changes keep those 3
				// and drop the other 2.
				while (wgg.countSuccessor(currentState)>1) {
					lastwgg = wgg.clone();
					Iterator<Object> targetIt = wgg.successor(currentState).iterator();
					double zuLoeschen = Math.ceil(wgg.countSuccessor(currentState)/2.0);
					HashSet<Object> removedTrans = new HashSet<Object>();
					for (int i = 0;i<zuLoeschen;i++){
						Object target = targetIt.next();
						removedTrans.add(target);
						wgg.removeTransition(currentState,target);
					}
					HashMap<Object,Double> newval = computeValues(wgg);
					// Exact comparison works here because findRational snaps values to fractions.
					if (!(orgval.get(currentState).equals(newval.get(currentState)))){
						wgg = lastwgg.clone();
						targetIt = lastwgg.successor(currentState).iterator();
						while (targetIt.hasNext()){
							Object target = targetIt.next();
							if(!(removedTrans.contains(target))){
								wgg.removeTransition(currentState,target);
							}												
						}
					}
					
				}
				
			}
			
			// Gewinnknotenbestimmung
			it = gg.getNodes().iterator();
			HashMap<Object, Object> strat = new HashMap<Object, Object>();
			HashSet<Object> w0 = new HashSet<Object>();
			HashSet<Object> w1 = new HashSet<Object>();
			while(it.hasNext()) {
				Object state = it.next();
				if(orgval.get(state).doubleValue() >= value) {
					w0.add(state);
				} else {
					w1.add(state);
				}
					// Checked only with assertions enabled. Each node's single remaining successor
					// becomes its strategy, for both players.
					assert(wgg.successor(state).size()==1);
					strat.put(state,wgg.firstSuccessor(state));
			}
			return new ExtendedGameResultEnum(w0,w1,strat,orgval,gg);
		}
		
		
	/**Berechnung der Potentialfunktion;
	 * berechnet nicht den Gewinnbereich!
	 * 
	 * @return Map der Spielfeldknoten auf ihren Wert
	 */
	public Map<Object, Double> computeValues(){
		return computeValues((WeightedGameGraphEnum)gg);
	}
	private HashMap<Object, Double> computeValues(WeightedGameGraphEnum wgg){
				
			// Number of rounds is 4·n³·getW(). For n=2 that is 32·getW() rounds.
			double steps =  4*Math.pow(gg.countNodes(), 3)*wgg.getW();
			
			HashMap<Object,Integer> last = null;
			HashMap<Object,Integer> cur = null;
			
			for(double i=1;i<=steps;i=i+1) {
				last = cur;
				cur = new HashMap<Object,Integer>();
				
				Iterator<Object> it = wgg.getNodes().iterator();
				while(it.hasNext()) {
					Object state = it.next();
					
					Map<Object,Integer> trans = wgg.getWeightedTransitions(state);
					
					Iterator<Object> targetIt = trans.keySet().iterator();
					// Assumes every node has at least one outgoing transition.
					Object tar = targetIt.next();
					
					// Max/Min Berechnung des Sollwertes
					int lastValue=0;
					if (last!=null) {
						// After round i, cur holds the i-step value: for player 0 the maximum, for
						// player 1 the minimum, of edge weight plus the last round's value.
						lastValue = last.get(tar).intValue();
					}
					cur.put(state, new Integer(trans.get(tar).intValue()+lastValue));
					while(targetIt.hasNext()) {
						 tar = targetIt.next();
						 lastValue=0;
						 if (last != null) {
							 lastValue = last.get(tar).intValue();
						 }
						 if (wgg.isPlayer0Node(state)) {
							 // Maximum
							 if (cur.get(state).intValue()<trans.get(tar).intValue()+lastValue) {
								 cur.put(state,new Integer(trans.get(tar).intValue()+lastValue));
							 }
						 } else {
							 // Minimum
							 if (cur.get(state).intValue()>trans.get(tar).intValue()+lastValue) {
								 cur.put(state,new Integer(trans.get(tar).intValue()+lastValue));
							 }
						 }
						
					}
				}
			}
			HashMap<Object, Double> values = new HashMap<Object,Double>();
			Iterator<Object> it = cur.keySet().iterator();
			
			// Berechnung von values
			double diff = 1f/(2*gg.countNodes()*(gg.countNodes()-1));
			while(it.hasNext()) {
				Object state = it.next();
				double a = ((double)((double)cur.get(state)/(double)steps))-diff;
				double b = ((double)((double)cur.get(state)/(double)steps))+diff;
				values.put(state,findRational(a, b));
			}
			
			return values;
	}
	 /**
	 * Sucht eine rationale Zahl im Intervall {@code [a; b]}, deren Nenner hoechstens
	 * die Knotenanzahl ist; geprueft wird vom groessten Nenner abwaerts.
	 *
	 * @param a untere Grenze
	 * @param b obere Grenze
	 * @return die gefundene rationale Zahl, oder null, falls keine existiert
	 */
	private Double findRational(double a, double b) {
			// ug/i is the largest multiple of 1/i not above b. Example with a=0.4, b=0.6, n=3: 1/3
			// is too small, so i=2 yields 0.5.
			for (int i = gg.countNodes(); i > 0; i--) {
				double og = Math.ceil(b*i);
				double ug = Math.floor(b*i);
				if(og/i == b) {
					return new Double(og/i);
				} else if ((ug/i) >= a){
					return new Double(ug/i);
				}
			}
			return null;
	}


		

	

	}
