/*
 * Edits the comment of one additional-information entry for a basket position, passed as a
 * CartPositionParams extra; the screen closes when the extra is missing. onCreate looks up the
 * position only when positionId is set and shows its name and quantity, or marks it unsaved. It
 * titles the screen from the info definition and shows required or optional in red or yellow.
 * Edits go to EditedTextWatcher with code 11, and the delete and save buttons get
 * CartPositionClickListener with codes 0 and 1. A scan replaces the comment with the parsed value.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BaseScannerActivity;
import unnamed.CartPositionClickListener;
import unnamed.CartPositionParams;
import unnamed.DateFormatter;
import unnamed.DocumentPosition;
import unnamed.TextViewUtils;
import unnamed.EditedTextWatcher;
import unnamed.WarehouseRepository;

public class KoszykPozInfoEdycjaActivity extends BaseScannerActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays null when params has no positionId or findBasket finds nothing; the position label
     * then reads "Pozycja: niezapisana".
     */
    public DocumentPosition cartPosition;
    public TextView positionLabel;
    public TextView commentLabel;
    public EditText commentInput;
    public CartPositionParams params;
    public TextView requiredLabel;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_koszyk_poz_info_edycja;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        params = (CartPositionParams) getIntent().getSerializableExtra("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY");
        if (params == null) {
            finish();
            return;
        }
        setTitle("Edycja informacji dodatkowej");
        WarehouseRepository repository = AplikacjaIMag.instance.database;
        // The lookup needs both the position id and the document id from params.
        if (params.positionId != null) {
            cartPosition = repository.findBasket(params.positionId, params.documentId);
        }
        this.positionLabel = findViewById(R.id.textView_basket_position_label);
        this.commentLabel = findViewById(R.id.textView_expected_comment);
        this.commentInput = (EditText) findViewById(2131362335);
        this.requiredLabel = findViewById(R.id.textView_required_label);
        // This replaces the fixed title set a few lines above, so the info definition's
        // description is the title the user sees.
        setTitle(params.getInfoDefinition().description);
        // The expected-comment label is hidden every time the screen opens.
        TextViewUtils.setVisible(commentLabel, false);
        // Example: a position named X with quantity 4 shows "Pozycja: X (4)".
        TextViewUtils.setText(positionLabel, cartPosition != null ? ("Pozycja: " + cartPosition.name + " (" + cartPosition.quantity + ")") : "Pozycja: niezapisana");
        TextViewUtils.setText(requiredLabel, "Ta informacja jest " + (params.getInfoDefinition().required ? "wymagana" : "opcjonalna"));
        int color = AplikacjaIMag.instance.getColor(params.getInfoDefinition().required ? R.color.Red : R.color.YellowWarning);
        if (requiredLabel != null) {
            requiredLabel.setTextColor(color);
        }
        TextViewUtils.setText(commentInput, params.getComment());
        commentInput.addTextChangedListener(new EditedTextWatcher(this, (byte) 11));
        ((Button) findViewById(R.id.button_Usun)).setOnClickListener(new CartPositionClickListener(this, (byte) 0));
        ((Button) findViewById(R.id.button_Zapisz)).setOnClickListener(new CartPositionClickListener(this, (byte) 1));
    }

    @Override
    public final void onScanned(int type, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // The parsed value is written as it is, with no cleanScanned step.
        TextViewUtils.setText(commentInput, DateFormatter.parseScanned(value, scanTitle, newline));
    }
}
