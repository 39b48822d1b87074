package wang.anstar.studio.libs;

/**
 * Parameter type that marks the synthetic constructors taking a default-argument mask; never
 * instantiated, callers pass null.
 */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {}
}
