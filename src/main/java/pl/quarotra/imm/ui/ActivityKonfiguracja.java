/*
 * Shows the settings menu. Each section heading opens its own settings screen, and some headings
 * are enabled or disabled according to the program mode, the stored user's permission codes and
 * one stored flag. setUpContent attaches a click handler to each of the twelve headings, and every
 * handler passes its view id to openSection. openSection maps that id to a settings activity.
 * refreshButtonStates recomputes availability when the views are wired and again on every
 * onResume, so the headings follow the mode, user and preference values current at that moment.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.EnumSet;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BaseActivity;
import unnamed.ProgramMode;
import unnamed.TextViewUtils;
import unnamed.UserPermissions;

/**
 * Ustawienia
 */
public class ActivityKonfiguracja extends BaseActivity {
    @Override
    public final int getLayoutResId() {
        return R.layout.activity_configuration;
    }

    /**
     * Every handler sends its own heading id into openSection, so the if-chain there is the one
     * place that ties a heading to its screen; a new heading needs both a line here and a branch
     * there.
     */
    @Override
    public final void setUpContent() {
        ((TextView) findViewById(R.id.sectionNameTxt_WymianaDanych)).setOnClickListener(v -> openSection(R.id.sectionNameTxt_WymianaDanych));
        ((TextView) findViewById(R.id.sectionNameTxt_Ogolne)).setOnClickListener(v -> openSection(R.id.sectionNameTxt_Ogolne));
        ((TextView) findViewById(R.id.sectionNameTxt_ArkuszeSpisowe)).setOnClickListener(v -> openSection(R.id.sectionNameTxt_ArkuszeSpisowe));
        ((TextView) findViewById(R.id.sectionNameTxt_KoszykiTowarowe)).setOnClickListener(v -> openSection(R.id.sectionNameTxt_KoszykiTowarowe));
        ((TextView) findViewById(R.id.sectionNameTxt_InformacjaOTowarze)).setOnClickListener(v -> openSection(R.id.sectionNameTxt_InformacjaOTowarze));
        ((TextView) findViewById(R.id.sectionNameTxt_WeryfikacjaPrzyjec)).setOnClickListener(v -> openSection(R.id.sectionNameTxt_WeryfikacjaPrzyjec));
        ((TextView) findViewById(R.id.sectionNameTxt_KontrolaWydan)).setOnClickListener(v -> openSection(R.id.sectionNameTxt_KontrolaWydan));
        ((TextView) findViewById(R.id.sectionNameTxt_PrzesunieciaMWS)).setOnClickListener(v -> openSection(R.id.sectionNameTxt_PrzesunieciaMWS));
        ((TextView) findViewById(R.id.sectionNameTxt_DokumentyMagazynowe)).setOnClickListener(v -> openSection(R.id.sectionNameTxt_DokumentyMagazynowe));
        ((TextView) findViewById(R.id.sectionNameTxt_KompletacjeDekompletacje)).setOnClickListener(v -> openSection(R.id.sectionNameTxt_KompletacjeDekompletacje));
        ((TextView) findViewById(R.id.sectionNameTxt_KoszykiTPD)).setOnClickListener(v -> openSection(R.id.sectionNameTxt_KoszykiTPD));
        ((TextView) findViewById(R.id.sectionNameTxt_DrukarkaMobilna)).setOnClickListener(v -> openSection(R.id.sectionNameTxt_DrukarkaMobilna));
        // Availability is set as soon as the handlers exist, so the headings are gated from the
        // first layout.
        refreshButtonStates();
    }

