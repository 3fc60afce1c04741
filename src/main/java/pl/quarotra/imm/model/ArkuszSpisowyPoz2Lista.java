/*
 * Typed ArrayList of ArkuszSpisowyPoz items, adding no behaviour of its own.
 */
package pl.quarotra.imm.model;

import java.util.ArrayList;

import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPoz;

public class ArkuszSpisowyPoz2Lista extends ArrayList<ArkuszSpisowyPoz> {
}
