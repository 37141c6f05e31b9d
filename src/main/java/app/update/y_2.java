/*
 * Shared logger that i0_2 uses to report failed socket closes as warnings.
 */
package app.update;

import java.util.logging.Logger;

public abstract class y_2 {
   public static final Logger a = Logger.getLogger("okio.Okio");
}
