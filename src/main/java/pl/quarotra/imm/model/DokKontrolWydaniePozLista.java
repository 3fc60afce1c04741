package pl.quarotra.imm.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable list of items; the element type is Serializable too.
 */
public class DokKontrolWydaniePozLista extends ArrayList<DokKontrolWydaniePoz> implements Serializable {
}
