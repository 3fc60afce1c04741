/*
 * Opens the camera scanner layout, and AppActivity supplies everything else.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;

import pl.quarotra.imm.R;

import unnamed.AppActivity;

public class KodKreskowyCameraScannerActivity extends AppActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_camera_scanner);
    }
}
