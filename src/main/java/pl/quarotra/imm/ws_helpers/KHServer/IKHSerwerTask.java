package pl.quarotra.imm.ws_helpers.KHServer;

import pl.quarotra.imm.ws_helpers.KHSerwerWynikZlozony;
import pl.quarotra.imm.wspolne.ITask;

/**
 * Wersja uruchamiana w wątku
 */
@Deprecated
public interface IKHSerwerTask<Result, Progress, Params>
        extends ITask<KHSerwerWynikZlozony<Result, Params>, Progress, Params, KHSerwerClient> {
}
