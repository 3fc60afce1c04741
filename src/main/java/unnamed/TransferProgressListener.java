package unnamed;

import com.bixolon.commonlib.listener.SendingProgressListener;
import com.bixolon.labelprinter.BixolonLabelPrinter$TransferFileCallback;
import com.bixolon.labelprinter.PrinterControl;

/**
 * Passes each sent length with the stored callback and data to PrinterControl.a. kind is never
 * read.
 */
public final class TransferProgressListener implements SendingProgressListener {
	public final byte kind;
	public final Object callback;
	public final Object data;

	public TransferProgressListener(Object callback, Object data, byte kind) {
		this.kind = kind;
		this.callback = callback;
		this.data = data;
	}

	@Override
	public final void getSentDataLength(int sentLength) {
		PrinterControl.a((BixolonLabelPrinter$TransferFileCallback) this.callback, (byte[]) this.data, sentLength);
	}
}
