package pl.quarotra.imm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TestSupport;
import unnamed.ControlDocumentLine;

/** A receipt taken for control, counted by scanning and by hand (a row tapped, long-pressed), finished and sent to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AplikacjaIMag.class)
public class ReceiptVerificationTest {

    /** A form POST to the stand-in; the connection, to read the reply from. */
    static HttpURLConnection send(String path, String... form) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < form.length; i += 2)
            b.append(i > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.startServer() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) { o.write(b.toString().getBytes(StandardCharsets.UTF_8)); }
        return c;
    }

    /** A form POST to the stand-in; the reply body. */
    static String post(String path, String... form) throws Exception {
        HttpURLConnection c = send(path, form);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** Searches PZ 11/2024 in the range dialog; the one exact match is downloaded and its positions screen opened. */
    private static ActivityDokKontrolPrzyjeciePozycje takeForControl(ActivityDokKontrolPrzyjecieDokumenty docs) throws Exception {
        docs.floatingButton.performClick();
        TestSupport.drawDialog();
        assertEquals("Wyczyść zeskanowany kod", docs.dialog.findViewById(R.id.ds_action_close).getContentDescription());
        ((EditText) docs.dialog.findViewById(R.id.dialog_kontrola_zakres_nr_dok)).setText("PZ 11/2024");
        docs.dialog.findViewById(R.id.search_dialog_button).performClick();
        // The download opens the document by its code.
        assertTrue(TestSupport.waitFor(() -> shadowOf(docs).peekNextStartedActivity() != null));
        Intent open = shadowOf(docs).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityDokKontrolPrzyjeciePozycje.class, open).setup().get();
    }

    private static ControlDocumentLine line(ActivityDokKontrolPrzyjeciePozycje p, String goodsId) {
        for (Object o : p.repository.loadKompletacja(p.currentPosition.id).positions)
            if (goodsId.equals(((ControlDocumentLine) o).productId)) return (ControlDocumentLine) o;
        return null;
    }

    /** The row of the drawn lines list that shows those goods. */
    private static int row(ActivityDokKontrolPrzyjeciePozycje p, String goodsId) {
        for (int i = 0; i < p.positionsList.getCount(); i++)
            if (goodsId.equals(((ControlDocumentLine) p.positionsList.getItemAtPosition(i)).productId)) return i;
        return -1;
    }

    private static ActivityDokKontrolPrzyjecieDokumenty openList() throws Exception {
        TestSupport.setLoggedIn("jan", "jan123", "WP");
        MwsMovesTest.downloadGoodsDb();
        AplikacjaIMag app = AplikacjaIMag.instance;
        app.putBooleanByKey(app.getString(R.string.autoprzyjecie), true);
        return Robolectric.buildActivity(ActivityDokKontrolPrzyjecieDokumenty.class).setup().get();
    }

    @Test
    public void countedReceiptIsSentWithItsCounts() throws Exception {
        BigDecimal milk = WarehouseDocumentsTest.stock("101", "1"), coffee = WarehouseDocumentsTest.stock("103", "1"), sugar = WarehouseDocumentsTest.stock("104", "1");
        ActivityDokKontrolPrzyjecieDokumenty docs = openList();
        // The receipt section's list-number choice: the list shows the supplier's number.
        ActivityKonfigWeryfikacjaPrzyjec settings = Robolectric.buildActivity(ActivityKonfigWeryfikacjaPrzyjec.class).setup().get();
        assertEquals("Numer zewnętrzny", ((RadioButton) settings.findViewById(101)).getText().toString());
        settings.findViewById(101).performClick();
        ActivityDokKontrolPrzyjeciePozycje positions = takeForControl(docs);
        assertEquals("Wyczyść wyszukiwanie", positions.findViewById(R.id.btnWyczyscSzukajDokument).getContentDescription());
        assertEquals(3, positions.repository.loadKompletacja(positions.currentPosition.id).positions.size());

        // Milk (24 szt) and coffee (2 szt) are counted in full by scanning, one piece a scan.
        for (int i = 0; i < 24; i++) positions.onBarcodeScanned(2, "5901234123457");
        positions.onBarcodeScanned(2, "5900000103013");
        positions.onBarcodeScanned(2, "5900000102016");
        Object list = positions.positionAdapter; // each scan clears the search field, which refreshes the list 500 ms later
        TestSupport.waitFor(() -> positions.positionAdapter != list);
        TestSupport.draw(positions);
        assertEquals(0, new BigDecimal("24").compareTo(line(positions, "101").countedQuantity));
        assertEquals(0, new BigDecimal("2").compareTo(line(positions, "103").countedQuantity));

        // Sugar arrived short: its row tapped, 20 of 25.5 kg typed in the line's editor; its long-press menu then shows the line.
        TestSupport.tap(positions.positionsList, row(positions, "104"));
        ActivityDokKontrolPrzyjeciePozycjaEdit edit = Robolectric.buildActivity(ActivityDokKontrolPrzyjeciePozycjaEdit.class,
                shadowOf(positions).getNextStartedActivity()).setup().get();
        TestSupport.draw(edit);
        edit.totalQuantityEdit.setText("21");
        edit.findViewById(R.id.btn_decrement).performClick(); // "−1"
        edit.findViewById(R.id.saveButton).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(0, new BigDecimal("20").compareTo(line(positions, "104").countedQuantity));
        TestSupport.longPress(positions.positionsList, row(positions, "104"), R.id.showProductInfoItem);
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().containsAll(List.of("Cukier biały luz", "Ilość przyjęta")));
        // With scanning on, the 20 kg go to a location in the editor and a wedge scan (keys, then Enter) saves the line: its code lands in no field, the expiry date stays empty.
        AplikacjaIMag.instance.putBooleanByKey(AplikacjaIMag.instance.getString(R.string.pref_skanowanie_wlaczone_key), true);
        TestSupport.tap(positions.positionsList, row(positions, "104"));
        ActivityDokKontrolPrzyjeciePozycjaEdit mws = Robolectric.buildActivity(ActivityDokKontrolPrzyjeciePozycjaEdit.class, shadowOf(positions).getNextStartedActivity()).setup().get();
        TestSupport.draw(mws);
        TestSupport.type(mws, R.id.EditLocation, "B-01-01");
        TestSupport.type(mws, R.id.QuantityEdit, "20");
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("5900000104010\n".toCharArray())) mws.dispatchKeyEvent(key);
        assertTrue(mws.isFinishing());
        assertEquals("", line(positions, "104").expiryDate);
        assertEquals("B-01-01", line(positions, "104").msAddressControl);
        AplikacjaIMag.instance.putBooleanByKey(AplikacjaIMag.instance.getString(R.string.pref_skanowanie_wlaczone_key), false);

        // Finish from the document's menu, which offers only entries that act (no "Rozdziel dokumenty"); the mismatch question shows its words, is answered yes and the control is sent.
        TestSupport.finishControl(docs, "Otwórz dokument", "Komentarz", "Zakończ kontrolę i wyślij", "Anuluj kontrolę");
        assertTrue(TestSupport.texts(docs.listFragment.listView).contains("FV 501/05/2024"));
        assertEquals(List.of("Nie", "Wykryto niezgodne ilości po kontroli z ilościami w dokumencie. Czy na pewno chcesz wysłać dokument pomimo niezgodności?", "Tak"), TestSupport.dialogTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_close_button).performClick();
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().toString().contains("Pomyślnie przekazano wynik kontroli")));

        // The stand-in took the counted quantities into stock and holds the document as controlled.
        assertEquals(0, milk.add(new BigDecimal("24")).compareTo(WarehouseDocumentsTest.stock("101", "1")));
        assertEquals(0, coffee.add(new BigDecimal("2")).compareTo(WarehouseDocumentsTest.stock("103", "1")));
        assertEquals(0, sugar.add(new BigDecimal("20")).compareTo(WarehouseDocumentsTest.stock("104", "1")));
        assertFalse(post("dokprzkontrol/listadokszukaj", "parametry", "<PARAMETRY><KOD_KRESKOWY>DM0000011</KOD_KRESKOWY></PARAMETRY>").contains("DM0000011"));
    }

    @Test
    public void theSectionsWarehouseSwitchLimitsTheSearchToTheLoggedInWarehouse() throws Exception {
        ActivityDokKontrolPrzyjecieDokumenty docs = openList();
        WarehouseDocumentsTest.importDictionaries(Robolectric.buildActivity(ActivityMain.class).setup().get()); // the range dialog then offers the driver filter
        assertTrue(TestSupport.waitFor(() -> !docs.database.getPersonTypesList("S", "P").isEmpty()));
        docs.floatingButton.performClick();
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().contains("Magazyn: wszystkie"));
        // Settings, "Weryfikacja przyjęć": the warehouse switch turned on.
        Robolectric.buildActivity(ActivityKonfigWeryfikacjaPrzyjec.class).setup().get().switchShowMagazInfo.performClick();
        Robolectric.buildActivity(ActivityDokKontrolPrzyjecieDokumenty.class).setup().get().floatingButton.performClick();
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().contains("Magazyn: MG"));
    }

    @Test
    public void aScanOfGoodsNotOnTheReceiptIsReported() throws Exception {
        ActivityDokKontrolPrzyjeciePozycje positions = takeForControl(openList());
        Object list = positions.positionAdapter;
        positions.onBarcodeScanned(2, "5900000101026");
        TestSupport.waitFor(() -> positions.positionAdapter != list); // the message, then the search field's debounced refresh
        String shown = TestSupport.dialogTexts().toString();
        assertTrue(shown, shown.contains("Brak pozycji o kodzie 5900000101026"));
    }

    @Test
    public void aLineOfWholeUnitsShowsItsQuantityWithoutDecimals() throws Exception {
        ActivityDokKontrolPrzyjeciePozycje positions = takeForControl(openList());
        TestSupport.draw(positions);
        // Milk comes in whole pieces (CZY_ILOSC_ULAM "N"), sugar by weight.
        List<String> shown = TestSupport.texts(positions.positionsList);
        assertTrue(shown.toString(), shown.containsAll(List.of("24 szt", "25,500 kg")));
    }
}
