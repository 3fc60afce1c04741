/*
 * Declares an empty final class with no fields or methods.
 */
package pl.quarotra.imm.adapters;

public final class ZamowieniePozCursorAdapterBackport
{
}
