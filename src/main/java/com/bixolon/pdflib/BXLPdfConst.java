package com.bixolon.pdflib;

public interface BXLPdfConst {
    /** Library version. - Cannot be changed */
    public final static String LIB_VERSION = "V2.0.1P01";
    /** Build mode. - Cannot be changed */
    public final static BUILD_MODE buildMode = BUILD_MODE.LICENSE;
    /** Return Value(SUCCESS) */
    public final static int SUCCESS = 0;
    /** Return Value(FAIL) */
    public final static int FAIL = -1;
    /** Return Value(NOT_FOUND_KEY) */
    public final static int NOT_FOUND_KEY = 1;
    /** Return Value(SEND_RESULT_SERVER) */
    public final static int SEND_RESULT_SERVER = 2;
    /** Return Value(EXCEEDED_COPIES) */
    public final static int EXCEEDED_COPIES = 3;
    /** Return Value(INTERNAL_SERVER_ERROR) */
    public final static int INTERNAL_SERVER_ERROR = 4;
    /** Return Value(CANNOT_DECREMENT_COUNT) */
    public final static int CANNOT_DECREMENT_COUNT = 5;
    /** Return Value(START_DATE_ERROR) */
    public final static int START_DATE_ERROR = 2;
    /** Return Value(VALIDATION_LICENSE) */
    public final static int VALIDATION_LICENSE = 1;

    /**
     * Build type
     */
    public enum BUILD_MODE {
        NONE,
        LICENSE
    }
}
