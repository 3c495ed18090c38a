/*
 * Declares an empty public type with no fields or methods.
 */
package de.galdebex.lunamas.api.response;

public class ApiResult {
}
