/*
 * Base for the app's IntentServices: it logs the create, start and destroy callbacks. It also lets
 * subclass work, which IntentService runs on a worker thread, show toasts by posting them to a
 * Handler made in the constructor.
 */
package pl.quarotra.imm.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

abstract public class BaseIntentService extends IntentService
{

    protected static String TAG = UzytkiLog.makeLogTag(BaseIntentService.class);
    Handler mHandler;

    public BaseIntentService(String name)
    {
        super(name);
        // Built in the constructor, so the Handler is bound to the main thread's Looper, where
        // Android creates services. Toasts posted from the worker thread then run on the main
        // thread.
        mHandler = new Handler();
    }

    public void PokazToast(final Context context, final String tekst)
    {
        mHandler.post(() -> Uzytki.ToastKrotki(context, tekst));
    }

    /** The status line of an action: logged and shown as a toast. */
    public void sendStatus(Context context, String tekst)
    {
        UzytkiLog.LOGI(TAG, tekst);
        PokazToast(context, tekst);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        UzytkiLog.LOGD(TAG, "onCreate");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        UzytkiLog.LOGD(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        UzytkiLog.LOGD(TAG, "onStartCommand:" + intent);
        return super.onStartCommand(intent, flags, startId);
    }

}
