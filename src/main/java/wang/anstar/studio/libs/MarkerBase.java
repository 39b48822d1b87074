package wang.anstar.studio.libs;

/**
 * Abstract with no members; subclasses inherit no state or behaviour.
 */
public abstract class MarkerBase {
}
