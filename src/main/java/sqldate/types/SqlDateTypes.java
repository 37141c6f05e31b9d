/*
 * Checks once, during class initialisation, whether java.sql.Date can be loaded, and records the
 * answer in sqlAvailable. It fills the two SqlDateAdapter fields and the three factory fields only
 * when that check succeeds. Callers must check sqlAvailable or null-check these fields, because
 * all of them stay null when the check fails. The fields are public and not final, so code
 * elsewhere can still replace them after initialisation.
 */
package sqldate.types;

import app.json.JsonTypeAdapter;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlDateTypes {

    public static final boolean sqlAvailable;

    public static JsonTypeAdapter DATE_FACTORY = null;

    public static JsonTypeAdapter TIMESTAMP_FACTORY = null;

    public static JsonTypeAdapter TIME_FACTORY = null;

    public static SqlDateAdapter dateAdapter = null;

    public static SqlDateAdapter timestampAdapter = null;

    // The java.sql types are not present on every platform; the adapters are only set up when they are.
    static {
        boolean available = false;
        try {
            // Class.forName succeeds only if the class can be found, so reaching the next line is
            // the proof of availability.
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException ignored) {
        }

        sqlAvailable = available;

        if (available) {
            // Each adapter is built for its own java.sql class, Date or Timestamp, with a distinct
            // second argument.
            dateAdapter = new SqlDateAdapter(Date.class, 0);
            timestampAdapter = new SqlDateAdapter(Timestamp.class, 1);

            DATE_FACTORY = SqlTypeAdapters.DATE_FACTORY;
            TIME_FACTORY = SqlTypeAdapters.TIME_FACTORY;
            TIMESTAMP_FACTORY = SqlTypeAdapters.TIMESTAMP_FACTORY;
        } else {
            // These assignments keep the fields null, matching the values given at their
            // declarations.
            dateAdapter = null;
            timestampAdapter = null;

            DATE_FACTORY = null;
            TIME_FACTORY = null;
            TIMESTAMP_FACTORY = null;
        }
    }
}
