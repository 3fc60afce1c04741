/*
 * Callbacks for a task's lifecycle; each callback receives the task's class so one listener can
 * serve several tasks.
 */
package pl.quarotra.imm.wspolne;

public interface IAktualizacjaTaskCallbacks<TMeasureProgress, TMeasureSizeData> {
	void onStartTask();
	void onError(Exception ex, Class clsTask);
	void onError(String msg, Class clsTask);
	void onSuccess(TMeasureProgress data, Class clsTask);
	void onFinish(Class clsTask);
}
