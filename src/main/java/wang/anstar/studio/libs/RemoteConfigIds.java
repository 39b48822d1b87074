/*
 * Not instantiable; the defaults XML id is read from R when the class loads.
 */
package wang.anstar.studio.libs;

/**
 * Holds the remote-config defaults XML id copied from R.xml.
 */
public final class RemoteConfigIds {

    private RemoteConfigIds() {
    }

    public static int remote_config_release = R.xml.remote_config_release;
}
