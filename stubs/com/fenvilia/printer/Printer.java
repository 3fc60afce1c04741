// Stand-in for Bixolon's printer class whose flag tells whether the native library (libbxl_common) is loaded; the stand-ins need none.
package com.fenvilia.printer;

public class Printer {
    public static boolean isLoadLibrary = true;
}
