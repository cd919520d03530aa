/*
 * An empty content class with no fields or methods declared.
 */
package it.eli.quattrozampe.content;

public class MemoryManager {
}
