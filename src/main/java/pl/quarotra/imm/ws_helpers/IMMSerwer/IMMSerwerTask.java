package pl.quarotra.imm.ws_helpers.IMMSerwer;

import pl.quarotra.imm.wspolne.ITask;

/**
 * Zadanie dla serwera IMMSerwer.
 */
public interface IMMSerwerTask<Result, Progress, Params> extends ITask<Result, Progress, Params, WSIMMSerwerClient>  { }
