/*
 * Declares a public FolioPreviewProviderDependencyFactory class with no fields or methods.
 */
package it.eli.quattrozampe.library.preview;

public class FolioPreviewProviderDependencyFactory {
}
