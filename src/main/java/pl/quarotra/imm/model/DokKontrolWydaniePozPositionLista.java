/*
 * A named list type for positions carrying their index.
 */
package pl.quarotra.imm.model;

import java.util.ArrayList;

public class DokKontrolWydaniePozPositionLista extends ArrayList<DokKontrolWydaniePozPosition> {
}
