/*
 * Declares an empty class with no members for callers to use.
 */
package it.eli.quattrozampe.content.delegates;

public class ContentLifecycleDelegateFactory {
}
