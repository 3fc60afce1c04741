/*
 * Receives Bixolon SDK messages for a Bixolon_LabelPrinterDriver and shows connection and print
 * status to the user. After message 100 with arg1 104, it also posts a TaggedRunnable holding the
 * printer and tag 18, one second later on the driver's handler.
 */
package pl.quarotra.imm.printer_driver;

import android.os.Handler;
import android.os.Message;

import com.bixolon.labelprinter.BixolonLabelPrinter;

import unnamed.TaggedRunnable;
import unnamed.TextViewUtils;

class LabelPrinterEventHandler extends Handler {
	final Bixolon_LabelPrinterDriver driver;
		
	/**
	 * super() binds to the calling thread's Looper, so the driver must be created on a thread that
	 * has one, or the Handler constructor throws.
	 */
	public LabelPrinterEventHandler(Bixolon_LabelPrinterDriver driver) {
            super();
            this.driver = driver;
        }

        @Override
        public void handleMessage(final Message message) {
            // Codes other than 100, 101, 105 and 107 are ignored.
            switch(message.what) {
                case 100: {
        if(message.arg1 == 104) {
	        Handler handler = Bixolon_LabelPrinterDriver.getPrinterEventHandler(driver);
	        BixolonLabelPrinter printer = Bixolon_LabelPrinterDriver.getPrinter(driver);
	        handler.postDelayed(new TaggedRunnable(printer, (byte) 18), 1000);
			TextViewUtils.showMessage("Drukowanie zakończone");
		}
		break;
                    }

                case 101: {
        if(message.obj == null) {
		
		TextViewUtils.showMessage("Brak sparowanych urządzeń");
		break;
        }
		break;
                        }

                case 105: {
        if(message.arg1 == 1) {
		
		TextViewUtils.showMessage("Łączenie");
        }
        else if(message.arg1 == 2) {
		
		TextViewUtils.showMessage("Drukarka podłączona");
        }

        break;
                        }

                case 107: {
        // Shows the string stored under the key "toast" in the message's data bundle.
        TextViewUtils.showMessage(message.getData().getString("toast"));
		break;
                        }
            }
        }
    }
