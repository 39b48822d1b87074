/*
 * Subclasses supply a fixed group name and an integer priority; no state is kept here.
 */
package wang.anstar.studio.libs;

/**
 * One ad platform's identity: its group ("adMob", "appLovin", "ironSource") and the priority
 * deciding whether its units are taken.
 */
public abstract class BasePlatform {

    public abstract String getGroup();

    public abstract int getPriority();
}
