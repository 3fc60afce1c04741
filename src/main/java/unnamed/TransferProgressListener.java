package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bixolon.commonlib.listener.SendingProgressListener;
import com.bixolon.labelprinter.BixolonLabelPrinter;
import com.bixolon.labelprinter.PrinterControl;

/**
 * Passes each sent length with the stored callback and data to PrinterControl.a. As a pull-to-refresh
 * listener, kind picks the screen (0 the stock-taking picker, 3 a list screen) and data is the layout.
 */
public final class TransferProgressListener implements SendingProgressListener, SwipeRefreshLayout.OnRefreshListener {
	public final byte kind;
	public final Object callback;
	public final Object data;

	public TransferProgressListener(Object callback, Object data, byte kind) {
		this.kind = kind;
		this.callback = callback;
		this.data = data;
	}

	@Override
	public final void onRefresh() {
		if (kind == 0) {
			pl.quarotra.imm.ui.ActivityWyborInwentaryzacji picker = (pl.quarotra.imm.ui.ActivityWyborInwentaryzacji) callback;
			picker.runOnUiThread(new TaggedRunnable(picker, (byte) 10));
			picker.listFragment.setItemClickListener(picker);
		} else if (kind == 3) {
			((BaseListActivity) callback).refreshList();
		} else {
			// 1 the contractor picker, 2 the goods picker: the list is queried again with the last filter.
			new TaggedRunnable(callback, kind == 1 ? (byte) 11 : (byte) 12).run();
		}
		((SwipeRefreshLayout) data).setRefreshing(false);
	}

	@Override
	public final void getSentDataLength(int sentLength) {
		PrinterControl.a((BixolonLabelPrinter.TransferFileCallback) this.callback, (byte[]) this.data, sentLength);
	}
}
