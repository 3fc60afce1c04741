/*
 * Asks the server, through WSIMMSerwerClient, whether updates exist for the area given as the
 * first execute parameter. The callbacks are told when the task starts, then get exactly one
 * onSuccess or onError, then onFinish.
 */
package pl.quarotra.imm.wspolne;

import android.content.Context;

import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;

public class AktualizacjaSprawdzProgressTask extends ProgressTask<String, Void, WSIMMSerwerClient.AktualizacjeSprawdzResult> {
	private IAktualizacjaTaskCallbacks<WSIMMSerwerClient.AktualizacjeSprawdzResult, AktualizacjaSprawdzProgressTask> callbacks;
	private Exception mWyjatek;

	public AktualizacjaSprawdzProgressTask(Context Kontekst, IAktualizacjaTaskCallbacks callbacks, String IdObszar) throws Exception {
		super(Kontekst, IdObszar);
		this.callbacks = callbacks;
	}

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onStartTask is called on the UI thread before the background request begins.
        this.callbacks.onStartTask();
    }

    @Override
	protected WSIMMSerwerClient.AktualizacjeSprawdzResult doInBackground(String... sparams) {
		WSIMMSerwerClient.AktualizacjeSprawdzResult result;

		try {
			String Obszar = sparams[0];
			WSIMMSerwerClient serv = new WSIMMSerwerClient(context);
			// A failure here is stored instead of thrown, so doInBackground returns null and
			// onPostExecute reports the stored exception.
			result = serv.AktualizacjeSprawdz(Obszar);
		}
		catch (Exception e)
		{
			mWyjatek = e;
			result = null;
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(WSIMMSerwerClient.AktualizacjeSprawdzResult p) {
		try
		{
			if (mWyjatek != null)
			{
				callbacks.onError(mWyjatek, this.getClass());
			}
			else
			{
				// A response that arrived but has ok set to false is still reported as an error,
				// with a user message built from that result.
				if(p.ok)
					callbacks.onSuccess(p, this.getClass());
				else
					callbacks.onError(WSIMMSerwerClient.AktualizacjeSprawdzResult.StworzKomunikatDlaUzytkownika(p), AktualizacjaSprawdzProgressTask.class);
			}
		}
		catch (Exception e)
		{
			ExceptionHandler.HandleException(context, e);
		}
		finally
		{
			super.onPostExecute(p);
			
	        // onFinish is reached even when a callback throws, and the reference is then dropped.
	        callbacks.onFinish(AktualizacjaSprawdzProgressTask.class);
			callbacks = null;
		}
	}
}
