/*
 * Declares a public class with no fields or methods of its own.
 */
package it.eli.quattrozampe.entitlement;

public class EntitlementXmlParser {
}
