package unnamed;

import android.view.View;

/** Base of the goods-info and picker screens: the layout hook and the camera scan button. */
public abstract class CameraScanActivity extends BaseScannerActivity {

    @Override
    public int getLayoutId() {
        return GetLayout();
    }

    public int GetLayout() {
        return super.getLayoutId();
    }

    public final void endUserAction(View view) {
        launchScanner(null);
    }
}
