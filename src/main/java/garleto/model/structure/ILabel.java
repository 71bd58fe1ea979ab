package garleto.model.structure;

/**
 * Common supertype of conditions and events, with no methods of its own.
 */
public interface ILabel extends INamedObject {

}