    /**
     * Compares the id with the twelve heading ids in turn. An id that matches none of them leaves
     * the intent null, and nothing starts.
     */
    public final void openSection(int viewId) {
        Intent configSectionIntent = null;

        if (viewId == R.id.sectionNameTxt_WymianaDanych) {
            configSectionIntent = new Intent(this, ActivityKonfigWymianaDanych.class);
        } else if (viewId == R.id.sectionNameTxt_Ogolne) {
            configSectionIntent = new Intent(this, ActivityKonfigOgolne.class);
        } else if (viewId == R.id.sectionNameTxt_ArkuszeSpisowe) {
            configSectionIntent = new Intent(this, ActivityKonfigArkuszeSpisoweInwentaryzacji.class);
        } else if (viewId == R.id.sectionNameTxt_KoszykiTowarowe) {
            configSectionIntent = new Intent(this, ActivityKonfigKoszykiTowarowe.class);
        } else if (viewId == R.id.sectionNameTxt_InformacjaOTowarze) {
            configSectionIntent = new Intent(this, ActivityKonfigInformacjaOTowarze.class);
        } else if (viewId == R.id.sectionNameTxt_WeryfikacjaPrzyjec) {
            configSectionIntent = new Intent(this, ActivityKonfigWeryfikacjaPrzyjec.class);
        } else if (viewId == R.id.sectionNameTxt_KontrolaWydan) {
            configSectionIntent = new Intent(this, ActivityKonfigKontrolaWydan.class);
        } else if (viewId == R.id.sectionNameTxt_PrzesunieciaMWS) {
            configSectionIntent = new Intent(this, ActivityKonfigPrzesunieciaMWS.class);
        } else if (viewId == R.id.sectionNameTxt_DokumentyMagazynowe) {
            configSectionIntent = new Intent(this, ActivityKonfigDokumentyMagazynowe.class);
        } else if (viewId == R.id.sectionNameTxt_KompletacjeDekompletacje) {
            configSectionIntent = new Intent(this, ActivityKonfigKompletacjeDekompletacje.class);
        } else if (viewId == R.id.sectionNameTxt_KoszykiTPD) {
            configSectionIntent = new Intent(this, ActivityKonfigKoszykiTPD.class);
        } else if (viewId == R.id.sectionNameTxt_DrukarkaMobilna) {
            configSectionIntent = new Intent(this, ActivityKonfigDrukarkaMobilna.class);
        }

        if (configSectionIntent != null) {
            startActivity(configSectionIntent);
        }
    }

    /**
     * Touches only eight headings: the data exchange, general, basket TPD and mobile printer
     * headings are never disabled here. A heading usually opens either for a fixed set of modes,
     * or for warehouse mode plus a permission code. For example, IProd enables the inventory
     * sheets heading even with no permissions, while a warehouse mode user without "ASI" sees it
     * disabled.
     */
    public final void refreshButtonStates() {
        ProgramMode mode = AplikacjaIMag.instance.getMode();
        UserPermissions userProperties = new UserPermissions(AplikacjaIMag.instance.getStringPref(R.string.prefs_kUzytkownik, null));
        // The MWS transfers heading depends on this stored flag, not on a user permission; it
        // defaults to off when unset.
        boolean isIncomingMwsEnabled = AplikacjaIMag.instance.getBooleanPref(R.string.prefs_pnForceIncomingMwsChecksEnabled, false);

        TextViewUtils.setAvailable((TextView) findViewById(R.id.sectionNameTxt_ArkuszeSpisowe),
                EnumSet.of(ProgramMode.ISklep,
                        ProgramMode.IProd).contains(mode) ||
                (mode.isWarehouseMode() && userProperties.has("ASI")));
        TextViewUtils.setAvailable((TextView) findViewById(R.id.sectionNameTxt_KoszykiTowarowe),
                EnumSet.of(ProgramMode.ISklep).contains(mode) ||
                        (mode.isWarehouseMode() && userProperties.has("KT")));
        TextViewUtils.setAvailable((TextView) findViewById(R.id.sectionNameTxt_InformacjaOTowarze),
                EnumSet.of(ProgramMode.ISklep,
                        ProgramMode.IProd).contains(mode) ||
                (mode.isWarehouseMode() && userProperties.has("IOT")));
        // Either of the two codes "KP" or "WP" is enough in warehouse mode.
        TextViewUtils.setAvailable((TextView) findViewById(R.id.sectionNameTxt_WeryfikacjaPrzyjec),
                (mode.isWarehouseMode() &&
                        (userProperties.has("KP") ||
                                userProperties.has("WP"))));
        TextViewUtils.setAvailable((TextView) findViewById(R.id.sectionNameTxt_KontrolaWydan),
                (mode.isWarehouseMode() && userProperties.has("KW")));
        TextViewUtils.setAvailable((TextView) findViewById(R.id.sectionNameTxt_PrzesunieciaMWS),
                (mode.isWarehouseMode() && isIncomingMwsEnabled));
        TextViewUtils.setAvailable((TextView) findViewById(R.id.sectionNameTxt_DokumentyMagazynowe),
                (mode.isWarehouseMode() && userProperties.has("DM")));
        // Unlike the others, this heading does not accept every warehouse mode: it needs mode
        // IHurt exactly and the "KD" permission.
        TextViewUtils.setAvailable((TextView) findViewById(R.id.sectionNameTxt_KompletacjeDekompletacje),
                (EnumSet.of(ProgramMode.IHurt).contains(mode) && userProperties.has("KD")));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menuTitle_Konfig);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recomputes on every return to the foreground, so mode or user changes made elsewhere
        // show up without recreating the screen.
        refreshButtonStates();
    }
}
