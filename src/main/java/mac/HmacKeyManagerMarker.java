/*
 * Empty class whose only role is to implement the Marker interface.
 */
package mac;

import hmac.Marker;

public final class HmacKeyManagerMarker implements Marker {
}
