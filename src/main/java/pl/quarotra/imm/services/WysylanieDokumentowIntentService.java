/*
 * Uploads locally stored warehouse documents to the server and records the outcome in the
 * application-wide DataRepository. onHandleIntent accepts six actions, logs the one it received
 * and runs the branch whose action matches. The assembly and disassembly branches read one
 * document by the int id in the intent, wrap it in a sender object, send it through SyncClient and
 * store the success flag with either the server's result value or an error message. The control
 * branch sends a whole array of documents, marking each success and collecting failures into one
 * report. Every branch that sends ends with a status message.
 */
package pl.quarotra.imm.services;

import android.content.Intent;

import pl.quarotra.imm.AplikacjaIMag;

import unnamed.AppLog;
import unnamed.AssemblyRow;
import unnamed.KompletacjaSender;
import unnamed.ControlDocument;
import unnamed.DataRepository;
import unnamed.DecompletionRow;
import unnamed.DecompositionSender;
import unnamed.ControlSendResult;
import unnamed.AssemblySendResult;
import unnamed.SyncClient;
import unnamed.ControlDocumentXmlExporter;

public class WysylanieDokumentowIntentService extends BaseIntentService {
    /**
     * The action strings are private, while the extra keys below are public.
     */
    private static final String ACTION_WYSLIJ_KOMPLETACJE       = "pl.quarotra.imm.serwisy.action.KOMPLETACJA_WYSLIJ";
    private static final String ACTION_WYSLIJ_DEKOMPLETACJE     = "pl.quarotra.imm.serwisy.action.DEKOMPLETACJA_WYSLIJ";
    private static final String ACTION_WYSLIJ_PRZYJ_MAG         = "pl.quarotra.imm.serwisy.action.PRZYJECIE_MAG_WYSLIJ";
    private static final String ACTION_PRZESUNIECIEMMAG_WYSLIJ  = "pl.quarotra.imm.serwisy.action.PRZESUNIECIE_MMAG_WYSLIJ";
    private static final String ACTION_WYSLIJ_WSZYSTKO          = "pl.quarotra.imm.serwisy.action.WYSLIJ_WSZYSTKIE_ZATWIERDZONE_NIEWYSLANE";
    private static final String ACTION_WYSLIJ_KONTROLE          = "pl.quarotra.imm.serwisy.action.ACTION_KONTROLE_WYDAN_WYSLIJ";


    /**
     * Assembly and disassembly take a single int id each; EXTRA_PARAM_DK_ID carries an int array
     * of control document ids.
     */
    public static final String PARAM_KOMPLETACJA_ID   = "pl.quarotra.imm.serwisy.extra.PARAM_KOMPLETACJA_ID";
    public static final String PARAM_DEKOMPLETACJA_ID = "pl.quarotra.imm.serwisy.extra.PARAM_DEKOMPLETACJA_ID";
    public static final String EXTRA_PARAM_DK_ID      = "pl.quarotra.imm.serwisy.extra.EXTRA_PARAM_DK_ID";


    public WysylanieDokumentowIntentService() {
        super(WysylanieDokumentowIntentService.class.getSimpleName());
    }

