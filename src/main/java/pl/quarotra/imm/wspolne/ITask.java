/*
 * Contract for a task that calls a method on a HelperObjectBase helper with Params, yields a
 * Result, derives a Progress value from it and reports status text; OnPostExecute and OnStart are
 * marked for the UI thread.
 */
package pl.quarotra.imm.wspolne;

import pl.quarotra.imm.ws_helpers.HelperObjectBase;

public interface ITask<Result, 
    					Progress, 
						Params, 
						HelperObject extends HelperObjectBase>{
	
	Result CallMethod(HelperObject ws, Params ... params) throws Exception;
	Progress MethodProgress(Result result) throws Exception;

	boolean DoProgress(Result result) throws Exception;
	void Progress(Progress progress);
	void OnPreExecute() throws Exception; 
	void OnPostExecute(); //wywolywane przez watek UI
	void OnStart(); //wywolywane przez watek UI
	void OnCallMethodFinall(Result result);
	void Execute(Result result);
	void setStatus(String message);
	String StartCaption();
	
}
