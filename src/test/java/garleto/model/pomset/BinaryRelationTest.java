package garleto.model.pomset;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import junit.framework.TestCase;

public class BinaryRelationTest extends TestCase
{

    public BinaryRelationTest(String arg0)
    {
        super(arg0);
    }
    
    public void testAddLocation()
    {
        BinaryRelation rel = new BinaryRelation();
        
        assertEquals(rel.size(), 0);
        assertEquals(rel.nbrEdges(), 0);
        // Same-package access to the protected counter checks size() against it directly.
        assertEquals(rel.size(), rel.nbrLoc);
        assertTrue(rel.isEmpty());
        
        int z = rel.addLocation();
        assertTrue(rel.contains(z));
        assertFalse(rel.contains(z + 1));
        assertFalse(rel.isEmpty());
        
        int y = rel.addLocation();
        assertFalse(y == z);
        assertTrue(rel.contains(y));
        assertTrue(rel.contains(z));
        
        assertTrue(rel.getPredecessors(z).isEmpty());
        assertTrue(rel.getPredecessors(y).isEmpty());
        assertTrue(rel.getSuccessors(z).isEmpty());
        assertTrue(rel.getSuccessors(y).isEmpty());
        
        // A fresh location with no edges is both maximal and minimal.
        assertTrue(rel.maxLoc.get(z));
        assertTrue(rel.minLoc.get(z));
    }
    
    public void testAddAllLocations()
    {
        BinaryRelation rel = new BinaryRelation();
        int nbr = 10;
        rel.addAllLocations(nbr);
        
        for (int i = 0; i < nbr; ++i)
        {
            assertTrue(rel.contains(i));
            assertTrue(rel.getPredecessors(i).isEmpty());
            assertTrue(rel.getSuccessors(i).isEmpty());
        }
    }
    
    public void testAddRelationLocationLocation()
    {
        BinaryRelation rel = new BinaryRelation();
        
        int x = rel.addLocation();
        int y = rel.addLocation();
        
        rel.addRelation(x, y);
        assertTrue(rel.getSuccessors(x).get(y));
        assertTrue(rel.getPredecessors(y).get(x));
        assertTrue(rel.getPredecessors(x).isEmpty());
        assertTrue(rel.getSuccessors(y).isEmpty());
        
        int z = rel.addLocation();
        // Adding x->z and z->y must keep the direct x->y edge and leave x without predecessors.
        rel.addRelation(x, z);
        rel.addRelation(z, y);
        
        assertTrue(rel.getSuccessors(x).get(y));
        assertTrue(rel.getPredecessors(y).get(x));
        assertTrue(rel.getPredecessors(x).isEmpty());
        assertTrue(rel.getSuccessors(y).isEmpty());
        
        assertTrue(rel.getSuccessors(x).get(z));
        assertTrue(rel.getPredecessors(z).get(x));
        assertTrue(rel.getPredecessors(x).isEmpty());
        assertTrue(rel.getSuccessors(y).isEmpty());
        
        assertTrue(rel.getSuccessors(z).get(y));
        assertTrue(rel.getPredecessors(y).get(z));
        assertFalse(rel.getPredecessors(z).isEmpty());
        assertFalse(rel.getSuccessors(z).isEmpty());
        
    }
    
    public void testAddAllToRelation()
    {
        BinaryRelation rel = new BinaryRelation();
        
        int x = rel.addLocation();
        
        int nbr = 10;
        rel.addAllLocations(nbr);
        
        Collection col = new HashSet();
        
        // Starts at x itself, so x also becomes its own successor. Ids 0 to 9 all exist, since 11
        // locations were added.
        for (int i = x; i < x + nbr; ++i)
        {
            col.add(new Location(i));
        }
        
        rel.addAllToRelation(new Location(x), col);
        
        for (int i = x; i < x + nbr; ++i)
        {
            assertTrue(rel.getPredecessors(i).get(x));
            assertTrue(rel.getSuccessors(x).get(i));
        }
    }
    
    public void testGetSuccIteratorInt()
    {
        BinaryRelation rel = new BinaryRelation();
        
        int x = rel.addLocation();
        int y = rel.addLocation();
        int z = rel.addLocation();
        // This fourth location has no edge from x, so the iterator must skip it.
        rel.addLocation();
        
        rel.addRelation(x, y);
        rel.addRelation(x, z);
        
        boolean yok = false;
        boolean zok = false;
    
        Iterator iter = rel.getSuccIterator(x);
        int i = 0;
        assertTrue(iter.hasNext());
        while (iter.hasNext())
        {
            ++i;
            Location loc = (Location) iter.next();
            
            yok = yok || (y == loc.getId());
            zok = zok || (z == loc.getId());
            
            // Only y and z are successors, so a third element fails the test.
            assertFalse(i >= 3);
            
            Location oldloc = null;
            if (i == 1)
            {
                oldloc = loc;
            }
        }
        
        assertEquals(i, 2);
        assertTrue(zok);
        assertTrue(yok);
    }   
}
