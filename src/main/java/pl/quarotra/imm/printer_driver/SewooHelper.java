/*
 * Declares SewooHelper as an empty class, holding no fields or methods.
 */
package pl.quarotra.imm.printer_driver;

public class SewooHelper {
}
