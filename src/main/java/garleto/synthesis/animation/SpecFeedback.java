package garleto.synthesis.animation;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import garleto.model.pomset.Specification;
import garleto.model.structure.IEvent;
import garleto.synthesis.IBuilderFactory;
import garleto.synthesis.IConfiguration;
import garleto.synthesis.animation.tree.ChoiceRunNode;
import garleto.synthesis.animation.ui.FeedbackDisplay;

/**
 * A SpecTracker that sends a textual explanation of the current state to a display whenever the
 * game node changes.
 */
public class SpecFeedback extends SpecTracker 
{

    FeedbackDisplay display;
    
    public SpecFeedback(Specification spec, IBuilderFactory builderFactory, FeedbackDisplay feedbackDisplay) 
    {
        super(spec, builderFactory);
        this.display = feedbackDisplay;
    }
    
    
     @Override
     public void currentNodeBecomes(ChoiceRunNode node)
     {
         super.currentNodeBecomes(node);
         
         // Without a display, no feedback is computed.
         if (display!=null)
             display.displayFeedback(getFeedback());
     }
     
     @Override
     public void initialNodeIs(ChoiceRunNode node)
     {
         super.initialNodeIs(node);
         
         if (display!=null)
             display.displayFeedback(getFeedback());
     }
     
     @Override
     public void jumpBackTo(ChoiceRunNode node)
     {
         super.jumpBackTo(node);
         
         if (display!=null)
             display.displayFeedback(getFeedback());
     }
     
  public List getFeedback()
  {
      // A null state yields only the safety message, with no per-event lines.
      if (state==null)
      {
          List l = new Vector();
          l.add("Safety condition violated.");
          return l;
      }
      
    Map required = new HashMap();
    Map forbidden = new HashMap();

    // Builds two maps, from an event to the names of the scenarios requiring it and to those
    // forbidding it. State entry i belongs to transitioner i.
    for (int i=0;i<socTrans.length;i++)
    {
        Set req = socTrans[i].getRequiredEvents(
            (IConfiguration)state.get(i));
        Set forb = socTrans[i].getForbiddenEvents(
            (IConfiguration)state.get(i));

        Iterator reqiter = req.iterator();
        Iterator forbiter = forb.iterator();

        IEvent lab;

        while (reqiter.hasNext())
        {
            lab = (IEvent) reqiter.next();
            if (required.containsKey(lab))
            {
                Set s = (Set) required.get(lab);
                s.add(scenarios[i]);
            } else
            {
                // A TreeSet keeps requiring scenario names sorted. The forbidding names use a
                // HashSet, so their order is unspecified.
                Set s = new TreeSet();
                s.add(scenarios[i]);
                required.put(lab, s);
            }
        }

        while (forbiter.hasNext())
        {
            lab = (IEvent) forbiter.next();
            if (forbidden.containsKey(lab))
            {
                Set s = (Set) forbidden.get(lab);
                s.add(scenarios[i]);
            } else
            {
                Set s = new HashSet();
                s.add(scenarios[i]);
                forbidden.put(lab, s);
            }
        }
    }

    List l  = new Vector();
    
    // For a non-null state, the header is always the first line.
    l.add("SpecTracker feedback (v1.1) enabled...");
   
    Set intersect = new HashSet((Collection) required.keySet());
    intersect.retainAll((Collection) forbidden.keySet());

    Iterator reqEvIter =
        required.keySet().iterator();
    Iterator reqiter;
    Iterator forbiter;

    String lab;

    // One line per required event. Events that are only forbidden get no line. For example: "a is
    // required by S1 , S2 but is forbidden by S3".
    while (reqEvIter.hasNext())
    {
        IEvent ev = (IEvent) reqEvIter.next();
        String s = new String();
        s += ev;
        s += " is required by ";
        reqiter =
            ((Set) required.get(ev)).iterator();
        while (reqiter.hasNext())
        {
            // Elements are Strings because they come from scenarios.
            lab = (String) reqiter.next();
            s += lab;
            if (reqiter.hasNext())
                s += " , ";
            else
                s += " ";
        }
        if (forbidden.keySet().contains(ev))
        {
            s += "but is forbidden by ";
            forbiter =
                ((Set) forbidden.get(ev)).iterator();
            while (forbiter.hasNext())
            {
                lab = (String) forbiter.next();
                s += lab;
                if (forbiter.hasNext())
                    s += " , ";
            }

        }
        l.add(s);
    }
    
    return l;
  }
}
