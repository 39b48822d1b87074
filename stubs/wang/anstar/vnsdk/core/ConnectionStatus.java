// Stands in for the maker's VPN SDK, which is not available. It does no tunnelling.
package wang.anstar.vnsdk.core;

/** The level a reported VPN state belongs to. */
public enum ConnectionStatus {
    LEVEL_CONNECTING,
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED
}