    @Override
    public final void onCreate(){
        super.onCreate();
        AppLog.log(WysylanieDokumentowIntentService.class.getSimpleName(),"onCreate");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // Returns quietly on a null intent instead of failing on getAction.
        if(intent == null) return;
        final String action = intent.getAction();
        if(ACTION_WYSLIJ_KOMPLETACJE.equals(action) ||
                ACTION_WYSLIJ_DEKOMPLETACJE.equals(action) ||
                ACTION_PRZESUNIECIEMMAG_WYSLIJ.equals(action) ||
                ACTION_WYSLIJ_PRZYJ_MAG.equals(action) ||
                ACTION_WYSLIJ_WSZYSTKO.equals(action) ||
                ACTION_WYSLIJ_KONTROLE.equals(action)
        ) {
            AppLog.log(WysylanieDokumentowIntentService.class.getSimpleName(),"Akcja: " + action);

            // The branches are separate ifs, not else-ifs, but each compares against a different
            // constant, so at most one runs per intent.
            if(action.equals(ACTION_WYSLIJ_KOMPLETACJE)){
                // The lookup and k.lineNumber run outside the try. A failure there skips both the stored
                // result and the finished status.
                final int kompletacjaId = intent.getIntExtra(PARAM_KOMPLETACJA_ID, -1);
                final AssemblyRow k = AplikacjaIMag.instance.dataRepository.getAssembly(kompletacjaId);
                AppLog.log(WysylanieDokumentowIntentService.class.getSimpleName(),"WyslijKompletacje: " + k.lineNumber);
                AssemblySendResult sendResponse = null;
                try {
                    final KompletacjaSender request = new KompletacjaSender(k);
                    final SyncClient syncClient = new SyncClient(getBaseContext());
                    sendStatus(this, "Rozpoczęto wysyłanie kompletacji " + k.itemName + "...");
                    sendResponse = syncClient.sendAssembly(request);
                    AppLog.log(WysylanieDokumentowIntentService.class.getSimpleName(),"Koniec. Wynik:" + sendResponse.toString());
                    // On success the stored text is the server's result value cast to String; on
                    // failure it is the server's message.
                    if(sendResponse.success) {
                        AplikacjaIMag.instance.dataRepository.setAssemblySendResult(kompletacjaId, sendResponse.success, (String) sendResponse.result.value);
                    }
                    else {
                        AplikacjaIMag.instance.dataRepository.setAssemblySendResult(kompletacjaId, sendResponse.success, sendResponse.message);
                    }
                }
                catch (Exception wyj) {
                    AppLog.error(WysylanieDokumentowIntentService.class.getSimpleName());
                    // The null check covers exceptions raised before sendAssembly returned, which
                    // store false; when the exception comes after a response, such as a failed
                    // String cast on a successful send, the stored flag stays true with the
                    // exception's message.
                    AplikacjaIMag.instance.dataRepository.setAssemblySendResult(kompletacjaId, sendResponse != null && sendResponse.success, wyj.getMessage());
                }
                finally {
                    // Sent in finally, so it follows success and failure alike, but not a failure
                    // in the lookup above the try.
                    sendStatus(this, "Zakończono wysyłanie kompletacji.");
                }
            }

            // Same pattern as the assembly branch; the getDismantling lookup and doc.id also run
            // outside the try, so a failure there skips both the stored result and the status.
            if(action.equals(ACTION_WYSLIJ_DEKOMPLETACJE)){
                final int dekompletacjaId = intent.getIntExtra(PARAM_DEKOMPLETACJA_ID, -1);
                final DecompletionRow doc = AplikacjaIMag.instance.dataRepository.getDismantling(dekompletacjaId);
                AppLog.log(WysylanieDokumentowIntentService.class.getSimpleName(),"WyslijDekompletacje: " + doc.id);
                AssemblySendResult sendResponse = null;
                try {
                    SyncClient syncClient = new SyncClient(getBaseContext());
                    DecompositionSender request = new DecompositionSender(doc);
                    sendStatus(this, "Rozpoczęto wysyłanie dekompletacji " + doc.docNumber + "...");
                    // The disassembly send returns the same AssemblySendResult type as the
                    // assembly send, so the success, result and message handling below is
                    // identical.
                    sendResponse = syncClient.sendDismantling(request);
                    AppLog.log(WysylanieDokumentowIntentService.class.getSimpleName(),"Koniec. Wynik:" + sendResponse.toString());
                    if(sendResponse.success) {
                        AplikacjaIMag.instance.dataRepository.setDismantlingSendResult(dekompletacjaId, sendResponse.success, (String) sendResponse.result.value);
                    }
                    else {
                        AplikacjaIMag.instance.dataRepository.setDismantlingSendResult(dekompletacjaId, sendResponse.success, sendResponse.message);
                    }
                }
                catch (Exception wyj) {
                    AppLog.error(WysylanieDokumentowIntentService.class.getSimpleName());
                    AplikacjaIMag.instance.dataRepository.setDismantlingSendResult(dekompletacjaId, sendResponse != null && sendResponse.success, wyj.getMessage());
                }
                finally {
                    sendStatus(this, "Zakończono wysyłanie dekompletacji.");
                }
            }

            if(action.equals(ACTION_WYSLIJ_PRZYJ_MAG)){
                // nothing is sent for this action
            }

            if(action.equals(ACTION_PRZESUNIECIEMMAG_WYSLIJ)){
                // nothing is sent for this action
            }
            // Sends every id in the array with one SyncClient. An exception from any step stops
            // the loop, skips the remaining ids and drops the failure lines already collected,
            // leaving only the exception report below.
            if(action.equals(ACTION_WYSLIJ_KONTROLE)){
                try {
                    final DataRepository repo = AplikacjaIMag.instance.dataRepository;
                    final StringBuilder sb = new StringBuilder();
                    final String logKey = WysylanieDokumentowIntentService.class.getSimpleName();

                    final SyncClient client = new SyncClient(getBaseContext());


                    // A null array sends nothing, yet the finished status is still sent.
                    final int[] ids = intent.getIntArrayExtra(EXTRA_PARAM_DK_ID);

                    if(ids != null) {
                        for (final int id : ids) {
                            final ControlDocument dk = repo.getWithdrawalControl(id);

                            final ControlDocumentXmlExporter request = new ControlDocumentXmlExporter(dk);

                            final ControlSendResult dkSendResult = client.sendWithdrawalControl(request);
                            // Only a successful send marks the control document as sent; a failed
                            // one is left unmarked.
                            if(dkSendResult.success)
                                repo.markWithdrawalControlSent(id);
                            else {
                                // A failure is kept in the repository's log with the id and the
                                // full result text, and a shorter line with the server's message
                                // is added to the combined report.
                                repo.addLogEntry("Wysyłanie DK error", "DK", Integer.toString(id), dkSendResult.toString(), "I");
                                sb.append("Wysyłanie po kontroli (" + Integer.toString(id) + ") problem: " + dkSendResult.message).append("\n");
                            }
                        }
                    }

                    // The report goes out only when at least one id failed; for example, two
                    // failures out of five ids produce one report with two lines.
                    if(sb.length() > 0) {
                        AppLog.report("** " + logKey + "\n" + sb.toString());
                    }


                }
                catch (Exception wyj) {
                    AppLog.error(WysylanieDokumentowIntentService.class.getSimpleName());
                    // The exception is reported by its toString, which names its class and
                    // message.
                    AppLog.report("** " + WysylanieDokumentowIntentService.class.getSimpleName() + ": " + wyj.toString());
                }
                finally {
                    // Sent in finally, so it follows success, partial failure and an exception
                    // alike.
                    sendStatus(this, "Zakończono wysyłanie kontroli.");
                }
            }
        }
    }
}
