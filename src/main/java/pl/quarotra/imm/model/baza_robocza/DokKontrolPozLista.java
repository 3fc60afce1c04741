/*
 * Serializable list of control document positions, with no extra state or behaviour.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.io.Serializable;
import java.util.ArrayList;

public class DokKontrolPozLista extends ArrayList<DokKontrolPoz> implements Serializable
{
}
