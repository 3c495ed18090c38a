/*
 * Marker type making entities Java-serializable, so every field must be serializable.
 */
package de.galdebex.app.qrscan.database;

import java.io.Serializable;

public interface Record extends Serializable {
}
